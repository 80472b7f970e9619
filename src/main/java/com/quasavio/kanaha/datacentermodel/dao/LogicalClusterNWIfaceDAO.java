package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LogicalClusterNWIface;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LogicalClusterNWIface instances in persistent storage.
 */
public interface LogicalClusterNWIfaceDAO {

	int insert(Connection conn,LogicalClusterNWIface value) throws SQLException;

	void update(Connection conn,LogicalClusterNWIface value) throws SQLException;

	void delete(Connection conn,int id) throws SQLException;

	LogicalClusterNWIface findByPrimaryKey(Connection conn,int id) throws SQLException;

	Collection findByInterfaceTemplateId(Connection conn,int interfaceTemplateId) throws SQLException;

}
