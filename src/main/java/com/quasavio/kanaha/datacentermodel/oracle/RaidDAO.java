/*
 * Stores and reads Raid objects in two tables that share one id: dcm_object holds the common
 * columns and raid holds only the id. insert picks the id, hands the object to CMDBHelper, then
 * writes the dcm_object row and then the raid row. update touches CMDB and dcm_object only,
 * because raid has no other column to change. delete goes through CMDB, raid and then dcm_object,
 * the reverse of insert. Every finder selects FIELDS over the join raid.id = DcmObject.id and
 * turns rows into objects with newRaid, so FIELDS and newRaid must list columns in the same order.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Raid;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RaidDAO implements com.quasavio.kanaha.datacentermodel.dao.RaidDAO {
    //------------------------------------------------------------------------
    //--   Field Definition
    //------------------------------------------------------------------------
    protected static final String FIELDS = " DcmObject.name" + " ,DcmObject.locked_until" + " ,DcmObject.device_model_id" + " ,DcmObject.physical_container_id" + " ,DcmObject.locale" + " ,DcmObject.cmdb_me_guid" + " ,DcmObject.cmdb_cls_guid" + " ,raid.id" + " ,DcmObject.type_id";
    /**
     * Reads the row by position, so each index here must match the same entry in FIELDS. For
     * example, 8 is raid.id and 9 is DcmObject.type_id. Reordering FIELDS without changing these
     * indexes would put values in the wrong setters.
     */
    protected Raid newRaid(Connection conn, ResultSet rset) throws SQLException {
        Raid newObject = new Raid();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setId(rset.getInt(8));
        // type_id holds the numeric id of the DcmObjectType. bindDcmObject writes
        // getObjectType().getId(), and getDcmObjectType turns that number back into the type here.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
        return newObject;
    }
    /**
     * The raid INSERT has a single placeholder, the id, so only parameter 1 is bound.
     */
    protected void bindRaid(PreparedStatement stmt, int id, Raid value) throws SQLException {
        stmt.setInt(1, id);
    }
    /**
     * Parameters 1 to 8 follow the column order of both the dcm_object INSERT and the UPDATE SET
     * list. The id goes last, at 9, where it lands on the INSERT's id column or on the UPDATE's
     * WHERE id = ?. getObjectType() must not be null, since its getId() is called.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, Raid value) throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }
    public int insert(Connection conn, Raid value) throws SQLException {
        // A non-negative id already on the value is kept, including 0. A negative one, such as -1,
        // draws the next number from sq_object_id. CMDB, dcm_object and raid all receive this same
        // id.
        final int id = (value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id"));
        // insert into CMDB
        CMDBHelper.insert(conn, value, id);
        // insert into DCM_OBJECT
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO dcm_object (" + "    name" + "," + "    locked_until" + "," + "    device_model_id" + "," + "    physical_container_id" + "," + "    locale" + "," + "    cmdb_me_guid" + "," + "    cmdb_cls_guid" + "," + "    type_id" + "," + "    id" + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();
        // The raid row is written after the dcm_object row and under the same id, so the finders'
        // join raid.id = DcmObject.id pairs the two rows.
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO raid (" + "    id" + " ) VALUES ( ? )";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindRaid(stmt, id, value);
            }
        }.update();
        // The returned id is the one chosen above, whether it came from the value or from the
        // sequence.
        return id;
    }
    /**
     * The id for the WHERE clause comes from value.getId(), so the value must already carry the
     * stored id. No raid statement runs, because raid holds nothing but the id.
     */
    public void update(Connection conn, Raid value) throws SQLException {
        // update CMDB
        CMDBHelper.update(conn, value);
        // update DCM_OBJECT
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " UPDATE dcm_object SET" + "    name = ?" + "," + "    locked_until = ?" + "," + "    device_model_id = ?" + "," + "    physical_container_id = ?" + "," + "    locale = ?" + "," + "    cmdb_me_guid = ?" + "," + "    cmdb_cls_guid = ?" + "," + "    type_id = ?" + " WHERE" + "     id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }
    /**
     * The raid row is removed before the shared dcm_object row, which is the reverse of the insert
     * order. Both statements match on the same id.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        // delete from CMDB
        CMDBHelper.delete(conn, id);
        // delete from RAID
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM raid" + " WHERE" + "    id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        // delete from DCM_OBJECT
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM dcm_object" + " WHERE" + "    id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }
    /**
     * The join keeps only ids that have both a raid row and a dcm_object row. forUpdate is passed
     * straight to selectOne, and the public overload always passes false.
     */
    private Raid findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (Raid) new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    raid raid" + "    ,dcm_object DcmObject" + " WHERE" + "    raid.id = ?" + "    AND raid.id = DcmObject.id";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRaid(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    /**
     * Always looks up without forUpdate.
     */
    public Raid findByPrimaryKey(Connection conn, int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    /**
     * Matches on DcmObject.name. The join limits the result to named objects that also have a raid
     * row.
     */
    private Raid findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (Raid) new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    raid raid" + "    ,dcm_object DcmObject" + " WHERE" + "    DcmObject.name = ?" + "    AND raid.id = DcmObject.id";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRaid(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public Raid findByName(Connection conn, String name) throws SQLException {
        return findByName(conn, false, name);
    }
    /**
     * There are no placeholders, so bindParams binds nothing. The rows come back sorted by name,
     * and each one is built by newRaid.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    raid raid" + "    ,dcm_object DcmObject" + " WHERE" + "    raid.id = DcmObject.id" + " ORDER BY DcmObject.name";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRaid(conn, rset);
            }
        }.select(forUpdate);
    }
    /**
     * Returns every raid in name order, read with forUpdate false.
     */
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
