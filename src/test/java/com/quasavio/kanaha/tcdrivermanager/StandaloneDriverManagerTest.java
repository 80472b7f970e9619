package com.quasavio.kanaha.tcdrivermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslator;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorHome;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The driver manager's command line on a .tcdriver archive in the drivers folder that
 * config/tcdrivermanager.xml names (${tio.home}/drivers), against the DCM in H2; its device model
 * uses two workflows.
 */
public class StandaloneDriverManagerTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestDcmDatabase.open();
        // the device model uses two workflows of the new model; the old model's tables are looked in too
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            stmt.execute("SET NON_KEYWORDS VALUE,PRIMARY,KEY");
            stmt.execute("INSERT INTO workflow4 (workflow_id, workflow_name) VALUES (901, 'Two_A'), (902, 'Two_B')");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.copy(new File("config/jndi.xml").toPath(), new File(config, "jndi.xml").toPath());
        Files.copy(new File("config/tcdrivermanager.xml").toPath(), new File(config, "tcdrivermanager.xml").toPath());
        File home = Files.createTempDirectory(new File("target").toPath(), "tio").toFile();
        System.setProperty("tio.home", home.getPath());
        File drivers = new File(home, "drivers");
        drivers.mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(drivers, "test-driver.tcdriver")));
        zip.putNextEntry(new ZipEntry("TC-INF/tc-driver.xml"));
        zip.write(("<tc-driver><tc-driver-format>2.0</tc-driver-format><driver-name>test-driver</driver-name>"
            + "<version>1.2</version><device-models><device-model name=\"Test Model\" category=\"Test\">"
            + "<workflow name=\"Two_A\"/><workflow name=\"Two_B\"/>"
            + "<property component=\"DEPLOYMENT_ENGINE\" name=\"colour\" value=\"blue\"/>"
            + "</device-model></device-models></tc-driver>").getBytes("UTF-8"));
        zip.close();
    }

    /** Writes a version 1 driver archive to the drivers folder for each name and the rest of its descriptor. */
    private static void drivers(String[][] names) throws Exception {
        File drivers = new File(System.getProperty("tio.home"), "drivers");
        for (int i = 0; i < names.length; i++) {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(drivers, names[i][0] + ".tcdriver")));
            zip.putNextEntry(new ZipEntry("TC-INF/tc-driver.xml"));
            zip.write(("<tc-driver><tc-driver-format>2.0</tc-driver-format><driver-name>" + names[i][0]
                + "</driver-name><version>1</version>" + names[i][1] + "</tc-driver>").getBytes("UTF-8"));
            zip.close();
        }
    }

    private static String run(String[] args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            StandaloneDriverManager.main(args);
        } finally {
            System.setOut(out);
        }
        return buf.toString("UTF-8");
    }

    private static int deviceModels() throws Exception {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            ResultSet rs = conn.createStatement().executeQuery(
                "SELECT COUNT(*) FROM device_model m JOIN dcm_object o ON o.id = m.device_model_id WHERE o.name = 'Test Model'");
            rs.next();
            return rs.getInt(1);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @Test
    public void installListUninstall() throws Exception {
        assertTrue(run(new String[] {"listAllStr"}).matches("(?s).*test-driver +1\\.2 +not-installed.*"));

        assertTrue(run(new String[] {"installDriver", "test-driver"}).contains("Installation successful"));
        assertEquals(1, deviceModels());
        assertTrue(run(new String[] {"listAllStr"}).matches("(?s).*test-driver +1\\.2 +installed\\s.*"));
        assertTrue(run(new String[] {"listInstalledDeviceModels"}).matches("(?s).*Test Model +test-driver.*"));

        assertTrue(run(new String[] {"uninstallDriver", "test-driver"}).contains("Un-installation successful"));
        assertEquals(0, deviceModels());
        assertTrue(run(new String[] {"listAllStr"}).matches("(?s).*test-driver +1\\.2 +not-installed.*"));
    }

    @Test
    public void theDriverArchiveIsClosedAfterEachCommand() throws Exception {
        File file = new File(new File(System.getProperty("tio.home"), "drivers"), "test-driver.tcdriver");
        String[][] commands = {{"listAllStr"}, {"listDeviceModels"}, {"getDescription", "test-driver"},
            {"getDocumentation", "test-driver"}, {"installDriver", "test-driver"}, {"uninstallDriver", "test-driver"}};
        for (int i = 0; i < commands.length; i++) {
            run(commands[i]);
            assertFalse(commands[i][0], DriverFileTest.isOpen(file));
        }
    }

    @Test
    public void uninstallAllTakesADriverWhoseDependencyIsGone() throws Exception {
        drivers(new String[][] {{"dep-base", ""}, {"dep-top", "<dependencies><dependency name=\"dep-base\"/></dependencies>"}});
        run(new String[] {"installDriver", "dep-top"});
        run(new String[] {"forceUnInstallDriver", "dep-base"});
        run(new String[] {"uninstallAllDrivers"});
        assertEquals("not-installed", run(new String[] {"getDriverStatus", "dep-top"}).trim());
    }

    /** The workflows the message translator was asked to run. */
    static final List requested = new ArrayList();

    /** The naming service: its one name, the message translator's home, makes a translator that records the requests. */
    public static class Naming implements InitialContextFactory, InvocationHandler {
        public Context getInitialContext(Hashtable environment) {
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class}, this);
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getName().equals("lookup") || method.getName().equals("create")) {
                Class type = method.getName().equals("lookup") ? MessageTranslatorHome.class : MessageTranslator.class;
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, this);
            }
            if (method.getName().equals("createDeploymentRequest")) {
                requested.add(args[1]);
                return Integer.valueOf(1);
            }
            return null;
        }
    }

    @Test
    public void installRunsThePostInstallWorkflowOfADependencyItInstalls() throws Exception {
        drivers(new String[][] {{"post-base", "<post-install-workflow name=\"Two_A\"/>"},
            {"post-top", "<dependencies><dependency name=\"post-base\"/></dependencies>"}});
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.copy(new File("config/user-factory.xml").toPath(), new File(config, "user-factory.xml").toPath());
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());

        assertTrue(run(new String[] {"installDriver", "post-top"}).contains("Installation successful"));
        assertEquals("[Two_A]", requested.toString());
    }
}
