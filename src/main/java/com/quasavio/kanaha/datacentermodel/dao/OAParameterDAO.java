package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.OAParameter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing OAParameter instances in persistent storage.
 */
public interface OAParameterDAO {

	int insert(Connection conn, OAParameter value) throws SQLException;

	void update(Connection conn, OAParameter value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	OAParameter findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByOaTypeId(Connection conn, int oaTypeId) throws SQLException;

	OAParameter findByOaTypeIdAndParameterName(Connection conn, int oaTypeId, String name) throws SQLException;

	Collection findByOaInstanceId(Connection conn, int oaInstanceId) throws SQLException;

}
