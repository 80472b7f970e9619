package com.ibm.tivoli.orchestrator.de.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.action.JavaPluginActions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deployment requests run by the engine on H2: compiled workflows, a Java plug-in, exception
 * handlers, a cancel, a local scriptlet; one request through the JMS queue the dispatcher reads.
 */
public class DeploymentWorkerTest {

    private static final DTOFactory dtos = new DTOFactoryImpl();

    @BeforeClass
    public static void setUp() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "deconfig").toFile();
        File[] settings = new File("config").listFiles();
        for (int i = 0; i < settings.length; i++) {
            if (settings[i].isFile()) {
                Files.copy(settings[i].toPath(), new File(dir, settings[i].getName()).toPath());
            }
        }
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>",
                "<url>jdbc:h2:mem:engine;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        // the tests' jndi.properties binds the engine's queues and topics to the embedded broker on vm://
        Files.copy(new File("src/test/resources/broker/jndi.properties").toPath(), new File(dir, "jndi.properties").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Thread.currentThread().setContextClassLoader(
                new URLClassLoader(new URL[] {dir.toURI().toURL()}, DeploymentWorkerTest.class.getClassLoader()));

        Connection conn = ConnectionManager.getConnection(false);
        try {
            Statement st = conn.createStatement();
            st.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
            st.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            st.execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            plugin("com.quasavio.kanaha.de.javaplugin.GetCurrentDeploymentRequestId",
                    "Current Deployment Request Id", false, true);
            compile(conn, "workflow Test_Echo(in Text, out Echo, out RequestId) LocaleInsensitive\n"
                    + "    java:com.quasavio.kanaha.de.javaplugin.GetCurrentDeploymentRequestId(RequestId)\n"
                    + "    Echo = Text\n");
            plugin("com.quasavio.kanaha.de.javaplugin.Sleep", "Duration", true, false);
            compile(conn, "workflow Test_Sleep LocaleInsensitive\n"
                    + "    java:com.quasavio.kanaha.de.javaplugin.Sleep(\"20000\")\n");
            compile(conn, "workflow Test_Catch(out Caught) LocaleInsensitive\n"
                    + "    try\n"
                    + "        throw MyError \"boom\"\n"
                    + "    catch MyError err\n"
                    + "        Caught = err\n"
                    + "    endtry\n");
            compile(conn, "workflow Test_Miss(out Caught) LocaleInsensitive\n"
                    + "    try\n"
                    + "        throw OtherError \"bang\"\n"
                    + "    catch MyError err\n"
                    + "        Caught = err\n"
                    + "    endtry\n");
            compile(conn, "workflow Test_Script(in Word, in Code) LocaleInsensitive\n"
                    + "    scriptlet(Word, Code) language = bash <<EOS\n"
                    + "echo said $Word\n"
                    + "exit $Code\n"
                    + "EOS\n");
            compile(conn, "workflow Test_Timeout LocaleInsensitive\n"
                    + "    scriptlet language = bash timeout = \"1\" <<EOS\n"
                    + "sleep 60\n"
                    + "EOS\n");
            compile(conn, "workflow Test_Each(in ClusterID, out Count) LocaleInsensitive\n"
                    + "    Count = \"none\"\n"
                    + "    foreach server in DCMQuery(/cluster[@id=$ClusterID\\]/server) do\n"
                    + "        Count = \"some\"\n"
                    + "    done\n");
            compile(conn, "workflow Test_Array(out First, out Size) LocaleInsensitive\n"
                    + "    array names = {\"a\",\"b\"}\n"
                    + "    names[0] = \"c\"\n"
                    + "    names[2] = \"d\"\n"
                    + "    First = names[0]\n"
                    + "    Size = arraysize(names)\n");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @AfterClass
    public static void stopDispatcher() throws Exception {
        RequestDispatcher dispatcher = RequestDispatcher.getRequestDispatcher();
        if (dispatcher.isAlive()) {
            dispatcher.interrupt();
            dispatcher.join(30000);
        }
    }

    /** A request sent to the private queue is run by a worker the dispatcher starts; its result goes there for the post-request step. */
    @Test
    public void aQueuedRequestRunsToSuccessWithItsOutputsAndIsPublished() throws Exception {
        InitialContext jndi = new InitialContext();
        QueueConnection connection = ((QueueConnectionFactory) jndi.lookup("java:comp/env/jms/factory/DeploymentEngine/PrivateRequests"))
                .createQueueConnection();
        try {
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueReceiver results = session.createReceiver(
                    (Queue) jndi.lookup("java:comp/env/jms/destination/DeploymentEngine/PrivateRequests"), "MessageType = 'PRIVATE DEPLOY RESULT'");
            connection.start();
            RequestDispatcher.getRequestDispatcher().start();

            long id = request("Test_Echo", "Text", "hello", null);
            DeploymentRequest request = new DeploymentRequest();
            request.setId(id);
            JMSMessageSender.publishTranslatedDeploy(request);

            Message result = results.receive(30000);
            assertEquals(id, result.getLongProperty("OriginalRequestID"));
            assertTrue(result.getBooleanProperty("SuccessStatus"));
            assertEquals(DeploymentRequest.STATUS_SUCCESS, find(id).getStatus());
            assertEquals("hello", output(id, "Echo"));
            // INVOKE_JAVA found the plug-in the driver manager installed and ran it; it wrote the request's id into its output
            assertEquals("" + id, output(id, "RequestId"));
        } finally {
            connection.close();
        }
    }

    /** A thrown exception is taken by the handler of its type; one of another type fails the request. */
    @Test
    public void aHandlerCatchesItsOwnTypeOnly() throws Exception {
        long caught = run(request("Test_Catch", new String[0], null));
        assertEquals(DeploymentRequest.STATUS_SUCCESS, find(caught).getStatus());
        assertEquals("boom", output(caught, "Caught"));

        long failed = run(request("Test_Miss", new String[0], null));
        DeploymentRequest request = find(failed);
        assertEquals(DeploymentRequest.STATUS_FAILED, request.getStatus());
        assertTrue(request.getErrorMessage(), request.getErrorMessage().indexOf("bang") >= 0);
    }

    /** A foreach reads the loop index the compiler keeps as an internal variable; no server: no pass. */
    @Test
    public void aForeachOverAnEmptyQueryEndsAtOnce() throws Exception {
        long id = run(request("Test_Each", "ClusterID", "0", null));
        assertEquals(find(id).getErrorMessage(), DeploymentRequest.STATUS_SUCCESS, find(id).getStatus());
        assertEquals("none", output(id, "Count"));
    }

    /** A declared array takes element assignments, a new element included; its elements and size read back. */
    @Test
    public void anArrayElementIsAssignedAndRead() throws Exception {
        long id = run(request("Test_Array", new String[0], null));
        assertEquals(find(id).getErrorMessage(), DeploymentRequest.STATUS_SUCCESS, find(id).getStatus());
        assertEquals("c", output(id, "First"));
        assertEquals("3", output(id, "Size"));
    }

    /** A request whose cancel is pending stops before its first instruction. */
    @Test
    public void aPendingCancelStopsTheRequest() throws Exception {
        long id = run(request("Test_Echo", "Text", "hello", DeploymentRequest.PENDING_ACTION_CANCEL));
        DeploymentRequest request = find(id);
        assertEquals(DeploymentRequest.STATUS_CANCELLED, request.getStatus());
        assertNull(request.getPendingAction());
        assertNull(output(id, "RequestId"));
    }

    /** A forced cancel interrupts the worker in the middle of a plug-in call. */
    @Test
    public void aForcedCancelInterruptsTheRunningRequest() throws Exception {
        long id = request("Test_Sleep", new String[0], null);
        DeploymentWorker worker = RequestDispatcher.getRequestDispatcher().startDeploymentWorker(id);
        DeploymentRequest request = find(id);
        for (long end = System.currentTimeMillis() + 10000; !request.isInProgress() && System.currentTimeMillis() < end;) {
            Thread.sleep(50);
            request = find(id);
        }
        Connection conn = ConnectionManager.getConnection();
        try {
            request.setPendingAction(DeploymentRequest.PENDING_ACTION_FORCE_CANCEL);
            dtos.getDeploymentRequestDto().update(conn, request);
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        DeploymentRequestKiller killer = new DeploymentRequestKiller();
        killer.setDaemon(true);
        killer.start();
        worker.join(15000);
        assertEquals(DeploymentRequest.STATUS_CANCELLED, find(id).getStatus());
    }

    /** A scriptlet without a target runs here with its variables; a non-zero exit fails the request. */
    @Test
    public void aLocalScriptletLogsItsOutputAndFailsOnItsExitCode() throws Exception {
        long ok = run(request("Test_Script", new String[] {"Word", "hi", "Code", "0"}, null));
        assertEquals(DeploymentRequest.STATUS_SUCCESS, find(ok).getStatus());
        assertTrue(logText(ok), logText(ok).indexOf("said hi") >= 0);

        long failed = run(request("Test_Script", new String[] {"Word", "no", "Code", "3"}, null));
        assertEquals(DeploymentRequest.STATUS_FAILED, find(failed).getStatus());
    }

    /** A scriptlet still running at its timeout is ended with the commands it started, and fails the request. */
    @Test
    public void aScriptletPastItsTimeoutFails() throws Exception {
        long id = run(request("Test_Timeout", new String[0], null));
        assertEquals(DeploymentRequest.STATUS_FAILED, find(id).getStatus());
    }

    /** Installs a plug-in as a driver's _java_plugin_ item: the old model's driver type and its variable. */
    private static void plugin(String className, String parameter, boolean input, boolean output) throws Exception {
        String xml = "<objects><object class=\"com.quasavio.kanaha.de.command.DriverType\" id=\"1\">"
                + "<attribute name=\"driverTypeDeId\">" + className + "</attribute><attribute name=\"name\">" + className
                + "</attribute><attribute name=\"driverJavaClassName\">" + className + "</attribute>"
                + "<role name=\"driverVariableDescriptors\"><object class=\"com.quasavio.kanaha.de.command.DriverVariableDescriptor\" id=\"2\">"
                + "<attribute name=\"variableName\">" + parameter + "</attribute><attribute name=\"requiredB\">" + (input ? "Y" : "N")
                + "</attribute><attribute name=\"publishedB\">" + (output ? "Y" : "N") + "</attribute></object></role></object></objects>";
        DatabaseHelper db = new DatabaseHelper(new DAOFactory());
        try {
            db.beginTransaction();
            new JavaPluginActions().install(db, new ByteArrayInputStream(xml.getBytes("UTF-8")), new Properties(), null);
            db.commit();
        } finally {
            db.closeConnection();
        }
    }

    private static void compile(Connection conn, String source) throws Exception {
        WorkflowCompiler.compile(conn, WorkflowCompiler.parse(new StringReader(source)));
    }

    private static long request(String workflow, String name, String value, String pendingAction) throws Exception {
        return request(workflow, new String[] {name, value}, pendingAction);
    }

    private static long request(String workflow, String[] params, String pendingAction) throws Exception {
        Connection conn = ConnectionManager.getConnection();
        try {
            DeploymentRequest request = new DeploymentRequest();
            request.setWorkflowName(workflow);
            request.setCreateUserName("admin");
            request.setPendingAction(pendingAction);
            long id = dtos.getDeploymentRequestDto().insert(conn, request);
            for (int i = 0; i < params.length; i += 2) {
                DeploymentRequestParameter param = new DeploymentRequestParameter();
                param.setDeploymentRequestId(id);
                param.setName(params[i]);
                param.setInput(true);
                param.setInputValue(params[i + 1]);
                dtos.getDeploymentRequestParameterDto().insert(conn, param);
            }
            conn.commit();
            return id;
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    private static long run(long id) throws Exception {
        RequestDispatcher.getRequestDispatcher().startDeploymentWorker(id).join(30000);
        return id;
    }

    private static DeploymentRequest find(long id) throws Exception {
        Connection conn = ConnectionManager.getConnection();
        try {
            return dtos.getDeploymentRequestDto().findByPrimaryKey(conn, id);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    private static String output(long id, String name) throws Exception {
        Connection conn = ConnectionManager.getConnection();
        try {
            Iterator params = dtos.getDeploymentRequestParameterDto().findByDeploymentRequestIdAndName(conn, id, name).iterator();
            return params.hasNext() ? ((DeploymentRequestParameter) params.next()).getOutputValue() : null;
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    private static String logText(long id) throws Exception {
        Connection conn = ConnectionManager.getConnection();
        try {
            StringBuffer text = new StringBuffer();
            Collection logs = dtos.getWorkflowExecutionLogDto().findByDeploymentRequestId(conn, id);
            for (Iterator it = logs.iterator(); it.hasNext();) {
                text.append(((WorkflowExecutionLog) it.next()).getText()).append('\n');
            }
            return text.toString();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
