package com.ibm.tivoli.orchestrator.de.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The call stack of one execution thread on H2: frames, variable scopes and arrays.
 */
public class CallStackDAOBeanTest {

    private Connection conn;
    private final CallStackDAOBean stack = new CallStackDAOBean();
    private long bottom;

    private static String config;

    @BeforeClass
    public static void databaseFlavour() {
        // new ids come from Oracle-style sequences; config/dcm.xml names the flavour
        config = System.getProperty("kanaha.config");
        System.setProperty("kanaha.config", new File("config").toURI().toString());
    }

    @AfterClass
    public static void restoreConfig() {
        if (config == null) {
            System.clearProperty("kanaha.config");
        } else {
            System.setProperty("kanaha.config", config);
        }
    }

    @Before
    public void setUp() throws Exception {
        conn = DriverManager.getConnection("jdbc:h2:mem:stack;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(conn, new FileReader("config/sql/de.sql"));
        CallStackFrame frame = new CallStackFrame(7);
        frame.setWorkflowId(new Long(1));
        bottom = stack.push(conn, frame);
    }

    @After
    public void tearDown() throws Exception {
        conn.createStatement().execute("DROP ALL OBJECTS");
        conn.close();
    }

    private long pushBlock(long parent) {
        CallStackFrame block = new CallStackFrame(7);
        block.setParentFrameId(new Long(parent));
        return stack.push(conn, block);
    }

    @Test
    public void aBlockSeesItsParentsVariablesAndDiscardDropsItsOwn() throws Exception {
        stack.addPublicVariable(conn, bottom, "host", "web01", false, -1);
        long block = pushBlock(bottom);
        assertEquals(block, stack.peek(conn, 7).getId());
        assertEquals(new Long(1), stack.peek(conn, 7).getWorkflowId());
        stack.addPublicVariable(conn, block, "port", "80", false, -1);
        assertEquals("web01", stack.getPublicVariableValue(conn, block, "host"));

        stack.setPublicVariableValue(conn, block, "host", "web02", false, -1);
        assertEquals(new Long(block), stack.discard(conn, 7));
        assertEquals(bottom, stack.peek(conn, 7).getId());
        assertEquals("web02", stack.getPublicVariableValue(conn, bottom, "host"));
        try {
            stack.getPublicVariable(conn, bottom, "port");
            fail();
        } catch (NoSuchVariableException e) {
            assertEquals("port", e.getVariableName());
        }
        assertEquals(new Long(bottom), stack.discard(conn, 7));
        assertNull(stack.discard(conn, 7));
    }

    @Test
    public void anInvocationFrameHidesTheCallersVariables() throws Exception {
        stack.addPublicVariable(conn, bottom, "host", "web01", false, -1);
        long called = stack.push(conn, new CallStackFrame(7));
        assertEquals(1, stack.peek(conn, 7).getCallLevel());
        try {
            stack.getPublicVariableValue(conn, called, "host");
            fail();
        } catch (NoSuchVariableException expected) {
        }
    }

    @Test
    public void aVariableCannotBeAddedTwiceToOneFrame() throws Exception {
        stack.addPublicVariable(conn, bottom, "host", "a", false, -1);
        try {
            stack.addPublicVariable(conn, bottom, "host", "b", false, -1);
            fail();
        } catch (DuplicatedVariableException expected) {
        }
        stack.addInternalVariable(conn, bottom, "thrown_exception_type", "x", false, false);
        stack.addInternalVariable(conn, bottom, "thrown_exception_type", "y", false, true);
        assertEquals("y", stack.getInternalVariableValue(conn, bottom, "thrown_exception_type"));
    }

    @Test
    public void arrayValuesComeInIndexOrderAndAreReplacedInTheirOwnFrame() throws Exception {
        stack.addArrayVariable(conn, bottom, "hosts", new String[] {"a", "b", "c"}, false, false, true);
        long block = pushBlock(bottom);
        stack.addArrayVariable(conn, block, "hosts", new String[] {"x", "y"}, false, false, false);
        stack.setPublicVariableValue(conn, block, "hosts", "z", false, 2);
        assertEquals("y", stack.getArrayVariableValue(conn, block, "hosts", 1, false));

        List values = new ArrayList();
        for (Iterator it = stack.getArrayVariableValues(conn, bottom, "hosts", false).iterator(); it.hasNext();) {
            values.add(((StringVariable) it.next()).getValue());
        }
        // elements by index, then the marker, which holds the array's name
        assertEquals("[x, y, z, hosts]", values.toString());
        assertEquals("y", stack.getPublicVariablesMap(conn, block).get("hosts[1]"));
    }
}
