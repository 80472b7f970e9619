/*
 * Maps rows of the tcdriver_file table to TcDriverFile objects and back, with plain JDBC on a
 * connection the caller supplies. Each operation builds an anonymous SqlStatementTemplate that
 * supplies three things: its SQL text, how its parameters are bound, and, for queries, how one
 * result row becomes an object through newTcDriverFile. Inserts bind values through
 * bindTcdriverfile. Every public finder delegates to a private overload with the forUpdate flag
 * set to false.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.TcDriverFile;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class TcDriverFileDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO {
    private static final TIOLogger log = TIOLogger.getTIOLogger(TcDriverFileDAO.class.getName());

    /**
     * Column list shared by every SELECT here. Its order must match the indexes read in
     * newTcDriverFile: id is 1, source 2, destination 3, tcdriver_id 4 and type 5. Reordering or
     * inserting a column without changing that method silently shifts values into the wrong
     * setters.
     */
    protected static final String FIELDS = " tcdriverfile.tcdriver_file_id "
                                         + ",tcdriverfile.source "
                                         + ",tcdriverfile.destination "
                                         + ",tcdriverfile.tcdriver_id "
                                         + ",tcdriverfile.type";

    public TcDriverFileDAO () {
    }

    /**
     * Reads the current row of rset by column position, not by name, so it depends on the SELECT
     * starting with FIELDS. The conn parameter is not read here.
     */
    protected TcDriverFile newTcDriverFile (Connection conn, ResultSet rset) throws SQLException {
        TcDriverFile newObject = new TcDriverFile();

        newObject.setId(rset.getLong(1));
        newObject.setSource(rset.getString(2));
        newObject.setDestination(rset.getString(3));
        newObject.setTcDriverId(rset.getLong(4));
        newObject.setType(rset.getString(5));

        return newObject;
    }

    /**
     * Binds the four data fields in the order source, destination, tcdriver_id, type, then the id,
     * and returns the count of bound parameters. For example, after the four fields i is 5, the id
     * goes to index 5, i becomes 6, and the method returns 5. Any SQL passed in must list its
     * placeholders in this same order.
     */
    protected int bindTcdriverfile (final PreparedStatement stmt, final long id, final TcDriverFile value) throws SQLException {
        int i = 1;

        {
            stmt.setString(i++, value.getSource());
        }

        {
            stmt.setString(i++, value.getDestination());
        }

        {
            stmt.setLong(i++, value.getTcDriverId());
        }

        {
            stmt.setString(i++, value.getType());
        }

        // The id is bound last because the INSERT in insert puts tcdriver_file_id as its final
        // column.
        stmt.setLong(i++, id);

        return i - 1;
    }

    public long insert(final Connection conn, final TcDriverFile value) throws SQLException {
        // An id of zero or more is kept as given, so 0 counts as a real id. A negative id, such as
        // -1, takes the next value from the sq_tcdriver_file_id sequence instead.
        final long id = (value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_tcdriver_file_id"));
        // The chosen id is written back into the caller's object before the INSERT runs. The
        // object therefore carries the id even if the statement then throws.
        value.setId(id);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO tcdriver_file ("
                    + "    source"
                    + ",    destination"
                    + ",    tcdriver_id"
                    + ",    type"
                    + ",    tcdriver_file_id"
                    + " ) VALUES ( ?, ?, ?, ?, ? )";
            }

            protected void bindParams (PreparedStatement stmt) throws SQLException {
                bindTcdriverfile(stmt, id, value);
            }
        }.update();

        return id;
    }

    /**
     * Removes at most the row whose primary key equals id. An id with no matching row changes
     * nothing.
     */
    public void delete(Connection conn, final long id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM tcdriver_file WHERE    tcdriver_file_id = ?";
            }

            protected void bindParams (PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, id);
            }
        }.update();
    }

    /**
     * Shared body of the primary-key lookup. It binds the id as the only parameter and maps the
     * result through selectOne, whose forUpdate flag is passed through. The public wrapper below
     * always passes false.
     */
    private TcDriverFile findByPrimaryKey (final Connection conn, boolean forUpdate, final long id) throws SQLException {
        return (TcDriverFile) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                    + " FROM    tcdriver_file tcdriverfile"
                    + " WHERE    tcdriverfile.tcdriver_file_id = ?";
            }

            protected void bindParams (PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, id);
            }

            protected Object getValueObject (ResultSet rset) throws SQLException {
                return newTcDriverFile(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO#findByPrimaryKey(Connection, long)
     */
    public TcDriverFile findByPrimaryKey (final Connection conn, final long id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Matches on exact equality of source and returns one object through selectOne, although the
     * query itself does not restrict how many rows share that source.
     */
    private TcDriverFile findBySource (final Connection conn, boolean forUpdate, final String source) throws SQLException {
        return (TcDriverFile) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                    + " FROM    tcdriver_file tcdriverfile"
                    + " WHERE    tcdriverfile.source = ?";
            }

            protected void bindParams (PreparedStatement stmt) throws SQLException {
                stmt.setString(1, source);
            }

            protected Object getValueObject (ResultSet rset) throws SQLException {
                return newTcDriverFile(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO#findBySource(Connection, String)
     */
    public TcDriverFile findBySource (final Connection conn, final String source) throws SQLException {
        return findBySource(conn, false, source);
    }

    /**
     * Unlike the source and destination lookups, this one uses select and returns a Collection,
     * one TcDriverFile per row with the given tcdriver_id.
     */
    private Collection findByTCDriverId (final Connection conn, boolean forUpdate, final long tcDriverId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                    + " FROM    tcdriver_file tcdriverfile"
                    + " WHERE    tcdriverfile.tcdriver_id = ?";
            }

            protected void bindParams (PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, tcDriverId);
            }

            protected Object getValueObject (ResultSet rset) throws SQLException {
                return newTcDriverFile(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO#findByTCDriverId(Connection, long)
     */
    public Collection findByTCDriverId (final Connection conn, final long tcDriverId) throws SQLException {
        return findByTCDriverId(conn, false, tcDriverId);
    }

    /**
     * Exact-equality match on destination that returns a single object, in the same way as
     * findBySource.
     */
    private TcDriverFile findByDestination (final Connection conn, boolean forUpdate, final String destination) throws SQLException {
        return (TcDriverFile) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                    + " FROM    tcdriver_file tcdriverfile"
                    + " WHERE    tcdriverfile.destination = ?";
            }

            protected void bindParams (PreparedStatement stmt) throws SQLException {
                stmt.setString(1, destination);
            }

            protected Object getValueObject (ResultSet rset) throws SQLException {
                return newTcDriverFile(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO#findByDestination(Connection, String)
     */
    public TcDriverFile findByDestination (final Connection conn, final String destination) throws SQLException {
        return findByDestination(conn, false, destination);
    }

    private Collection findAll (final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS
                    + " FROM    tcdriver_file tcdriverfile";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams (PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject (ResultSet rset) throws SQLException {
                return newTcDriverFile(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * @see com.ibm.tivoli.orchestrator.de.dto.dao.TcDriverFileDAO#findAll(Connection)
     */
    public Collection findAll (final Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
