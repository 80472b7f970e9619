package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of java reference operands; implemented for Oracle in the dto.oracle package.
 */
public interface JavaReferenceOperandDAO
{
	long insert(Connection conn, JavaReferenceOperand value) throws SQLException;
	void update(Connection conn, JavaReferenceOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	Collection findByJavaName(Connection conn, String javaName) throws SQLException;
	JavaReferenceOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	JavaReferenceOperand findByInstructionId(Connection conn, long instructionId) throws SQLException;
}
