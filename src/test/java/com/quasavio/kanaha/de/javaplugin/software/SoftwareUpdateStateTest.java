package com.quasavio.kanaha.de.javaplugin.software;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.MSSGenerator;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareState;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * SoftwareUpdateState run through doIt as INVOKE_JAVA runs it, on an in-memory H2 data-centre
 * model: product 5 on managed system 7.
 */
public class SoftwareUpdateStateTest {

    private static final String URL = "jdbc:h2:mem:software_plugins;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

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
        File dir = Files.createTempDirectory("dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection conn = DriverManager.getConnection(URL, "tioadmin", "tioadmin");
        conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/cmdb.sql'");
        conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        MSSGenerator.createMSS(conn, "localhost");
        conn.createStatement().execute("INSERT INTO dcm_object (id, name, type_id) VALUES (5, 'product', "
                + DcmObjectType.SOFTWARE_PRODUCT.getId() + ")");
        conn.createStatement().execute("INSERT INTO software_product (product_id, software_type_id) VALUES (5, 1)");

        update(SoftwareState.INSTALLED.getId());
        assertEquals(String.valueOf(SoftwareState.INSTALLED.getId()), state(conn));
        update(SoftwareState.RUNNING.getId());
        assertEquals(String.valueOf(SoftwareState.RUNNING.getId()), state(conn));
        update(0);
        assertEquals(null, state(conn));
        conn.close();
    }
}
