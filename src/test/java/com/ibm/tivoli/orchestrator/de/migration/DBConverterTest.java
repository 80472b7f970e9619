package com.ibm.tivoli.orchestrator.de.migration;

import static org.junit.Assert.assertEquals;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** DBConverter on the workflow associations of DCM objects. */
public class DBConverterTest {

    /** An association keeps its object and gets the workflow name of the workflow language. */
    @Test
    public void renamesAssociatedWorkflows() throws Exception {
        WorkflowConverterTest.database();
        Connection conn = ConnectionManager.getConnection();
        try {
            conn.createStatement().execute("INSERT INTO DCM_OBJECT_WORKFLOW (DCM_OBJECT_ID, WORKFLOW_ID) VALUES (7007, 'Add Server 2.0')");
            conn.commit();

            DBConverter.convert();

            ResultSet rs = conn.createStatement().executeQuery("SELECT WORKFLOW_ID FROM DCM_OBJECT_WORKFLOW WHERE DCM_OBJECT_ID = 7007");
            rs.next();
            assertEquals("Add_Server_2_0", rs.getString(1));
            assertEquals(false, rs.next());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
