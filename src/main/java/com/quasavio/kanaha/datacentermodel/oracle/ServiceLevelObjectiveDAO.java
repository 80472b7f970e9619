package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for service level objectives. An objective belongs to the service level agreement of
 * an application and, unless it is an external one of the whole application, to one cluster of it.
 * The type name and the internal flag are copied from its ServiceLevelObjectiveType.
 */
public class ServiceLevelObjectiveDAO implements com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " slo.type_id"
		+ " ,slo.internal"
		+ " ,slo.type_name"
		+ " ,slo.value"
		+ " ,slo.sla_id"
		+ " ,slo.cluster_id"
		+ " ,slo.id"
		;

	/**
	 * Create a ServiceLevelObjective object from the current row of the resultset
	 */
	protected ServiceLevelObjective newServiceLevelObjective(Connection conn, ResultSet rset) throws SQLException {
		ServiceLevelObjective newObject = new ServiceLevelObjective();

		newObject.setTypeId(rset.getInt(1));
		newObject.setInternal(SqlStatementTemplate.getBoolean(rset, 2));
		newObject.setTypeName(rset.getString(3));
		newObject.setValue(rset.getDouble(4));
		newObject.setSlaId(rset.getInt(5));
		newObject.setClusterId(SqlStatementTemplate.getInteger(rset, 6));
		newObject.setId(rset.getInt(7));

		return newObject;
	}

	/**
	 * Bind the columns of a ServiceLevelObjective to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindServiceLevelObjective(PreparedStatement stmt, int id, ServiceLevelObjective value) throws SQLException {
		stmt.setInt(1, value.getTypeId());
		SqlStatementTemplate.setBoolean(stmt, 2, value.isInternal());
		stmt.setString(3, value.getTypeName());
		stmt.setDouble(4, value.getValue());
		stmt.setInt(5, value.getSlaId());
		SqlStatementTemplate.setInteger(stmt, 6, value.getClusterId());
		stmt.setInt(7, id);
	}

	/**
	 * Insert a new ServiceLevelObjective. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ServiceLevelObjective value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO service_level_objective (type_id, internal, type_name, value, sla_id, cluster_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServiceLevelObjectiveDAO.this.bindServiceLevelObjective(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a ServiceLevelObjective, keyed on its id
	 */
	public void update(Connection conn, final ServiceLevelObjective value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE service_level_objective SET type_id = ?, internal = ?, type_name = ?, value = ?, sla_id = ?, cluster_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServiceLevelObjectiveDAO.this.bindServiceLevelObjective(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a ServiceLevelObjective
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM service_level_objective WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private ServiceLevelObjective findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (ServiceLevelObjective) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo"
					+ " WHERE slo.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServiceLevelObjective findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByApplicationId(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo, service_level_agreement sla"
					+ " WHERE sla.application_id = ? AND sla.sla_id = slo.sla_id"
					+ " ORDER BY slo.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationId(Connection conn, int applicationId) throws SQLException {
		return findByApplicationId(conn, false, applicationId);
	}

	private Collection findExternalByApplicationId(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo, service_level_agreement sla"
					+ " WHERE sla.application_id = ? AND sla.sla_id = slo.sla_id AND slo.cluster_id IS NULL"
					+ " ORDER BY slo.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findExternalByApplicationId(Connection conn, int applicationId) throws SQLException {
		return findExternalByApplicationId(conn, false, applicationId);
	}

	private ServiceLevelObjective findExternalByApplicationIdAndType(final Connection conn, boolean forUpdate, final int applicationId, final int typeId) throws SQLException {
		return (ServiceLevelObjective) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo, service_level_agreement sla"
					+ " WHERE sla.application_id = ? AND slo.type_id = ? AND sla.sla_id = slo.sla_id AND slo.cluster_id IS NULL";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, typeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServiceLevelObjective findExternalByApplicationIdAndType(Connection conn, int applicationId, int typeId) throws SQLException {
		return findExternalByApplicationIdAndType(conn, false, applicationId, typeId);
	}

	private Collection findByClusterId(final Connection conn, boolean forUpdate, final Integer clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo"
					+ " WHERE slo.cluster_id = ?"
					+ " ORDER BY slo.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByClusterId(Connection conn, Integer clusterId) throws SQLException {
		return findByClusterId(conn, false, clusterId);
	}

	private ServiceLevelObjective findByClusterIdAndName(final Connection conn, boolean forUpdate, final Integer clusterId, final String name) throws SQLException {
		return (ServiceLevelObjective) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo"
					+ " WHERE slo.cluster_id = ? AND slo.type_name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, clusterId);
				stmt.setString(2, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServiceLevelObjective findByClusterIdAndName(Connection conn, Integer clusterId, String name) throws SQLException {
		return findByClusterIdAndName(conn, false, clusterId, name);
	}

	private ServiceLevelObjective findByClusterIdAndNameAndInternal(final Connection conn, boolean forUpdate, final Integer clusterId, final String name, final boolean internal) throws SQLException {
		return (ServiceLevelObjective) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM service_level_objective slo"
					+ " WHERE slo.cluster_id = ? AND slo.type_name = ? AND slo.internal = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, clusterId);
				stmt.setString(2, name);
				SqlStatementTemplate.setBoolean(stmt, 3, internal);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveDAO.this.newServiceLevelObjective(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServiceLevelObjective findByClusterIdAndNameAndInternal(Connection conn, Integer clusterId, String name, boolean internal) throws SQLException {
		return findByClusterIdAndNameAndInternal(conn, false, clusterId, name, internal);
	}


}
