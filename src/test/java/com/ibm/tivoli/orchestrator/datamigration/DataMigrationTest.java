package com.ibm.tivoli.orchestrator.datamigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The migration tool on H2: a list of one SQL file, then ValidateDB checking what it wrote.
 */
public class DataMigrationTest {

    private static String config;

    @BeforeClass
    public static void testDatabase() {
        config = System.getProperty("kanaha.config");
        System.setProperty("kanaha.config", new File("src/test/resources/datamigration").toURI().toString());
    }

    @AfterClass
    public static void restoreConfig() {
        if (config == null) {
            System.clearProperty("kanaha.config");
        } else {
            System.setProperty("kanaha.config", config);
        }
    }

    @Test
    public void sqlThenJavaCommandRunInOrderPastAnIgnoredError() throws Exception {
        // the SQL file's DROP of a missing table fails with a code oracleErrorCode.xml ignores;
        // ValidateDB then counts the row the file's last statement wrote (a count of 0 would fail)
        DataMigration.main(new String[] { new File("target").getPath(),
                "src/test/resources/datamigration/migration.xml" });

        Connection conn = DriverManager.getConnection("jdbc:h2:mem:migration;MODE=Oracle", "tioadmin", "tioadmin");
        try {
            ResultSet rs = conn.createStatement().executeQuery("SELECT NAME FROM MIGRATED");
            assertTrue(rs.next());
            assertEquals("web01", rs.getString(1));
        } finally {
            conn.close();
        }
    }

    @Test
    public void aTrailingCommentEndsAtItsLine() throws Exception {
        // the SQL lists' parser: a column's trailing comment must not swallow the columns after it
        File sql = File.createTempFile("comment", ".sql", new File("target"));
        Files.write(sql.toPath(), ("CREATE TABLE COMMENTED (ID INTEGER, -- the key\n"
                + "    NAME VARCHAR(32));\n"
                + "INSERT INTO COMMENTED (ID, NAME) VALUES (1, 'web01');\n").getBytes("UTF-8"));
        String[] sqls = DataMigrationHelper.sqlParseFile(sql.getPath(), null);

        Connection conn = DriverManager.getConnection("jdbc:h2:mem:comment;MODE=Oracle", "tioadmin", "tioadmin");
        try {
            Statement stmt = conn.createStatement();
            for (int i = 0; i < sqls.length; i++) {
                stmt.execute(sqls[i]);
            }
            ResultSet rs = stmt.executeQuery("SELECT NAME FROM COMMENTED WHERE ID = 1");
            assertTrue(rs.next());
            assertEquals("web01", rs.getString(1));
        } finally {
            conn.close();
        }
    }
}
