package com.quasavio.ejb.dcm.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslator;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorBean;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorHome;
import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.jms.JMSQueueSynchReceiver;

import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.Message;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A device operation as a caller asks for it: the device component's proxy finds its bean's home by
 * COMP_NAME, the bean asks the message translator (found the same way) for a deployment request
 * of the workflow associated with the device for the operation, and the request goes to the
 * engine's private queue. The DCM and engine tables are on H2, the queue on the embedded broker of
 * the tests' jndi.properties; the container (naming service, bean homes) is played by Naming and deploy.
 */
public class DeviceComponentTest {

    static final Map names = new HashMap();
    private static JMSQueueSynchReceiver receiver;

    /** The container's naming service: the beans' homes, the database, and the broker's names. */
    public static class Naming implements InitialContextFactory {
        public Context getInitialContext(Hashtable environment) throws NamingException {
            try {
                Properties jndi = new Properties();
                jndi.load(new FileInputStream("src/test/resources/broker/jndi.properties"));
                final Context broker = new ActiveMQInitialContextFactory().getInitialContext(jndi);
                return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        if (method.getName().equals("lookup") && names.containsKey(String.valueOf(args[0]))) {
                            return names.get(String.valueOf(args[0]));
                        }
                        return method.invoke(broker, args);
                    }
                });
            } catch (java.io.IOException e) {
                throw new NamingException(e.toString());
            }
        }
    }

    /** The container's part for one session bean: its context, create, and calls by name and types. */
    static void deploy(final Class home, final Class remote, final Class bean) throws Exception {
        final SessionContext context = (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(), new Class[] { SessionContext.class }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getCallerPrincipal") ? new Principal() {
                    public String getName() {
                        return "operator";
                    }
                } : null;
            }
        });
        names.put(home.getField("COMP_NAME").get(null), Proxy.newProxyInstance(home.getClassLoader(), new Class[] { home }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                final SessionBean instance = (SessionBean) bean.newInstance();
                instance.setSessionContext(context);
                bean.getMethod("ejbCreate", new Class[0]).invoke(instance, new Object[0]);
                return Proxy.newProxyInstance(remote.getClassLoader(), new Class[] { remote }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return bean.getMethod(method.getName(), method.getParameterTypes()).invoke(instance, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                });
            }
        }));
    }

    @BeforeClass
    public static void setUp() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            // the operation Device.PowerOn (DeviceID), and device 50, whose power-on workflow is Power_On_Switch
            String ldo = DeviceComponentBean.POWER_ON_LDO_ID;
            stmt.execute("INSERT INTO command (command_id, name) VALUES ('" + ldo + "', 'Device.PowerOn')");
            stmt.execute("INSERT INTO request_domain (request_domain_id) VALUES ('" + ldo + "')");
            stmt.execute("INSERT INTO variable_descriptor (variable_descriptor_id, encrypted_b) VALUES ('p1', 'N')");
            stmt.execute("INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, variable_name, required_b, published_b) VALUES ('p1', '"
                    + ldo + "', '" + DeviceComponentBean.DEVICE_ID_PARAM_NAME + "', 'Y', 'N')");
            stmt.execute("INSERT INTO workflow4 (workflow_id, workflow_name, implements_ldo) VALUES (1, 'Power_On_Switch', 'Device.PowerOn')");
            stmt.execute("INSERT INTO dcm_object (id, name) VALUES (50, 'switch-50'), (51, 'switch-51')");
            stmt.execute("INSERT INTO dcm_object_workflow (dcm_object_id, workflow_id) VALUES (50, 'Power_On_Switch')");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        JdbcDataSource database = new JdbcDataSource();
        database.setURL("jdbc:h2:mem:dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1");
        database.setUser("tioadmin");
        database.setPassword("tioadmin");
        names.put("java:comp/env/jdbc/KulaDB", database);
        deploy(DeviceComponentHome.class, DeviceComponent.class, DeviceComponentBean.class);
        deploy(MessageTranslatorHome.class, MessageTranslator.class, MessageTranslatorBean.class);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        JMSDestination queue = JMSDestination.DE_PRIVATE_QUEUE;
        receiver = new JMSQueueSynchReceiver(queue.getConnectionFactoryJNDIName(), queue.getNameJNDI(), true);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        receiver.close();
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

    /** Powering on a device runs the workflow associated with it, with the device's id. */
    @Test
    public void powerOnRequestsTheDevicesWorkflow() throws Exception {
        Integer id = new DeviceComponentProxy().powerOn(50);

        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT r.workflow_name, r.create_username, v.name, v.value FROM deployment_request r, request_context_variable v"
                    + " WHERE v.deployment_request_id = r.deployment_request_id AND r.deployment_request_id = " + id);
            rs.next();
            assertEquals("Power_On_Switch|operator|DeviceID|50", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4));
            assertEquals(false, rs.next());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        Message message = received();
        assertNotNull("nothing on the private queue", message);
        assertEquals(id.toString(), message.getStringProperty("RequestID"));
    }

    /** Copying a file files the host's and the client's credentials keys each under its own name. */
    @Test
    public void copyFileKeepsTheHostAndClientCredentialsApart() throws Exception {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            // the operation Device.CopyFile with the two keys of config/sql/request-types.sql, and device 50's Copy_File
            String ldo = DeviceComponentBean.COPY_FILE_LDO_ID;
            stmt.execute("INSERT INTO command (command_id, name) VALUES ('" + ldo + "', 'Device.CopyFile')");
            stmt.execute("INSERT INTO request_domain (request_domain_id) VALUES ('" + ldo + "')");
            stmt.execute("INSERT INTO variable_descriptor (variable_descriptor_id, encrypted_b) VALUES ('c1', 'N'), ('c2', 'N')");
            stmt.execute("INSERT INTO command_variable_descriptor (command_variable_descriptor_id, command_id, variable_name, required_b, published_b) VALUES ('c1', '"
                    + ldo + "', 'HostCredentialsKey', 'Y', 'N'), ('c2', '" + ldo + "', 'ClientCredentialsKey', 'Y', 'N')");
            stmt.execute("INSERT INTO workflow4 (workflow_id, workflow_name, implements_ldo) VALUES (2, 'Copy_File', 'Device.CopyFile')");
            stmt.execute("INSERT INTO dcm_object_workflow (dcm_object_id, workflow_id) VALUES (50, 'Copy_File')");
            conn.commit();
            Integer id = new DeviceComponentProxy().copyFile(50, "/tmp", "a.txt", 51, "/tmp", "b.txt", "client-key", "host-key", 60);
            assertEquals(id.toString(), received().getStringProperty("RequestID"));

            ResultSet rs = stmt.executeQuery("SELECT name, value FROM request_context_variable WHERE deployment_request_id = " + id + " ORDER BY name");
            StringBuffer rows = new StringBuffer();
            while (rs.next()) {
                rows.append(rs.getString(1) + " " + rs.getString(2) + ";");
            }
            assertEquals("ClientCredentialsKey client-key;HostCredentialsKey host-key;", rows.toString());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * A device with no workflow for the operation is refused with the engine's error, as a
     * DcmInteractionException, and the failed request's result goes to the private queue.
     */
    @Test
    public void noWorkflowForTheDevice() throws Exception {
        try {
            new DeviceComponentProxy().powerOn(51);
            fail("request made with no workflow");
        } catch (DcmInteractionException e) {
            assertEquals(ErrorCode.COPJEE041EdeNoWorkflowForLogicalDeviceOperation.getName(), e.getErrorCode().getName());
        }
        Message message = received();
        assertNotNull("no result on the private queue", message);
        assertEquals("PRIVATE DEPLOY RESULT", message.getStringProperty("MessageType"));
        assertEquals("false", message.getStringProperty("SuccessStatus"));
    }
}
