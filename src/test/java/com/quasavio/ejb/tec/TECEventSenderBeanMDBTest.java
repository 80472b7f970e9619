package com.quasavio.ejb.tec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.ejb.TestContainer;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import javax.jms.Message;

import org.apache.activemq.command.ActiveMQTextMessage;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A failed workflow's result message becomes an event at the event server (a socket on 127.0.0.1
 * named in tec.properties), with the request's workflow, error and parameters, while sending is
 * switched on for the deployment engine. The DCM and the engine's tables are on H2.
 */
public class TECEventSenderBeanMDBTest {

    private static ServerSocket server;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDcmDatabase.open();
        JdbcDataSource database = new JdbcDataSource();
        database.setURL("jdbc:h2:mem:dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1");
        database.setUser("tioadmin");
        database.setPassword("tioadmin");
        TestContainer.bind("java:comp/env/jdbc/KulaDB", database);
        TestContainer.install();
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.write(new File(config, "tec.properties").toPath(), ("server = 127.0.0.1\nport = " + server.getLocalPort() + "\n").getBytes("UTF-8"));
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            stmt.execute("INSERT INTO deployment_request (deployment_request_id, workflow_name) VALUES (7, 'Add_Server')");
            stmt.execute("INSERT INTO request_context_variable (request_context_variable_id, deployment_request_id, name, input_b, value, encrypted_b) VALUES (1, 7, 'ClusterID', 'Y', '5', 'N')");
            stmt.execute("INSERT INTO request_context_variable (request_context_variable_id, deployment_request_id, name, input_b, value, encrypted_b) VALUES (2, 7, 'Password', 'Y', 'xyz', 'Y')");
            stmt.execute("INSERT INTO properties (component_id, id, key, value) VALUES (" + KanahaComponent.DEPLOYMENT_ENGINE.getId() + ", "
                    + DcmObjectId.KANAHA.getId() + ", '" + TECEventSenderBeanMDB.SEND_TEC_EVENTS_ON_WF_EXCEPTION + "', 'true')");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.close();
    }

    private static Message result(String type, boolean success) throws Exception {
        ActiveMQTextMessage message = new ActiveMQTextMessage();
        message.setStringProperty("MessageType", type);
        message.setStringProperty("SuccessStatus", String.valueOf(success));
        message.setStringProperty("OriginalRequestID", "7");
        message.setStringProperty("ErrorMessage", "COPDEX123E \"boom\"");
        return message;
    }

    private static String event() throws Exception {
        Socket s = server.accept();
        try {
            return new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
        } finally {
            s.close();
        }
    }

    /** A failed deployment result is reported with the request's workflow, error and parameters. */
    @Test
    public void failedRequestReported() throws Exception {
        TECEventSenderBeanMDB bean = new TECEventSenderBeanMDB();
        bean.ejbCreate();
        bean.onMessage(result("DEPLOY RESULT", false));
        String event = event();
        assertTrue(event, event.startsWith(TECEventSenderBeanMDB.TIO_WORKFLOW_EXCEPTION + ";"));
        assertTrue(event, event.contains(";workflow_name=\"Add_Server\";"));
        assertTrue(event, event.contains(";workflow_request_id=7;"));
        assertTrue(event, event.contains(";workflow_exception=\"COPDEX123E  boom \";"));
        assertTrue(event, event.contains("_parameter_name=\"ClusterID\""));
        assertTrue(event, event.contains("_parameter_value=\"5\""));
        // the secret parameter goes by name only
        assertTrue(event, event.contains("_parameter_name=\"Password\""));
        assertTrue(event, !event.contains("xyz"));
    }

    /** Successful results and other messages are not reported. */
    @Test
    public void successNotReported() throws Exception {
        TECEventSenderBeanMDB bean = new TECEventSenderBeanMDB();
        bean.ejbCreate();
        bean.onMessage(result("DEPLOY RESULT", true));
        bean.onMessage(result("PRIVATE DEPLOY RESULT", false));
        server.setSoTimeout(1000);
        try {
            fail("reported: " + event());
        } catch (SocketTimeoutException expected) {
        }
    }
}
