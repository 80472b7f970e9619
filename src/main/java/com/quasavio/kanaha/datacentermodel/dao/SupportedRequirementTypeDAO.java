package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SupportedRequirementType instances in persistent storage.
 */
public interface SupportedRequirementTypeDAO {

	int insert(Connection conn, SupportedRequirementType value) throws SQLException;

	void update(Connection conn, SupportedRequirementType value) throws SQLException;

	void delete(Connection conn, int typeId) throws SQLException;

	SupportedRequirementType findByPrimaryKey(Connection conn, int typeId) throws SQLException;

	Collection findBySoftwareModule(Connection conn, int moduleId) throws SQLException;

	SupportedRequirementType findBySoftwareModuleAndTypeValue(Connection conn, int moduleId, String value) throws SQLException;

}
