package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Recommendation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Provides the methods for accessing Recommendation instances in persistent storage.
 */
public interface RecommendationDAO {

	int insert(Connection conn, Recommendation value) throws SQLException;

	void update(Connection conn, Recommendation value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Recommendation findByPrimaryKey(Connection conn, int id) throws SQLException;

	Recommendation findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findActive(Connection conn) throws SQLException;

	Collection findByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findAllByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findAllByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findAllByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByPool(Connection conn, int poolId) throws SQLException;

	Collection findAllByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findAllAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findPending(Connection conn) throws SQLException;

	Collection findPendingByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findPendingByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findPendingByServer(Connection conn, int serverId) throws SQLException;

	Collection findPendingByPool(Connection conn, int poolId) throws SQLException;

	Collection findInProgress(Connection conn) throws SQLException;

	Collection findInProgressByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findInProgressByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findInProgressByServer(Connection conn, int serverId) throws SQLException;

	Collection findInProgressByPool(Connection conn, int poolId) throws SQLException;

	Collection findDeployed(Connection conn) throws SQLException;

	Collection findDeployedByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findDeployedByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findDeployedByServer(Connection conn, int serverId) throws SQLException;

	Collection findDeployedByPool(Connection conn, int poolId) throws SQLException;

	Collection findDeployedWithFailure(Connection conn) throws SQLException;

	Collection findDeployedWithFailureByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findDeployedWithFailureByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findDeployedWithFailureByServer(Connection conn, int serverId) throws SQLException;

	Collection findDeployedWithFailureByPool(Connection conn, int poolId) throws SQLException;

	Collection findObsolete(Connection conn) throws SQLException;

	Collection findObsoleteByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findObsoleteByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findObsoleteByServer(Connection conn, int serverId) throws SQLException;

	Collection findObsoleteByPool(Connection conn, int poolId) throws SQLException;

	Collection findCanceled(Connection conn) throws SQLException;

	Collection findCanceledByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findCanceledByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findCanceledByServer(Connection conn, int serverId) throws SQLException;

	Collection findCanceledByPool(Connection conn, int poolId) throws SQLException;

	Collection findCurrent(Connection conn) throws SQLException;

	Collection findCurrentByApplication(Connection conn, int applicationId) throws SQLException;

	Collection findCurrentByCluster(Connection conn, int clusterId) throws SQLException;

	Collection findCurrentByServer(Connection conn, int serverId) throws SQLException;

	Collection findCurrentByPool(Connection conn, int poolId) throws SQLException;

	Collection findByPendingAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findByInProgressAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedWithFailureAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findByObsoleteAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findByCancelledAndPeriod(Connection conn, Date startDate, Date endDate) throws SQLException;

	Collection findByPendingByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByPendingByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findByPendingByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByPendingByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findByInProgressByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByInProgressByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findByInProgressByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByInProgressByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedWithFailureByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedWithFailureByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedWithFailureByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByDeployedWithFailureByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findByObsoleteByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByObsoleteByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findByObsoleteByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByObsoleteByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

	Collection findByCanceledByApplicationAndPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByCanceledByClusterAndPeriod(Connection conn, int clusterId, Date startDate, Date endDate) throws SQLException;

	Collection findByCanceledByServerAndPeriod(Connection conn, int serverId, Date startDate, Date endDate) throws SQLException;

	Collection findByCanceledByPoolAndPeriod(Connection conn, int poolId, Date startDate, Date endDate) throws SQLException;

}
