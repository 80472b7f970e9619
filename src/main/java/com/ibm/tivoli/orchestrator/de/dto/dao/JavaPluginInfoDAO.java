package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of java plugin infos; implemented for Oracle in the dto.oracle package.
 */
public interface JavaPluginInfoDAO
{
	void insert(Connection conn, JavaPluginInfo value) throws SQLException;
	void delete(Connection conn,String id) throws SQLException;
	JavaPluginInfo findByPrimaryKey(Connection conn,String id) throws SQLException;
	JavaPluginInfo findByJavaClassName(Connection conn,String javaClassName) throws SQLException;
	Collection findByTCDriverId(Connection conn,Integer tcDriverId) throws SQLException;
	Collection findAll(Connection conn) throws SQLException;
	Collection findAllSortedByName(Connection conn) throws SQLException;
}
