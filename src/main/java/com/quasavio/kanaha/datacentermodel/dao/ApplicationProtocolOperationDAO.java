package com.quasavio.kanaha.datacentermodel.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ApplicationProtocolOperation instances in persistent storage.
 */
public interface ApplicationProtocolOperationDAO {

	Collection findByOperationType(Connection conn, int operationTypeId) throws SQLException;

}
