package com.quasavio.ejb;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.de.dao.DeploymentRequestDAOBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.h2.tools.RunScript;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application server as the README starts it (config/tomee.properties, webapp/, the database
 * of config/dcm.xml), in-process on free ports with the user's home in a temporary folder, and a
 * Launcher job in a JVM of its own with the shipped settings, the server's ports put in: the job's
 * proxy finds the MessageTranslator bean's home (EJBHomeFactory) through jndi.xml's link to the
 * server's remote naming, and the bean cancels the request in progress in the shared database.
 */
public class ApplicationServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    private static String freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    @Test(timeout = 60000)
    public void aLauncherJobCancelsARequestInProgressThroughTheServersMessageTranslator() throws Exception {
        String home = tmp.newFolder("home").getAbsolutePath();
        System.setProperty("user.home", home);
        System.setProperty("h2.bindAddress", "127.0.0.1");
        System.setProperty("tomee.embedded.javaagent.auto.skip", "true");
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Connection conn = DriverManager.getConnection(dcm.replaceFirst("(?s).*<url>([^<]*)</url>.*", "$1"), "tioadmin", "tioadmin");
        RunScript.execute(conn, new FileReader("config/sql/de.sql"));
        conn.createStatement().execute("INSERT INTO deployment_request (deployment_request_id, is_in_progress) VALUES (7, 'Y')");

        String http = freePort(), broker = freePort(), brokerKey = "properties.Default JMS Resource Adapter.BrokerXmlConfig";
        Properties settings = new Properties();
        settings.load(new FileInputStream("config/tomee.properties"));
        settings.setProperty("http", http);
        settings.setProperty("stop", freePort());
        settings.setProperty("dir", tmp.newFolder("tomee").getPath());
        settings.setProperty(brokerKey, settings.getProperty(brokerKey).replace("61616", broker));
        Configuration configuration = new Configuration();
        configuration.loadFromProperties(settings);
        Container server = new Container(configuration);
        try {
            server.deploy("tcWebUI", new File("webapp"), true);
            File config = tmp.newFolder("config");
            for (File file : new File("config").listFiles()) {
                if (file.isFile()) {
                    String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                    Files.write(new File(config, file.getName()).toPath(), text.replace(":8080/", ":" + http + "/").replace(":61616", ":" + broker).getBytes("UTF-8"));
                }
            }
            Process job = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
                    "-Dh2.bindAddress=127.0.0.1", "-Dkanaha.config=" + config.toURI(), "-cp",
                    config.getPath() + File.pathSeparator + System.getProperty("java.class.path"), DeploymentRequestDAOBean.class.getName())
                    .inheritIO().start();
            assertEquals(0, job.waitFor());
            ResultSet rs = conn.createStatement().executeQuery("SELECT is_cancelled FROM deployment_request WHERE deployment_request_id = 7");
            rs.next();
            assertEquals("Y", rs.getString(1));
        } finally {
            server.close();
            conn.close();
        }
    }
}
