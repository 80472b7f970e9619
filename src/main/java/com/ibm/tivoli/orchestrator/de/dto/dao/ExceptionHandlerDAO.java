package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.ExceptionHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * This object handles persistence for Exception Handlers.
 */
public interface ExceptionHandlerDAO
{
	/**
	 * Returns the id under which the handler was stored.
	 */
	long insert(Connection conn, ExceptionHandler value) throws SQLException;
	/**
	 * Removes a single handler by its id. Use deleteByWorkflowId to clear every handler of a
	 * workflow.
	 */
	void delete(Connection conn, long id) throws SQLException; 
	ExceptionHandler findByPrimaryKey(Connection conn, long id) throws SQLException;
	
	/** All exception handlers of the given exception table. */
    Collection findByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException;
    /** All exception handlers of the given exception table which are catch blocks. */
    Collection findCatchesByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException;
    /** Returns the Finally exception handler of the given exception table. */
    ExceptionHandler findFinallyByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException;
    /** Returns the catch-all block of the given exception table. */
    ExceptionHandler findCatchAllByExceptionTableId(Connection conn, long  exceptionTableId) throws SQLException;
    
	/**
	 * Same lookup as the two-argument form, with bForUpdate passed on to the underlying select.
	 */
	Collection findByWorkflowId(Connection conn,boolean bForUpdate, long workflowId) throws SQLException;
	Collection findByWorkflowId(Connection conn, long workflowId) throws SQLException;
	/**
	 * Removes every exception handler that belongs to the given workflow in one call.
	 */
	void deleteByWorkflowId(Connection conn, long workflowId) throws SQLException;
}
