package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RequirementTypeData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing RequirementTypeData instances in persistent storage.
 */
public interface RequirementTypeDataDAO {

	int insert(Connection conn, RequirementTypeData value) throws SQLException;

	void update(Connection conn, RequirementTypeData value) throws SQLException;

	void delete(Connection conn, int typeId) throws SQLException;

	RequirementTypeData findByPrimaryKey(Connection conn, int typeId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	RequirementTypeData findByRequirementType(Connection conn, String value) throws SQLException;

}
