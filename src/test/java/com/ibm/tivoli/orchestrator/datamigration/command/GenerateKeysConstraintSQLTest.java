package com.ibm.tivoli.orchestrator.datamigration.command;

import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datamigration.Configuration;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The command writes the scripts that drop and then add again the foreign keys of the connected
 * user's tables (H2 in Oracle mode, the user's schema TIOADMIN, the data migration tests' dcm.xml).
 */
public class GenerateKeysConstraintSQLTest {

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
    public void theKeysItDropsCanBeAddedAgain() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "keys").toFile();
        Configuration.setSqlDir(dir.getPath());
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:keys;MODE=Oracle", "tioadmin", "tioadmin");
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("CREATE SCHEMA TIOADMIN");
            stmt.execute("SET SCHEMA TIOADMIN");
            stmt.execute("CREATE TABLE CLUSTER_A (ID INTEGER PRIMARY KEY)");
            stmt.execute("CREATE TABLE SERVER_B (ID INTEGER PRIMARY KEY, CLUSTER_ID INTEGER,"
                    + " CONSTRAINT FK_SERVER_CLUSTER FOREIGN KEY (CLUSTER_ID) REFERENCES CLUSTER_A (ID))");
            stmt.execute("CREATE VIEW USER_TABLES AS SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
                    + " WHERE TABLE_SCHEMA = 'TIOADMIN' AND TABLE_TYPE = 'BASE TABLE'");

            GenerateKeysConstraintSQL command = new GenerateKeysConstraintSQL();
            command.setConnection(conn);
            command.execute();
        } finally {
            conn.close();
        }

        String drop = new String(Files.readAllBytes(new File(dir, "tio.drop.referential.all.tables.sql").toPath()), "UTF-8");
        assertTrue(drop, drop.contains("FK_SERVER_CLUSTER"));
        String add = new String(Files.readAllBytes(new File(dir, "tio.create.referential.all.tables.sql").toPath()), "UTF-8");
        assertTrue(add, add.contains("ALTER TABLE TIOADMIN.SERVER_B ADD FOREIGN KEY (CLUSTER_ID) REFERENCES TIOADMIN.CLUSTER_A (ID);"));
    }
}
