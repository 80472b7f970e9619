package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.AccessRule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing AccessRule instances in persistent storage.
 */
public interface AccessRuleDAO {

	int insert(Connection conn, AccessRule value) throws SQLException;

	void update(Connection conn, AccessRule value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	AccessRule findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByAclId(Connection conn, int aclId) throws SQLException;

	Collection findBySourceSubnetId(Connection conn, Integer sourceSubnetId) throws SQLException;

}
