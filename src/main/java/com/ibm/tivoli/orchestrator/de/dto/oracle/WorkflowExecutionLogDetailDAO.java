/*
 * Maps rows of WORKFLOW_EXECUTION_LOG_DETAIL to WorkflowExecutionLogDetail objects and back, over
 * a JDBC connection that the caller supplies. Each operation builds an anonymous
 * SqlStatementTemplate that returns its SQL from getSql and fills placeholders in bindParams. For
 * queries, it also turns each row into an object in getValueObject through
 * newWorkflowExecutionLogDetail. Insert and update share bindWel_detail, so their placeholder
 * orders must stay aligned with it. A row is addressed by three columns, log_id, position and
 * array_index, and the public finders always pass false for the for-update flag.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class WorkflowExecutionLogDetailDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDetailDAO {

	private static final TIOLogger log = TIOLogger
			.getTIOLogger(WorkflowExecutionLogDetailDAO.class.getName());

	/**
	 * Column order here fixes the positional indices read in newWorkflowExecutionLogDetail, from
	 * log_id at 1 to array_index at 6, so reordering or adding a column shifts every read after
	 * it.
	 */
	protected static final String FIELDS = " wel_detail.log_id" + " ,wel_detail.position"
			+ " ,wel_detail.name" + " ,wel_detail.value"
			+ " ,wel_detail.is_encrypted"
			+ " ,wel_detail.array_index";

	/**
	 * Reads the current row of rset by position, so it only fits result sets selected with FIELDS;
	 * is_encrypted goes through the template's boolean helper rather than a direct ResultSet read.
	 */
	protected WorkflowExecutionLogDetail newWorkflowExecutionLogDetail(
			Connection conn, ResultSet rset) throws SQLException {
		WorkflowExecutionLogDetail newObject = new WorkflowExecutionLogDetail();

		newObject.setLogId(rset.getLong(1));
		newObject.setPosition(rset.getInt(2));
		newObject.setName(rset.getString(3));
		newObject.setValue(rset.getString(4));
		newObject.setEncrypted(
				SqlStatementTemplate.getBoolean(rset, 5));
		newObject.setIndex(rset.getInt(6));
		return newObject;

	}

	/**
	 * Binds the three data columns first and the three key columns last, which is the order of
	 * both the INSERT column list and the UPDATE SET then WHERE clauses, so one binder serves both
	 * statements. The key comes from the separate arguments, not from value, and both callers pass
	 * value's own key getters. paramIndex starts at 1 and ends at 7, so the return is 6, the
	 * number of parameters bound.
	 */
	protected int bindWel_detail(PreparedStatement stmt,
			long logId, int position,
			int index, WorkflowExecutionLogDetail value)
			throws SQLException {

		int paramIndex = 1;
		stmt.setString(paramIndex++, value.getName());
		stmt.setString(paramIndex++, value.getValue());
		SqlStatementTemplate.setBoolean(stmt, paramIndex++,
				value.isEncrypted());
		stmt.setLong(paramIndex++, logId);
		stmt.setInt(paramIndex++, position);
		stmt.setInt(paramIndex++, index);

		return paramIndex - 1;
	}

	public void insert(Connection conn, WorkflowExecutionLogDetail value)
			throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " INSERT INTO WORKFLOW_EXECUTION_LOG_DETAIL " + "("
						+ "    name,"
						+ "    value,"
						+ "    is_encrypted,"
						+ "    log_id,"
						+ "    position,"
						+ "    array_index" + " )" + " VALUES" + " (" + " ?, ?, ?, ?, ?, ?"
						+ " )";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindWel_detail(stmt, value.getLogId(), value
						.getPosition(), value.getIndex(), value);
			}
		}.update();
	}

	/**
	 * Matches the row on log_id, position and array_index taken from value, so the key columns
	 * themselves are never changed, and a value whose key fits no row matches nothing.
	 */
	public void update(Connection conn,
			WorkflowExecutionLogDetail value) throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " UPDATE WORKFLOW_EXECUTION_LOG_DETAIL SET" + "    name = ?,"
						+ "    value = ?,"
						+ "    is_encrypted = ?"
						+ " WHERE "
						+ "    log_id = ?"
						+ " AND"
						+ "    position = ?"
						+ " AND"
						+ "    array_index = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindWel_detail(stmt, value.getLogId(), value
						.getPosition(), value.getIndex(), value);
			}
		}.update();
	}

	public void delete(Connection conn, long logId,
			int position, int index) throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " DELETE FROM WORKFLOW_EXECUTION_LOG_DETAIL" + " WHERE"
						+ "    log_id = ?" + " AND" + "    position = ?" + " AND"
						+ "    array_index = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Parameters follow the WHERE clause order: log_id, then position, then
				// array_index.
				stmt.setLong(1, logId);
				stmt.setInt(2, position);
				stmt.setInt(3, index);
			}
		}.update();

	}

	/**
	 * The public overload always passes forUpdate as false. This lookup filters on log_id,
	 * position and array_index, the whole key.
	 */
	private WorkflowExecutionLogDetail findByPrimaryKey(
			Connection conn, boolean forUpdate,
			long logId, int position, int index)
			throws SQLException {
		// selectOne receives forUpdate along with the query, and the result is cast because
		// getValueObject returns Object.
		WorkflowExecutionLogDetail value = (WorkflowExecutionLogDetail) new SqlStatementTemplate(
				conn) {

			protected String getSql() {
				String sql = " SELECT" + FIELDS + " FROM"
						+ "    WORKFLOW_EXECUTION_LOG_DETAIL wel_detail"
						+ " WHERE"
						+ "    wel_detail.log_id = ?" + "    AND"
						+ " wel_detail.position = ?" + "    AND"
						+ " wel_detail.array_index = ?";

				return sql;
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setLong(1, logId);
				stmt.setInt(2, position);
				stmt.setInt(3, index);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newWorkflowExecutionLogDetail(conn, rset);
			}

		}.selectOne(forUpdate);

		return value;
	}

	public WorkflowExecutionLogDetail findByPrimaryKey(
			Connection conn, long logId, int position, int index)
			throws SQLException {
		return findByPrimaryKey(conn, false, logId, position, index);
	}

	private Collection findByWorkflowExecutionLogId(
			Connection conn, boolean forUpdate,
			long logId)
			throws SQLException {
		Collection coll = new SqlStatementTemplate(conn) {

			protected String getSql() {
				// Rows come back sorted by position only, and the SQL sets no order among rows
				// that share a position but differ in array_index.
				String sql = " SELECT" + FIELDS + " FROM"
						+ "    WORKFLOW_EXECUTION_LOG_DETAIL wel_detail" + " WHERE"
						+ "    wel_detail.log_id = ?" + " ORDER BY"
						+ " wel_detail.position";

				return sql;
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setLong(1, logId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newWorkflowExecutionLogDetail(conn, rset);
			}

		}.select(forUpdate);

		return coll;
	}

	public Collection findByWorkflowExecutionLogId(
			Connection conn, long logId)
			throws SQLException {
		return findByWorkflowExecutionLogId(conn, false, logId);
	}

}
