package com.quasavio.kanaha.datacentermodel.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quasavio.kanaha.datacentermodel.db2.SQL0530;
import com.quasavio.kanaha.datacentermodel.db2.SQL0803;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The formatters against stand-in catalog tables holding the rows the real catalogs would hold.
 */
public class AbstractContraintViolationFormatterTest {
    private Connection conn;

    @Before
    public void catalog() throws SQLException {
        conn = DriverManager.getConnection("jdbc:h2:mem:formatters;MODE=Oracle");
        Statement s = conn.createStatement();
        s.execute("CREATE TABLE user_cons_columns (owner VARCHAR(30), constraint_name VARCHAR(30),"
                + " table_name VARCHAR(30), column_name VARCHAR(30), position INT)");
        s.execute("INSERT INTO user_cons_columns VALUES ('TIO', 'UK_NIC', 'NIC', 'MAC', 2),"
                + " ('TIO', 'UK_NIC', 'NIC', 'SYSTEM_ID', 1), ('TIO', 'PK_X', 'X', 'ID', 1)");
        s.execute("CREATE SCHEMA syscat");
        s.execute("CREATE TABLE syscat.indexes (tabschema CHAR(8), tabname VARCHAR(30), colnames VARCHAR(100), iid SMALLINT)");
        s.execute("INSERT INTO syscat.indexes VALUES ('TIO     ', 'NIC', '+SYSTEM_ID+MAC', 2), ('TIO     ', 'NIC', '+ID', 1)");
        s.execute("CREATE TABLE syscat.references (constname VARCHAR(30), tabschema CHAR(8), tabname VARCHAR(30),"
                + " fk_colnames VARCHAR(100), reftabschema CHAR(8), reftabname VARCHAR(30), pk_colnames VARCHAR(100))");
        s.execute("INSERT INTO syscat.references VALUES ('FK_NIC_SYS', 'TIO     ', 'NIC', 'SYSTEM_ID           ',"
                + " 'TIO     ', 'SYSTEM', 'ID                  ')");
    }

    @After
    public void close() throws SQLException {
        conn.createStatement().execute("DROP ALL OBJECTS");
        conn.close();
    }

    @Test
    public void anOracleUniqueViolationNamesTheTableAndItsKeyColumnsInOrder() throws SQLException {
        SQLException e = new SQLException("ORA-00001: unique constraint (TIO.UK_NIC) violated\n", "23000", 1);
        SQLException result = new Ora00001().getException(conn, e);
        assertEquals("ORA-00001: unique constraint (TIO.UK_NIC) violated\nDETAILS: unique key (SYSTEM_ID, MAC) of table TIO.NIC",
                result.getMessage());
        assertSame(e, result.getNextException());
    }

    @Test
    public void aMessageWithoutAConstraintNameIsLeftAsItIs() throws SQLException {
        SQLException e = new SQLException("ORA-00001: unique constraint violated", "23000", 1);
        assertSame(e, new Ora00001().getException(conn, e));
    }

    @Test
    public void aDb2DuplicateKeyIsLookedUpByIndexIdAndTable() throws SQLException {
        SQLException e = new SQLException("DB2 SQL Error: SQLCODE=-803, SQLSTATE=23505, SQLERRMC=2;TIO.NIC, DRIVER=3.50.152", "23505", -803);
        assertEquals("unique key (SYSTEM_ID, MAC) of table TIO.NIC", new SQL0803().format(conn, e));
    }

    @Test
    public void aDb2ForeignKeyViolationNamesChildAndParentColumns() throws SQLException {
        SQLException e = new SQLException("[IBM][CLI Driver][DB2/NT] SQL0530N  The INSERT or UPDATE value of the FOREIGN KEY"
                + " \"TIO.NIC.FK_NIC_SYS\" is not equal to any value of the parent key of the parent table.", "23503", -530);
        assertEquals("foreign key (SYSTEM_ID) of table TIO.NIC has no matching parent key (ID) in table TIO.SYSTEM",
                new SQL0530().format(conn, e));
    }
}
