package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ServiceLevelObjectiveType instances in persistent storage.
 */
public interface ServiceLevelObjectiveTypeDAO {

	ServiceLevelObjectiveType findByPrimaryKey(Connection conn, int id) throws SQLException;

	ServiceLevelObjectiveType findByNameAndInternal(Connection conn, String name, boolean internal) throws SQLException;

	Collection findByInternal(Connection conn, boolean internal) throws SQLException;

}
