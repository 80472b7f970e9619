package com.ibm.tivoli.orchestrator.de.workflowlogexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.h2.tools.RunScript;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Exports the logs of two executed workflows, kept in the engine's tables on H2.
 */
public class ExportWorkflowLogCommandTest {

    private Connection conn;
    private File out;

    @Before
    public void setUp() throws Exception {
        conn = DriverManager.getConnection("jdbc:h2:mem:wflog;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(conn, new FileReader("config/sql/de.sql"));
        Statement st = conn.createStatement();
        st.execute("INSERT INTO DEPLOYMENT_REQUEST (deployment_request_id, is_in_progress, is_successful, is_cancelled,"
                + " create_datetime, create_username, attempts, workflow_name) VALUES"
                + " (1, 'N', 'Y', 'N', TIMESTAMP '2025-03-01 10:00:00', 'admin', 1, 'Install'),"
                + " (2, 'N', 'N', 'N', TIMESTAMP '2025-03-02 10:00:00', 'admin', 1, 'Backup')");
        st.execute("INSERT INTO WORKFLOW_EXECUTION_LOG (log_id, deployment_request_id, datetime, call_stack_level, text,"
                + " position, workflow_name, log_level, record_type) VALUES"
                + " (10, 1, TIMESTAMP '2025-03-01 10:00:01', 0, 'Start workflow Install', 0, 'Install', 'info', 'Workflow Start'),"
                + " (11, 1, TIMESTAMP '2025-03-01 10:00:02', 0, 'End workflow Install', 1, 'Install', 'info', 'Workflow Stop'),"
                + " (20, 2, TIMESTAMP '2025-03-02 10:00:01', 0, 'Start workflow Backup', 0, 'Backup', 'info', 'Workflow Start')");
        st.execute("INSERT INTO WORKFLOW_EXECUTION_LOG_DETAIL (log_id, position, name, value, is_encrypted, array_index) VALUES"
                + " (10, 0, 'host', 'web01', 'N', -1), (10, 1, 'password', 'c2VjcmV0', 'Y', -1)");
        st.close();
        out = File.createTempFile("wflog", ".xml");
    }

    @After
    public void tearDown() throws Exception {
        conn.createStatement().execute("DROP ALL OBJECTS");
        conn.close();
        out.delete();
    }

    @Test
    public void requestIdExportsThatRequestOnlyWithItsLogsAndMaskedSecrets() throws Exception {
        new ExportWorkflowLogCommand().execute(conn, new String[] {"-r", "1", "-f" + out.getPath()});

        Element root = new SAXBuilder().build(out).getRootElement();
        assertEquals("workflow-execution-history", root.getName());
        List workflows = root.getChildren("workflow");
        assertEquals(1, workflows.size());
        Element workflow = (Element) workflows.get(0);
        assertEquals("Install", workflow.getAttributeValue("name"));
        Element request = workflow.getChild("deployment-request");
        assertEquals("1", request.getAttributeValue("id"));
        assertEquals("success", request.getAttributeValue("status"));
        List logs = request.getChildren("log");
        assertEquals(2, logs.size());
        List details = ((Element) logs.get(0)).getChildren("log-details");
        assertEquals("web01", ((Element) details.get(0)).getText());
        assertEquals("*********", ((Element) details.get(1)).getText());
        assertFalse(new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8").contains("Backup"));
    }

    @Test
    public void nameAndRequestIdTogetherAreRefused() {
        try {
            new ExportWorkflowLogCommand().execute(conn, new String[] {"-n", "Install", "-r", "1", "-f", out.getPath()});
            fail();
        } catch (WorkflowLogExportException e) {
            assertSame(DEErrorCode.COPDEX147EmutuallyExclusiveCommandOptions, e.getErrorCode());
        }
        assertEquals(0, out.length());
    }

    @Test
    public void aRequestIdNotWrittenCanonicallyIsRefused() {
        try {
            new ExportWorkflowLogCommand().execute(conn, new String[] {"-r", "01", "-f", out.getPath()});
            fail();
        } catch (WorkflowLogExportException e) {
            assertSame(DEErrorCode.COPDEX148EinvalidRequestId, e.getErrorCode());
        }
    }

    @Test
    public void workflowNameExportsEveryRequestOfThatWorkflow() throws Exception {
        conn.createStatement().execute("INSERT INTO DEPLOYMENT_REQUEST (deployment_request_id, is_in_progress, is_successful,"
                + " is_cancelled, create_datetime, attempts, workflow_name) VALUES"
                + " (3, 'Y', 'N', 'N', TIMESTAMP '2025-03-03 10:00:00', 1, 'Install')");
        new ExportWorkflowLogCommand().execute(conn, new String[] {"-nInstall", "-f", out.getPath()});

        Document doc = new SAXBuilder().build(out);
        Element workflow = doc.getRootElement().getChild("workflow");
        List requests = workflow.getChildren("deployment-request");
        assertEquals(2, requests.size());
        // newest first
        assertEquals("3", ((Element) requests.get(0)).getAttributeValue("id"));
        assertEquals("in-progress", ((Element) requests.get(0)).getAttributeValue("status"));
        assertEquals("1", ((Element) requests.get(1)).getAttributeValue("id"));
    }

    /** -w takes no value, so it may come last. */
    @Test
    public void allWorkflowsMayBeTheLastSwitch() throws Exception {
        conn.createStatement().execute("INSERT INTO WORKFLOW4 (workflow_id, workflow_name) VALUES (1, 'Install')");
        // -w also lists the names in user.dir
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", out.getParent());
        try {
            new ExportWorkflowLogCommand().execute(conn, new String[] {"-f", out.getPath(), "-w"});
        } finally {
            System.setProperty("user.dir", userDir);
            new File(out.getParent(), "workflowNames.txt").delete();
        }
        Element workflow = new SAXBuilder().build(out).getRootElement().getChild("workflow");
        assertEquals("Install", workflow.getAttributeValue("name"));
    }
}
