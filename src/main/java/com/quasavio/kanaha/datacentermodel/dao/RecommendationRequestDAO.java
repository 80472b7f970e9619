package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RecommendationRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Provides the methods for accessing RecommendationRequest instances in persistent storage.
 */
public interface RecommendationRequestDAO {

	int insert(Connection conn, RecommendationRequest value) throws SQLException;

	void update(Connection conn, RecommendationRequest value) throws SQLException;

	void delete(Connection conn, int requestId) throws SQLException;

	RecommendationRequest findByPrimaryKey(Connection conn, int requestId) throws SQLException;

	RecommendationRequest findByPrimaryKey(Connection conn, boolean forUpdate, int requestId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByRecommendationId(Connection conn, Integer recommendationId) throws SQLException;

	Collection findByServer(Connection conn, Integer serverId) throws SQLException;

	Collection findByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findByApplicationIdAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByPoolIdAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findFailed(Connection conn) throws SQLException;

	Collection findFailedByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findFailedByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findFailedByServer(Connection conn, int serverId) throws SQLException;

	Collection findInProgress(Connection conn) throws SQLException;

	Collection findInProgressByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findInProgressByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findInProgressByServer(Connection conn, int serverId) throws SQLException;

	Collection findSucceeded(Connection conn) throws SQLException;

	Collection findSucceededByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findSucceededByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findSucceededByServer(Connection conn, int serverId) throws SQLException;

	Collection findFinished(Connection conn) throws SQLException;

}
