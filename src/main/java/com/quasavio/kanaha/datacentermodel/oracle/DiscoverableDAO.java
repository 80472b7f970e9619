/*
 * Reads and writes the discoverable table, which holds a new-discovered flag and a type id per
 * object id. Writes touch only that table and bind their three parameters through
 * bindDiscoverable. Every finder joins dcm_object on the same id to fetch the name and maps each
 * row through newDiscoverable into a DiscoverableImpl. Each finder's private overload takes a
 * forUpdate flag, which its public overload sets to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Discoverable;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DiscoverableDAO implements
  com.quasavio.kanaha.datacentermodel.dao.DiscoverableDAO {
    /**
     * Base element for selecting fields from Join operations. Defined to allow
     * derived DAOs to insert other data into query
     */
    protected static final java.lang.String FIELDS = " discoverable.new_discovered "
      + ",discoverable.id "
      + ",discoverable.type_id "
      + ",do.name";

    /**
     * Utility function that creates a new instance and populates it from the
     * current row of the ResultSet.
     * 
     * @param conn
     *            the connection.
     * @param rset
     *            the result set. Must have a row.
     * @return the created object
     * @throws SQLException
     *             if the jdbc call fails.
     */
    protected Discoverable newDiscoverable(Connection conn, ResultSet rset)
      throws SQLException {
        // Positions 1 to 4 follow the SELECT list shared by every finder: new_discovered, id,
        // type_id, then the name taken from the joined dcm_object row.
        DiscoverableImpl newObject = new DiscoverableImpl();
        // The flag is read with SqlStatementTemplate.getBoolean, the read-side counterpart of the
        // setBoolean that bindDiscoverable uses on write.
        newObject.setNewDiscovered(SqlStatementTemplate.getBoolean(rset, 1));
        newObject.setId(rset.getInt(2));
        newObject.setObjectTypeId(rset.getInt(3));
        newObject.setName(rset.getString(4));
        return newObject;
    }

    /**
     * Add the parameters to the prepared statement.
     * 
     * @param stmt
     *            the statement
     * @param id
     *            id value to put in parameter 3
     * @param value
     *            the object with data to put into the statement
     */
    protected void bindDiscoverable(PreparedStatement stmt, final int id,
      final Discoverable value) throws SQLException {
        // The parameter order serves both writes: for INSERT it follows new_discovered, type_id,
        // id, and for UPDATE the first two are SET values and the third is the WHERE key.
        SqlStatementTemplate.setBoolean(stmt, 1, value.isNewDiscovered());
        stmt.setInt(2, value.getObjectTypeId());
        stmt.setInt(3, id);
    }

    /**
     * No id is generated and nothing is returned: value.getId() is stored as given. The caller
     * must therefore supply an id, and the finders return the row only once a dcm_object row with
     * that id exists.
     */
    public void insert(Connection conn, final Discoverable value)
      throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO discoverable (    new_discovered,    type_id,    id ) VALUES ( ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDiscoverable(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Updates the flag and type by value.getId(). The name is not written here, since it lives in
     * dcm_object.
     */
    public void update(Connection conn, final Discoverable value)
      throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE discoverable SET    new_discovered = ?,    type_id = ? WHERE     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDiscoverable(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes only the discoverable row; the dcm_object row with the same id stays in place.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM discoverable WHERE    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Primary-key lookup joined to dcm_object for the name. The cast is needed because selectOne
     * returns Object, and the public overload passes false for forUpdate.
     */
    private Discoverable findByPrimaryKey(final Connection conn,
      boolean forUpdate, final int id) throws SQLException {
        return (Discoverable) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT discoverable.new_discovered "
                  + ",discoverable.id "
                  + ",discoverable.type_id "
                  + ",do.name FROM    discoverable discoverable    ,dcm_object do WHERE    discoverable.id = ?    AND discoverable.id = do.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiscoverable(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public Discoverable findByPrimaryKey(final Connection conn, final int id)
      throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns every discoverable that has a matching dcm_object row, with no ORDER BY, so the
     * order is up to the database.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
      throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT discoverable.new_discovered "
                  + ",discoverable.id "
                  + ",discoverable.type_id "
                  + ",do.name FROM    discoverable discoverable    ,dcm_object do WHERE    discoverable.id = do.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiscoverable(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }

    /**
     * Returns only rows whose new_discovered column holds the literal 'Y', again without an ORDER
     * BY.
     */
    private Collection findAllNewDiscovered(final Connection conn,
      boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT discoverable.new_discovered "
                  + ",discoverable.id "
                  + ",discoverable.type_id "
                  + ",do.name FROM    discoverable discoverable    ,dcm_object do WHERE    discoverable.id = do.id    AND discoverable.new_discovered = 'Y'";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiscoverable(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAllNewDiscovered(final Connection conn)
      throws SQLException {
        return findAllNewDiscovered(conn, false);
    }

    /**
     * Besides matching type_id, this query also requires new_discovered = 'Y', so an object of the
     * requested type whose flag is not 'Y' is left out. For example, type 5 with two rows flagged
     * 'Y' and one flagged otherwise yields two objects.
     */
    private Collection findByTypeId(final Connection conn, boolean forUpdate,
      final int objectTypeId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT discoverable.new_discovered "
                  + ",discoverable.id "
                  + ",discoverable.type_id "
                  + ",do.name FROM    discoverable discoverable    ,dcm_object do WHERE    discoverable.type_id = ?    AND discoverable.id = do.id    AND discoverable.new_discovered = 'Y'";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, objectTypeId);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiscoverable(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByTypeId(final Connection conn,
      final int objectTypeId) throws SQLException {
        return findByTypeId(conn, false, objectTypeId);
    }
}
