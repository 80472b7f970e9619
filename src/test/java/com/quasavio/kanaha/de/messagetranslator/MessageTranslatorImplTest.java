package com.quasavio.kanaha.de.messagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.util.jms.JMSQueueSynchReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBContext;
import javax.jms.Message;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The message translator turns a workflow call into a deployment request row with its parameters
 * and hands the request to the engine's private queue. On H2 (config/sql dcm, de, de-model) and the
 * embedded broker of the tests' jndi.properties; the container's naming service is played by Naming.
 */
public class MessageTranslatorImplTest {

    private static final String URL = "jdbc:h2:mem:translator;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    private static Connection conn;
    private static JMSQueueSynchReceiver receiver;

    /** The container's naming service: the database as the beans name it, the rest from the broker's JNDI. */
    public static class Naming implements InitialContextFactory {
        public Context getInitialContext(Hashtable environment) throws javax.naming.NamingException {
            final JdbcDataSource database = new JdbcDataSource();
            database.setURL(URL);
            database.setUser("sa");
            try {
                Properties jndi = new Properties();
                jndi.load(new FileInputStream("src/test/resources/broker/jndi.properties"));
                final Context broker = new ActiveMQInitialContextFactory().getInitialContext(jndi);
                return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        if (method.getName().equals("lookup") && "java:comp/env/jdbc/KulaDB".equals(String.valueOf(args[0]))) {
                            return database;
                        }
                        return method.invoke(broker, args);
                    }
                });
            } catch (java.io.IOException e) {
                throw new javax.naming.NamingException(e.toString());
            }
        }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("kanaha.config", new File("config").toURI().toString());
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        conn = DriverManager.getConnection(URL, "sa", "");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
        stmt.execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
        // the logical operation Cluster.AddServer with its one parameter, ClusterID, and a workflow
        // that implements it; a workflow of no logical operation with a secret parameter
        stmt.execute("INSERT INTO command (command_id, name) VALUES ('10', 'Cluster.AddServer')");
        stmt.execute("INSERT INTO request_domain (request_domain_id) VALUES ('10')");
        stmt.execute("INSERT INTO variable_descriptor (variable_descriptor_id, encrypted_b) VALUES ('11', 'N')");
        stmt.execute("INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, variable_name, required_b, published_b) VALUES ('11', '10', 'ClusterID', 'Y', 'N')");
        stmt.execute("INSERT INTO workflow4 (workflow_id, workflow_name, implements_ldo) VALUES (1, 'Add_Server', 'Cluster.AddServer')");
        stmt.execute("INSERT INTO workflow4 (workflow_id, workflow_name) VALUES (2, 'Set_Password')");
        stmt.execute("INSERT INTO formal_parameter (formal_parameter_id, workflow_id, name, position, is_input, is_encrypted) VALUES (21, 2, 'Password', 0, 'Y', 'Y')");
        stmt.close();
        JMSDestination queue = JMSDestination.DE_PRIVATE_QUEUE;
        receiver = new JMSQueueSynchReceiver(queue.getConnectionFactoryJNDIName(), queue.getNameJNDI(), true);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        receiver.close();
        conn.close();
    }

    private static MessageTranslatorImpl translator() {
        return new MessageTranslatorImpl((EJBContext) Proxy.newProxyInstance(EJBContext.class.getClassLoader(), new Class[] { EJBContext.class }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getCallerPrincipal") ? new Principal() {
                    public String getName() {
                        return "operator";
                    }
                } : null;
            }
        }));
    }

    private static Message received() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Message message = receiver.receiveNoWait();
            if (message != null) {
                return message;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String one(String sql) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        String value = rs.next() ? rs.getString(1) + (rs.getMetaData().getColumnCount() > 1 ? "|" + rs.getString(2) : "") : null;
        assertEquals("more than one row: " + sql, false, rs.next());
        stmt.close();
        return value;
    }

    /**
     * A workflow of a logical operation: the request row names the workflow and its caller, the
     * parameters the operation declares are stored (others dropped), and the engine is told.
     */
    @Test
    public void createsADeploymentRequest() throws Exception {
        Properties parameters = new Properties();
        parameters.setProperty("ClusterID", "5");
        parameters.setProperty("Unknown", "x");
        Integer id = translator().createDeploymentRequest("msg-1", null, "Add_Server", null, parameters);

        assertEquals("Add_Server|operator", one("SELECT workflow_name, create_username FROM deployment_request WHERE deployment_request_id = " + id));
        assertEquals("ClusterID|5", one("SELECT name, value FROM request_context_variable WHERE deployment_request_id = " + id));
        Message message = received();
        assertNotNull("nothing on the private queue", message);
        assertEquals(id.toString(), message.getStringProperty("RequestID"));
    }

    /** A workflow of no logical operation takes its own parameters; a secret one is stored encrypted. */
    @Test
    public void workflowParameterStoredEncrypted() throws Exception {
        Properties parameters = new Properties();
        parameters.setProperty("Password", "secret");
        Integer id = translator().createDeploymentRequest("msg-2", "0", "Set_Password", null, parameters);
        received();
        String row = one("SELECT encrypted_b, value FROM request_context_variable WHERE deployment_request_id = " + id);
        assertEquals("Y", row.substring(0, 1));
        if (row.endsWith("|secret")) {
            fail("stored in clear: " + row);
        }
    }

    /** An unknown workflow is refused before any request row is written. */
    @Test
    public void unknownWorkflowRefused() throws Exception {
        String before = one("SELECT COUNT(*) FROM deployment_request");
        try {
            translator().createDeploymentRequest("msg-3", null, "No_Such_Workflow", null, new Properties());
            fail("request created for an unknown workflow");
        } catch (DeploymentException e) {
            assertEquals(DEErrorCode.COPDEX051EwiNoSuchWorkflow, e.getErrorCode());
        }
        assertEquals(before, one("SELECT COUNT(*) FROM deployment_request"));
    }
}
