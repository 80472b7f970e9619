package com.quasavio.ejb.dcm.interaction;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslator;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorBean;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorHome;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.Context;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * A cluster's add-server request on the request types config/sql/request-types.sql ships: a driver's
 * workflow implementing Cluster.AddServer compiles against its definition, and the cluster component
 * files the request for the workflow associated with the cluster, with the parameters the type
 * declares. The container is played as in DeviceComponentTest.
 */
public class ClusterComponentTest {

    @Test
    public void addServerRunsTheClustersWorkflow() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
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
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, DeviceComponentTest.Naming.class.getName());

        Integer id = new ClusterComponentProxy().addServer(60, new Integer(61));

        conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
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
}
