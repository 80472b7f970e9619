/*
 * Maps rows of vlan_endstation_endpoint, keyed by endpoint_id, to VlanEndstationEndpoint objects
 * and back. Each operation builds an anonymous SqlStatementTemplate. Its getSql supplies the
 * statement, its bindParams fills the placeholders, and for reads its getValueObject turns a row
 * into an object through newVlanEndstationEndpoint. Insert and update both bind through bindVee,
 * so the placeholder order of the INSERT and UPDATE statements must match the order it binds.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO object for class type: {@link VlanEndstationEndpoint}
 * <p>
 * This DAO object is responsible for retrieving and updating the information for the following tables:
 * <ul>
 * <li>vlan_endstation_endpoint</li>
 * </ul>
 * </p>
 */
public class VlanEndstationEndpointDAO implements com.quasavio.kanaha.datacentermodel.dao.VlanEndstationEndpointDAO {

	/**
	 * The list of fields to be used when building a SQL statement to retrieve
	 * information for fields at time of instantiation.  This guarantees that
	 * the fields are retrieved in the correct order regardless of the table
	 * design.
	 */
	protected static final String FIELDS =
		  " vee.endpoint_id "
		+ ",vee.vlan_aware";

	/*
	 * entityName: VlanEndstationEndpoint
	 * tableName: vlan_endstation_endpoint
	 * entityPackage: datacentermodel
	 */

	
	protected VlanEndstationEndpoint newVlanEndstationEndpoint(
		  Connection conn
		, ResultSet rset
	) 
		throws SQLException
	{
		// Builds the object from positional columns, so the reads at index 1 and 2 depend on
		// FIELDS listing endpoint_id first and vlan_aware second; reordering FIELDS without
		// changing these indexes would swap the values.
		VlanEndstationEndpoint newObject = new VlanEndstationEndpoint();
		
		newObject.setEndpointId(rset.getInt(1));
		newObject.setVlanAware(SqlStatementTemplate.getBoolean(rset,2));

		return newObject;
	}
	
	protected void bindVee(
		  PreparedStatement stmt
		, int endpointId
		, final VlanEndstationEndpoint value
	)
		throws SQLException
	{
		int paramNo = 1;
		
		// Binds vlan_aware at position 1 and the key at position 2. The INSERT column list and the
		// UPDATE SET ... WHERE clause both place vlan_aware before endpoint_id, which lets one
		// binder serve both statements.
		SqlStatementTemplate.setBoolean(stmt, paramNo++, value.isVlanAware());
		stmt.setInt(paramNo++, endpointId);
	}

	public void insert(
		  Connection conn
		, final VlanEndstationEndpoint value
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" INSERT INTO vlan_endstation_endpoint ("
				+ "    vlan_aware,"
				+ "    endpoint_id"
				+ " ) VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The key comes from the value itself, so the caller must set the endpoint id
				// before inserting; this class generates none.
				bindVee(stmt, value.getEndpointId(), value);
			}
		}.update();
	}
	
	public void update(
		  Connection conn
		, final VlanEndstationEndpoint value
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" UPDATE vlan_endstation_endpoint SET"
				+ "    vlan_aware = ?"
				+ " WHERE"
				+ "     endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindVee(stmt, value.getEndpointId(), value);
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
				" DELETE FROM vlan_endstation_endpoint WHERE"
				+ "    endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, endpointId);
			}
		}.update();
	}

	
	public VlanEndstationEndpoint findByPrimaryKey(
		  final Connection conn
		, boolean forUpdate
		, final int endpointId
	)
		throws SQLException
	{
		// With forUpdate true, a DcmObjectIdDAO lookup for the same endpoint id runs first with
		// its own forUpdate flag set to true; the select below passes false to selectOne in either
		// case.
		if (forUpdate) {
			new DcmObjectIdDAO().findByPrimaryKey(conn, true, endpointId);
		}

		return (VlanEndstationEndpoint) new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    vlan_endstation_endpoint vee"
				+ " WHERE"
				+ "    vee.endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, endpointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVlanEndstationEndpoint(conn, rset);
			}
		}.selectOne(false);
	}
	
	public VlanEndstationEndpoint findByPrimaryKey(Connection conn, int endpointId)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, endpointId);
	}

}
