/*
 * Stores TCDriver objects across two tables that share one id: dcm_object holds the common columns
 * and tcdriver holds only tcdriver_id, which equals dcm_object.id. Each write first calls
 * CMDBHelper on the same connection and then runs one or two SqlStatementTemplate statements, so
 * every step uses whatever transaction the caller's connection is in. Reads join both tables,
 * select the FIELDS column list and turn each row into a TCDriver through newTCDriver, so the
 * column order in FIELDS and the indexes read there must stay in step.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Each query here is an anonymous SqlStatementTemplate subclass that supplies getSql and
 * bindParams, plus getValueObject for selects, and then runs through update, selectOne or select.
 */
public class TCDriverDAO implements com.quasavio.kanaha.datacentermodel.dao.TCDriverDAO {

	/**
	 * Fields constant used for inner sql
	 */
	protected static final String FIELDS
		= " DcmObject.name"
		+ " ,DcmObject.locked_until"
		+ " ,DcmObject.device_model_id"
		+ " ,DcmObject.physical_container_id"
		+ " ,DcmObject.locale"
		+ " ,DcmObject.cmdb_me_guid"
		+ " ,DcmObject.cmdb_cls_guid"
		+ " ,TCDriver.tcdriver_id"
		+ " ,DcmObject.type_id"
	  ;

	/**
	 * Create a TCDriver object from resultset
	 */
	protected TCDriver newTCDriver(Connection conn, ResultSet rset) throws SQLException {
		TCDriver newObject = new TCDriver();

		// Indexes follow the FIELDS order exactly: name is 1, tcdriver_id is 8 and type_id is 9,
		// so adding or moving a column in FIELDS means renumbering these reads.
		newObject.setName( rset.getString(1) );
		newObject.setLockedUntil( SqlStatementTemplate.getLong(rset, 2) );
		newObject.setDeviceModelId( SqlStatementTemplate.getInteger(rset, 3) );
		newObject.setPhysicalContainerId( SqlStatementTemplate.getInteger(rset, 4) );
		newObject.setLocale( rset.getString(5) );
		newObject.setGuid( SqlStatementTemplate.getGuid(rset, 6) );
		newObject.setCmdbObjectType( SqlStatementTemplate.getClassType(rset, 7) );
		newObject.setId( rset.getInt(8) );
		newObject.setObjectType( DcmObjectType.getDcmObjectType( rset.getInt(9)) );

		return newObject;
	}

	/**
	 * Bind the TCDriverID of a TCDriver object to a PreparedStatement
	 */
	protected void bindTCDriver(PreparedStatement stmt, int id, TCDriver value) throws SQLException {
		stmt.setInt(1, id);
	}

	/**
	 * Bind the parameters of a TCDriver object to a PreparedStatement
	 */
	protected void bindDcmObject(PreparedStatement stmt, int id, TCDriver value) throws SQLException {
		// Positions match the column lists of both the INSERT and the UPDATE on dcm_object:
		// type_id is 8 and the id is 9, the reverse of the read order in newTCDriver, because the
		// id is the last INSERT column and the WHERE value of the UPDATE.
		stmt.setString(1, value.getName() );
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil() );
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId() );
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId() );
		stmt.setString(5, value.getLocale() );
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid() );
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType() );
		// getObjectType must not be null here, since its id is read directly.
		stmt.setInt(8, value.getObjectType().getId() );
		// The id is passed in separately because insert may have just taken it from the sequence,
		// so value may not carry it.
		stmt.setInt(9, id );
	}

	/**
	 * Insert a new TCDriver
	 */
	public int insert(Connection conn, final TCDriver value) throws SQLException {
		// An id of zero or more on value is kept, and a negative one is replaced by the next value
		// of sq_object_id; for example getId() of -1 allocates a new id, while 0 is stored as 0.
		// The id is final so the anonymous templates below can capture it.
		final int id;

		// Get the id
		id = (value.getId() >= 0) ? value.getId() :
			DatabaseHelper.getNextId(conn, "sq_object_id");

		// Insert to cmdb
		CMDBHelper.insert(conn, value, id);

		// Insert a the DcmObject portion of this TCDriver

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object"
		                + " ("
		                + "    name,"
		                + "    locked_until,"
		                + "    device_model_id,"
		                + "    physical_container_id,"
		                + "    locale,"
		                + "    cmdb_me_guid,"
		                + "    cmdb_cls_guid,"
		                + "    type_id,"
		                + "    id"
		                + " )"
		                + " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )"
		           ;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				TCDriverDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();

		// Insert a the TCDriver portion of this TCDriver

		new SqlStatementTemplate(conn) {
			// The tcdriver row is written after the dcm_object row and reuses the same id, which
			// is what the finder joins match on.
			protected String getSql() {
				return " INSERT INTO tcdriver"
			   	 	+ " ("
		            + "    tcdriver_id"
		            + " )"
		            + " VALUES ( ? )"
		           ;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				TCDriverDAO.this.bindTCDriver(stmt, id, value );
			}
		}.update();

		// The caller learns the id only from this return value; no line in this method sets it on
		// value.
		return id;
	}

	/**
	 * Update a TCDriver
	 */
	public void update(Connection conn, final TCDriver value) throws SQLException {

		// Only dcm_object is updated after the CMDB call, because the tcdriver row holds nothing
		// but the id, which this method never changes.
		CMDBHelper.update(conn, value);

		// Update the DcmObject portion of this TCDriver

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET "
		                + "   name = ?," 
		                + "    locked_until = ?," 
		                + "    device_model_id = ?," 
		                + "    physical_container_id = ?," 
		                + "    locale = ?," 
		                + "    cmdb_me_guid = ?," 
		                + "    cmdb_cls_guid = ?," 
		                + "    type_id = ?" 
		                + " WHERE "
		                + "    id = ?"
		            ;

			} 

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The WHERE id comes from value.getId(), so value must already carry the stored
				// id; an id that matches no row leaves the table unchanged.
				TCDriverDAO.this.bindDcmObject(stmt, value.getId(), value );
			}
		}.update();
	}

	/**
	 * Delete a TCDriver
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		// Rows are removed in the reverse of insert order: the CMDB entry first, then the tcdriver
		// row, then the dcm_object row it joins to.
		CMDBHelper.delete(conn, id);

		// Delete the TCDriver portion of this TCDriver

		new SqlStatementTemplate(conn) {
			protected String getSql() {
		    	  return " DELETE FROM tcdriver"
		                + " WHERE"
		                + "    tcdriver_id = ?"
		           ;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id );
			}
		}.update();

		// Delete the DcmObject portion of this TCDriver

		new SqlStatementTemplate(conn) {
			protected String getSql() {

				return " DELETE FROM dcm_object"
		                + " WHERE"
		                + "    id = ?"
		            ;
			} 

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id );
			}
		}.update();
	}

	// find by primary key
	private TCDriver findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		// forUpdate is handed straight to selectOne; the public overload always passes false.
		return (TCDriver) new SqlStatementTemplate(conn) {
			protected String getSql() {
				// The join keeps only dcm_object rows that also have a tcdriver row, so an id that
				// belongs to another object type is not returned as a TCDriver.
				return " SELECT" + FIELDS
		                + " FROM"
		                + "    tcdriver TCDriver"
		                + "    ,dcm_object DcmObject"
		                + " WHERE"
		                + "    TCDriver.tcdriver_id = ?"
		                + "    AND TCDriver.tcdriver_id = DcmObject.id"
		            ;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id );
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return TCDriverDAO.this.newTCDriver(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * Find a TCDriver using primary key
	 */
	public TCDriver findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private TCDriver findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (TCDriver) new SqlStatementTemplate(conn) {
			protected String getSql() {
				// Matches on dcm_object.name while the join keeps only rows that have a tcdriver
				// entry.
				return " SELECT" + FIELDS
		                + " FROM"
		                + "    tcdriver TCDriver"
		                + "    ,dcm_object DcmObject"
		                + " WHERE"
		                + "    DcmObject.name = ?" 
		                + "    AND TCDriver.tcdriver_id = DcmObject.id"
		           ;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return TCDriverDAO.this.newTCDriver(conn, rset);
			}
		  }.selectOne(forUpdate);
	}

	/**
	 * Find a TCDriver by name
	 */
	public TCDriver findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	/**
	 * Returns a raw Collection of the TCDriver objects built by getValueObject, one per joined
	 * row, sorted by dcm_object.name.
	 */
	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			   	 
			protected String getSql() {
				return " SELECT" + FIELDS
		                + " FROM"
		                + "    tcdriver TCDriver"
		                + "    ,dcm_object DcmObject"
		                + " WHERE"
		                + "    TCDriver.tcdriver_id = DcmObject.id"
		                + " ORDER BY DcmObject.name"
		            ;
			}

			// Left empty because this query has no placeholders.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
		    }

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return TCDriverDAO.this.newTCDriver(conn, rset);
			}
		  }.select(forUpdate);
	}


	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

}
