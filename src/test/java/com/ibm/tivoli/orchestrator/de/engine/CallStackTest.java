package com.ibm.tivoli.orchestrator.de.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The frames and values the instruction executors work on (FOR_EACH, INCREMENT, PUSH_FRAME, the
 * catch instructions), kept on H2.
 */
public class CallStackTest {

    private static String config;
    private Connection conn;
    private CallStack stack;

    @BeforeClass
    public static void databaseFlavour() {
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
        conn = DriverManager.getConnection("jdbc:h2:mem:callstack;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(conn, new FileReader("config/sql/de.sql"));
        conn.createStatement().execute("INSERT INTO WORKFLOW4 (workflow_id, workflow_name) VALUES (1, 'Install')");
        CallStackFrame bottom = new CallStackFrame(7);
        bottom.setWorkflowId(new Long(1));
        new CallStackDAOBean().push(conn, bottom);
        stack = new CallStack(conn, 7);
    }

    @After
    public void tearDown() throws Exception {
        conn.createStatement().execute("DROP ALL OBJECTS");
        conn.close();
    }

    @Test
    public void aBlockFrameCountsInItsParentsVariableAndReadsItsArray() throws Exception {
        StackFrame top = stack.peek();
        top.setValue("i", new StringValue("0", false));
        top.setValue("hosts", new StringArrayValue(new String[] {"a", "b"}, false));

        StackFrame block = new StackFrame(top.getWorkflow());
        block.setExceptionTableId(new Long(42));
        stack.push(block, true);
        StackFrame inner = stack.peek();
        assertEquals("Install", inner.getWorkflow().getName());
        assertEquals(new Long(42), inner.getExceptionTableId());
        inner.setValue("i", new StringValue("" + (Long.parseLong(inner.getValue("i").toString()) + 1), false));
        String[] hosts = (String[]) inner.getValue("hosts").getValue();
        assertEquals("b", hosts[1]);

        new CallStackDAOBean().discard(conn, 7);
        assertEquals("1", stack.peek().getValue("i").toString());
        assertNull(stack.peek().getValue("missing"));
    }

    @Test
    public void theCaughtExceptionIsReadUntilCleared() throws Exception {
        StackFrame top = stack.peek();
        assertNull(top.getException());
        top.setException(new WorkflowThrownException("DiskFull", "no space left"));
        WorkflowThrownException caught = (WorkflowThrownException) stack.peek().getException();
        assertEquals("DiskFull", caught.getExceptionType());
        assertEquals("no space left", caught.getExceptionMessage());
        stack.peek().setException(null);
        assertNull(stack.peek().getException());
    }
}
