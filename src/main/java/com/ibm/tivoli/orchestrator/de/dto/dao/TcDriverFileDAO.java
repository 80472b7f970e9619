package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.TcDriverFile;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of tc driver files; implemented for Oracle in the dto.oracle package.
 */
public interface TcDriverFileDAO
{
	long insert(Connection conn, TcDriverFile value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	TcDriverFile findByPrimaryKey(Connection conn, long id) throws SQLException;
	TcDriverFile findBySource(Connection conn, String source) throws SQLException;
	Collection findByTCDriverId(Connection conn, long tcDriverId) throws SQLException;
	TcDriverFile findByDestination(Connection conn, String destination) throws SQLException;
	Collection findAll(Connection conn) throws SQLException;
}
