package com.quasavio.kanaha.de.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.objectview.jdb.JDBSession;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

/** A transition's variable maps on an H2 database made from config/sql/de-model.sql. */
public class WorkflowTransitionTest {

    @Test
    public void aStoredVariableMapAddedToAStoredTransitionIsLinkedToIt() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:transition;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(connection, new FileReader("config/sql/de-model.sql"));
        JDBSession session = new JDBSession(connection);
        VariableMap map = new VariableMap();
        map.setMappedVariableDescriptorId("V1");
        map.save(session);
        WorkflowTransition transition = new WorkflowTransition();
        transition.setName("step");
        transition.save(session);

        transition.addToVariableMaps(map, session);

        assertTrue(transition.getVariableMaps(session).contains(map));
        assertEquals(transition.getTransitionId(), map.getTransitionId());
        connection.close();
    }
}
