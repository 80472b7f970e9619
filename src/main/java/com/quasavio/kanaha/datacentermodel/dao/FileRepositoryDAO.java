package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FileRepository;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing FileRepository instances in persistent storage.
 */
public interface FileRepositoryDAO {

	int insert(Connection conn, FileRepository value) throws SQLException;

	void update(Connection conn, FileRepository value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	FileRepository findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	FileRepository findByName(Connection conn, String name) throws SQLException;

}
