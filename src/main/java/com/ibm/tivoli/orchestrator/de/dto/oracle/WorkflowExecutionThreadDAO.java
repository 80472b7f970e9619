/*
 * Persists WorkflowExecutionThread objects in WORKFLOW_EXECUTION_THREAD, keyed by thread_id,
 * through anonymous SqlStatementTemplate subclasses. Each subclass supplies the SQL, the parameter
 * binding and, for queries, row mapping through newWorkflowExecutionThread. Insert assigns a key
 * from a database sequence when the object has none, then shares bindWet with update, so both
 * statements place thread_id last. Lookups run by key, by deployment request id or over the whole
 * table, and the public finders always pass false for the for-update flag.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class WorkflowExecutionThreadDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionThreadDAO {

	private static final TIOLogger log = TIOLogger
			.getTIOLogger(WorkflowExecutionThreadDAO.class.getName());

	/**
	 * Positions here match the indices read in newWorkflowExecutionThread, from thread_id at 1 to
	 * last_log_position at 4.
	 */
	protected static final String FIELDS = " wet.thread_id" + " ,wet.instruction_id"
			+ " ,wet.deployment_request_id" + " ,wet.last_log_position";

	protected WorkflowExecutionThread newWorkflowExecutionThread(
			Connection conn, ResultSet rset) throws SQLException {
		WorkflowExecutionThread newObject = new WorkflowExecutionThread();

		newObject.setId(rset.getLong(1));
		// instruction_id is read through the template helper, just as bindWet writes it through
		// SqlStatementTemplate.setLong, while the other columns use ResultSet directly.
		newObject.setInstructionId(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeploymentRequestId(rset.getLong(3));
		newObject.setLastLogPosition(rset.getInt(4));
		return newObject;

	}

	/**
	 * Binds instruction_id, deployment_request_id and last_log_position, then the key, which
	 * matches both the INSERT column list and the UPDATE SET then WHERE order. The key comes from
	 * id rather than value, which lets insert pass the id it has just chosen. Four parameters are
	 * bound, so the return is 4.
	 */
	protected int bindWet(PreparedStatement stmt,
			long id, WorkflowExecutionThread value)
			throws SQLException {

		int paramIndex = 1;
		SqlStatementTemplate.setLong(stmt, paramIndex++, value.getInstructionId());
		stmt.setLong(paramIndex++, value.getDeploymentRequestId());
		stmt.setInt(paramIndex++, value.getLastLogPosition());
		stmt.setLong(paramIndex++, id);

		return paramIndex - 1;
	}

	public long insert(Connection conn, WorkflowExecutionThread value)
			throws SQLException {
		// A non-negative id is kept as given, so 0 or 42 is inserted as it is, while -1 draws the
		// next value from sq_workflow_execution_thread.
		long id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(
				conn, "sq_workflow_execution_thread");
		// The id is stored on value before the statement runs, so value still holds it if the
		// insert then throws.
		value.setId(id);
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " INSERT INTO WORKFLOW_EXECUTION_THREAD " + "("
						+ "    instruction_id,"
						+ "    deployment_request_id,"
						+ "    last_log_position,"
						+ "    thread_id" + ")" + " VALUES" + " (" + " ?, ?, ?, ?"
						+ " )";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindWet(stmt, id, value);
			}
		}.update();

		return id;

	}

	public void update(Connection conn,
			WorkflowExecutionThread value) throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " UPDATE WORKFLOW_EXECUTION_THREAD SET" + " "
						+ "    instruction_id = ?,"
						+ "    deployment_request_id = ?,"
						+ "    last_log_position = ?" + " WHERE " + " "
						+ "    thread_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindWet(stmt, value.getId(), value);
			}
		}.update();
	}

	public void delete(Connection conn, long id) throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " DELETE FROM WORKFLOW_EXECUTION_THREAD" + " WHERE "
						+ " " + "    thread_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setLong(1, id);
			}
		}.update();

	}

	private WorkflowExecutionThread findByPrimaryKey(
			Connection conn, boolean forUpdate, long id)
			throws SQLException {
		WorkflowExecutionThread value = (WorkflowExecutionThread) new SqlStatementTemplate(
				conn) {

			protected String getSql() {
				String sql = " SELECT " + FIELDS + " FROM "
						+ "    WORKFLOW_EXECUTION_THREAD wet" + " WHERE " + " "
						+ "    wet.thread_id = ?";

				return sql;
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setLong(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newWorkflowExecutionThread(conn, rset);
			}

		}.selectOne(forUpdate);

		return value;
	}

	public WorkflowExecutionThread findByPrimaryKey(
			Connection conn, long id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Filters on deployment_request_id rather than the key, and asks the template for a single row
	 * with selectOne.
	 */
	private WorkflowExecutionThread findByDeploymentRequestId(
			Connection conn, boolean forUpdate,
			long deploymentRequestId)
			throws SQLException {
		WorkflowExecutionThread value = (WorkflowExecutionThread) new SqlStatementTemplate(
				conn) {

			protected String getSql() {
				String sql = " SELECT " + FIELDS + " FROM "
						+ "    WORKFLOW_EXECUTION_THREAD wet" + " WHERE "
						+ " " + "    wet.deployment_request_id = ?";

				return sql;
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setLong(1, deploymentRequestId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newWorkflowExecutionThread(conn, rset);
			}

		}.selectOne(forUpdate);

		return value;
	}

	public WorkflowExecutionThread findByDeploymentRequestId(
			Connection conn, long deploymentRequestId) throws SQLException {
		return findByDeploymentRequestId(conn, false, deploymentRequestId);
	}

	/**
	 * The query has no WHERE or ORDER BY, so it returns every row in whatever order the database
	 * yields, and bindParams has no placeholders to fill.
	 */
	private Collection findAll(Connection conn, boolean forUpdate)
			throws SQLException {
		Collection coll = new SqlStatementTemplate(conn) {

			protected String getSql() {
				String sql = " SELECT " + FIELDS + " FROM "
						+ "    WORKFLOW_EXECUTION_THREAD wet";

				return sql;
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newWorkflowExecutionThread(conn, rset);
			}

		}.select(forUpdate);

		return coll;
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

}
