package com.quasavio.kanaha.webui.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.WebFixture;
import com.quasavio.users.User;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The object view's feed lists, under "deployment", the workflow executions of the recommendations
 * being deployed, joined through their requests, on the tables of config/sql.
 */
public class AppletFeederServletTest {

    @Test
    public void aRecommendationBeingDeployedIsListedWithItsExecution() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/de-model.sql'");
            stmt.execute("INSERT INTO recommendation (recommendation_id, cluster_id, status_id, recommendation_type_id) VALUES (5, 7, 1, 2)");
            stmt.execute("INSERT INTO recommendation_request (request_id, recommendation_id) VALUES (10, 5)");
            stmt.execute("INSERT INTO command (command_id, name, command_type_id) VALUES ('W1', 'Cluster.AddServer', 2)");
            stmt.execute("INSERT INTO workflow_execution (workflow_execution_id, execution_mode, in_progress_b, success_flag_b, triggered_by_request_id, workflow_name)"
                    + " VALUES (20, 'D', 'Y', 'N', 10, 'Cluster.AddServer')");
            stmt.execute("INSERT INTO transition_execution (transition_execution_id, command_type, position, transition_name, execution_mode, workflow_execution_id)"
                    + " VALUES (30, 'S', 3, 'allocate', 'D', 20)");
            conn.commit();

            HttpSession session = WebFixture.session("s1");
            WebFixture.signIn(session, new User("tioadmin"), null);
            HttpServletRequest request = WebFixture.request(session, "pageId", "object-view");
            StringWriter out = new StringWriter();
            AppletFeederServlet.fetchDeployments(conn, new PrintWriter(out), Location.get(request), Locale.ENGLISH);

            assertTrue(out.toString(), out.toString().startsWith("deployment\t20\tallocate\t2\t7\t3\t0\tD\t"));
            assertTrue(out.toString(), out.toString().contains("workflowExecutionId=20"));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @Test
    public void twoSwitchFabricsGiveOneWholeLine() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("INSERT INTO dcm_object (id, name, type_id) VALUES (9101, 'fabric-a', " + DcmObjectType.SWITCH_FABRIC.getId() + ")");
            stmt.execute("INSERT INTO dcm_object (id, name, type_id) VALUES (9102, 'fabric-b', " + DcmObjectType.SWITCH_FABRIC.getId() + ")");
            conn.commit();
            try {
                HttpSession session = WebFixture.session("s2");
                WebFixture.signIn(session, new User("tioadmin"), null);
                HttpServletRequest request = WebFixture.request(session, "pageId", "object-view");
                StringWriter out = new StringWriter();
                PrintWriter pw = new PrintWriter(out);
                AppletFeederServlet.fetchSwitchFabrics(conn, pw, Location.get(request), Locale.ENGLISH);
                pw.print("next");
                pw.flush();

                String[] lines = out.toString().split("\\r?\\n");
                assertEquals(out.toString(), 2, lines.length);
                assertTrue(out.toString(), lines[0].startsWith("switchFabric\t"));
                assertEquals("next", lines[1]);
            } finally {
                stmt.execute("DELETE FROM dcm_object WHERE id IN (9101, 9102)");
                conn.commit();
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
