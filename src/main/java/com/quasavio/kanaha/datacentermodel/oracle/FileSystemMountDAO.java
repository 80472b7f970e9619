/*
 * Reads and writes rows of the file_system_mount table as FileSystemMount objects over a
 * Connection the caller supplies. Each method builds an anonymous SqlStatementTemplate that gives
 * the SQL and binds the parameters. Queries map rows through newFileSystemMount, and insert and
 * update share bindFsm so both use one parameter layout. Lookups by id, mount point or ref point
 * use selectOne and return a single object. Lookups by file system, by server and over the whole
 * table use select and return a raw Collection. Public finders pass forUpdate as false to private
 * overloads, and no state is held between calls.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class FileSystemMountDAO implements com.quasavio.kanaha.datacentermodel.dao.FileSystemMountDAO
{
    /**
     * Column list shared by every SELECT here. Its order sets the indices read in
     * newFileSystemMount: 1 is fsm.id, 2 and 3 are the two path strings, 4 is fsm.file_system_id
     * and 5 is fsm.server_id. The leading space joins it to SELECT, and the fsm prefix requires
     * each query to alias the table as fsm.
     */
    protected static final String FIELDS =
        " fsm.id" +
        " ,fsm.mount_point" +
        " ,fsm.ref_point" +
        " ,fsm.file_system_id" +
        " ,fsm.server_id";

    /**
     * Reads the row by position, so any change to FIELDS needs the same change here; mount_point
     * and ref_point are both read with getString.
     */
    protected FileSystemMount newFileSystemMount(final Connection conn, final ResultSet rset) throws SQLException
    {
        final FileSystemMount newObject = new FileSystemMount();
        newObject.setId(rset.getInt(1));
        newObject.setMountPoint(rset.getString(2));
        newObject.setRefPoint(rset.getString(3));
        newObject.setFileSystemId(rset.getInt(4));
        newObject.setServerId(rset.getInt(5));
        return newObject;
    }

    /**
     * Positions 1 to 4 take the data columns and 5 takes the id, matching the INSERT list, where
     * id comes last, and the UPDATE, whose WHERE id = ? is the fifth placeholder. The id is passed
     * apart from value so insert can bind a generated one.
     */
    protected void bindFsm(final PreparedStatement stmt, final int id, final FileSystemMount value) throws SQLException
    {
        stmt.setString(1, value.getMountPoint());
        stmt.setString(2, value.getRefPoint());
        stmt.setInt(3, value.getFileSystemId());
        stmt.setInt(4, value.getServerId());
        stmt.setInt(5, id);
    }

    public int insert(final Connection conn, final FileSystemMount value) throws SQLException
    {
        // A non-negative id is kept, 0 included, and a negative one draws a new id from
        // DatabaseHelper.getNextId. It uses the name sq_storage_volume, the same one file_system
        // inserts use, so ids for both tables come from one source. For example, -1 becomes the
        // next value, while 7 stays 7.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_volume");
        new SqlStatementTemplate(conn)  {
            protected String getSql()
            {
                return " INSERT INTO file_system_mount (" +
                    "    mount_point," +
                    "    ref_point," +
                    "    file_system_id," +
                    "    server_id," +
                    "    id" +
                    " ) VALUES ( ?, ?, ?, ?, ? )";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                // Binds the local id, so a generated id reaches the row even though value is not
                // updated with it; the returned id is the only place the caller sees it.
                FileSystemMountDAO.this.bindFsm(stmt, id, value);
            }
        }.update();
        return id;
    }
    public void update(final Connection conn, final FileSystemMount value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE file_system_mount SET" +
                    "    mount_point = ?," +
                    "    ref_point = ?," +
                    "    file_system_id = ?," +
                    "    server_id = ?" +
                    " WHERE" +
                    "     id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                // The object's own id fills the fifth placeholder and picks the row to rewrite.
                FileSystemMountDAO.this.bindFsm(stmt, value.getId(), value);
            }
        }.update();
    }
    public void delete(final Connection conn, final int id) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " DELETE FROM file_system_mount" +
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
     * Single-row lookup through selectOne with the given forUpdate flag; getValueObject builds the
     * result with newFileSystemMount, and the cast narrows the Object that selectOne returns.
     */
    private FileSystemMount findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException
    {
        return (FileSystemMount)new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount fsm" +
                    " WHERE" +
                    "    fsm.id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountDAO.this.newFileSystemMount(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public FileSystemMount findByPrimaryKey(final Connection conn, final int id) throws SQLException
    {
        return this.findByPrimaryKey(conn, false, id);
    }
    /**
     * Matches mount_point exactly with =, so under SQL null rules a null mountPoint matches no
     * row; selectOne is used, so one result is taken.
     */
    private FileSystemMount findByMountPoint(final Connection conn, final boolean forUpdate, final String mountPoint) throws SQLException
    {
        return (FileSystemMount)new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount fsm" +
                    " WHERE" +
                    "    fsm.mount_point = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setString(1, mountPoint);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountDAO.this.newFileSystemMount(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public FileSystemMount findByMountPoint(final Connection conn, final String mountPoint) throws SQLException
    {
        return this.findByMountPoint(conn, false, mountPoint);
    }
    /**
     * Same as the mount-point lookup but on ref_point, again with an exact = match and selectOne.
     */
    private FileSystemMount findByRefPoint(final Connection conn, final boolean forUpdate, final String refPoint) throws SQLException
    {
        return (FileSystemMount)new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount fsm" +
                    " WHERE" +
                    "    fsm.ref_point = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setString(1, refPoint);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountDAO.this.newFileSystemMount(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public FileSystemMount findByRefPoint(final Connection conn, final String refPoint) throws SQLException
    {
        return this.findByRefPoint(conn, false, refPoint);
    }
    /**
     * Collects every mount of one file system through select, so the result is a raw Collection
     * rather than a single object.
     */
    private Collection findByFileSystemId(final Connection conn, final boolean forUpdate, final int fileSystemId) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount fsm" +
                    " WHERE" +
                    "    fsm.file_system_id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, fileSystemId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountDAO.this.newFileSystemMount(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByFileSystemId(final Connection conn, final int fileSystemId) throws SQLException
    {
        return this.findByFileSystemId(conn, false, fileSystemId);
    }
    /**
     * Collects the mounts tied to one server_id through select, built row by row with
     * newFileSystemMount.
     */
    private Collection findByServerId(final Connection conn, final boolean forUpdate, final int serverId) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount fsm" +
                    " WHERE" +
                    "    fsm.server_id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, serverId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountDAO.this.newFileSystemMount(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByServerId(final Connection conn, final int serverId) throws SQLException
    {
        return this.findByServerId(conn, false, serverId);
    }
    /**
     * Reads the whole table through select with no WHERE clause.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemMountDAO.FIELDS +
                    " FROM" +
                    "    file_system_mount fsm";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemMountDAO.this.newFileSystemMount(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(final Connection conn) throws SQLException
    {
        return this.findAll(conn, false);
    }
}
