/*
 * Manages vlans_in_trunk, a link table whose rows pair a vlan id with an endpoint id and whose key
 * is the two ids together. Rows are only inserted or deleted by that pair. Reads fetch one pair,
 * all rows for a vlan, or all rows for an endpoint. Each statement is an anonymous
 * SqlStatementTemplate that supplies SQL, binds parameters and maps rows through newVlansInTrunk;
 * select returns a Collection and selectOne a single object that is cast here.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO object for class type: {@link VlansInTrunk}
 * <p>
 * This DAO object is responsible for retrieving and updating the information for the following tables:
 * <ul>
 * <li>vlans_in_trunk</li>
 * </ul>
 * </p>
 */
public class VlansInTrunkDAO implements com.quasavio.kanaha.datacentermodel.dao.VlansInTrunkDAO {

	/**
	 * The list of fields to be used when building a SQL statement to retrieve
	 * information for fields at time of instantiation.  This guarantees that
	 * the fields are retrieved in the correct order regardless of the table
	 * design.
	 */
	protected static final String FIELDS =
		  " vit.vlan_id "
		+ ",vit.endpoint_id";

	/*
	 * entityName: VlansInTrunk
	 * tableName: vlans_in_trunk
	 * entityPackage: datacentermodel
	 */

	
	protected VlansInTrunk newVlansInTrunk(
		  Connection conn
		, ResultSet rset
	) 
		throws SQLException
	{
		// Column 1 is vlan_id and column 2 is endpoint_id, following FIELDS; every finder selects
		// FIELDS, so this one mapper serves all of them.
		VlansInTrunk newObject = new VlansInTrunk();
		
		newObject.setVlanId(rset.getInt(1));
		newObject.setEndpointId(rset.getInt(2));

		return newObject;
	}
	
	protected void bindVit(
		  PreparedStatement stmt
		, int vlanId
		, int endpointId
		, final VlansInTrunk value
	)
		throws SQLException
	{
		int paramNo = 1;
		
		// Binds the vlan id and then the endpoint id, the same order as the INSERT column list.
		stmt.setInt(paramNo++, vlanId);
		stmt.setInt(paramNo++, endpointId);
	}

	public void insert(
		  Connection conn
		, final VlansInTrunk value
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" INSERT INTO vlans_in_trunk ("
				+ "    vlan_id,"
				+ "    endpoint_id"
				+ " ) VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Both ids are taken from the value, so the caller sets them before inserting; no
				// id is generated for this table.
				bindVit(stmt, value.getVlanId(), value.getEndpointId(), value);
			}
		}.update();
	}
	

	
	public void delete(
		  Connection conn
		, final int vlanId
		, final int endpointId
	)
		throws SQLException
	{
		new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" DELETE FROM vlans_in_trunk WHERE"
				+ "    vlan_id = ?"
				+ " AND"
				+ "    endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Both key parts are bound, so the delete removes only the single pairing, not
				// other vlans on the endpoint or other endpoints on the vlan.
				stmt.setInt(1, vlanId);
				stmt.setInt(2, endpointId);
			}
		}.update();
	}

	
	public VlansInTrunk findByPrimaryKey(
		  final Connection conn
		, boolean forUpdate
		, final int vlanId
		, final int endpointId
	)
		throws SQLException
	{
		// With forUpdate true, the DcmObjectIdDAO lookup is keyed by vlanId only, not by the
		// endpoint id; the select after it always passes false to selectOne.
		if (forUpdate) {
			new DcmObjectIdDAO().findByPrimaryKey(conn, true, vlanId);
		}

		return (VlansInTrunk) new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    vlans_in_trunk vit"
				+ " WHERE"
				+ "    vit.vlan_id = ?"
				+ "    AND vit.endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, vlanId);
				stmt.setInt(2, endpointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVlansInTrunk(conn, rset);
			}
		}.selectOne(false);
	}
	
	public VlansInTrunk findByPrimaryKey(Connection conn, int vlanId, int endpointId)
		throws SQLException
	{
		return findByPrimaryKey(conn, false, vlanId, endpointId);
	}


	public Collection findByVlanId(
		  Connection conn
		, boolean forUpdate
		, final int vlanId
	)
		throws SQLException
	{
		// Runs the same preliminary DcmObjectIdDAO lookup on the vlan id when forUpdate is true.
		// The result is every row for that vlan, one per endpoint it is linked to.
		if (forUpdate) {
			new DcmObjectIdDAO().findByPrimaryKey(conn, true, vlanId);
		}

		return new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    vlans_in_trunk vit"
				+ " WHERE"
				+ "    vit.vlan_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, vlanId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVlansInTrunk(conn, rset);
			}
		}.select(false);
	}


	public Collection findByVlanId(
		  Connection conn
		, int vlanId
	)
		throws SQLException
	{
		return findByVlanId(conn, false, vlanId);
	}


	public Collection findBySwitchEndpointId(
		  Connection conn
		, boolean forUpdate
		, final int endpointId
	)
		throws SQLException
	{
		if (forUpdate) {
			// Here the preliminary lookup uses the endpoint id instead, and the query returns
			// every vlan pairing for that endpoint.
			new DcmObjectIdDAO().findByPrimaryKey(conn, true, endpointId);
		}

		return new SqlStatementTemplate(conn) {
			protected String getSql() { return
				" SELECT" + FIELDS
				+ " FROM"
				+ "    vlans_in_trunk vit"
				+ " WHERE"
				+ "    vit.endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, endpointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVlansInTrunk(conn, rset);
			}
		}.select(false);
	}


	public Collection findBySwitchEndpointId(
		  Connection conn
		, int endpointId
	)
		throws SQLException
	{
		// Delegates with forUpdate false, so no DcmObjectIdDAO lookup runs.
		return findBySwitchEndpointId(conn, false, endpointId);
	}


}
