package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RequirementValueOption;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing RequirementValueOption instances in persistent storage.
 */
public interface RequirementValueOptionDAO {

	int insert(Connection conn, RequirementValueOption value) throws SQLException;

	void update(Connection conn, RequirementValueOption value) throws SQLException;

	void delete(Connection conn, int requirementValueId) throws SQLException;

	RequirementValueOption findByPrimaryKey(Connection conn, int requirementValueId) throws SQLException;

	Collection findByRequirementId(Connection conn, int requirementId) throws SQLException;

	RequirementValueOption findByRequirementIDAndValue(Connection conn, int requirementId, String optionValue) throws SQLException;

}
