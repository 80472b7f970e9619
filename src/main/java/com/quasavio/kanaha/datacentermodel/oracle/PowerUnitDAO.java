/*
 * Maps power units onto two Oracle tables: the shared dcm_object row holds the common columns and
 * a power_unit row holds only the key, joined on power_unit_id = id. insert writes dcm_object and
 * then power_unit under one id, update rewrites only dcm_object, and delete removes power_unit and
 * then dcm_object. Each finder selects FIELDS from the join and builds results through
 * newPowerUnit, so the select list and the reader must agree position by position. The public
 * finders call private variants with forUpdate false, and every query runs through an anonymous
 * SqlStatementTemplate that supplies the SQL, the bindings and the row mapper.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * This class provides Oracle database support for DAO components. 
 */
public class PowerUnitDAO implements com.quasavio.kanaha.datacentermodel.dao.PowerUnitDAO {

    /**
     * Column order here fixes the positions newPowerUnit reads: 1 name, 2 device_model_id, 3
     * physical_container_id, 4 locale, 5 and 6 the CMDB guids, 7 power_unit_id, 8 type_id, 9
     * locked_until. A new
     * column must be appended and read at the next index.
     */
    protected static final String FIELDS = " DcmObject.name" +
			  " ,DcmObject.device_model_id" +
			  " ,DcmObject.physical_container_id" +
			  " ,DcmObject.locale" +
			  " ,DcmObject.cmdb_me_guid" +
			  " ,DcmObject.cmdb_cls_guid" +
			  " ,power_unit.power_unit_id" +
			  " ,DcmObject.type_id" +
			  " ,DcmObject.locked_until";
		    

    /**
     * Builds a PowerUnit from the current row by column position, in the order FIELDS fixes.
     * Nullable numbers and the CMDB values go through the SqlStatementTemplate helpers, while the
     * key uses getInt. Column 7 is power_unit.power_unit_id, which the join makes equal to
     * DcmObject.id.
     */
    protected PowerUnit newPowerUnit(Connection conn,
			     ResultSet rset)
    throws SQLException {
	PowerUnit newObject =  new PowerUnit();
	newObject.setName(rset.getString(1));
			newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset,2));
			newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,3));
			newObject.setLocale(rset.getString(4));
			newObject.setGuid(SqlStatementTemplate.getGuid(rset,5));
			newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset,6));
			newObject.setId(rset.getInt(7));
		// type_id is stored as a number and turned back into a DcmObjectType through its lookup.
		// bindDcmObject writes it with getObjectType().getId(), which is the matching inverse.
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset,9));
	return newObject;
    }

    

    /**
     * power_unit has only its key column, so the key is the one parameter bound and the value
     * object is not read.
     */
    protected void bindPower_unit(PreparedStatement stmt, int id, PowerUnit value)
	throws SQLException {
		stmt.setInt(1, id);
	}

    
    /**
     * The parameter order matches both the INSERT column list and the UPDATE SET list: name,
     * locked_until, device_model_id, physical_container_id, locale, the two CMDB guids, type_id.
     * Parameter 9 is the id, which is the last insert column in one statement and the WHERE key in
     * the other. Reordering either SQL string requires changing these indexes too.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, PowerUnit value)
	throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt,2,value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt,3,value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt,4,value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt,6,value.getGuid());
		SqlStatementTemplate.setClassType(stmt,7,value.getCmdbObjectType());
		// getObjectType() must be non-null here, or the getId() call fails before the statement
		// runs.
		stmt.setInt(8, value.getObjectType().getId());
	stmt.setInt(9, id);
    }

  
    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#insert(Connection, PowerUnit)
     */
    public int insert(final Connection conn, final PowerUnit value)
	throws SQLException {
	int id;
	// A caller-set id of zero or more is kept, and a negative id draws a fresh value from
	// sq_object_id. For example, id 42 inserts as 42, while id -1 takes the next sequence number.
	id = ((value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn,
		"sq_object_id"));
	// The CMDB entry is written with the same id before either table row.
	CMDBHelper.insert(conn, value, id);
    
	// The dcm_object row goes in first, and the power_unit row then reuses its id. A power unit is
	// only found once both rows exist, because the finders join them.
	new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " INSERT INTO dcm_object (" +
      "    name" +
      ",    locked_until" +
      ",    device_model_id" +
      ",    physical_container_id" +
      ",    locale" +
      ",    cmdb_me_guid" +
      ",    cmdb_cls_guid" +
      ",    type_id" +
      ",    id" +
      " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		bindDcmObject(stmt, id, value);
	    }
	}.update();
	new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " INSERT INTO power_unit (" +
      "    power_unit_id" +
      " ) VALUES ( ? )";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		bindPower_unit(stmt, id, value);
	    }
	}.update();
	// Returns the id actually used, which differs from value.getId() whenever a sequence value was
	// drawn.
	return id;
    }
    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#update(Connection, PowerUnit)
     */
    public void update(final Connection conn, final PowerUnit value)
	throws SQLException {
	// The CMDB side is updated first. Only dcm_object changes afterwards, because power_unit has
	// no columns besides its key.
	CMDBHelper.update(conn, value);
	new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " UPDATE dcm_object SET" +
      "    name = ?" +
      ",    locked_until = ?" +
      ",    device_model_id = ?" +
      ",    physical_container_id = ?" +
      ",    locale = ?" +
      ",    cmdb_me_guid = ?" +
      ",    cmdb_cls_guid = ?" +
      ",    type_id = ?" +
      " WHERE" +
      "     id = ?";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		// The WHERE key comes from value.getId(), so the object must already carry its stored id.
		bindDcmObject(stmt, value.getId(), value);
	    }
	}.update();
    }
    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#delete(Connection, int)
     */
    public void delete(Connection conn, final int id)
	throws SQLException {
	// Rows are removed in the reverse of the insert order: the CMDB entry, then power_unit, then
	// dcm_object.
	CMDBHelper.delete(conn, id);
	new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " DELETE FROM power_unit WHERE" +
      "    power_unit_id = ?";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		stmt.setInt(1, id);
	    }
	}.update();
	new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " DELETE FROM dcm_object WHERE" +
      "    id = ?";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		stmt.setInt(1, id);
	    }
	}.update();
    }
    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#findByPrimaryKey(Connection, int)
     */
    private PowerUnit findByPrimaryKey(final Connection conn,
		       		       		       		   boolean forUpdate,
		       			       final int id)
    throws SQLException {
	// The forUpdate flag is handed to selectOne, and the cast expects the row mapper's PowerUnit.
	return (PowerUnit) new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " SELECT" + FIELDS +
      " FROM" +
      "    power_unit power_unit" +
      "    ,dcm_object DcmObject" +
      " WHERE" +
      "    power_unit.power_unit_id = ?" +
      "    AND power_unit.power_unit_id = DcmObject.id";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		stmt.setInt(1, id);
	    }
	    protected Object getValueObject(ResultSet rset)
		throws SQLException {
		return newPowerUnit(conn, rset);
	    }
	}.selectOne(forUpdate);
    }

    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#findByPrimaryKey(Connection, int)
     */
    public PowerUnit findByPrimaryKey(final Connection conn,
		       			       final int id)
    throws SQLException {
    // Reads without asking for an update lock.
    return findByPrimaryKey(conn, false, id);
    }

    

    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#findByName(Connection, String)
     */
    private PowerUnit findByName(final Connection conn,
		       		       		       		   boolean forUpdate,
		       			       final String name)
    throws SQLException {
	// Matches on DcmObject.name, and the join keeps the lookup to objects that have a power_unit
	// row.
	return (PowerUnit) new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " SELECT" + FIELDS +
      " FROM" +
      "    power_unit power_unit" +
      "    ,dcm_object DcmObject" +
      " WHERE" +
      "    DcmObject.name = ?" +
      "    AND power_unit.power_unit_id = DcmObject.id";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
		stmt.setString(1, name);
	    }
	    protected Object getValueObject(ResultSet rset)
		throws SQLException {
		return newPowerUnit(conn, rset);
	    }
	}.selectOne(forUpdate);
    }

    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#findByName(Connection, String)
     */
    public PowerUnit findByName(final Connection conn,
		       			       final String name)
    throws SQLException {
    return findByName(conn, false, name);
    }

	
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#findAll(Connection)
     */
    private Collection findAll(final Connection conn,
		       		       		       		   boolean forUpdate)
    throws SQLException {
        // Takes no parameters, so bindParams is left empty. Rows come back sorted by name through
        // the join.
        return new SqlStatementTemplate(conn) {
	    protected String getSql() {
      return " SELECT" + FIELDS +
      " FROM" +
      "    power_unit power_unit" +
      "    ,dcm_object DcmObject" +
      " WHERE" +
      "    power_unit.power_unit_id = DcmObject.id ORDER BY DcmObject.name";
	    }
	    protected void bindParams(PreparedStatement stmt)
		throws SQLException {
	    }
	    protected Object getValueObject(ResultSet rset)
		throws SQLException {
		return newPowerUnit(conn, rset);
	    }
	}.select(forUpdate);
    }

    
    /**
     * @see com.quasavio.kanaha.datacentermodel.oracle.PowerUnitDAO#findAll(Connection)
     */
    public Collection findAll(final Connection conn)
    throws SQLException {
    return findAll(conn, false);
    }

            
}
