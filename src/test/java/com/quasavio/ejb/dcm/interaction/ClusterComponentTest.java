package com.quasavio.ejb.dcm.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender;
import com.quasavio.ejb.deadaptor.DEAdaptor;
import com.quasavio.ejb.deadaptor.DEAdaptorBean;
import com.quasavio.ejb.deadaptor.DEAdaptorHome;
import com.quasavio.ejb.resource.ClusterManager;
import com.quasavio.ejb.resource.ClusterManagerBean;
import com.quasavio.ejb.resource.ClusterManagerHome;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.xmlimport.XmlImport;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslator;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorBean;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorHome;
import com.quasavio.kanaha.jms.JMSDestination;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A cluster's add-server request on the request types config/sql/request-types.sql ships: a driver's
 * workflow implementing Cluster.AddServer compiles against its definition, and the cluster component
 * files the request for the workflow associated with the cluster, with the parameters the type
 * declares; a remove-server request's result, taken by the post-request step, changes the DCM.
 * The container is played as in DeviceComponentTest.
 */
public class ClusterComponentTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            // an imported cluster, xi-web with its servers (before de-model.sql, which leaves this session only VALUE as a non-keyword)
            new XmlImport(new DAOFactory(), conn).importData(ClusterComponentTest.class.getResource("/com/quasavio/kanaha/datacentermodel/xmlimport/small-dcm.xml").toString());
            stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/request-types.sql'");
            WorkflowCompiler.compile(conn, WorkflowCompiler.parse(new StringReader(
                    "workflow Add_Server(in ClusterID, inout ServerID) implements Cluster.AddServer LocaleInsensitive\n    log info ClusterID")));
            stmt.execute("INSERT INTO dcm_object (id, name) VALUES (60, 'cluster-60'), (61, 'server-61')");
            stmt.execute("INSERT INTO failable (id) VALUES (61)");
            stmt.execute("INSERT INTO maintainable (id) VALUES (61)");
            stmt.execute("INSERT INTO server (server_id) VALUES (61)");
            stmt.execute("INSERT INTO dcm_object_workflow (dcm_object_id, workflow_id) VALUES (60, 'Add_Server')");
            // xi-web's remove-server workflow
            WorkflowCompiler.compile(conn, WorkflowCompiler.parse(new StringReader(
                    "workflow Remove_Server(in ClusterID, inout ServerID) implements Cluster.RemoveServer LocaleInsensitive\n    log info ServerID")));
            stmt.execute("INSERT INTO dcm_object_workflow (dcm_object_id, workflow_id) SELECT id, 'Remove_Server' FROM dcm_object WHERE name = 'xi-web'");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        JdbcDataSource database = new JdbcDataSource();
        database.setURL("jdbc:h2:mem:dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1");
        database.setUser("tioadmin");
        database.setPassword("tioadmin");
        DeviceComponentTest.names.put("java:comp/env/jdbc/KulaDB", database);
        DeviceComponentTest.deploy(ClusterComponentHome.class, ClusterComponent.class, ClusterComponentBean.class);
        DeviceComponentTest.deploy(MessageTranslatorHome.class, MessageTranslator.class, MessageTranslatorBean.class);
        DeviceComponentTest.deploy(PostDCMInteractionRequestHome.class, PostDCMInteractionRequest.class, PostDCMInteractionRequestBean.class);
        DeviceComponentTest.deploy(DEAdaptorHome.class, DEAdaptor.class, DEAdaptorBean.class);
        DeviceComponentTest.deploy(ClusterManagerHome.class, ClusterManager.class, ClusterManagerBean.class);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, DeviceComponentTest.Naming.class.getName());
    }

    @Test
    public void addServerRunsTheClustersWorkflow() throws Exception {
        Integer id = new ClusterComponentProxy().addServer(60, new Integer(61));

        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            ResultSet rs = conn.createStatement().executeQuery("SELECT r.workflow_name, v.name, v.input_b, v.output_b, v.value"
                    + " FROM deployment_request r, request_context_variable v WHERE v.deployment_request_id = r.deployment_request_id"
                    + " AND r.deployment_request_id = " + id + " ORDER BY v.name");
            StringBuffer rows = new StringBuffer();
            while (rs.next()) {
                rows.append(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + rs.getString(4) + " " + rs.getString(5) + ";");
            }
            // the parameters as the type declares them: ClusterID an input, ServerID an input and output
            assertEquals("Add_Server ClusterID YN 60;Add_Server ServerID YY 61;", rows.toString());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** The engine's result of a remove-server request, taken from the private queue as the post-request step takes it: the server leaves its cluster. */
    @Test
    public void theResultOfARemoveServerRequestTakesTheServerOut() throws Exception {
        Server server = UCFactory.newUserInterfaceUC().findServer("xi-web01");
        InitialContext jndi = new InitialContext();
        QueueConnection connection = ((QueueConnectionFactory) jndi.lookup(JMSDestination.DE_PRIVATE_QUEUE.getConnectionFactoryJNDIName())).createQueueConnection();
        try {
            connection.start();
            QueueReceiver results = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE).createReceiver(
                    (Queue) jndi.lookup(JMSDestination.DE_PRIVATE_QUEUE.getNameJNDI()), "MessageType = 'PRIVATE DEPLOY RESULT'");
            Integer id = new ClusterComponentProxy().removeServer(server.getClusterId().intValue(), new Integer(server.getId()));
            // the result as the engine's worker publishes it when the request's workflow succeeded
            JMSMessageSender.publishPrivateDeployResult(id.intValue(), null, null);
            new PostDCMInteractionRequestMDB().onMessage(results.receive(10000));
        } finally {
            connection.close();
        }
        assertNull(UCFactory.newUserInterfaceUC().findServer("xi-web01").getClusterId());
    }
}
