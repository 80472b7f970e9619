package com.ibm.tivoli.orchestrator.postMigrationFix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The post-migration fix fills an empty LOCALE_TYPE from sql/fixLocale.sql, and only then.
 */
public class PostMigrationTest {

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

    private static int locales(Connection conn) throws Exception {
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM LOCALE_TYPE");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void fillsAnEmptyLocaleTableOnce() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:migration;MODE=Oracle;DB_CLOSE_DELAY=-1", "tioadmin", "tioadmin");
        try {
            conn.createStatement().execute("CREATE TABLE LOCALE_TYPE (DESCRIPTION VARCHAR(4000), NAME VARCHAR(4000) NOT NULL,"
                    + " CONSTRAINT PK_LOCALE_TYPE PRIMARY KEY (NAME))");
            new PostMigration();
            assertEquals(10, locales(conn));
            // a second run finds the table filled and leaves it (another insert would break the key)
            new PostMigration();
            assertEquals(10, locales(conn));
        } finally {
            conn.close();
        }
    }
}
