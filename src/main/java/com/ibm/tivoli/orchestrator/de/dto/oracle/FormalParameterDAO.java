package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Maps rows of FORMAL_PARAMETER to FormalParameter objects and back.
 */
public class FormalParameterDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterDAO {

	private static final TIOLogger log = TIOLogger.getTIOLogger(FormalParameterDAO.class.getName());

	/**
	 * newFormalParameter reads these columns by position 1 to 9.
	 */
	protected static final String FIELDS = " parameter.formal_parameter_id"
		+ " ,parameter.workflow_id"
		+ " ,parameter.name"
		+ " ,parameter.position"
		+ " ,parameter.is_input"
		+ " ,parameter.is_output"
		+ " ,parameter.is_encrypted"
		+ " ,parameter.is_array"
		+ " ,parameter.default_value";

	protected FormalParameter newFormalParameter(Connection conn, ResultSet rset) throws SQLException {
		FormalParameter newObject = new FormalParameter();
		int i = 1;
		newObject.setId(rset.getLong(i++));
		newObject.setWorkflowId(rset.getLong(i++));
		newObject.setName(rset.getString(i++));
		newObject.setPosition(rset.getInt(i++));
		newObject.setInput(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setOutput(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setEncrypted(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setArray(SqlStatementTemplate.getBoolean(rset, i++));
		newObject.setDefaultValue(rset.getString(i++));
		return newObject;
	}

	/**
	 * Binds the eight data columns and the id last, as both the INSERT and the UPDATE list them.
	 * Returns the number of parameters bound, 9.
	 */
	protected int bindParameter(PreparedStatement stmt, long id, FormalParameter value) throws SQLException {
		int i = 1;
		stmt.setLong(i++, value.getWorkflowId());
		stmt.setString(i++, value.getName());
		stmt.setInt(i++, value.getPosition());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isInput());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isOutput());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isEncrypted());
		SqlStatementTemplate.setBoolean(stmt, i++, value.isArray());
		stmt.setString(i++, value.getDefaultValue());
		stmt.setLong(i++, id);
		return i - 1;
	}

	public long insert(Connection conn, final FormalParameter value) throws SQLException {
		// Only a negative id draws a new value from sq_formal_parameter.
		final long id = value.getId() >= 0 ? value.getId() : SequenceCache.getNextId(conn, "sq_formal_parameter");
		value.setId(id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO FORMAL_PARAMETER ("
					+ "    workflow_id,"
					+ "    name,"
					+ "    position,"
					+ "    is_input,"
					+ "    is_output,"
					+ "    is_encrypted,"
					+ "    is_array,"
					+ "    default_value,"
					+ "    formal_parameter_id"
					+ " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindParameter(stmt, id, value);
			}
		}.update();
		return id;
	}

	public void update(Connection conn, final FormalParameter value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE FORMAL_PARAMETER SET"
					+ "    workflow_id = ?,"
					+ "    name = ?,"
					+ "    position = ?,"
					+ "    is_input = ?,"
					+ "    is_output = ?,"
					+ "    is_encrypted = ?,"
					+ "    is_array = ?,"
					+ "    default_value = ?"
					+ " WHERE formal_parameter_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindParameter(stmt, value.getId(), value);
			}
		}.update();
	}

	public void delete(Connection conn, final long id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM FORMAL_PARAMETER WHERE formal_parameter_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}
		}.update();
	}

	public FormalParameter findByPrimaryKey(final Connection conn, final long id) throws SQLException {
		return (FormalParameter) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM FORMAL_PARAMETER parameter"
					+ " WHERE parameter.formal_parameter_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newFormalParameter(conn, rset);
			}
		}.selectOne(false);
	}

	/**
	 * The parameters come back in position order; the collection is a List.
	 */
	public Collection findByWorkflowId(final Connection conn, final long workflowId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM FORMAL_PARAMETER parameter"
					+ " WHERE parameter.workflow_id = ?"
					+ " ORDER BY parameter.position";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, workflowId);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newFormalParameter(conn, rset);
			}
		}.select(false);
	}

	public FormalParameter findByWorkflowIdAndName(final Connection conn, final long workflowId, final String name) throws SQLException {
		return (FormalParameter) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM FORMAL_PARAMETER parameter"
					+ " WHERE parameter.workflow_id = ?"
					+ "   AND parameter.name = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, workflowId);
				stmt.setString(2, name);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newFormalParameter(conn, rset);
			}
		}.selectOne(false);
	}

	public void deleteByWorkflowId(Connection conn, final long workflowId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM FORMAL_PARAMETER WHERE workflow_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, workflowId);
			}
		}.update();
	}
}
