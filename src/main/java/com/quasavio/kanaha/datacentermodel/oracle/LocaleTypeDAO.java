/*
 * Reads and writes locale types in the locale_type table, keyed by name and carrying a
 * description. Insert and update share bindLocale, whose parameter order suits both statements.
 * Both finders map rows through newLocaleType in the FIELDS column order, and the public finders
 * call private overloads with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LocaleType;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LocaleTypeDAO implements com.quasavio.kanaha.datacentermodel.dao.LocaleTypeDAO {
    
    /**
     * newLocaleType reads these columns at positions 1 and 2; the alias locale refers to
     * locale_type in the FROM clauses below.
     */
    protected static final String FIELDS = " locale.name " +
        ",locale.description";
    
    protected LocaleType newLocaleType(Connection conn, ResultSet rset) throws SQLException {
        LocaleType newObject = new LocaleType();
        newObject.setName(rset.getString(1));
        newObject.setDescription(rset.getString(2));
        return newObject;
    }
    
    /**
     * Binds the description at 1 and the key at 2, which fits both INSERT (description, name) and
     * UPDATE SET description = ? WHERE name = ?. The name argument is the key, and both callers
     * pass value.getName().
     */
    protected void bindLocale(PreparedStatement stmt, String name, LocaleType value) throws SQLException {
        stmt.setString(1, value.getDescription());
        stmt.setString(2, name);
    }
    
    /**
     * Adds a row under the value's own name; no sequence is involved because the name itself is
     * the key.
     */
    public void insert(Connection conn, LocaleType value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO locale_type (" +
                    "    description," +
                    "    name " +
                    ") VALUES ( " +
                    "?, " +
                    "? " +
                    ")";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindLocale(stmt, value.getName(), value);
            }
        } .update();
    }
    
    /**
     * Only the description changes. The name picks the row, so a value whose name matches no row
     * changes nothing.
     */
    public void update(Connection conn, LocaleType value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE locale_type SET" +
                    "    description = ? " +
                    "WHERE " +
                    "    name = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindLocale(stmt, value.getName(), value);
            }
        } .update();
    }
    
    /**
     * Deletes the single locale_type row with this exact name.
     */
    public void delete(Connection conn, String name) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM locale_type WHERE" +
                    "    name = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
        } .update();
    }
    
    /**
     * Fetches one locale type by exact name, with forUpdate passed to selectOne.
     */
    private LocaleType findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (LocaleType) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    locale_type locale " +
                    "WHERE" +
                    "    locale.name = ?" ;
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLocaleType(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    
    public LocaleType findByName(Connection conn, String name) throws SQLException {
        return findByName(conn, false, name);
    }
    
    /**
     * Lists all locale types ordered by name; the query has no parameters.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    locale_type locale " +
                    "ORDER BY locale.name";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLocaleType(conn, rset);
            }
        }.select(forUpdate);
    }
    
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
    
}
