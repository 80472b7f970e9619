package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of java plugin parameter infos; implemented for Oracle in the dto.oracle package.
 */
public interface JavaPluginParameterInfoDAO
{
	long insert(Connection conn, JavaPluginParameterInfo value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	JavaPluginParameterInfo findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByJavaPluginInfoId(Connection conn, String javaPluginInfoId) throws SQLException;
}
