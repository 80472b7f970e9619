package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;

import java.io.File;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sorting of failed statements by the error codes of config/oracleErrorCode.xml.
 */
public class SQLErrorHandlerTest {

    private static String config;

    @BeforeClass
    public static void oracleFlavour() {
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
    public void listedCodesCarryOnAndOthersStopTheMigration() {
        SQLErrorHandler.handleException(new SQLException("missing", "42S02", 42102));
        SQLErrorHandler.handleException(new SQLException("exists", "42S01", 42101));
        try {
            SQLErrorHandler.handleException(new SQLException("syntax", "42000", 42000));
            fail("an unlisted error code must stop the migration");
        } catch (DataMigrationSystemException expected) {
        }
    }
}
