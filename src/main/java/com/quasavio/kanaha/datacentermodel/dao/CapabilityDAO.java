package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Capability;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Capability instances in persistent storage.
 */
public interface CapabilityDAO {

	int insert(Connection conn, Capability value) throws SQLException;

	void update(Connection conn, Capability value) throws SQLException;

	void delete(Connection conn, int capabilityId) throws SQLException;

	Capability findByPrimaryKey(Connection conn, int capabilityId) throws SQLException;

	Collection findBySoftwareModuleId(Connection conn, int softwareModuleId) throws SQLException;

	Collection findByNameId(Connection conn, int nameId) throws SQLException;

	Capability findBySoftwareIdAndRequirementNameId(Connection conn, int softwareModuleId, int nameId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
