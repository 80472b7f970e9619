package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.StringVariable;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of string variables; implemented for Oracle in the dto.oracle package.
 */
public interface StringVariableDAO
{
	long insert(Connection conn, StringVariable value) throws SQLException;
	void update(Connection conn, StringVariable value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	StringVariable findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByStackFrameId(Connection conn, long stackFrameId) throws SQLException;
	Collection findByStackFrameIdAndIsInternal(Connection conn, long stackFrameId, boolean internal) throws SQLException;
	StringVariable findByStackFrameIdNameIndexAndIsInternal(Connection conn, long stackFrameId, String name, int index, boolean internal) throws SQLException;
	Collection findByStackFrameIdNameAndIsInternal(Connection conn, long stackFrameId, String name, boolean internal) throws SQLException;
}
