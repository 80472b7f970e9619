package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ServerTemplateSWModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ServerTemplateSWModule instances in persistent storage.
 */
public interface ServerTemplateSWModuleDAO {

	int insert(Connection conn, ServerTemplateSWModule value) throws SQLException;

	void update(Connection conn, ServerTemplateSWModule value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ServerTemplateSWModule findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByServertemplateId(Connection conn, int serverTemplateId) throws SQLException;

}
