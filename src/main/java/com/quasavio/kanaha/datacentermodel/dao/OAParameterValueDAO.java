package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.OAParameterValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing OAParameterValue instances in persistent storage.
 */
public interface OAParameterValueDAO {

	int insert(Connection conn, OAParameterValue value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Collection findByOAParameterId(Connection conn, int oaParameterId) throws SQLException;

	Collection findByOAInstanceId(Connection conn, int oaInstanceId) throws SQLException;

	OAParameterValue findByOAInstanceIdAndParameterName(Connection conn, int oaInstanceId, String parameterName) throws SQLException;

	OAParameterValue findByPrimaryKey(Connection conn, int id) throws SQLException;

	void update(Connection conn, OAParameterValue value) throws SQLException;

}
