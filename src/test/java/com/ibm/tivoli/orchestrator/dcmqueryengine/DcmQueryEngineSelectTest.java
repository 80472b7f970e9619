package com.ibm.tivoli.orchestrator.dcmqueryengine;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Select queries run on H2 through the mappings of DEDCMQueryMappings.xml.
 */
public class DcmQueryEngineSelectTest {

    static Connection conn;

    @BeforeClass
    public static void schema() throws Exception {
        conn = DriverManager.getConnection("jdbc:h2:mem:dcmqe;MODE=Oracle");
        Statement s = conn.createStatement();
        s.execute("create table dcm_object (id int primary key, name varchar(128), type_id int)");
        s.execute("create table cluster_of_servers (cluster_id int primary key, application_id int)");
        s.execute("create table server (server_id int primary key, cluster_id int)");
        row("insert into dcm_object (id, name) values (?, ?)", 1, "web");
        row("insert into dcm_object (id, name) values (?, ?)", 2, "db");
        row("insert into cluster_of_servers (cluster_id) values (?)", 1, null);
        row("insert into cluster_of_servers (cluster_id) values (?)", 2, null);
        int[][] servers = { { 11, 1 }, { 12, 1 }, { 13, 2 } };
        for (int i = 0; i < servers.length; i++) {
            row("insert into dcm_object (id, name) values (?, ?)", servers[i][0], "s" + servers[i][0]);
            PreparedStatement p = conn.prepareStatement("insert into server (server_id, cluster_id) values (?, ?)");
            p.setInt(1, servers[i][0]);
            p.setInt(2, servers[i][1]);
            p.executeUpdate();
        }
    }

    static void row(String sql, int id, String name) throws Exception {
        PreparedStatement p = conn.prepareStatement(sql);
        p.setInt(1, id);
        if (name != null) {
            p.setString(2, name);
        }
        p.executeUpdate();
    }

    @AfterClass
    public static void close() throws Exception {
        conn.close();
    }

    @Test
    public void selectsAlongARelationshipWithVariablesAndOrder() throws Exception {
        DcmQueryEngine engine = DcmQueryEngineFactory.getInstance();
        assertEquals("[s11, s12]", engine.select("/Cluster[@name=$c]/Server/@name[orderBy @name]",
                Collections.singletonMap("c", "web"), conn).toString());
        assertEquals("[13]", engine.select("/Cluster[@name=\"db\"]/Server", null, conn).toString());
        assertEquals("[1]", engine.select("/Server[@name=\"s12\"]/Cluster", null, conn).toString());
    }
}
