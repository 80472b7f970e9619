/*
 * Maps rows of the storage_multipath_settings table to StorageMultipathSettings objects and back,
 * over a JDBC Connection that the caller supplies. Each statement is an anonymous
 * SqlStatementTemplate that supplies its SQL text and parameter binding; the reads also supply a
 * row mapper. Reads share the FIELDS column list with newStorageMultipathSettings, which reads by
 * column position. Writes share bindSms, which binds by placeholder position, so the SQL texts and
 * these two methods must change together.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class StorageMultipathSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.StorageMultipathSettingsDAO {

    /**
     * Queries must alias the table as sms for this list to resolve. Column order here sets the
     * indexes 1 to 6 read in newStorageMultipathSettings, so adding or reordering a column means
     * renumbering that method.
     */
    protected static final String FIELDS =
          " sms.id"
        + " ,sms.physical_volume_settings_id"
        + " ,sms.name"
        + " ,sms.software_product_id"
        + " ,sms.pool_template_id"
        + " ,sms.subsystem_template_id"
    ;

    /**
     * Builds one object from the current row without moving the cursor. Columns 1 and 2 use
     * getInt, which in JDBC yields 0 for a SQL NULL. Columns 4 to 6 go through
     * SqlStatementTemplate.getInteger, the same helper family bindSms uses to write them.
     */
    protected StorageMultipathSettings newStorageMultipathSettings(final Connection conn, final ResultSet rset) throws SQLException {
        final StorageMultipathSettings newObject = new StorageMultipathSettings();        
        newObject.setId(rset.getInt(1));
        newObject.setPhysicalVolumeSettingsId(rset.getInt(2));
        newObject.setName(rset.getString(3));
        newObject.setSoftwareProductId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setPoolTemplateId(SqlStatementTemplate.getInteger(rset, 5));
        newObject.setSubsystemTemplateId(SqlStatementTemplate.getInteger(rset, 6));
        return newObject;
    }

    /**
     * Binds the data columns to placeholders 1 to 5 and id last at 6. This fits the INSERT column
     * list and also the UPDATE, whose WHERE id = ? is its sixth placeholder. The id argument is
     * bound instead of value.getId(), so insert can pass a freshly drawn id.
     */
    protected void bindSms(final PreparedStatement stmt, final int id, final StorageMultipathSettings value) throws SQLException {
        stmt.setInt(1, value.getPhysicalVolumeSettingsId());
        stmt.setString(2, value.getName());
        SqlStatementTemplate.setInteger(stmt, 3, value.getSoftwareProductId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPoolTemplateId());
        SqlStatementTemplate.setInteger(stmt, 5, value.getSubsystemTemplateId());
        stmt.setInt(6, id);
    }

    public int insert(final Connection conn, final StorageMultipathSettings value) throws SQLException {
        // A non-negative id on the value is used as given, so 0 counts as a real id; only a
        // negative id draws the next value of sq_storage_settings, the same sequence
        // StoragePolicySettingsDAO draws from. For example, getId() = 42 inserts row 42 and
        // returns 42, while getId() = -1 inserts and returns whatever the sequence yields.
        final int id = value.getId()>=0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_settings");

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " INSERT INTO storage_multipath_settings ("
                    + "    physical_volume_settings_id"
                    + ",    name"
                    + ",    software_product_id"
                    + ",    pool_template_id"
                    + ",    subsystem_template_id"
                    + ",    id"
                    + " ) "
                    + " VALUES ( ?, ?, ?, ?, ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSms(stmt, id, value);
            }
        }.update();

        // The value object is not given the drawn id, so callers that need it must take this
        // return value.
        return id;
    }

    /**
     * Rewrites every data column of the row whose id equals value.getId(); the id column itself is
     * never changed.
     */
    public void update(final Connection conn, final StorageMultipathSettings value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " UPDATE storage_multipath_settings SET "
                    + " physical_volume_settings_id = ?,"
                    + " name = ?,"
                    + " software_product_id = ?,"
                    + " pool_template_id = ?,"
                    + " subsystem_template_id = ?"
                    + " WHERE"
                    + "  id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSms(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the row by id alone; no other column is checked.
     */
    public void delete(final Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " DELETE FROM storage_multipath_settings"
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
     * Fetches through selectOne, so the caller gets a single object rather than a collection; the
     * public overload always passes false for forUpdate.
     */
    private StorageMultipathSettings findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException {
        return (StorageMultipathSettings)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return
                          " SELECT" + FIELDS
                        + " FROM"
                        + "     storage_multipath_settings sms"
                        + " WHERE"
                        + "     sms.id = ?"
                    ;
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    stmt.setInt(1, id);
                }
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newStorageMultipathSettings(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public StorageMultipathSettings findByPrimaryKey(final Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Uses selectOne, unlike findByName, so a physical_volume_settings_id lookup returns one
     * object rather than a collection.
     */
    private StorageMultipathSettings findByPhysicalVolumeSettingsId(final Connection conn, final boolean forUpdate, final int physicalVolumeSettingsId) throws SQLException {
        return (StorageMultipathSettings)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return
                          " SELECT" + FIELDS
                        + " FROM"
                        + "     storage_multipath_settings sms"
                        + " WHERE"
                        + "     sms.physical_volume_settings_id = ?"
                    ;
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    stmt.setInt(1, physicalVolumeSettingsId);
                }
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newStorageMultipathSettings(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public StorageMultipathSettings findByPhysicalVolumeSettingsId(final Connection conn, final int physicalVolumeSettingsId) throws SQLException {
        return findByPhysicalVolumeSettingsId(conn, false, physicalVolumeSettingsId);
    }

    /**
     * Returns a Collection through select, so more than one row may share a name. With no ORDER
     * BY, SQL leaves the order of the matches unspecified.
     */
    private Collection findByName(final Connection conn, final boolean forUpdate, final String name) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " SELECT" + FIELDS
                    + " FROM"
                    + "     storage_multipath_settings sms"
                    + " WHERE"
                    + "     sms.name = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageMultipathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByName(final Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Returns every row sorted by name; bindParams is empty because the query has no placeholders.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " SELECT" + FIELDS
                    + " FROM"
                    + "     storage_multipath_settings sms"
                    + " ORDER BY sms.name"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageMultipathSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
