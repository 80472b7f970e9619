package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Persistence of call stack frames; implemented for Oracle in the dto.oracle package.
 */
public interface CallStackFrameDAO
{
	long insert(Connection conn, CallStackFrame value) throws SQLException;
	void update(Connection conn, CallStackFrame value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	CallStackFrame findByPrimaryKey(Connection conn, long id) throws SQLException;
	CallStackFrame findTopFrameByWorkflowExecutionThreadId(Connection conn, long workflowExecutionThreadId) throws SQLException;
	CallStackFrame findPrevious(Connection conn, Long nextFrameId) throws SQLException;
}
