package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.VlanLink;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the links a system (a router or switch) makes between two VLANs.
 */
public class VlanLinkDAO implements com.quasavio.kanaha.datacentermodel.dao.VlanLinkDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " vlink.object_type_id"
		+ " ,vlink.source_vlan_id"
		+ " ,vlink.target_vlan_id"
		+ " ,vlink.system_id"
		;

	/**
	 * Create a VlanLink object from the current row of the resultset
	 */
	protected VlanLink newVlanLink(Connection conn, ResultSet rset) throws SQLException {
		VlanLink newObject = new VlanLink();

		newObject.setObjectTypeId(rset.getInt(1));
		newObject.setSourceVlanId(rset.getInt(2));
		newObject.setTargetVlanId(rset.getInt(3));
		newObject.setSystemId(rset.getInt(4));

		return newObject;
	}

	private Collection findBySourceId(final Connection conn, boolean forUpdate, final int sourceVlanId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM vlan_link vlink"
					+ " WHERE vlink.source_vlan_id = ?"
					+ " ORDER BY vlink.system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, sourceVlanId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return VlanLinkDAO.this.newVlanLink(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySourceId(Connection conn, int sourceVlanId) throws SQLException {
		return findBySourceId(conn, false, sourceVlanId);
	}

	private Collection findBySystemId(final Connection conn, boolean forUpdate, final int systemId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM vlan_link vlink"
					+ " WHERE vlink.system_id = ?"
					+ " ORDER BY vlink.system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, systemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return VlanLinkDAO.this.newVlanLink(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySystemId(Connection conn, int systemId) throws SQLException {
		return findBySystemId(conn, false, systemId);
	}


}
