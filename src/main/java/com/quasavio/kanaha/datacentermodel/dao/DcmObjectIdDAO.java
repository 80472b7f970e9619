package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing DcmObjectId instances in persistent storage.
 */
public interface DcmObjectIdDAO {

	DcmObjectId findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	DcmObjectId findByPrimaryKey(Connection conn, int id) throws SQLException;

	DcmObjectId findByTypeAndName(Connection conn, DcmObjectType objectType, String name) throws SQLException;

}
