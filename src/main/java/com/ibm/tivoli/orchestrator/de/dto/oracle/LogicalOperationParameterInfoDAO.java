package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * JDBC data access for logical operation parameters: the command_variable_descriptor rows of the
 * operation's command, with the variable_descriptor row of the same id that holds the encrypted
 * flag. A required variable is an input and a published one an output, as the workflow migration
 * turns them into in, out and inout parameters.
 */
public class LogicalOperationParameterInfoDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationParameterInfoDAO {

	/**
	 * The column order here fixes the positions read in newLogicalOperationParameterInfo.
	 */
	protected static final String FIELDS =
			" cvd.command_variable_descriptor_id ,cvd.variable_name ,cvd.command_id ,cvd.required_b ,cvd.published_b ,vd.encrypted_b";

	protected static final String FROM =
			" FROM    command_variable_descriptor cvd, variable_descriptor vd" +
			" WHERE    cvd.command_variable_descriptor_id = vd.variable_descriptor_id";

	protected LogicalOperationParameterInfo newLogicalOperationParameterInfo(Connection conn, ResultSet rset) throws SQLException {
		LogicalOperationParameterInfo newObject = new LogicalOperationParameterInfo();
		newObject.setId( rset.getString(1) );
		newObject.setName( rset.getString(2) );
		newObject.setLogicalOperationInfoId( rset.getString(3) );
		newObject.setInput( SqlStatementTemplate.getBoolean(rset, 4) );
		newObject.setOutput( SqlStatementTemplate.getBoolean(rset, 5) );
		newObject.setEncrypted( SqlStatementTemplate.getBoolean(rset, 6) );
		return newObject;
	}

	public LogicalOperationParameterInfo findByPrimaryKey(final Connection conn, final String id) throws SQLException {
		return (LogicalOperationParameterInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND cvd.command_variable_descriptor_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationParameterInfo(conn, rset);
			}
		}.selectOne(false);
	}

	/**
	 * The operation's parameters in argument order.
	 */
	public Collection findByLogicalOperationInfoId(final Connection conn, final String logicalOperationInfoId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND cvd.command_id = ?" +
				       " ORDER BY cvd.argument_position, cvd.variable_name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, logicalOperationInfoId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationParameterInfo(conn, rset);
			}
		}.select(false);
	}

	public LogicalOperationParameterInfo findByLogicalOperationInfoIdAndName(final Connection conn, final String logicalOperationInfoId, final String name) throws SQLException {
		return (LogicalOperationParameterInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + FROM +
				       "    AND cvd.command_id = ?" +
				       "    AND cvd.variable_name = ?" +
				       " ORDER BY cvd.argument_position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, logicalOperationInfoId);
				stmt.setString(2, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalOperationParameterInfo(conn, rset);
			}
		}.selectFirst(false);
	}
}
