package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareProduct;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareProduct instances in persistent storage.
 */
public interface SoftwareProductDAO {

	int insert(Connection conn, SoftwareProduct value) throws SQLException;

	void update(Connection conn, SoftwareProduct value) throws SQLException;

	void delete(Connection conn, int productId) throws SQLException;

	SoftwareProduct findByProductId(Connection conn, int productId) throws SQLException;

	SoftwareProduct findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByCategoryId(Connection conn, int categoryId) throws SQLException;

	Collection findNotIncludingPatches(Connection conn) throws SQLException;

}
