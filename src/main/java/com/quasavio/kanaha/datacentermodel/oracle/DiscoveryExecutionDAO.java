package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DiscoveryExecution;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the last run of a discovery on each managed system.
 */
public class DiscoveryExecutionDAO implements com.quasavio.kanaha.datacentermodel.dao.DiscoveryExecutionDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " dexec.discovery_id"
		+ " ,dexec.managed_system_id"
		+ " ,dexec.last_drift_check"
		;

	protected DiscoveryExecution newDiscoveryExecution(Connection conn, ResultSet rset) throws SQLException {
		DiscoveryExecution newObject = new DiscoveryExecution();
		newObject.setDiscoveryId(rset.getInt(1));
		newObject.setManagedSystemId(rset.getInt(2));
		newObject.setLastDriftCheck(rset.getTimestamp(3));
		return newObject;
	}

	/**
	 * Bind the columns of a DiscoveryExecution; the key columns go last, for both the insert and the update.
	 */
	protected void bindDiscoveryExecution(PreparedStatement stmt, DiscoveryExecution value) throws SQLException {
		SqlStatementTemplate.setDate(stmt, 1, value.getLastDriftCheck());
		stmt.setInt(2, value.getDiscoveryId());
		stmt.setInt(3, value.getManagedSystemId());
	}

	public void insert(Connection conn, final DiscoveryExecution value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO discovery_execution (last_drift_check, discovery_id, managed_system_id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryExecutionDAO.this.bindDiscoveryExecution(stmt, value);
			}
		}.update();
	}

	public void update(Connection conn, final DiscoveryExecution value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE discovery_execution SET last_drift_check = ?"
					+ "  WHERE discovery_id = ? AND managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryExecutionDAO.this.bindDiscoveryExecution(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int discoveryId, final int managedSystemId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM discovery_execution WHERE discovery_id = ? AND managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
				stmt.setInt(2, managedSystemId);
			}
		}.update();
	}

	private DiscoveryExecution findByPrimaryKey(final Connection conn, boolean forUpdate, final int discoveryId, final int managedSystemId) throws SQLException {
		return (DiscoveryExecution) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_execution dexec"
					+ " WHERE dexec.discovery_id = ? AND dexec.managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
				stmt.setInt(2, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryExecutionDAO.this.newDiscoveryExecution(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DiscoveryExecution findByPrimaryKey(Connection conn, int discoveryId, int managedSystemId) throws SQLException {
		return findByPrimaryKey(conn, false, discoveryId, managedSystemId);
	}

	private Collection findByManagedSystemId(final Connection conn, boolean forUpdate, final int managedSystemId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_execution dexec"
					+ " WHERE dexec.managed_system_id = ?"
					+ " ORDER BY dexec.discovery_id, dexec.managed_system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryExecutionDAO.this.newDiscoveryExecution(conn, rset);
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
					+ " FROM discovery_execution dexec"
					+ " WHERE dexec.discovery_id = ?"
					+ " ORDER BY dexec.discovery_id, dexec.managed_system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryExecutionDAO.this.newDiscoveryExecution(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDiscoveryId(Connection conn, int discoveryId) throws SQLException {
		return findByDiscoveryId(conn, false, discoveryId);
	}

	private DiscoveryExecution findByDiscoveryAndManagedSystemId(final Connection conn, boolean forUpdate, final int discoveryId, final int managedSystemId) throws SQLException {
		return (DiscoveryExecution) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_execution dexec"
					+ " WHERE dexec.discovery_id = ? AND dexec.managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
				stmt.setInt(2, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryExecutionDAO.this.newDiscoveryExecution(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DiscoveryExecution findByDiscoveryAndManagedSystemId(Connection conn, int discoveryId, int managedSystemId) throws SQLException {
		return findByDiscoveryAndManagedSystemId(conn, false, discoveryId, managedSystemId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery_execution dexec"
					+ " ORDER BY dexec.discovery_id, dexec.managed_system_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryExecutionDAO.this.newDiscoveryExecution(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
