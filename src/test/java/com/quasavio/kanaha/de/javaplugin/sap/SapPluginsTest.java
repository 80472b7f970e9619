package com.quasavio.kanaha.de.javaplugin.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SAP plug-ins that read the model's service access points, run through doIt as INVOKE_JAVA
 * runs them, on an in-memory H2 data-centre model: SAP 10 of device 5 has password credentials
 * 100 by default, SAP 11 SNMP credentials 101; SAP 10 is device 5's execute-command SAP.
 */
public class SapPluginsTest {

    private static final String URL = "jdbc:h2:mem:sap_plugins;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void database() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection conn = DriverManager.getConnection(URL, "tioadmin", "tioadmin");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        sap(conn, 10, 5, 100);
        sap(conn, 11, 5, 101);
        credentials(conn, 100, 10, CredentialsType.PASSWORD.getId());
        credentials(conn, 101, 11, CredentialsType.SNMP.getId());
        PreparedStatement ps = conn.prepareStatement("INSERT INTO default_pep (default_pep_id, managed_system_id, operation_type_id) VALUES (?, ?, ?)");
        ps.setInt(1, 10);
        ps.setInt(2, 5);
        ps.setInt(3, DeviceOperationType.EXECUTE_COMMAND.getId());
        ps.executeUpdate();
        conn.close();
    }

    private static void sap(Connection conn, int id, int systemId, int credentialsId) throws Exception {
        PreparedStatement ps = conn.prepareStatement("INSERT INTO dcm_object (id, name) VALUES (?, ?)");
        ps.setInt(1, id);
        ps.setString(2, "sap-" + id);
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO protocol_end_point (id, managed_system_id, default_credentials_id) VALUES (?, ?, ?)");
        ps.setInt(1, id);
        ps.setInt(2, systemId);
        ps.setInt(3, credentialsId);
        ps.executeUpdate();
    }

    private static void credentials(Connection conn, int id, int sapId, int typeId) throws Exception {
        PreparedStatement ps = conn.prepareStatement("INSERT INTO credentials_pep (id, pep_id, credentials_type_id, search_key) VALUES (?, ?, ?, ?)");
        ps.setInt(1, id);
        ps.setInt(2, sapId);
        ps.setInt(3, typeId);
        ps.setString(4, "default");
        ps.executeUpdate();
    }

    @Test
    public void getSapCredentialsPublishesTheDefaultPasswordCredentials() throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(GetSapCredentials.SAP_PROPNAME, "10");
        stack.setVariableNewValue(GetSapCredentials.CREDENTIALS_KEY_PROPNAME, "default");
        new GetSapCredentials().doIt(stack);
        assertEquals("100", stack.getVariableNewValue(GetSapCredentials.CREDENTIALS_ID_PROPNAME));

        stack.setVariableNewValue(GetSapCredentials.SAP_PROPNAME, "11");
        try {
            new GetSapCredentials().doIt(stack);
            fail("SNMP credentials were taken for a password");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM004EauthenticationRequired, expected.getErrorCode());
        }
    }

    @Test
    public void matchFileTransferSapsPublishesTheDestinationsExecuteSap() throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(MatchFileTransferSaps.SOURCE_DEVICE_ID, "4");
        stack.setVariableNewValue(MatchFileTransferSaps.DESTINATION_DEVICE_ID, "5");
        stack.setVariableNewValue(MatchFileTransferSaps.COPY_HOST_CREDENTIALS_KEY, "copy");
        stack.setVariableNewValue(MatchFileTransferSaps.EXECUTE_HOST_CREDENTIALS_KEY, "exec");
        new MatchFileTransferSaps().doIt(stack);
        assertEquals("10", stack.getVariableNewValue(MatchFileTransferSaps.EXECUTE_HOST_SAP_ID));
        assertEquals("10", stack.getVariableNewValue(MatchFileTransferSaps.COPY_HOST_SAP_ID));

        stack.setVariableNewValue(MatchFileTransferSaps.DESTINATION_DEVICE_ID, "6");
        try {
            new MatchFileTransferSaps().doIt(stack);
            fail("a device without an execute SAP was matched");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM085EdeCannotFindSapWithCredentialsKey, expected.getErrorCode());
        }
    }
}
