package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwarePatch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwarePatch instances in persistent storage.
 */
public interface SoftwarePatchDAO {

	int insert(Connection conn, SoftwarePatch value) throws SQLException;

	void update(Connection conn, SoftwarePatch value) throws SQLException;

	void delete(Connection conn, int productId) throws SQLException;

	SoftwarePatch findByPatchId(Connection conn, int productId) throws SQLException;

	SoftwarePatch findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
