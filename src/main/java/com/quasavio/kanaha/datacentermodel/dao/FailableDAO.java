package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Failable;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing Failable instances in persistent storage.
 */
public interface FailableDAO {

	void update(Connection conn, Failable value) throws SQLException;

	Failable findByPrimaryKey(Connection conn, int id) throws SQLException;

}
