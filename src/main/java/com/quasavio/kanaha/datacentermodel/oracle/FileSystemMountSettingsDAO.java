/*
 * Maps rows of the file_system_mount_settings table to FileSystemMountSettings objects and back
 * over a Connection the caller supplies. Each method builds an anonymous SqlStatementTemplate that
 * gives the SQL and binds the parameters. Reads map rows through newFileSystemMountSettings, and
 * insert and update share bindFsms. The id lookup uses selectOne, while lookups by file system
 * settings id, by mount system id and over the whole table use select and return a raw Collection.
 * Public finders pass forUpdate as false to private overloads, and the class holds no state
 * between calls.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class FileSystemMountSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.FileSystemMountSettingsDAO
{
    /**
     * Column list shared by every SELECT here. Its order fixes the indices in
     * newFileSystemMountSettings, so 4 is fsms.ref_server_id and 5 is
     * fsms.file_system_settings_id. The leading space joins it to SELECT, and the fsms prefix
     * needs the table aliased as fsms in each query.
     */
    protected static final String FIELDS =
        " fsms.id" +
        " ,fsms.mount_point" +
        " ,fsms.mount_system_id" +
        " ,fsms.ref_server_id" +
        " ,fsms.file_system_settings_id";

    /**
     * Reads by position in FIELDS order. Unlike the other id columns, ref_server_id at index 4
     * goes through the template's getInteger helper rather than rset.getInt.
     */
    protected FileSystemMountSettings newFileSystemMountSettings(final Connection conn, final ResultSet rset) throws SQLException
    {
        final FileSystemMountSettings newObject = new FileSystemMountSettings();
        newObject.setId(rset.getInt(1));
        newObject.setMountPoint(rset.getString(2));
        newObject.setMountSystemId(rset.getInt(3));
        newObject.setRefServerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setFileSystemSettingsId(rset.getInt(5));
        return newObject;
    }

    /**
     * Positions 1 to 4 take the data columns and 5 takes the id, matching the INSERT list with id
     * last and the UPDATE's WHERE id = ?. Position 3, ref_server_id, is bound through setInteger
     * to pair with getInteger on the read side.
     */
    protected void bindFsms(final PreparedStatement stmt, final int id, final FileSystemMountSettings value) throws SQLException
    {
        stmt.setString(1, value.getMountPoint());
        stmt.setInt(2, value.getMountSystemId());
        SqlStatementTemplate.setInteger(stmt, 3, value.getRefServerId());
        stmt.setInt(4, value.getFileSystemSettingsId());
        stmt.setInt(5, id);
    }

    public int insert(final Connection conn, final FileSystemMountSettings value) throws SQLException
    {
        // A non-negative id is kept, 0 included, and a negative one draws a new id from
        // DatabaseHelper.getNextId under the name sq_storage_settings. For example, -1 becomes the
        // next value and 12 stays 12.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_settings");
        new SqlStatementTemplate(conn)  {
            protected String getSql()
            {
                return " INSERT INTO file_system_mount_settings (" +
                    "    mount_point," +
                    "    mount_system_id," +
                    "    ref_server_id," +
                    "    file_system_settings_id," +
                    "    id" +
                    " ) VALUES ( ?, ?, ?, ?, ? )";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                // Binds the local id so a generated one reaches the row; value keeps its old id,
                // so the caller should use the returned number.
                FileSystemMountSettingsDAO.this.bindFsms(stmt, id, value);
            }
        }.update();
        return id;
    }
    public void update(final Connection conn, final FileSystemMountSettings value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE file_system_mount_settings SET" +
                    "    mount_point = ?," +
                    "    mount_system_id = ?," +
                    "    ref_server_id = ?," +
                    "    file_system_settings_id = ?" +
                    " WHERE" +
                    "     id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                // The object's own id fills the fifth placeholder and picks which row changes.
                FileSystemMountSettingsDAO.this.bindFsms(stmt, value.getId(), value);
            }
        }.update();
    }
    public void delete(final Connection conn, final int id) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " DELETE FROM file_system_mount_settings" +
                    " WHERE" +
                    "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }
    /**
     * Single-row lookup through selectOne with the given forUpdate flag, built by
     * newFileSystemMountSettings and cast from Object.
     */
    private FileSystemMountSettings findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException
    {
        return (FileSystemMountSettings)new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountSettingsDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount_settings fsms" +
                    " WHERE" +
                    "    fsms.id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountSettingsDAO.this.newFileSystemMountSettings(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public FileSystemMountSettings findByPrimaryKey(final Connection conn, final int id) throws SQLException
    {
        return this.findByPrimaryKey(conn, false, id);
    }
    /**
     * Gathers every row for one file_system_settings_id through select into a raw Collection.
     */
    private Collection findByFileSystemSettingsId(final Connection conn, final boolean forUpdate, final int fileSystemSettingsId) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountSettingsDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount_settings fsms" +
                    " WHERE" +
                    "    fsms.file_system_settings_id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, fileSystemSettingsId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountSettingsDAO.this.newFileSystemMountSettings(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByFileSystemSettingsId(final Connection conn, final int fileSystemSettingsId) throws SQLException
    {
        return this.findByFileSystemSettingsId(conn, false, fileSystemSettingsId);
    }
    /**
     * Gathers rows by mount_system_id through select, each built with newFileSystemMountSettings.
     */
    private Collection findByMountSystemId(final Connection conn, final boolean forUpdate, final int mountSystemId) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountSettingsDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount_settings fsms" +
                    " WHERE" +
                    "    fsms.mount_system_id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, mountSystemId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountSettingsDAO.this.newFileSystemMountSettings(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByMountSystemId(final Connection conn, final int mountSystemId) throws SQLException
    {
        return this.findByMountSystemId(conn, false, mountSystemId);
    }
    /**
     * Reads the whole table through select with no WHERE clause.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountSettingsDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount_settings fsms";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountSettingsDAO.this.newFileSystemMountSettings(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(final Connection conn) throws SQLException
    {
        return this.findAll(conn, false);
    }
}
