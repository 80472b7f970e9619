package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.MSSGenerator;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plug-ins that find the engine's own devices, run through doIt as INVOKE_JAVA runs them, on
 * an in-memory H2 data-centre model whose config directory has no deploymentengine.xml.
 */
public class FindDEDeviceIdTest {

    private static final String URL = "jdbc:h2:mem:plugins_dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void database() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection conn = DriverManager.getConnection(URL, "tioadmin", "tioadmin");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/cmdb.sql'");
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        conn.close();
        conn = ConnectionManager.getConnection();
        MSSGenerator.createMSS(conn, "localhost");
        conn.commit();
        ConnectionManager.closeConnection(conn);
    }

    @Test
    public void publishesTheServerNamedByThisHostsName() throws Exception {
        int id = UCFactory.newUserInterfaceUC().createServer(new Server(-1, DcmObjectType.SERVER, null,
                InetAddress.getLocalHost().getHostName(), false, false, 22, null, null, null));
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        new FindDEDeviceId().doIt(stack);
        assertEquals(String.valueOf(id), stack.getVariableNewValue(FindDEDeviceId.DE_DEVICE_ID));
    }

    @Test
    public void repositoryServerUnnamedInTheEngineSettingsIsReported() throws Exception {
        try {
            new FindRepositoryDeviceId().doIt(new JavaPluginParameterStack(new Long(1)));
            fail("a repository server was found with no name configured");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM096EdeCannotLocateRepositoryServerName, expected.getErrorCode());
        }
    }
}
