package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.NttDcfAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing NttDcfAssociation instances in persistent storage.
 */
public interface NttDcfAssociationDAO {

	int insert(Connection conn, NttDcfAssociation value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Collection findByDcfId(Connection conn, int dcfId) throws SQLException;

	Collection findByNttId(Connection conn, int nttId) throws SQLException;

}
