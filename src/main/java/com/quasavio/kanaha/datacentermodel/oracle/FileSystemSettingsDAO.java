/*
 * Maps rows of the file_system_settings table to FileSystemSettings objects and back, using JDBC
 * through SqlStatementTemplate. Each operation builds an anonymous SqlStatementTemplate subclass.
 * That subclass supplies the SQL text and binds its placeholders, and for queries it turns each
 * row into an object via newFileSystemSettings. Reads share the FIELDS column list and writes
 * share bindFss. The order of columns in FIELDS, the indices the reader uses and the placeholder
 * order in the INSERT and UPDATE statements must therefore stay in step. Each public finder calls
 * its private twin with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class FileSystemSettingsDAO implements
        com.quasavio.kanaha.datacentermodel.dao.FileSystemSettingsDAO {
    /**
     * The column order here fixes the positions that newFileSystemSettings reads: id is position 1
     * and policy_settings_id is position 9. Adding or moving a column means renumbering every
     * getter there. The leading space lets the list follow SELECT directly.
     */
    protected static final String FIELDS = " fss.id ,fss.label ,fss.file_system_size ,"
            + "fss.read_only ,fss.file_system_type_id ,fss.logical_volume_settings_id ,"
            + "fss.options ,fss.ref_point ," + "fss.policy_settings_id";

    /**
     * Reads the current row by position, matching FIELDS. Plain getInt and getLong return 0 for
     * SQL NULL, so a NULL logical_volume_settings_id reads as 0. read_only and policy_settings_id
     * go through the SqlStatementTemplate helpers instead. The conn argument is not used here.
     */
    protected FileSystemSettings newFileSystemSettings(Connection conn,
            ResultSet rset) throws SQLException {
        FileSystemSettings newObject = new FileSystemSettings();
        newObject.setId(rset.getInt(1));
        newObject.setLabel(rset.getString(2));
        newObject.setFileSystemSize(rset.getLong(3));
        newObject.setReadOnly(SqlStatementTemplate.getBoolean(rset, 4));
        newObject.setFileSystemTypeId(rset.getInt(5));
        newObject.setLogicalVolumeSettingsId(rset.getInt(6));
        newObject.setOptions(rset.getString(7));
        newObject.setRefPoint(rset.getString(8));
        newObject.setPolicySettingsId(SqlStatementTemplate.getInteger(rset, 9));
        return newObject;
    }

    /**
     * Binds the eight data columns to placeholders 1 to 8 and the id to placeholder 9. Both the
     * INSERT and the UPDATE put id last, as the last column and in the WHERE clause, which is what
     * lets one binder serve both. Reordering either statement breaks it unless this method changes
     * too.
     */
    protected void bindFss(PreparedStatement stmt, int id,
            FileSystemSettings value) throws SQLException {
        stmt.setString(1, value.getLabel());
        stmt.setLong(2, value.getFileSystemSize());
        SqlStatementTemplate.setBoolean(stmt, 3, value.isReadOnly());
        stmt.setInt(4, value.getFileSystemTypeId());
        stmt.setInt(5, value.getLogicalVolumeSettingsId());
        stmt.setString(6, value.getOptions());
        stmt.setString(7, value.getRefPoint());
        SqlStatementTemplate.setInteger(stmt, 8, value.getPolicySettingsId());
        stmt.setInt(9, id);
    }

    @Override
    public int insert(final Connection conn, final FileSystemSettings value)
            throws SQLException {
        // An id of zero or more is kept as given, while a negative id, such as -1, takes the next
        // value of the sq_storage_settings sequence. The chosen id is returned and is not set on
        // value, so callers need the return value to know it.
        final int id = value.getId() >= 0 ? value.getId()
                : DatabaseHelper.getNextId(conn, "sq_storage_settings");
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO file_system_settings ( " + "   label, "
                        + "   file_system_size, " + "   read_only, "
                        + "   file_system_type_id, "
                        + "   logical_volume_settings_id, "
                        + "   options, " + "   ref_point, "
                        + "   policy_settings_id, " + "   id "
                        + ") VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? "
                        + ")";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                bindFss(stmt, id, value);
            }

        }.update();
        return id;
    }

    @Override
    public void update(final Connection conn, final FileSystemSettings value)
            throws SQLException {
        // Every data column is overwritten from value, including policy_settings_id, and the row
        // is matched by value.getId() through placeholder 9.
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " UPDATE file_system_settings SET "
                    + "   label = ?, " + "   file_system_size = ?, "
                    + "   read_only = ?, " + "   file_system_type_id = ?, "
                    + "   logical_volume_settings_id = ?, "
                    + "   options = ?, " + "   ref_point = ?, "
                    + "   policy_settings_id = ? "
                    + "WHERE  " + "   id = ?";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                bindFss(stmt, value.getId(), value);
            }

        }.update();
    }

    @Override
    public void delete(final Connection conn, final int id) throws SQLException {
        // Removes the row with the given id; no other table is touched here.
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM file_system_settings "
                        + "WHERE    id = ?";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

        }.update();
    }

    /**
     * Looks up one row by id and hands forUpdate to selectOne; the public overload below passes
     * false.
     */
    private FileSystemSettings findByPrimaryKey(final Connection conn,
            boolean forUpdate, final int id) throws SQLException {
        return (FileSystemSettings) new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    file_system_settings fss "
                        + "WHERE    fss.id = ?";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFileSystemSettings(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public FileSystemSettings findByPrimaryKey(Connection conn, int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Same shape as findByPrimaryKey but keyed on logical_volume_settings_id, returning a single
     * object through selectOne.
     */
    private FileSystemSettings findByLogicalVolumeSettingsId(
            final Connection conn, boolean forUpdate,
            final int logicalVolumeSettingsId)
            throws SQLException {
        return (FileSystemSettings) new SqlStatementTemplate(conn) {
            
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    file_system_settings fss "
                        + "WHERE    fss.logical_volume_settings_id = ?";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, logicalVolumeSettingsId);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFileSystemSettings(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public FileSystemSettings findByLogicalVolumeSettingsId(
            Connection conn, int logicalVolumeSettingsId)
            throws SQLException {
        return findByLogicalVolumeSettingsId(conn, false,
                logicalVolumeSettingsId);
    }

    /**
     * Loads every row ordered by label; bindParams is empty because the SQL has no placeholders.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    file_system_settings fss "
                        + "ORDER BY fss.label";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFileSystemSettings(conn, rset);
            }

        }.select(forUpdate);
    }

    @Override
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
