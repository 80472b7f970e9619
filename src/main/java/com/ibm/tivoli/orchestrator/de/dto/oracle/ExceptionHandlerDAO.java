/*
 * Stores and reads ExceptionHandler records in EXCEPTION_HANDLER, over a JDBC Connection the
 * caller passes in. Each method builds an anonymous SqlStatementTemplate that supplies the SQL and
 * binds its placeholders. For queries it also maps rows through newExceptionHandler in FIELDS
 * order, and the template then runs the statement with update, select or selectOne. Handlers
 * belong to an exception table through exception_table_id, and the queries tell them apart by
 * handler_type values 'CATCH' and 'FINALLY'. The workflow-wide lookup and delete reach handlers
 * through WORKFLOW_INSTRUCTION, matching exception_table_id against the instruction ids of one
 * workflow.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.ExceptionHandler;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Oracle implementation of the "com.ibm.tivoli.orchestrator.de.dto.dao.ExceptionHandlerDAO" interface.
 * 
 */
public class ExceptionHandlerDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.ExceptionHandlerDAO {
	/**
	 * Logger named after this class. daoClass is filled through classForName if it is still null,
	 * otherwise reused, and its name picks the logger.
	 */
	private static final TIOLogger log = TIOLogger.getTIOLogger((ExceptionHandlerDAO.daoClass == null
			? (ExceptionHandlerDAO.daoClass = classForName(
					"com.ibm.tivoli.orchestrator.de.dto.oracle.ExceptionHandlerDAO"))
			: ExceptionHandlerDAO.daoClass).getName());

	/**
	 * Column list used by every SELECT here. The position of each entry must match the index read
	 * for it in newExceptionHandler.
	 */
	protected static final String FIELDS = " eh.exception_handler_id " + ",eh.exception_table_id "
			+ ",eh.handler_position " + ",eh.exception_type " + ",eh.first_instruction_index " + ",eh.handler_type";

	/**
	 * Reads the six FIELDS columns by position. handler_position becomes the position and
	 * handler_type becomes the type, the value the finders below compare against 'CATCH' and
	 * 'FINALLY'.
	 */
	protected ExceptionHandler newExceptionHandler(Connection conn, ResultSet rset) throws SQLException {
		ExceptionHandler newObject = new ExceptionHandler();
		newObject.setId(rset.getLong(1));
		newObject.setExceptionTableId(rset.getLong(2));
		newObject.setPosition(rset.getInt(3));
		newObject.setExceptionType(rset.getString(4));
		newObject.setFirstInstructionIndex(rset.getInt(5));
		newObject.setType(rset.getString(6));
		return newObject;
	}

	/**
	 * Binds the five data columns and then the id at index 6, which fits the INSERT because
	 * exception_handler_id is its last listed column. Returns the number of placeholders bound.
	 */
	protected int bindEh(PreparedStatement stmt, long id, ExceptionHandler value) throws SQLException {
		stmt.setLong(1, value.getExceptionTableId());
		stmt.setInt(2, value.getPosition());
		stmt.setString(3, value.getExceptionType());
		stmt.setInt(4, value.getFirstInstructionIndex());
		stmt.setString(5, value.getType());
		stmt.setLong(6, id);
		return 6;
	}

	public long insert(Connection conn, ExceptionHandler value) throws SQLException {
		// A non-negative id is kept as given: 42 stays 42, and 0 also stays. A negative id such as
		// -1 is replaced by the next value that SequenceCache gives for sq_exception_handler.
		long id = value.getId() >= 0l ? value.getId() : SequenceCache.getNextId(conn, "sq_exception_handler");
		// The chosen id is stored on the object before the INSERT is built, so the caller's object
		// and the new row share the same key.
		value.setId(id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO EXCEPTION_HANDLER ("
						+ "    exception_table_id,"
						+ "    handler_position,"
						+ "    exception_type,"
						+ "    first_instruction_index,"
						+ "    handler_type,"
						+ "    exception_handler_id"
						+ " ) VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindEh(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Removes the handler with the given key through the template's update call.
	 */
	public void delete(Connection conn, final long id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE"
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    eh.exception_handler_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}
		}.update();
	}

	/**
	 * find by primary key.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private ExceptionHandler findByPrimaryKey(Connection conn, boolean forUpdate, final long id) throws SQLException {
		// forUpdate goes to selectOne, which the javadoc ties to SELECT FOR UPDATE, and the Object
		// result is cast to ExceptionHandler.
		return (ExceptionHandler) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    eh.exception_handler_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newExceptionHandler(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * returns ExceptionHandler by primary key.
	 */
	public ExceptionHandler findByPrimaryKey(Connection conn, long id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * find by exceptionTableId.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private Collection findByExceptionTableId(Connection conn, boolean forUpdate, final long exceptionTableId)
			throws SQLException {
		// Returns every handler of one exception table, of any type, built row by row by
		// newExceptionHandler. The SQL has no ORDER BY, so handler_position does not decide the
		// order of the result.
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    eh.exception_table_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, exceptionTableId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newExceptionHandler(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * returns a Collection of ExceptionHandler by exceptionTableId.
	 */
	public Collection findByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException {
		return findByExceptionTableId(conn, false, exceptionTableId);
	}

	/**
	 * find catches by exceptionTableId.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private Collection findCatchesByExceptionTableId(Connection conn, boolean forUpdate, final long exceptionTableId)
			throws SQLException {
		// Limits the rows to handler_type 'CATCH'. The comparison is exact string equality, so
		// only that literal value matches.
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    eh.exception_table_id = ?"
						+ "    AND eh.handler_type = 'CATCH'";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, exceptionTableId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newExceptionHandler(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * returns a Collection of ExceptionHandler catches by exceptionTableId.
	 */
	public Collection findCatchesByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException {
		return findCatchesByExceptionTableId(conn, false, exceptionTableId);
	}

	/**
	 * find finally by exceptionTableId.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private ExceptionHandler findFinallyByExceptionTableId(Connection conn, boolean forUpdate, final long exceptionTableId)
			throws SQLException {
		// Reads with selectOne, so this lookup expects at most one 'FINALLY' row for each
		// exception table.
		return (ExceptionHandler) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    eh.exception_table_id = ?"
						+ "    AND eh.handler_type = 'FINALLY'";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, exceptionTableId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newExceptionHandler(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * returns a ExceptionHandler finally by exceptionTableId.
	 */
	public ExceptionHandler findFinallyByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException {
		return findFinallyByExceptionTableId(conn, false, exceptionTableId);
	}

	/**
	 * find catch all by exceptionTableId.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	private ExceptionHandler findCatchAllByExceptionTableId(Connection conn, boolean forUpdate, final long exceptionTableId)
			throws SQLException {
		// A catch-all here is a 'CATCH' row whose exception_type is exactly java.lang.Throwable. A
		// catch for java.lang.Exception, or for any other type name, is not returned by this
		// query.
		return (ExceptionHandler) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    eh.exception_table_id = ?"
						+ "    AND (eh.handler_type = 'CATCH' AND eh.exception_type = 'java.lang.Throwable')";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, exceptionTableId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newExceptionHandler(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * returns a ExceptionHandler catch all by exceptionTableId.
	 */
	public ExceptionHandler findCatchAllByExceptionTableId(Connection conn, long exceptionTableId) throws SQLException {
		return findCatchAllByExceptionTableId(conn, false, exceptionTableId);
	}

	/**
	 * find by workflowId.
	 * 
	 * @param forUpdate
	 *            - "SELECT FOR UPDATE"?
	 */
	public Collection findByWorkflowId(Connection conn, boolean forUpdate, final long workflowId) throws SQLException {
		// Unlike the other forUpdate variants, this one is public, so callers can pass true
		// directly.
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				// The subquery gathers the INSTRUCTION_ID values of one workflow, and each handler
				// whose exception table id is in that set is returned. For example, workflow 5
				// with instructions 10 and 11 yields the handlers of tables 10 and 11.
				return " SELECT" + FIELDS
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    EXCEPTION_TABLE_ID IN (SELECT INSTRUCTION_ID FROM WORKFLOW_INSTRUCTION WHERE WORKFLOW_ID = ?)";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, workflowId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newExceptionHandler(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * returns a Collection of ExceptionHandler by workflowId.
	 */
	public Collection findByWorkflowId(Connection conn, long workflowId) throws SQLException {
		return findByWorkflowId(conn, false, workflowId);
	}

	/**
	 * deletes by workflowId.
	 */
	public void deleteByWorkflowId(Connection conn, final long workflowId) throws SQLException {
		// Deletes, in one statement, every handler reached through the same WORKFLOW_INSTRUCTION
		// subquery as findByWorkflowId. The statement deletes only from EXCEPTION_HANDLER.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE"
						+ " FROM    EXCEPTION_HANDLER eh"
						+ " WHERE    EXCEPTION_TABLE_ID IN (SELECT INSTRUCTION_ID FROM WORKFLOW_INSTRUCTION WHERE WORKFLOW_ID = ?)";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, workflowId);
			}
		}.update();
	}

	/**
	 * Cache for the logger's Class object. It has no initializer, so the value assigned while log
	 * was being initialized stays in place.
	 */
	static Class daoClass;
	
	/**
	 * Wraps the checked ClassNotFoundException from Class.forName in a NoClassDefFoundError, so
	 * the method can run inside a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
