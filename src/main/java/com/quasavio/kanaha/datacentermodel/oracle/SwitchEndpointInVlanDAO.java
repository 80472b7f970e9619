package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the native VLAN of a switch endpoint. The endpoint id (the switch port id) is the
 * key, so an endpoint has one such row.
 */
public class SwitchEndpointInVlanDAO implements com.quasavio.kanaha.datacentermodel.dao.SwitchEndpointInVlanDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " sev.vlan_id"
		+ " ,sev.endpoint_id"
		;

	/**
	 * Create a SwitchEndpointInVlan object from the current row of the resultset
	 */
	protected SwitchEndpointInVlan newSwitchEndpointInVlan(Connection conn, ResultSet rset) throws SQLException {
		SwitchEndpointInVlan newObject = new SwitchEndpointInVlan();

		newObject.setVlanId(rset.getInt(1));
		newObject.setEndpointId(rset.getInt(2));

		return newObject;
	}

	/**
	 * Bind the columns of a SwitchEndpointInVlan to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSwitchEndpointInVlan(PreparedStatement stmt, int id, SwitchEndpointInVlan value) throws SQLException {
		stmt.setInt(1, value.getVlanId());
		stmt.setInt(2, id);
	}

	/**
	 * Insert a new SwitchEndpointInVlan with the id it carries.
	 */
	public int insert(Connection conn, final SwitchEndpointInVlan value) throws SQLException {
		final int id = value.getEndpointId();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO switch_endpoint_in_vlan (vlan_id, endpoint_id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchEndpointInVlanDAO.this.bindSwitchEndpointInVlan(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a SwitchEndpointInVlan, keyed on its id
	 */
	public void update(Connection conn, final SwitchEndpointInVlan value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE switch_endpoint_in_vlan SET vlan_id = ?"
					+ "  WHERE endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchEndpointInVlanDAO.this.bindSwitchEndpointInVlan(stmt, value.getEndpointId(), value);
			}
		}.update();
	}

	/**
	 * Delete a SwitchEndpointInVlan
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM switch_endpoint_in_vlan WHERE endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	public SwitchEndpointInVlan findByPrimaryKey(final Connection conn, boolean forUpdate, final int endpointId) throws SQLException {
		return (SwitchEndpointInVlan) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch_endpoint_in_vlan sev"
					+ " WHERE sev.endpoint_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, endpointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchEndpointInVlanDAO.this.newSwitchEndpointInVlan(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SwitchEndpointInVlan findByPrimaryKey(Connection conn, int endpointId) throws SQLException {
		return findByPrimaryKey(conn, false, endpointId);
	}

	private Collection findBySwitchEndpointId(final Connection conn, boolean forUpdate, final int endpointId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch_endpoint_in_vlan sev"
					+ " WHERE sev.endpoint_id = ?"
					+ " ORDER BY sev.endpoint_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, endpointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchEndpointInVlanDAO.this.newSwitchEndpointInVlan(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySwitchEndpointId(Connection conn, int endpointId) throws SQLException {
		return findBySwitchEndpointId(conn, false, endpointId);
	}

	private Collection findByVlanId(final Connection conn, boolean forUpdate, final int vlanId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch_endpoint_in_vlan sev"
					+ " WHERE sev.vlan_id = ?"
					+ " ORDER BY sev.endpoint_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, vlanId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchEndpointInVlanDAO.this.newSwitchEndpointInVlan(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVlanId(Connection conn, int vlanId) throws SQLException {
		return findByVlanId(conn, false, vlanId);
	}


}
