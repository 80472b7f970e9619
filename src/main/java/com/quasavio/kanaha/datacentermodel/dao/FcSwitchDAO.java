package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FcSwitch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing FcSwitch instances in persistent storage.
 */
public interface FcSwitchDAO {

	int insert(Connection conn, FcSwitch value) throws SQLException;

	void update(Connection conn, FcSwitch value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	FcSwitch findByPrimaryKey(Connection conn, int id) throws SQLException;

	FcSwitch findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findBySanAdminDomainId(Connection conn, Integer adminDomainId) throws SQLException;

}
