package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DcmObjectSoftwareStack instances in persistent storage.
 */
public interface DcmObjectSoftwareStackDAO {

	int insert(Connection conn, DcmObjectSoftwareStack value) throws SQLException;

	void update(Connection conn, DcmObjectSoftwareStack value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	DcmObjectSoftwareStack findById(Connection conn, int id) throws SQLException;

	DcmObjectSoftwareStack findByDcmObjectId(Connection conn, int dcmObjectId) throws SQLException;

	Collection findByStackId(Connection conn, int stackId) throws SQLException;

	Collection findByStackIdAndDcmType(Connection conn, int stackId, int typeId) throws SQLException;

}
