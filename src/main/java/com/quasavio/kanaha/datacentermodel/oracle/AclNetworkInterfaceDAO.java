package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the access control lists applied to a network interface, with the direction
 * (type) and whether each is enabled.
 */
public class AclNetworkInterfaceDAO implements com.quasavio.kanaha.datacentermodel.dao.AclNetworkInterfaceDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " aclni.acl_id"
		+ " ,aclni.network_interface_id"
		+ " ,aclni.type"
		+ " ,aclni.enabled"
		;

	protected AclNetworkInterface newAclNetworkInterface(Connection conn, ResultSet rset) throws SQLException {
		AclNetworkInterface newObject = new AclNetworkInterface();
		newObject.setAclId(rset.getInt(1));
		newObject.setNetworkInterfaceId(rset.getInt(2));
		newObject.setType(rset.getInt(3));
		newObject.setEnabled(SqlStatementTemplate.getBoolean(rset, 4));
		return newObject;
	}

	/**
	 * Bind the columns of a AclNetworkInterface; the key columns go last, for both the insert and the update.
	 */
	protected void bindAclNetworkInterface(PreparedStatement stmt, AclNetworkInterface value) throws SQLException {
		stmt.setInt(1, value.getType());
		SqlStatementTemplate.setBoolean(stmt, 2, value.isEnabled());
		stmt.setInt(3, value.getAclId());
		stmt.setInt(4, value.getNetworkInterfaceId());
	}

	public void insert(Connection conn, final AclNetworkInterface value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO acl_network_interface (type, enabled, acl_id, network_interface_id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				AclNetworkInterfaceDAO.this.bindAclNetworkInterface(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int aclId, final int networkInterfaceId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM acl_network_interface WHERE acl_id = ? AND network_interface_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, aclId);
				stmt.setInt(2, networkInterfaceId);
			}
		}.update();
	}

	private AclNetworkInterface findByPrimaryKey(final Connection conn, boolean forUpdate, final int aclId, final int networkInterfaceId) throws SQLException {
		return (AclNetworkInterface) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM acl_network_interface aclni"
					+ " WHERE aclni.acl_id = ? AND aclni.network_interface_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, aclId);
				stmt.setInt(2, networkInterfaceId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AclNetworkInterfaceDAO.this.newAclNetworkInterface(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public AclNetworkInterface findByPrimaryKey(Connection conn, int aclId, int networkInterfaceId) throws SQLException {
		return findByPrimaryKey(conn, false, aclId, networkInterfaceId);
	}

	private Collection findByAclId(final Connection conn, boolean forUpdate, final int aclId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM acl_network_interface aclni"
					+ " WHERE aclni.acl_id = ?"
					+ " ORDER BY aclni.acl_id, aclni.network_interface_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, aclId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AclNetworkInterfaceDAO.this.newAclNetworkInterface(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByAclId(Connection conn, int aclId) throws SQLException {
		return findByAclId(conn, false, aclId);
	}

	public AclNetworkInterface findByNetworkInterfaceId(final Connection conn, boolean forUpdate, final int networkInterfaceId) throws SQLException {
		return (AclNetworkInterface) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM acl_network_interface aclni"
					+ " WHERE aclni.network_interface_id = ? AND aclni.enabled = 'Y'";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, networkInterfaceId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AclNetworkInterfaceDAO.this.newAclNetworkInterface(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * The enabled access control list of a network interface.
	 */
	public AclNetworkInterface findByNetworkInterfaceId(Connection conn, int networkInterfaceId) throws SQLException {
		return findByNetworkInterfaceId(conn, false, networkInterfaceId);
	}


}
