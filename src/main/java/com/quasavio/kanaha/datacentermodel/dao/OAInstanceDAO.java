package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.OAInstance;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Provides the methods for accessing OAInstance instances in persistent storage.
 */
public interface OAInstanceDAO {

	int insert(Connection conn, OAInstance value) throws SQLException;

	void update(Connection conn, OAInstance value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	OAInstance findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByApplicationId(Connection conn, int applicationId) throws SQLException;

	Collection findByApplicationIdOAType(Connection conn, int applicationId, int oaTypeId) throws SQLException;

	Collection findByApplicationIdStatus(Connection conn, int applicationId, int statusId) throws SQLException;

	Collection findByApplicationIdOATypeLeStartTime(Connection conn, int applicationId, int oaTypeId, Date time) throws SQLException;

	Collection findByApplicationIdOATypeGtStartTime(Connection conn, int applicationId, int oaTypeId, Date time) throws SQLException;

	Collection findByApplicationIdStatusLeStartTimeGtEndTime(Connection conn, int applicationId, int statusId, Date startTime, Date endTime) throws SQLException;

	Collection findByOATypeStatusLeStartTimeGtEndTime(Connection conn, int oaTypeId, int statusId, Date startTime, Date endTime) throws SQLException;

	Collection findByStatusLeStartTimeGtEndTime(Connection conn, int statusId, Date startTime, Date endTime) throws SQLException;

	Collection findByOATypeStatusLeEndTime(Connection conn, int oaTypeId, int statusId, Date endTime) throws SQLException;

	Collection findByStatusesLeEndTime(Connection conn, int oaTypeId, int statusId1, int statusId2, Date endTime) throws SQLException;

	Collection findByApplicationIdPeriod(Connection conn, int applicationId, Date startDate, Date endDate) throws SQLException;

	Collection findByApplicationIdStatusPeriod(Connection conn, int applicationId, int statusId, Date startDate, Date endDate) throws SQLException;

	Collection findByParameternamePeriod(Connection conn, String parameterName, Date startDate, Date endDate) throws SQLException;

	Collection findByParameternameStatusPeriod(Connection conn, String parameterName, int statusId, Date startDate, Date endDate) throws SQLException;

	Collection findByPeriod(Connection conn, int statusId, Date startDate, Date endDate) throws SQLException;

	Collection findByStatusPeriod(Connection conn, int statusId, Date startDate, Date endDate) throws SQLException;

}
