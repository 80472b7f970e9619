package com.quasavio.kanaha.de.javaplugin.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GroupStorageVolumeRequirements run through doIt as INVOKE_JAVA runs it, on the test DCM
 * database: capability settings 81 and 83 ask for 1 GB of storage, 82 for 512 MB of
 * backup.
 */
public class GroupStorageVolumeRequirementsTest {

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            conn.createStatement().execute("INSERT INTO system_storage_cap_settings (id, consume_size_min, data_redundancy_min,"
                    + " data_redundancy_max, function_type_id) VALUES (81, 1073741824, 0, 1, 1), (82, 536870912, 0, 1, 3),"
                    + " (83, 1073741824, 0, 1, 1)");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    private static JavaPluginParameterStack group(String ids) throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(GroupStorageVolumeRequirements.REQUIREMENT_SETTINGS_IDS, ids);
        stack.setVariableNewValue(GroupStorageVolumeRequirements.LINE_SEPARATOR, "|");
        new GroupStorageVolumeRequirements().doIt(stack);
        return stack;
    }

    @Test
    public void groupsMatchingSettingsAndGivesTheirOriginalOrder() throws Exception {
        JavaPluginParameterStack stack = group("81 82 83");
        assertEquals("2 1024M storage|1 512M backup", stack.getVariableNewValue(GroupStorageVolumeRequirements.GROUPED_REQUIREMENTS));
        assertEquals("0 2 1", stack.getVariableNewValue(GroupStorageVolumeRequirements.ORIGINAL_ELEMENT_ORDER));
    }

    @Test
    public void aBadOrUnknownSettingsIdIsRefused() throws Exception {
        try {
            group("81 x");
            fail("a non-numeric id was taken");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM107EdeInvalidArgument, expected.getErrorCode());
        }
        try {
            group("81 99");
            fail("an unknown id was grouped");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM180EdcmCannotFindMatchingStorageVolumes, expected.getErrorCode());
        }
    }
}
