package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Maintainable;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing Maintainable instances in persistent storage.
 */
public interface MaintainableDAO {

	void update(Connection conn, Maintainable value) throws SQLException;

	Maintainable findByPrimaryKey(Connection conn, int id) throws SQLException;

}
