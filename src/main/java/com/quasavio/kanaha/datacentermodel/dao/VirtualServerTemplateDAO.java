package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VirtualServerTemplate instances in persistent storage.
 */
public interface VirtualServerTemplateDAO {

	int insert(Connection conn,VirtualServerTemplate value) throws SQLException;

	void update(Connection conn,VirtualServerTemplate value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	VirtualServerTemplate findByPrimaryKey(Connection conn, int id) throws SQLException;

	VirtualServerTemplate findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
