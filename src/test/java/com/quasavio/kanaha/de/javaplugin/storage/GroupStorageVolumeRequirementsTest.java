package com.quasavio.kanaha.de.javaplugin.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GroupStorageVolumeRequirements run through doIt as INVOKE_JAVA runs it, on an in-memory H2
 * data-centre model: capability settings 81 and 83 ask for 1 GB of storage, 82 for 512 MB of
 * backup.
 */
public class GroupStorageVolumeRequirementsTest {

    private static final String URL = "jdbc:h2:mem:storage_plugins;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void database() throws Exception {
        File dir = Files.createTempDirectory("dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection conn = DriverManager.getConnection(URL, "tioadmin", "tioadmin");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        stmt.execute("INSERT INTO system_storage_cap_settings (id, consume_size_min, data_redundancy_min, data_redundancy_max,"
                + " function_type_id) VALUES (81, 1073741824, 0, 1, 1), (82, 536870912, 0, 1, 3), (83, 1073741824, 0, 1, 1)");
        conn.close();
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
