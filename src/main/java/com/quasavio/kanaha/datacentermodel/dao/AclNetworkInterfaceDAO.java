package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing AclNetworkInterface instances in persistent storage.
 */
public interface AclNetworkInterfaceDAO {

	void insert(Connection conn, AclNetworkInterface value) throws SQLException;

	void delete(Connection conn, int aclId, int networkInterfaceId) throws SQLException;

	AclNetworkInterface findByPrimaryKey(Connection conn, int aclId, int networkInterfaceId) throws SQLException;

	Collection findByAclId(Connection conn, int aclId) throws SQLException;

	AclNetworkInterface findByNetworkInterfaceId(Connection conn, int networkInterfaceId) throws SQLException;

	AclNetworkInterface findByNetworkInterfaceId(Connection conn, boolean forUpdate, int networkInterfaceId) throws SQLException;

}
