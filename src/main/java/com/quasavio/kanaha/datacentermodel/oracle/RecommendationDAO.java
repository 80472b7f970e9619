package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import java.util.Date;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for recommendations of the resource broker. The status_id column holds the
 * RecommendationStatus values (0 current, 1 being deployed, 2 deployed, 3 failure, 4 obsolete, 5
 * canceled). A recommendation belongs to a cluster, and through it to an application and a pool;
 * periods are inclusive ranges of its creation time.
 */
public class RecommendationDAO implements com.quasavio.kanaha.datacentermodel.dao.RecommendationDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " rec.cluster_id"
		+ " ,rec.server_id"
		+ " ,rec.number_of_servers"
		+ " ,rec.description"
		+ " ,rec.status_id"
		+ " ,rec.approved_by"
		+ " ,rec.approval_time"
		+ " ,rec.completion_time"
		+ " ,rec.creation_time"
		+ " ,rec.recommendation_type_id"
		+ " ,rec.mode"
		+ " ,rec.recommendation_id"
		;

	/**
	 * Create a Recommendation object from the current row of the resultset
	 */
	protected Recommendation newRecommendation(Connection conn, ResultSet rset) throws SQLException {
		Recommendation newObject = new Recommendation();

		newObject.setClusterId(rset.getInt(1));
		newObject.setServerId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setNumberOfServers(rset.getInt(3));
		newObject.setDescription(rset.getString(4));
		newObject.setStatus(rset.getInt(5));
		newObject.setApprovedBy(rset.getString(6));
		newObject.setApprovalTime(rset.getTimestamp(7));
		newObject.setCompletionTime(rset.getTimestamp(8));
		newObject.setCreationTime(rset.getTimestamp(9));
		newObject.setRecommendationTypeId(rset.getInt(10));
		newObject.setMode(rset.getInt(11));
		newObject.setId(rset.getInt(12));

		return newObject;
	}

	/**
	 * Bind the columns of a Recommendation to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRecommendation(PreparedStatement stmt, int id, Recommendation value) throws SQLException {
		stmt.setInt(1, value.getClusterId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getServerId());
		stmt.setInt(3, value.getNumberOfServers());
		stmt.setString(4, value.getDescription());
		stmt.setInt(5, value.getStatus());
		stmt.setString(6, value.getApprovedBy());
		SqlStatementTemplate.setDate(stmt, 7, value.getApprovalTime());
		SqlStatementTemplate.setDate(stmt, 8, value.getCompletionTime());
		SqlStatementTemplate.setDate(stmt, 9, value.getCreationTime());
		stmt.setInt(10, value.getRecommendationTypeId());
		stmt.setInt(11, value.getMode());
		stmt.setInt(12, id);
	}

	/**
	 * Insert a new Recommendation. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final Recommendation value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO recommendation (cluster_id, server_id, number_of_servers, description, status_id, approved_by, approval_time, completion_time, creation_time, recommendation_type_id, mode, recommendation_id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RecommendationDAO.this.bindRecommendation(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a Recommendation, keyed on its id
	 */
	public void update(Connection conn, final Recommendation value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE recommendation SET cluster_id = ?, server_id = ?, number_of_servers = ?, description = ?, status_id = ?, approved_by = ?, approval_time = ?, completion_time = ?, creation_time = ?, recommendation_type_id = ?, mode = ?"
					+ "  WHERE recommendation_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RecommendationDAO.this.bindRecommendation(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Recommendation
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM recommendation WHERE recommendation_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	public Recommendation findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (Recommendation) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.recommendation_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Recommendation findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findActive(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.status_id IN (0, 1)"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findActive(Connection conn) throws SQLException {
		return findActive(conn, false);
	}

	private Collection findByApplication(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rec.cluster_id"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplication(Connection conn, int applicationId) throws SQLException {
		return findByApplication(conn, false, applicationId);
	}

	private Collection findAllByApplicationAndPeriod(final Connection conn, boolean forUpdate, final int applicationId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rec.cluster_id AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findAllByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByCluster(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.cluster_id = ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByCluster(Connection conn, int clusterId) throws SQLException {
		return findByCluster(conn, false, clusterId);
	}

	private Collection findAllByClusterAndPeriod(final Connection conn, boolean forUpdate, final int clusterId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.cluster_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findAllByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	private Collection findAllByServerAndPeriod(final Connection conn, boolean forUpdate, final int serverId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.server_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findAllByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	private Collection findByPool(final Connection conn, boolean forUpdate, final int poolId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers pool_c"
					+ " WHERE pool_c.pool_id = ? AND pool_c.cluster_id = rec.cluster_id"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, poolId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPool(Connection conn, int poolId) throws SQLException {
		return findByPool(conn, false, poolId);
	}

	private Collection findAllByPoolAndPeriod(final Connection conn, boolean forUpdate, final int poolId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers pool_c"
					+ " WHERE pool_c.pool_id = ? AND pool_c.cluster_id = rec.cluster_id AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, poolId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findAllByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findAllAndPeriod(final Connection conn, boolean forUpdate, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setDate(stmt, 1, startDate);
				SqlStatementTemplate.setDate(stmt, 2, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findAllAndPeriod(conn, false, startDate, endDate);
	}

	/** The recommendations of one status, oldest first. */
	private Collection findByStatus(final Connection conn, boolean forUpdate, final int status) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.status_id = ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, status);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findPending(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.CURRENT);
	}

	public Collection findPending(Connection conn) throws SQLException {
		return findPending(conn, false);
	}

	/** The recommendations of the application's clusters of one status, oldest first. */
	private Collection findByStatusAndApplication(final Connection conn, boolean forUpdate, final int applicationId, final int status) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rec.cluster_id AND rec.status_id = ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, status);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findPendingByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.CURRENT);
	}

	public Collection findPendingByApplication(Connection conn, int applicationId) throws SQLException {
		return findPendingByApplication(conn, false, applicationId);
	}

	/** The recommendations of the cluster of one status, oldest first. */
	private Collection findByStatusAndCluster(final Connection conn, boolean forUpdate, final int clusterId, final int status) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.cluster_id = ? AND rec.status_id = ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
				stmt.setInt(2, status);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findPendingByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.CURRENT);
	}

	public Collection findPendingByCluster(Connection conn, int clusterId) throws SQLException {
		return findPendingByCluster(conn, false, clusterId);
	}

	/** The recommendations of the server of one status, oldest first. */
	private Collection findByStatusAndServer(final Connection conn, boolean forUpdate, final int serverId, final int status) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.server_id = ? AND rec.status_id = ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
				stmt.setInt(2, status);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findPendingByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.CURRENT);
	}

	public Collection findPendingByServer(Connection conn, int serverId) throws SQLException {
		return findPendingByServer(conn, false, serverId);
	}

	/** The recommendations of the pool's clusters of one status, oldest first. */
	private Collection findByStatusAndPool(final Connection conn, boolean forUpdate, final int poolId, final int status) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers pool_c"
					+ " WHERE pool_c.pool_id = ? AND pool_c.cluster_id = rec.cluster_id AND rec.status_id = ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, poolId);
				stmt.setInt(2, status);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findPendingByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.CURRENT);
	}

	public Collection findPendingByPool(Connection conn, int poolId) throws SQLException {
		return findPendingByPool(conn, false, poolId);
	}

	private Collection findInProgress(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.BEING_DEPLOYED);
	}

	public Collection findInProgress(Connection conn) throws SQLException {
		return findInProgress(conn, false);
	}

	private Collection findInProgressByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.BEING_DEPLOYED);
	}

	public Collection findInProgressByApplication(Connection conn, int applicationId) throws SQLException {
		return findInProgressByApplication(conn, false, applicationId);
	}

	private Collection findInProgressByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.BEING_DEPLOYED);
	}

	public Collection findInProgressByCluster(Connection conn, int clusterId) throws SQLException {
		return findInProgressByCluster(conn, false, clusterId);
	}

	private Collection findInProgressByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.BEING_DEPLOYED);
	}

	public Collection findInProgressByServer(Connection conn, int serverId) throws SQLException {
		return findInProgressByServer(conn, false, serverId);
	}

	private Collection findInProgressByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.BEING_DEPLOYED);
	}

	public Collection findInProgressByPool(Connection conn, int poolId) throws SQLException {
		return findInProgressByPool(conn, false, poolId);
	}

	private Collection findDeployed(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.DEPLOYED);
	}

	public Collection findDeployed(Connection conn) throws SQLException {
		return findDeployed(conn, false);
	}

	private Collection findDeployedByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.DEPLOYED);
	}

	public Collection findDeployedByApplication(Connection conn, int applicationId) throws SQLException {
		return findDeployedByApplication(conn, false, applicationId);
	}

	private Collection findDeployedByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.DEPLOYED);
	}

	public Collection findDeployedByCluster(Connection conn, int clusterId) throws SQLException {
		return findDeployedByCluster(conn, false, clusterId);
	}

	private Collection findDeployedByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.DEPLOYED);
	}

	public Collection findDeployedByServer(Connection conn, int serverId) throws SQLException {
		return findDeployedByServer(conn, false, serverId);
	}

	private Collection findDeployedByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.DEPLOYED);
	}

	public Collection findDeployedByPool(Connection conn, int poolId) throws SQLException {
		return findDeployedByPool(conn, false, poolId);
	}

	private Collection findDeployedWithFailure(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.FAILURE);
	}

	public Collection findDeployedWithFailure(Connection conn) throws SQLException {
		return findDeployedWithFailure(conn, false);
	}

	private Collection findDeployedWithFailureByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.FAILURE);
	}

	public Collection findDeployedWithFailureByApplication(Connection conn, int applicationId) throws SQLException {
		return findDeployedWithFailureByApplication(conn, false, applicationId);
	}

	private Collection findDeployedWithFailureByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.FAILURE);
	}

	public Collection findDeployedWithFailureByCluster(Connection conn, int clusterId) throws SQLException {
		return findDeployedWithFailureByCluster(conn, false, clusterId);
	}

	private Collection findDeployedWithFailureByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.FAILURE);
	}

	public Collection findDeployedWithFailureByServer(Connection conn, int serverId) throws SQLException {
		return findDeployedWithFailureByServer(conn, false, serverId);
	}

	private Collection findDeployedWithFailureByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.FAILURE);
	}

	public Collection findDeployedWithFailureByPool(Connection conn, int poolId) throws SQLException {
		return findDeployedWithFailureByPool(conn, false, poolId);
	}

	private Collection findObsolete(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.OBSOLETE);
	}

	public Collection findObsolete(Connection conn) throws SQLException {
		return findObsolete(conn, false);
	}

	private Collection findObsoleteByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.OBSOLETE);
	}

	public Collection findObsoleteByApplication(Connection conn, int applicationId) throws SQLException {
		return findObsoleteByApplication(conn, false, applicationId);
	}

	private Collection findObsoleteByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.OBSOLETE);
	}

	public Collection findObsoleteByCluster(Connection conn, int clusterId) throws SQLException {
		return findObsoleteByCluster(conn, false, clusterId);
	}

	private Collection findObsoleteByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.OBSOLETE);
	}

	public Collection findObsoleteByServer(Connection conn, int serverId) throws SQLException {
		return findObsoleteByServer(conn, false, serverId);
	}

	private Collection findObsoleteByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.OBSOLETE);
	}

	public Collection findObsoleteByPool(Connection conn, int poolId) throws SQLException {
		return findObsoleteByPool(conn, false, poolId);
	}

	private Collection findCanceled(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.CANCELED);
	}

	public Collection findCanceled(Connection conn) throws SQLException {
		return findCanceled(conn, false);
	}

	private Collection findCanceledByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.CANCELED);
	}

	public Collection findCanceledByApplication(Connection conn, int applicationId) throws SQLException {
		return findCanceledByApplication(conn, false, applicationId);
	}

	private Collection findCanceledByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.CANCELED);
	}

	public Collection findCanceledByCluster(Connection conn, int clusterId) throws SQLException {
		return findCanceledByCluster(conn, false, clusterId);
	}

	private Collection findCanceledByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.CANCELED);
	}

	public Collection findCanceledByServer(Connection conn, int serverId) throws SQLException {
		return findCanceledByServer(conn, false, serverId);
	}

	private Collection findCanceledByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.CANCELED);
	}

	public Collection findCanceledByPool(Connection conn, int poolId) throws SQLException {
		return findCanceledByPool(conn, false, poolId);
	}

	private Collection findCurrent(Connection conn, boolean forUpdate) throws SQLException {
		return findByStatus(conn, forUpdate, RecommendationStatus.CURRENT);
	}

	public Collection findCurrent(Connection conn) throws SQLException {
		return findCurrent(conn, false);
	}

	private Collection findCurrentByApplication(Connection conn, boolean forUpdate, int applicationId) throws SQLException {
		return findByStatusAndApplication(conn, forUpdate, applicationId, RecommendationStatus.CURRENT);
	}

	public Collection findCurrentByApplication(Connection conn, int applicationId) throws SQLException {
		return findCurrentByApplication(conn, false, applicationId);
	}

	private Collection findCurrentByCluster(Connection conn, boolean forUpdate, int clusterId) throws SQLException {
		return findByStatusAndCluster(conn, forUpdate, clusterId, RecommendationStatus.CURRENT);
	}

	public Collection findCurrentByCluster(Connection conn, int clusterId) throws SQLException {
		return findCurrentByCluster(conn, false, clusterId);
	}

	private Collection findCurrentByServer(Connection conn, boolean forUpdate, int serverId) throws SQLException {
		return findByStatusAndServer(conn, forUpdate, serverId, RecommendationStatus.CURRENT);
	}

	public Collection findCurrentByServer(Connection conn, int serverId) throws SQLException {
		return findCurrentByServer(conn, false, serverId);
	}

	private Collection findCurrentByPool(Connection conn, boolean forUpdate, int poolId) throws SQLException {
		return findByStatusAndPool(conn, forUpdate, poolId, RecommendationStatus.CURRENT);
	}

	public Collection findCurrentByPool(Connection conn, int poolId) throws SQLException {
		return findCurrentByPool(conn, false, poolId);
	}

	/** The recommendations of one status created in the period, oldest first. */
	private Collection findByStatusAndPeriod(final Connection conn, boolean forUpdate, final int status, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.status_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, status);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findByPendingAndPeriod(Connection conn, boolean forUpdate, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPeriod(conn, forUpdate, RecommendationStatus.CURRENT, startDate, endDate);
	}

	public Collection findByPendingAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findByPendingAndPeriod(conn, false, startDate, endDate);
	}

	private Collection findByInProgressAndPeriod(Connection conn, boolean forUpdate, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPeriod(conn, forUpdate, RecommendationStatus.BEING_DEPLOYED, startDate, endDate);
	}

	public Collection findByInProgressAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findByInProgressAndPeriod(conn, false, startDate, endDate);
	}

	private Collection findByDeployedAndPeriod(Connection conn, boolean forUpdate, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPeriod(conn, forUpdate, RecommendationStatus.DEPLOYED, startDate, endDate);
	}

	public Collection findByDeployedAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findByDeployedAndPeriod(conn, false, startDate, endDate);
	}

	private Collection findByDeployedWithFailureAndPeriod(Connection conn, boolean forUpdate, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPeriod(conn, forUpdate, RecommendationStatus.FAILURE, startDate, endDate);
	}

	public Collection findByDeployedWithFailureAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findByDeployedWithFailureAndPeriod(conn, false, startDate, endDate);
	}

	private Collection findByObsoleteAndPeriod(Connection conn, boolean forUpdate, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPeriod(conn, forUpdate, RecommendationStatus.OBSOLETE, startDate, endDate);
	}

	public Collection findByObsoleteAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findByObsoleteAndPeriod(conn, false, startDate, endDate);
	}

	private Collection findByCancelledAndPeriod(Connection conn, boolean forUpdate, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPeriod(conn, forUpdate, RecommendationStatus.CANCELED, startDate, endDate);
	}

	public Collection findByCancelledAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException {
		return findByCancelledAndPeriod(conn, false, startDate, endDate);
	}

	/** The recommendations of the application's clusters of one status created in the period, oldest first. */
	private Collection findByStatusAndApplicationAndPeriod(final Connection conn, boolean forUpdate, final int applicationId, final int status, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rec.cluster_id AND rec.status_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, status);
				SqlStatementTemplate.setDate(stmt, 3, startDate);
				SqlStatementTemplate.setDate(stmt, 4, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findByPendingByApplicationAndPeriod(Connection conn, boolean forUpdate, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndApplicationAndPeriod(conn, forUpdate, applicationId, RecommendationStatus.CURRENT, startDate, endDate);
	}

	public Collection findByPendingByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByPendingByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	/** The recommendations of the cluster of one status created in the period, oldest first. */
	private Collection findByStatusAndClusterAndPeriod(final Connection conn, boolean forUpdate, final int clusterId, final int status, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.cluster_id = ? AND rec.status_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
				stmt.setInt(2, status);
				SqlStatementTemplate.setDate(stmt, 3, startDate);
				SqlStatementTemplate.setDate(stmt, 4, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findByPendingByClusterAndPeriod(Connection conn, boolean forUpdate, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndClusterAndPeriod(conn, forUpdate, clusterId, RecommendationStatus.CURRENT, startDate, endDate);
	}

	public Collection findByPendingByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByPendingByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	/** The recommendations of the server of one status created in the period, oldest first. */
	private Collection findByStatusAndServerAndPeriod(final Connection conn, boolean forUpdate, final int serverId, final int status, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec"
					+ " WHERE rec.server_id = ? AND rec.status_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
				stmt.setInt(2, status);
				SqlStatementTemplate.setDate(stmt, 3, startDate);
				SqlStatementTemplate.setDate(stmt, 4, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findByPendingByServerAndPeriod(Connection conn, boolean forUpdate, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndServerAndPeriod(conn, forUpdate, serverId, RecommendationStatus.CURRENT, startDate, endDate);
	}

	public Collection findByPendingByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByPendingByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	/** The recommendations of the pool's clusters of one status created in the period, oldest first. */
	private Collection findByStatusAndPoolAndPeriod(final Connection conn, boolean forUpdate, final int poolId, final int status, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation rec, cluster_of_servers pool_c"
					+ " WHERE pool_c.pool_id = ? AND pool_c.cluster_id = rec.cluster_id AND rec.status_id = ? AND rec.creation_time BETWEEN ? AND ?"
					+ " ORDER BY rec.creation_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, poolId);
				stmt.setInt(2, status);
				SqlStatementTemplate.setDate(stmt, 3, startDate);
				SqlStatementTemplate.setDate(stmt, 4, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationDAO.this.newRecommendation(conn, rset);
			}
		}.select(forUpdate);
	}

	private Collection findByPendingByPoolAndPeriod(Connection conn, boolean forUpdate, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPoolAndPeriod(conn, forUpdate, poolId, RecommendationStatus.CURRENT, startDate, endDate);
	}

	public Collection findByPendingByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByPendingByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findByInProgressByApplicationAndPeriod(Connection conn, boolean forUpdate, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndApplicationAndPeriod(conn, forUpdate, applicationId, RecommendationStatus.BEING_DEPLOYED, startDate, endDate);
	}

	public Collection findByInProgressByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByInProgressByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByInProgressByClusterAndPeriod(Connection conn, boolean forUpdate, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndClusterAndPeriod(conn, forUpdate, clusterId, RecommendationStatus.BEING_DEPLOYED, startDate, endDate);
	}

	public Collection findByInProgressByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByInProgressByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	private Collection findByInProgressByServerAndPeriod(Connection conn, boolean forUpdate, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndServerAndPeriod(conn, forUpdate, serverId, RecommendationStatus.BEING_DEPLOYED, startDate, endDate);
	}

	public Collection findByInProgressByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByInProgressByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	private Collection findByInProgressByPoolAndPeriod(Connection conn, boolean forUpdate, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPoolAndPeriod(conn, forUpdate, poolId, RecommendationStatus.BEING_DEPLOYED, startDate, endDate);
	}

	public Collection findByInProgressByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByInProgressByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findByDeployedByApplicationAndPeriod(Connection conn, boolean forUpdate, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndApplicationAndPeriod(conn, forUpdate, applicationId, RecommendationStatus.DEPLOYED, startDate, endDate);
	}

	public Collection findByDeployedByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByDeployedByClusterAndPeriod(Connection conn, boolean forUpdate, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndClusterAndPeriod(conn, forUpdate, clusterId, RecommendationStatus.DEPLOYED, startDate, endDate);
	}

	public Collection findByDeployedByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	private Collection findByDeployedByServerAndPeriod(Connection conn, boolean forUpdate, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndServerAndPeriod(conn, forUpdate, serverId, RecommendationStatus.DEPLOYED, startDate, endDate);
	}

	public Collection findByDeployedByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	private Collection findByDeployedByPoolAndPeriod(Connection conn, boolean forUpdate, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPoolAndPeriod(conn, forUpdate, poolId, RecommendationStatus.DEPLOYED, startDate, endDate);
	}

	public Collection findByDeployedByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findByDeployedWithFailureByApplicationAndPeriod(Connection conn, boolean forUpdate, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndApplicationAndPeriod(conn, forUpdate, applicationId, RecommendationStatus.FAILURE, startDate, endDate);
	}

	public Collection findByDeployedWithFailureByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedWithFailureByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByDeployedWithFailureByClusterAndPeriod(Connection conn, boolean forUpdate, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndClusterAndPeriod(conn, forUpdate, clusterId, RecommendationStatus.FAILURE, startDate, endDate);
	}

	public Collection findByDeployedWithFailureByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedWithFailureByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	private Collection findByDeployedWithFailureByServerAndPeriod(Connection conn, boolean forUpdate, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndServerAndPeriod(conn, forUpdate, serverId, RecommendationStatus.FAILURE, startDate, endDate);
	}

	public Collection findByDeployedWithFailureByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedWithFailureByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	private Collection findByDeployedWithFailureByPoolAndPeriod(Connection conn, boolean forUpdate, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPoolAndPeriod(conn, forUpdate, poolId, RecommendationStatus.FAILURE, startDate, endDate);
	}

	public Collection findByDeployedWithFailureByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByDeployedWithFailureByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findByObsoleteByApplicationAndPeriod(Connection conn, boolean forUpdate, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndApplicationAndPeriod(conn, forUpdate, applicationId, RecommendationStatus.OBSOLETE, startDate, endDate);
	}

	public Collection findByObsoleteByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByObsoleteByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByObsoleteByClusterAndPeriod(Connection conn, boolean forUpdate, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndClusterAndPeriod(conn, forUpdate, clusterId, RecommendationStatus.OBSOLETE, startDate, endDate);
	}

	public Collection findByObsoleteByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByObsoleteByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	private Collection findByObsoleteByServerAndPeriod(Connection conn, boolean forUpdate, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndServerAndPeriod(conn, forUpdate, serverId, RecommendationStatus.OBSOLETE, startDate, endDate);
	}

	public Collection findByObsoleteByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByObsoleteByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	private Collection findByObsoleteByPoolAndPeriod(Connection conn, boolean forUpdate, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPoolAndPeriod(conn, forUpdate, poolId, RecommendationStatus.OBSOLETE, startDate, endDate);
	}

	public Collection findByObsoleteByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByObsoleteByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findByCanceledByApplicationAndPeriod(Connection conn, boolean forUpdate, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndApplicationAndPeriod(conn, forUpdate, applicationId, RecommendationStatus.CANCELED, startDate, endDate);
	}

	public Collection findByCanceledByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByCanceledByApplicationAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByCanceledByClusterAndPeriod(Connection conn, boolean forUpdate, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndClusterAndPeriod(conn, forUpdate, clusterId, RecommendationStatus.CANCELED, startDate, endDate);
	}

	public Collection findByCanceledByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException {
		return findByCanceledByClusterAndPeriod(conn, false, clusterId, startDate, endDate);
	}

	private Collection findByCanceledByServerAndPeriod(Connection conn, boolean forUpdate, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndServerAndPeriod(conn, forUpdate, serverId, RecommendationStatus.CANCELED, startDate, endDate);
	}

	public Collection findByCanceledByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException {
		return findByCanceledByServerAndPeriod(conn, false, serverId, startDate, endDate);
	}

	private Collection findByCanceledByPoolAndPeriod(Connection conn, boolean forUpdate, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByStatusAndPoolAndPeriod(conn, forUpdate, poolId, RecommendationStatus.CANCELED, startDate, endDate);
	}

	public Collection findByCanceledByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByCanceledByPoolAndPeriod(conn, false, poolId, startDate, endDate);
	}


}
