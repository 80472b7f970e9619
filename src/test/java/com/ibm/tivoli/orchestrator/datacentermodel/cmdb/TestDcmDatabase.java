package com.ibm.tivoli.orchestrator.datacentermodel.cmdb;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The DCM database the tests reach through ConnectionManager: H2 in memory in Oracle mode with the
 * tables of config/sql, the rows an installed DCM starts with, and the management system entries
 * MSSGenerator writes, without which CMDBHelper refuses to store any DCM object. ConnectionManager
 * keeps the first data source it makes, so this is set up once per JVM for every such test.
 */
public class TestDcmDatabase {

    private static final String URL = "jdbc:h2:mem:dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    private static boolean open;

    public static synchronized void open() throws Exception {
        if (open) {
            return;
        }
        File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());

        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/cmdb.sql'");
            // the whole system (object 0, whose properties are the global settings) and the
            // default address space, which the import looks up
            stmt.execute("RUNSCRIPT FROM 'config/sql/dcm-data.sql'");
            MSSGenerator.createMSS(conn, "localhost");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        open = true;
    }

    static int count(Statement stmt, String sql) throws SQLException {
        ResultSet rs = stmt.executeQuery(sql);
        rs.next();
        return rs.getInt(1);
    }
}
