/*
 * Reads and writes vlan_switch_endpoint rows, keyed by endpoint_id, as VlanSwitchEndpoint objects
 * holding a mode type id and an encapsulation type id. Every statement goes through an anonymous
 * SqlStatementTemplate: getSql gives the text, bindParams fills the placeholders, and for lookups
 * getValueObject maps a row through newVlanSwitchEndpoint. Insert and update both bind through
 * bindVsep, which fixes the placeholder order that both statements follow.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO object for class type: {@link VlanSwitchEndpoint}
 * <p>
 * This DAO object is responsible for retrieving and updating the information for the following tables:
 * <ul>
 * <li>vlan_switch_endpoint</li>
 * </ul>
 * </p>
 */
public class VlanSwitchEndpointDAO implements com.quasavio.kanaha.datacentermodel.dao.VlanSwitchEndpointDAO {

	/**
	 * The list of fields to be used when building a SQL statement to retrieve
	 * information for fields at time of instantiation.  This guarantees that
	 * the fields are retrieved in the correct order regardless of the table
	 * design.
	 */
	protected static final String FIELDS =
		  " vsep.endpoint_id "
		+ ",vsep.mode_type_id "
		+ ",vsep.encapsulation_type_id";

	/*
	 * entityName: VlanSwitchEndpoint
	 * tableName: vlan_switch_endpoint
	 * entityPackage: datacentermodel
	 */

	
	protected VlanSwitchEndpoint newVlanSwitchEndpoint(
		  Connection conn
		, ResultSet rset
	) 
		throws SQLException
	{
		// Reads columns by position 1 to 3 in the order FIELDS selects them: endpoint_id,
		// mode_type_id, encapsulation_type_id. The type ids are read with getInt, so a SQL NULL in
		// either comes back as 0.
		VlanSwitchEndpoint newObject = new VlanSwitchEndpoint();
		
		newObject.setEndpointId(rset.getInt(1));
		newObject.setModeTypeId(rset.getInt(2));
		newObject.setEncapsulationTypeId(rset.getInt(3));

		return newObject;
	}
	
	protected void bindVsep(
		  PreparedStatement stmt
		, int endpointId
		, final VlanSwitchEndpoint value
	)
		throws SQLException
	{
		int paramNo = 1;
		
		// Binds the mode type id to 1, the encapsulation type id to 2 and the key to 3, matching
		// the INSERT columns and also the UPDATE SET list followed by its WHERE key.
		stmt.setInt(paramNo++, value.getModeTypeId());
		stmt.setInt(paramNo++, value.getEncapsulationTypeId());
		stmt.setInt(paramNo++, endpointId);
	}

	public void insert(
		  Connection conn
		, final VlanSwitchEndpoint value
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" INSERT INTO vlan_switch_endpoint ("
				+ "    mode_type_id,"
				+ "    encapsulation_type_id,"
				+ "    endpoint_id"
				+ " ) VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The endpoint id is taken from the value, so it must already be set before
				// inserting.
				bindVsep(stmt, value.getEndpointId(), value);
			}
		}.update();
	}
	
	public void update(
		  Connection conn
		, final VlanSwitchEndpoint value
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" UPDATE vlan_switch_endpoint SET"
				+ "    mode_type_id = ?,"
				+ "    encapsulation_type_id = ?"
				+ " WHERE"
				+ "     endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindVsep(stmt, value.getEndpointId(), value);
			}
		}.update();
	}
	
	public void delete(
		  Connection conn
		, final int endpointId
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" DELETE FROM vlan_switch_endpoint WHERE"
				+ "    endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Removes only the row for this endpoint id; rows in other tables that refer to it
				// are not touched here.
				stmt.setInt(1, endpointId);
			}
		}.update();
	}

	
	public VlanSwitchEndpoint findByPrimaryKey(
		  final Connection conn
		, boolean forUpdate
		, final int endpointId
	)
		throws SQLException
	{
		// When forUpdate is true, the DcmObjectIdDAO lookup for the same id runs first with its
		// flag set to true; the select itself always calls selectOne(false).
		if (forUpdate) {
			new DcmObjectIdDAO().findByPrimaryKey(conn, true, endpointId);
		}

		return (VlanSwitchEndpoint) new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    vlan_switch_endpoint vsep"
				+ " WHERE"
				+ "    vsep.endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, endpointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVlanSwitchEndpoint(conn, rset);
			}
		}.selectOne(false);
	}
	
	public VlanSwitchEndpoint findByPrimaryKey(Connection conn, int endpointId)
		throws SQLException
	{
		// Plain read with no preceding DcmObjectIdDAO lookup.
		return findByPrimaryKey(conn, false, endpointId);
	}

}
