/*
 * Reads and writes the storage_policy_settings table, whose rows hold just an id and a name, over
 * a JDBC Connection that the caller supplies. Each operation is an anonymous SqlStatementTemplate
 * that supplies SQL, parameter binding and, for reads, the row mapper newStoragePolicySettings.
 * FIELDS fixes the column positions for that mapper, and bindSps fixes the placeholder positions
 * for both insert and update, so all of them must stay in step with the SQL.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class StoragePolicySettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.StoragePolicySettingsDAO {

    /**
     * Supplies columns 1 and 2 as read by newStoragePolicySettings; every query must alias the
     * table as sps.
     */
    protected static final String FIELDS =
          " sps.id"
        + " ,sps.name"
    ;

    /**
     * Reads the current row by position; because getInt is used, a SQL NULL id would come back as
     * 0.
     */
    protected StoragePolicySettings newStoragePolicySettings(final Connection conn, final ResultSet rset) throws SQLException {
        final StoragePolicySettings newObject = new StoragePolicySettings();        
        newObject.setId(rset.getInt(1));
        newObject.setName(rset.getString(2));
        return newObject;
    }

    /**
     * Puts name in placeholder 1 and id in 2, which fits both INSERT (name, id) and UPDATE ... SET
     * name = ? WHERE id = ?.
     */
    protected void bindSps(final PreparedStatement stmt, final int id, final StoragePolicySettings value) throws SQLException {
        stmt.setString(1, value.getName());
        stmt.setInt(2, id);
    }

    public int insert(final Connection conn, final StoragePolicySettings value) throws SQLException {
        // Keeps a non-negative id from the value, 0 included, and otherwise draws from
        // sq_storage_settings, the sequence that StorageMultipathSettingsDAO also uses. For
        // example, getId() = 5 inserts and returns 5, while getId() = -1 returns the drawn value.
        final int id = value.getId()>=0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_settings");

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " INSERT INTO storage_policy_settings ("
                    + "    name"
                    + ",    id"
                    + " ) "
                    + " VALUES ( ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSps(stmt, id, value);
            }
        }.update();

        // Only the returned id carries a drawn value; the value object keeps its original id.
        return id;
    }

    /**
     * Renames the row keyed by value.getId(); name is the only column that changes.
     */
    public void update(final Connection conn, final StoragePolicySettings value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " UPDATE storage_policy_settings SET "
                    + " name = ?"
                    + " WHERE"
                    + "  id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSps(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(final Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " DELETE FROM storage_policy_settings"
                    + " WHERE"
                    + "     id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Looks up one row by id through selectOne; the public overload passes false for forUpdate.
     */
    private StoragePolicySettings findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException {
        return (StoragePolicySettings)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return
                          " SELECT" + FIELDS
                        + " FROM"
                        + "     storage_policy_settings sps"
                        + " WHERE"
                        + "     sps.id = ?"
                    ;
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    stmt.setInt(1, id);
                }
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newStoragePolicySettings(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public StoragePolicySettings findByPrimaryKey(final Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Unlike the multipath DAO, a name lookup here goes through selectOne and yields a single
     * object, so this table's names are handled as one row per name.
     */
    private StoragePolicySettings findByName(final Connection conn, final boolean forUpdate, final String name) throws SQLException {
        return (StoragePolicySettings)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return
                          " SELECT" + FIELDS
                        + " FROM"
                        + "     storage_policy_settings sps"
                        + " WHERE"
                        + "     sps.name = ?"
                    ;
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    stmt.setString(1, name);
                }
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newStoragePolicySettings(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public StoragePolicySettings findByName(final Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Returns all rows ordered by name; bindParams is empty because the SQL has no placeholders.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " SELECT" + FIELDS
                    + " FROM"
                    + "     storage_policy_settings sps"
                    + " ORDER BY sps.name"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStoragePolicySettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
