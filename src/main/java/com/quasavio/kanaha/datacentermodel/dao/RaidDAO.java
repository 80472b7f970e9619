package com.quasavio.kanaha.datacentermodel.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Raid instances in persistent storage.
 */
public interface RaidDAO {

	Collection findAll(Connection conn) throws SQLException;

}
