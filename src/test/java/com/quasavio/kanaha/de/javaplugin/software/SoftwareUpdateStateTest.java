package com.quasavio.kanaha.de.javaplugin.software;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * SoftwareUpdateState run through doIt as INVOKE_JAVA runs it, on the test DCM database: product 5
 * on managed system 7.
 */
public class SoftwareUpdateStateTest {

    private static String state(Connection conn) throws Exception {
        ResultSet rs = conn.createStatement().executeQuery("SELECT state FROM software_association WHERE product_id = 5 AND managed_system_id = 7");
        return rs.next() ? rs.getString(1) + (rs.next() ? " and more" : "") : null;
    }

    private static void update(int state) throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(SoftwareUpdateState.PRODUCT_ID, "5");
        stack.setVariableNewValue(SoftwareUpdateState.MANAGED_SYSTEM_ID, "7");
        stack.setVariableNewValue(SoftwareUpdateState.SOFTWARE_STATE, String.valueOf(state));
        new SoftwareUpdateState().doIt(stack);
    }

    @Test
    public void installedOrRunningKeepsTheAssociationAndAnyOtherStateDropsIt() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("INSERT INTO dcm_object (id, name, type_id) VALUES (5, 'product', "
                    + DcmObjectType.SOFTWARE_PRODUCT.getId() + ")");
            conn.createStatement().execute("INSERT INTO software_product (product_id, software_type_id) VALUES (5, 1)");
            conn.commit();

            update(SoftwareState.INSTALLED.getId());
            assertEquals(String.valueOf(SoftwareState.INSTALLED.getId()), state(conn));
            update(SoftwareState.RUNNING.getId());
            assertEquals(String.valueOf(SoftwareState.RUNNING.getId()), state(conn));
            update(0);
            assertEquals(null, state(conn));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
