package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SanAdminDomain;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SanAdminDomain instances in persistent storage.
 */
public interface SanAdminDomainDAO {

	int insert(Connection conn, SanAdminDomain value) throws SQLException;

	void update(Connection conn, SanAdminDomain value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SanAdminDomain findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	SanAdminDomain findByName(Connection conn, String name) throws SQLException;

	Collection findBySanId(Connection conn, int sanId) throws SQLException;

}
