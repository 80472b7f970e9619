/*
 * Serves a plain-text feed of data-center state as tab-separated lines, each starting with a
 * record type: pool, application followed by its cluster lines, deployment, and switchFabric.
 * doGet opens one database connection and passes it, the response writer, the request's Location
 * and a Locale to the four fetch methods in that fixed order, then closes the connection. Each
 * fetch method runs its own queries, closes its own statements and result sets, and logs its
 * errors rather than rethrowing them, so a failing section ends with a blank line and the later
 * sections still run. Localized description text comes from the Forms resource bundle, with row
 * values as message arguments.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.ibm.tivoli.orchestrator.resources.BundleBase;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.de.DataRetrieval;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppletFeederServlet extends HttpServlet
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Shared by every method here through logException, which is the only place errors are
     * written.
     */
    private static TIOLogger log = TIOLogger.getLogger(AppletFeederServlet.class.getName());

    /**
     * Size cap: a pool whose non-failed server count is above this is left out, and an application
     * is left out entirely if any one of its clusters is above it.
     */
    private static final int MAX_SERVERS = 50;
    /**
     * Caps how many application rows are read, not how many are printed; applications that get
     * skipped still use up one of these slots.
     */
    private static final int MAX_APPS = 20;
    /**
     * Like MAX_APPS, this caps the pool rows read, so pools skipped for size also count toward the
     * limit.
     */
    private static final int MAX_POOLS = 20;

    /**
     * Writes the whole feed for one request; the sections always appear in the order pools,
     * applications, deployments, switch fabrics.
     */
    @Override
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
        res.setContentType("text/plain;charset=UTF-8");
        Location location = Location.get(req);
        // The browserLocale parameter is expected to be present: new Locale rejects null with a
        // NullPointerException, and that happens before the try, so it would not be logged by
        // logException.
        Locale locale = new Locale(req.getParameter("browserLocale"));
        Connection c = null;
        try
        {
            // One connection serves all four sections, so they read through the same connection;
            // it is released in the finally block even when a section fails.
            c = ConnectionManager.getConnection(true);
            fetchPools(c, res.getWriter(), location, locale);
            fetchApplications(c, res.getWriter(), location, locale);
            fetchDeployments(c, res.getWriter(), location, locale);
            fetchSwitchFabrics(c, res.getWriter(), location, locale);
        }
        catch (Exception e)
        {
            // Reached only by failures outside the fetch methods, such as getting the connection
            // or the writer, since each fetch method catches its own exceptions.
            logException(e);
        }
        finally
        {
            ConnectionManager.closeConnection(c);
        }
    }

    /**
     * Prints one "pool" line per spare pool: id, name, server count, unclustered server count,
     * localized description and view URL. Only servers whose failable row has failed='N' are
     * counted, and the inner joins mean a pool with no such servers produces no row at all.
     */
    protected static void fetchPools(Connection c, PrintWriter pw, Location location, Locale locale)
    {
        Statement st = null;
        ResultSet rs = null;
        try
        {
            st = c.createStatement();
            // NVL2 gives 0 when cluster_id is set and 1 when it is null, so the SUM counts servers
            // not yet in a cluster; for example, 12 servers with 3 in clusters gives columns 3 and
            // 4 as 12 and 9.
            rs = st.executeQuery(
                "SELECT " +
                " do.id, " +            // 1
                " do.name, " +          // 2
                " COUNT(*), " +         // 3 --- servers of the pool
                " SUM(NVL2(s.cluster_id,0,1)) " +         // 4 --- servers of the pool not allocated to a cluster
                "FROM " +
                " dcm_object do, " +
                " failable f, " +
                " server s WHERE do.type_id=" + DcmObjectType.SPARE_POOL.getId() +
                "  AND s.owner_id=do.id" +
                "  AND f.id=s.server_id" +
                "  AND f.failed='N'" +
                " GROUP BY do.id, do.name");

            // Reused across rows as the message arguments: name, server count, unclustered count,
            // taken from columns 2 to 4.
            String[] params = new String[3];
            // The counter advances on every row read, including skipped ones, so at most MAX_POOLS
            // rows are examined.
            for (int j = 0; j < MAX_POOLS && rs.next(); ++j)
            {
                // Skip when too many servers
                if (rs.getInt(3) <= MAX_SERVERS)
                {
                    int id;
                    pw.print("pool\t");
                    pw.print((id = rs.getInt(1)));
                    // Columns 2 to 4 are both printed and copied into params[0..2], so the
                    // description text matches the printed fields.
                    for (int i = 2; i <= 4; ++i)
                    {
                        pw.print('\t');
                        pw.print(rs.getString(i));
                        params[i - 2] = rs.getString(i);
                    }
                    pw.print('\t');
                    pw.print(BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-pool-description", params));
                    pw.print('\t');
                    pw.println(location.getActionURL("view", DcmObjectType.SPARE_POOL.getName(), new Integer(id)));
                }
            }
        }
        catch (Exception e)
        {
            // println ends any half-written pool line, so the next section starts on a fresh line.
            logException(e);
            pw.println();
        }
        finally
        {
            // The result set is closed before its statement; each close has its own try so one
            // failure still lets the other close run.
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
        }
    }

    /**
     * Prints each application followed by its cluster lines, in tier order. Cluster lines are
     * built in a buffer first, because the application line carries the cluster count n, which is
     * known only after all its clusters are read, and because the whole application is dropped if
     * one cluster is too large.
     */
    protected static void fetchApplications(Connection c, PrintWriter pw, Location location, Locale locale)
    {
        Statement st = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try
        {
            st = c.createStatement();
            // Prepared once and re-run for each application with its id bound; the join on server
            // means a cluster with no servers gives no row.
            ps = c.prepareStatement(
                "SELECT " +
                " do.id, " +            // 1
                " do.name, " +          // 2
                " c.application_id, " + // 3
                " c.pool_id, " +        // 4
                " COUNT(*) " +          // 5 -- number of servers in the cluster
                "FROM " +
                "dcm_object do, " +
                "cluster_of_servers c, " +
                "server s " +
                "WHERE do.type_id=" + DcmObjectType.CLUSTER.getId() +
                "  AND do.id=c.cluster_id" +
                "  AND c.application_id=?" +
                "  AND do.id=s.cluster_id" +
                " GROUP BY do.id, do.name, c.application_id, c.pool_id, c.tier" +
                " ORDER BY c.tier");

            rs = st.executeQuery(
                "SELECT id, name FROM dcm_object WHERE type_id=" + DcmObjectType.APPLICATION.getId());
            String[] params = new String[1];
            String[] clusterParams;
            // As with pools, an application that is skipped still takes one of the MAX_APPS
            // iterations.
            for (int j = 0; j < MAX_APPS && rs.next(); ++j)
            {
                int applicationId = rs.getInt(1);
                int n = 0;
                StringBuffer sb = new StringBuffer();

                ps.setInt(1, applicationId);
                // The previous application's cluster rows are closed before the statement is run
                // again; the last set is closed in finally.
                if (rs2 != null)
                {
                    rs2.close();
                }
                rs2 = ps.executeQuery();

                while (rs2.next())
                {
                    // Skip the application when a cluster has too many servers
                    if (rs2.getInt(5) > MAX_SERVERS)
                    {
                        sb.setLength(0);
                        break;
                    }
                    int clusterId;
                    sb.append("cluster\t").append(clusterId = rs2.getInt(1));
                    for (int i = 2; i <= 5; ++i)
                    {
                        String s = rs2.getString(i);
                        // in case of null pool_id, set it to -1
                        sb.append('\t').append((i == 4 && s == null) ? "-1" : s);
                    }

                    clusterParams = new String[3];
                    clusterParams[0] = rs2.getString(2);
                    clusterParams[1] = rs2.getString(5);

                    // Cluster load comes from the in-memory data center rather than the database;
                    // with no snapshot the cluster is treated as load 0.
                    MetricSnapshot snapshot = location.getContext().getDataCenter().findMetricSnapshot(clusterId);
                    if (snapshot != null)
                    {
                        // Metric value scaled to a whole percentage for the message text, e.g.
                        // 0.734 times 100 is 73.4, which the cast truncates to 73.
                        clusterParams[2] = Integer.toString((int)(snapshot.getValue() * 100.0));
                    }
                    else
                    {
                        clusterParams[2] = "0.0";
                    }
                    // The raw metric value is also emitted as its own field, ahead of the
                    // description and URL.
                    sb.append('\t').append((snapshot == null ? 0 : snapshot.getValue()));
                    sb.append('\t').append(
                        BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-cluster-description", clusterParams));
                    sb.append('\t').append(
                        location.getActionURL("view", DcmObjectType.CLUSTER.getName(), new Integer(clusterId)));
                    sb.append('\n');
                    ++n;
                }
                // An empty buffer means either no clusters with servers or a skipped application;
                // in both cases the application line is left out as well.
                if (sb.length() != 0)
                {
                    pw.print("application\t");
                    pw.print(applicationId);
                    pw.print('\t');
                    pw.print(rs.getString(2));
                    params[0] = rs.getString(2);
                    pw.print('\t');
                    pw.print(n);
                    pw.print('\t');
                    pw.print(BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-application-description", params));
                    pw.print('\t');
                    pw.println(location.getActionURL("view", DcmObjectType.APPLICATION.getName(), new Integer(applicationId)));
                    // Buffered cluster lines each already end in a newline, so they follow the
                    // application line directly.
                    pw.print(sb);
                }
            }
        }
        catch (Exception e)
        {
            logException(e);
            pw.println();
        }
        finally
        {
            // Closes the inner result set, then the outer one, then both statements, each guarded
            // separately.
            if (rs2 != null)
            {
                try
                {
                    rs2.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
        }
    }

    /**
     * Prints one "deployment" line per row of workflow progress for recommendations with status_id
     * 1, joined through their requests to workflow executions of commands with command_type_id 2.
     * Rows are grouped by transition name and execution mode, so one execution can give several
     * lines, each with the highest position reached as its last step.
     */
    protected static void fetchDeployments(Connection c, PrintWriter pw, Location location, Locale locale)
    {
        Statement st = null;
        ResultSet rs = null;
        // Caches the transition list per command id for this one call, so DataRetrieval is asked
        // once per workflow even when many executions share it.
        HashMap<String, ArrayList> workflows = new HashMap<String, ArrayList> ();

        try
        {
            st = c.createStatement();
            rs = st.executeQuery(
                "SELECT " +
                " c.command_id, " +                    // 1
                " te.transition_name, " +              // 2
                " we.workflow_execution_id, " +        // 3
                " r.recommendation_type_id, " +        // 4
                " r.cluster_id, " +                    // 5
                " te.execution_mode, " +               // 6
                " MAX( te.position ) " +               // 7
                "FROM " +
                " recommendation r, " +
                " recommendation_request rr, " +
                " workflow_execution we, " +
                " command c, " +
                " transition_execution te " +
                "WHERE r.status_id=1 " +
                " AND r.recommendation_id=rr.recommendation_id " +
                " AND rr.request_id=we.triggered_by_request_id " +
                " AND we.workflow_name = c.name " +
                " AND c.command_type_id = 2 " +
                " AND we.workflow_execution_id=te.workflow_execution_id " +
                "GROUP BY " +
                " c.command_id, " +
                " te.transition_name, " +
                " we.workflow_execution_id, " +
                " r.recommendation_type_id, " +
                " r.cluster_id, " +
                " te.execution_mode");
            // Message arguments: transition name, last step, total transition count, and localized
            // status text.
            String[] params = new String[4];
            while (rs.next())
            {
                String workflowId = rs.getString(1);
                ArrayList transitions = workflows.get(workflowId);
                if (transitions == null)
                {
                    workflows.put(workflowId, (transitions = DataRetrieval.getWorkflowTransitions(workflowId)));
                }

                int executionId = rs.getInt(3);
                pw.print("deployment\t");
                pw.print(executionId);

                pw.print('\t');
                pw.print(rs.getString(2));    //Name of transition
                params[0] = rs.getString(2);

                pw.print('\t');
                pw.print(rs.getInt(4));        //Recommendation type
                pw.print('\t');
                pw.print(rs.getInt(5));        //Cluster Id
                pw.print('\t');
                // Last step is MAX(te.position) and total is the workflow's transition count, so a
                // value of 3 with 7 transitions gives the arguments "3" and "7".
                pw.print(rs.getInt(7));        //Last step num
                params[1] = new Integer(rs.getInt(7)).toString();
                pw.print('\t');
                pw.print(transitions.size());
                params[2] = new Integer(transitions.size()).toString();
                pw.print('\t');
                pw.print(rs.getString(6));
                // Execution mode maps to a status text: D to ok, P to in progress, U to undo ok,
                // and any other value, including null, to error.
                String status = rs.getString(6); //Status
                pw.print('\t');

                if("D".equals(status)){
                    params[3] = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-status-ok");
                }
                else if ("P".equals(status)){
                    params[3] = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-status-in-progress");
                }
                else if ("U".equals(status)){
                    params[3] = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-status-undo-ok");
                }
                else{
                    params[3] = BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", locale, "applet-status-error");
                }

                pw.print(BundleBase.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms",
                                              locale,
                                              "applet-deployments-description", params));
                pw.print('\t');
                // The link names both the workflow (the command id) and this specific execution
                // through the added workflowExecutionId parameter.
                pw.println(
                    location.getActionURL("worklfow-execution-details", "workflow", workflowId)
                        .add("workflowExecutionId", String.valueOf(executionId)));
            }
        }
        catch (Exception e)
        {
            logException(e);
            pw.println();
        }
        finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
        }
    }

    /**
     * Writes at most one "switchFabric" line: nothing when no fabric exists, the fabric's name and
     * view URL when exactly one exists, and the type's localized description with a list link when
     * there are two or more.
     */
    protected static void fetchSwitchFabrics(Connection c, PrintWriter pw, Location location, Locale locale)
    {
        Statement st = null;
        ResultSet rs = null;
        try
        {
            st = c.createStatement();
            rs = st.executeQuery("SELECT "
                                 + " id, "
                                 + " name "
                                 + "FROM "
                                 + " dcm_object WHERE type_id=" + DcmObjectType.SWITCH_FABRIC.getId() + " ORDER BY id");

            if (rs.next())
            {
                int id = rs.getInt(1);
                String name = rs.getString(2);
                pw.print("switchFabric\t");
                // A second row is read only to tell one fabric from several; the first row's id
                // and name are used only in the single-fabric case.
                if(rs.next()){
                    //More than one switch fabric, print description with link to a list of all fabrics
                    pw.print(DcmObjectType.getDcmObjectType(DcmObjectType.SWITCH_FABRIC.getId(), locale).getDescription());
                    pw.print("\t");
                    pw.println(location.getActionURL("switch-fabric-list", "*", null));
                } else
                {
                    //Only one fabric, print name with link to view details
                    pw.print(name);
                    pw.print('\t');
                    pw.println(location.getActionURL("view", DcmObjectType.SWITCH_FABRIC.getName(), new Integer(id)));
                }
            }

        }
        catch (Exception e)
        {
            logException(e);
            pw.println();
        }
        finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {
                    logException(e);
                }
            }
        }
    }

    /**
     * Wraps the exception in a UIException with a general unexpected-UI error code and logs its
     * log string at error level; nothing is rethrown, so callers carry on after logging.
     */
    protected static void logException(Exception e)
    {
        log.error(new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e).getLogString());
    }

}
