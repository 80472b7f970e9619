package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RecommendationRequest;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import java.util.Date;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the requests that deploy a recommendation, or a change a user asked for, on a
 * cluster, pool or server. A request without an end time is still in progress; successful is
 * Y or N once it ended.
 */
public class RecommendationRequestDAO implements com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " rreq.recommendation_id"
		+ " ,rreq.cluster_id"
		+ " ,rreq.pool_id"
		+ " ,rreq.server_id"
		+ " ,rreq.successful"
		+ " ,rreq.start_time"
		+ " ,rreq.end_time"
		+ " ,rreq.approved_by"
		+ " ,rreq.description"
		+ " ,rreq.request_id"
		;

	/**
	 * Create a RecommendationRequest object from the current row of the resultset
	 */
	protected RecommendationRequest newRecommendationRequest(Connection conn, ResultSet rset) throws SQLException {
		RecommendationRequest newObject = new RecommendationRequest();

		newObject.setRecommendationId(SqlStatementTemplate.getInteger(rset, 1));
		newObject.setClusterId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setPoolId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setServerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setSuccessful(SqlStatementTemplate.getBooleanObject(rset, 5));
		newObject.setStartTime(rset.getTimestamp(6));
		newObject.setEndTime(rset.getTimestamp(7));
		newObject.setApprovedBy(rset.getString(8));
		newObject.setDescription(rset.getString(9));
		newObject.setRequestId(rset.getInt(10));

		return newObject;
	}

	/**
	 * Bind the columns of a RecommendationRequest to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRecommendationRequest(PreparedStatement stmt, int id, RecommendationRequest value) throws SQLException {
		SqlStatementTemplate.setInteger(stmt, 1, value.getRecommendationId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getClusterId());
		SqlStatementTemplate.setInteger(stmt, 3, value.getPoolId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getServerId());
		SqlStatementTemplate.setBooleanObject(stmt, 5, value.isSuccessful());
		SqlStatementTemplate.setDate(stmt, 6, value.getStartTime());
		SqlStatementTemplate.setDate(stmt, 7, value.getEndTime());
		stmt.setString(8, value.getApprovedBy());
		stmt.setString(9, value.getDescription());
		stmt.setInt(10, id);
	}

	/**
	 * Insert a new RecommendationRequest. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final RecommendationRequest value) throws SQLException {
		final int id = (value.getRequestId() >= 0) ? value.getRequestId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO recommendation_request (recommendation_id, cluster_id, pool_id, server_id, successful, start_time, end_time, approved_by, description, request_id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RecommendationRequestDAO.this.bindRecommendationRequest(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a RecommendationRequest, keyed on its id
	 */
	public void update(Connection conn, final RecommendationRequest value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE recommendation_request SET recommendation_id = ?, cluster_id = ?, pool_id = ?, server_id = ?, successful = ?, start_time = ?, end_time = ?, approved_by = ?, description = ?"
					+ "  WHERE request_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RecommendationRequestDAO.this.bindRecommendationRequest(stmt, value.getRequestId(), value);
			}
		}.update();
	}

	/**
	 * Delete a RecommendationRequest
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM recommendation_request WHERE request_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	public RecommendationRequest findByPrimaryKey(final Connection conn, boolean forUpdate, final int requestId) throws SQLException {
		return (RecommendationRequest) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.request_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, requestId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RecommendationRequest findByPrimaryKey(Connection conn, int requestId) throws SQLException {
		return findByPrimaryKey(conn, false, requestId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findByRecommendationId(final Connection conn, boolean forUpdate, final Integer recommendationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.recommendation_id = ?"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, recommendationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByRecommendationId(Connection conn, Integer recommendationId) throws SQLException {
		return findByRecommendationId(conn, false, recommendationId);
	}

	private Collection findByServer(final Connection conn, boolean forUpdate, final Integer serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.server_id = ?"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServer(Connection conn, Integer serverId) throws SQLException {
		return findByServer(conn, false, serverId);
	}

	private Collection findByCluster(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.cluster_id = ?"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByCluster(Connection conn, int clusterId) throws SQLException {
		return findByCluster(conn, false, clusterId);
	}

	private Collection findByApplicationIdAndPeriod(final Connection conn, boolean forUpdate, final int applicationId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rreq.cluster_id AND rreq.start_time BETWEEN ? AND ?"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationIdAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException {
		return findByApplicationIdAndPeriod(conn, false, applicationId, startDate, endDate);
	}

	private Collection findByPoolIdAndPeriod(final Connection conn, boolean forUpdate, final int poolId, final Date startDate, final Date endDate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.pool_id = ? AND rreq.start_time BETWEEN ? AND ?"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, poolId);
				SqlStatementTemplate.setDate(stmt, 2, startDate);
				SqlStatementTemplate.setDate(stmt, 3, endDate);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPoolIdAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException {
		return findByPoolIdAndPeriod(conn, false, poolId, startDate, endDate);
	}

	private Collection findFailed(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.successful = 'N'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findFailed(Connection conn) throws SQLException {
		return findFailed(conn, false);
	}

	private Collection findFailedByApplication(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rreq.cluster_id AND rreq.successful = 'N'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findFailedByApplication(Connection conn, int applicationId) throws SQLException {
		return findFailedByApplication(conn, false, applicationId);
	}

	private Collection findFailedByCluster(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.cluster_id = ? AND rreq.successful = 'N'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findFailedByCluster(Connection conn, int clusterId) throws SQLException {
		return findFailedByCluster(conn, false, clusterId);
	}

	private Collection findFailedByServer(final Connection conn, boolean forUpdate, final int serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.server_id = ? AND rreq.successful = 'N'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findFailedByServer(Connection conn, int serverId) throws SQLException {
		return findFailedByServer(conn, false, serverId);
	}

	private Collection findInProgress(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.end_time IS NULL"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findInProgress(Connection conn) throws SQLException {
		return findInProgress(conn, false);
	}

	private Collection findInProgressByApplication(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rreq.cluster_id AND rreq.end_time IS NULL"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findInProgressByApplication(Connection conn, int applicationId) throws SQLException {
		return findInProgressByApplication(conn, false, applicationId);
	}

	private Collection findInProgressByCluster(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.cluster_id = ? AND rreq.end_time IS NULL"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findInProgressByCluster(Connection conn, int clusterId) throws SQLException {
		return findInProgressByCluster(conn, false, clusterId);
	}

	private Collection findInProgressByServer(final Connection conn, boolean forUpdate, final int serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.server_id = ? AND rreq.end_time IS NULL"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findInProgressByServer(Connection conn, int serverId) throws SQLException {
		return findInProgressByServer(conn, false, serverId);
	}

	private Collection findSucceeded(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.successful = 'Y'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findSucceeded(Connection conn) throws SQLException {
		return findSucceeded(conn, false);
	}

	private Collection findSucceededByApplication(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq, cluster_of_servers app_c"
					+ " WHERE app_c.application_id = ? AND app_c.cluster_id = rreq.cluster_id AND rreq.successful = 'Y'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findSucceededByApplication(Connection conn, int applicationId) throws SQLException {
		return findSucceededByApplication(conn, false, applicationId);
	}

	private Collection findSucceededByCluster(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.cluster_id = ? AND rreq.successful = 'Y'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findSucceededByCluster(Connection conn, int clusterId) throws SQLException {
		return findSucceededByCluster(conn, false, clusterId);
	}

	private Collection findSucceededByServer(final Connection conn, boolean forUpdate, final int serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.server_id = ? AND rreq.successful = 'Y'"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findSucceededByServer(Connection conn, int serverId) throws SQLException {
		return findSucceededByServer(conn, false, serverId);
	}

	private Collection findFinished(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM recommendation_request rreq"
					+ " WHERE rreq.end_time IS NOT NULL"
					+ " ORDER BY rreq.start_time";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RecommendationRequestDAO.this.newRecommendationRequest(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findFinished(Connection conn) throws SQLException {
		return findFinished(conn, false);
	}


}
