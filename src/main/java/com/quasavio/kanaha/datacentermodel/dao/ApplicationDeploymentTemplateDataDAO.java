package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ApplicationDeploymentTemplateData instances in persistent storage.
 */
public interface ApplicationDeploymentTemplateDataDAO {

	int insert(Connection conn, ApplicationDeploymentTemplateData value) throws SQLException;

	ApplicationDeploymentTemplateData findByPrimaryKey(Connection conn, int id) throws SQLException;

	ApplicationDeploymentTemplateData findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Collection findByLdtId(Connection conn, int ldtId) throws SQLException;

	Collection findByNttId(Connection conn, int nttId) throws SQLException;

}
