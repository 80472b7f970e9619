/*
 * Maps rows of the file_system table to FileSystem objects and back over a JDBC Connection the
 * caller supplies. Each operation builds an anonymous SqlStatementTemplate that gives the SQL text
 * and binds its parameters. Queries also turn rows into FileSystem objects through newFileSystem,
 * and insert and update share bindFs so both use one parameter layout. Public finders pass
 * forUpdate as false to private overloads, which hand the flag on to the template. The class keeps
 * no state of its own, so connection and transaction handling stay with the caller.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class FileSystemDAO implements com.quasavio.kanaha.datacentermodel.dao.FileSystemDAO
{
    /**
     * Column list shared by every SELECT here. Its order fixes the indices read in newFileSystem,
     * so 1 is fs.id and 6 is fs.logical_volume_id. The leading space lets it follow the word
     * SELECT directly, and the fs prefix means each query must alias file_system as fs.
     */
    protected static final String FIELDS =
        " fs.id" +
        " ,fs.label" +
        " ,fs.file_system_size" +
        " ,fs.read_only" +
        " ,fs.file_system_type_id" +
        " ,fs.logical_volume_id";

    /**
     * Reads the current row by position, so it only fits result sets whose columns follow FIELDS;
     * reordering either side mismatches fields without any error. The read-only flag goes through
     * the template's boolean helper rather than rset.getBoolean.
     */
    protected FileSystem newFileSystem(final Connection conn, final ResultSet rset) throws SQLException
    {
        final FileSystem newObject = new FileSystem();
        newObject.setId(rset.getInt(1));
        newObject.setLabel(rset.getString(2));
        newObject.setFileSystemSize(rset.getLong(3));
        newObject.setReadOnly(SqlStatementTemplate.getBoolean(rset, 4));
        newObject.setFileSystemTypeId(rset.getInt(5));
        newObject.setLogicalVolumeId(rset.getInt(6));
        return newObject;
    }

    /**
     * Positions 1 to 5 take the data columns and 6 takes the id. This fits both the INSERT column
     * list, where id is written last, and the UPDATE, whose WHERE id = ? is the sixth placeholder.
     * The id is passed apart from value because insert may bind a generated one.
     */
    protected void bindFs(final PreparedStatement stmt, final int id, final FileSystem value) throws SQLException
    {
        stmt.setString(1, value.getLabel());
        stmt.setLong(2, value.getFileSystemSize());
        SqlStatementTemplate.setBoolean(stmt, 3, value.isReadOnly());
        stmt.setInt(4, value.getFileSystemTypeId());
        stmt.setInt(5, value.getLogicalVolumeId());
        stmt.setInt(6, id);
    }

    public int insert(final Connection conn, final FileSystem value) throws SQLException
    {
        // A non-negative id on the object is kept as given, 0 included; only a negative one draws
        // a new id from DatabaseHelper.getNextId under the name sq_storage_volume. For example,
        // getId() of 42 keeps 42, while -1 takes the next value.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_volume");
        new SqlStatementTemplate(conn)  {
            protected String getSql()
            {
                return " INSERT INTO file_system (" +
                    "    label," +
                    "    file_system_size," +
                    "    read_only," +
                    "    file_system_type_id," +
                    "    logical_volume_id," +
                    "    id" +
                    " ) VALUES ( ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                // Binds the local id rather than value.getId(), so a generated id reaches the row;
                // value is not given that id here, so callers should keep the returned number.
                FileSystemDAO.this.bindFs(stmt, id, value);
            }
        }.update();
        return id;
    }
    public void update(final Connection conn, final FileSystem value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE file_system SET" +
                    "    label = ?," +
                    "    file_system_size = ?," +
                    "    read_only = ?," +
                    "    file_system_type_id = ?," +
                    "    logical_volume_id = ?" +
                    " WHERE" +
                    "     id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                // The object's own id fills the sixth placeholder, so it picks which row is
                // rewritten.
                FileSystemDAO.this.bindFs(stmt, value.getId(), value);
            }
        }.update();
    }
    public void delete(final Connection conn, final int id) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " DELETE FROM file_system" +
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
     * Runs the lookup through selectOne with the given forUpdate flag and casts the single result,
     * which getValueObject builds with newFileSystem.
     */
    private FileSystem findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException
    {
        return (FileSystem)new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemDAO.FIELDS +
                    " FROM" +
                    "    file_system fs" +
                    " WHERE" +
                    "    fs.id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemDAO.this.newFileSystem(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public FileSystem findByPrimaryKey(final Connection conn, final int id) throws SQLException
    {
        return this.findByPrimaryKey(conn, false, id);
    }
    /**
     * Same shape as the primary-key lookup, but it filters on logical_volume_id and still takes
     * one result through selectOne.
     */
    private FileSystem findByLogicalVolumeId(final Connection conn, final boolean forUpdate, final int logicalVolumeId) throws SQLException
    {
        return (FileSystem)new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemDAO.FIELDS +
                    " FROM" +
                    "    file_system fs" +
                    " WHERE" +
                    "    fs.logical_volume_id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, logicalVolumeId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemDAO.this.newFileSystem(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public FileSystem findByLogicalVolumeId(final Connection conn, final int logicalVolumeId) throws SQLException
    {
        return this.findByLogicalVolumeId(conn, false, logicalVolumeId);
    }
    /**
     * Uses select rather than selectOne and returns a raw Collection whose elements come from
     * newFileSystem.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT" + FileSystemDAO.FIELDS +
                    " FROM" +
                    "    file_system fs";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams(final PreparedStatement stmt) throws SQLException
            {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException
            {
                return FileSystemDAO.this.newFileSystem(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(final Connection conn) throws SQLException
    {
        return this.findAll(conn, false);
    }
}
