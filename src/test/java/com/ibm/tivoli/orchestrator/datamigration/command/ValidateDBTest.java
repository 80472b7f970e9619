package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The check DataMigration runs first with its default configuration (sql/validateDB.sql, Oracle's
 * dictionary) passes on a DCM made by config/sql, where H2 stands in for Oracle.
 */
public class ValidateDBTest {

    @Test
    public void theDefaultCheckFindsTheModelsTables() throws Exception {
        TestDcmDatabase.open();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            Hashtable properties = new Hashtable();
            properties.put("validateDBFile", "validateDB.sql");
            ValidateDB validate = new ValidateDB();
            validate.setConnection(conn);
            validate.setProperties(properties);
            // throws when a query fails or counts 0
            validate.execute();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
