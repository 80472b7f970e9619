package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DcmObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DcmObject instances in persistent storage.
 */
public interface DcmObjectDAO {

	void update(Connection conn, DcmObject value) throws SQLException;

	DcmObject findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	DcmObject findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByDeviceModelId(Connection conn, Integer deviceModelId) throws SQLException;

}
