package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the managed systems a discovery covers.
 */
public class DiscoveryAssociationDAO implements com.quasavio.kanaha.datacentermodel.dao.DiscoveryAssociationDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " dassoc.discovery_id"
		+ " ,dassoc.managed_system_id"
		;

	protected DiscoveryAssociation newDiscoveryAssociation(Connection conn, ResultSet rset) throws SQLException {
		DiscoveryAssociation newObject = new DiscoveryAssociation();
		newObject.setDiscoveryId(rset.getInt(1));
		newObject.setManagedSystemId(rset.getInt(2));
		return newObject;
	}

	/**
	 * Bind the columns of a DiscoveryAssociation; the key columns go last, for both the insert and the update.
	 */
	protected void bindDiscoveryAssociation(PreparedStatement stmt, DiscoveryAssociation value) throws SQLException {
		stmt.setInt(1, value.getDiscoveryId());
		stmt.setInt(2, value.getManagedSystemId());
	}

	public void insert(Connection conn, final DiscoveryAssociation value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO discovery_association (discovery_id, managed_system_id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryAssociationDAO.this.bindDiscoveryAssociation(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int discoveryId, final int managedSystemId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM discovery_association WHERE discovery_id = ? AND managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
				stmt.setInt(2, managedSystemId);
			}
		}.update();
	}

	private DiscoveryAssociation findByPrimaryKey(final Connection conn, boolean forUpdate, final int discoveryId, final int managedSystemId) throws SQLException {
		return (DiscoveryAssociation) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_association dassoc"
					+ " WHERE dassoc.discovery_id = ? AND dassoc.managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
				stmt.setInt(2, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryAssociationDAO.this.newDiscoveryAssociation(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DiscoveryAssociation findByPrimaryKey(Connection conn, int discoveryId, int managedSystemId) throws SQLException {
		return findByPrimaryKey(conn, false, discoveryId, managedSystemId);
	}

	private Collection findByManagedSystemId(final Connection conn, boolean forUpdate, final int managedSystemId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_association dassoc"
					+ " WHERE dassoc.managed_system_id = ?"
					+ " ORDER BY dassoc.discovery_id, dassoc.managed_system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryAssociationDAO.this.newDiscoveryAssociation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByManagedSystemId(Connection conn, int managedSystemId) throws SQLException {
		return findByManagedSystemId(conn, false, managedSystemId);
	}

	private Collection findByDiscoveryId(final Connection conn, boolean forUpdate, final int discoveryId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_association dassoc"
					+ " WHERE dassoc.discovery_id = ?"
					+ " ORDER BY dassoc.discovery_id, dassoc.managed_system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryAssociationDAO.this.newDiscoveryAssociation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDiscoveryId(Connection conn, int discoveryId) throws SQLException {
		return findByDiscoveryId(conn, false, discoveryId);
	}

	private DiscoveryAssociation findByDiscoveryAndManagedSystemId(final Connection conn, boolean forUpdate, final int discoveryId, final int managedSystemId) throws SQLException {
		return (DiscoveryAssociation) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_association dassoc"
					+ " WHERE dassoc.discovery_id = ? AND dassoc.managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
				stmt.setInt(2, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryAssociationDAO.this.newDiscoveryAssociation(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DiscoveryAssociation findByDiscoveryAndManagedSystemId(Connection conn, int discoveryId, int managedSystemId) throws SQLException {
		return findByDiscoveryAndManagedSystemId(conn, false, discoveryId, managedSystemId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_association dassoc"
					+ " ORDER BY dassoc.discovery_id, dassoc.managed_system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryAssociationDAO.this.newDiscoveryAssociation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
