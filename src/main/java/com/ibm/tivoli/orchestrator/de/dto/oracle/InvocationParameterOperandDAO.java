/*
 * Maps rows of the WORKFLOW_INSTRUCTION_OPERAND table to InvocationParameterOperand objects and
 * back over JDBC. Each operation builds an anonymous SqlStatementTemplate that supplies the SQL
 * text and binds its parameters. For queries the template also turns each row into an object
 * through newInvocationParameterOperand, then runs update, select or selectOne. Insert and update
 * share bindOperand, so the column order in both statements must match its ten positional
 * bindings. Finders that take a forUpdate flag are private, and every public wrapper passes false.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class InvocationParameterOperandDAO
	implements com.ibm.tivoli.orchestrator.de.dto.dao.InvocationParameterOperandDAO {
	/**
	 * Caches the Class object from classForName so the logger initializer resolves it at most
	 * once; the field is package-visible and not final.
	 */
	static Class invocationParameterOperandDAOClass;

	/**
	 * The logger is named after this class's fully qualified name; if that name cannot be
	 * resolved, class initialization fails with NoClassDefFoundError.
	 */
	private static final TIOLogger log = TIOLogger.getTIOLogger((invocationParameterOperandDAOClass == null ? (invocationParameterOperandDAOClass = classForName("com.ibm.tivoli.orchestrator.de.dto.oracle.InvocationParameterOperandDAO")) : invocationParameterOperandDAOClass).getName());

	/**
	 * Column list shared by every SELECT here, and its positions 1 to 9 are the indexes
	 * newInvocationParameterOperand reads, so reordering one requires reordering the other.
	 * operand_type is not selected, so loaded objects do not get their type from the row.
	 */
	protected static final String FIELDS =
		" operand.name_value"
			+ " ,operand.string_value"
			+ " ,operand.is_empty_string"
			+ " ,operand.operand_id"
			+ " ,operand.instruction_id"
			+ " ,operand.operand_name"
			+ " ,operand.operand_index"
			+ " ,operand.source_line"
			+ " ,operand.source_column";

	/**
	 * Reads the current row by position: name_value becomes the local name, string_value the
	 * expression, and column 3 is converted to a boolean through SqlStatementTemplate.getBoolean.
	 */
	protected InvocationParameterOperand newInvocationParameterOperand(Connection conn, ResultSet rset) throws SQLException {
		InvocationParameterOperand newObject = new InvocationParameterOperand();
		newObject.setLocalName(rset.getString(1));
		newObject.setExpression(rset.getString(2));
		newObject.setEmptyString(SqlStatementTemplate.getBoolean(rset, 3));
		newObject.setId(rset.getLong(4));
		newObject.setInstructionId(rset.getLong(5));
		newObject.setName(rset.getString(6));
		newObject.setIndex(rset.getInt(7));
		newObject.setSourceLine(rset.getInt(8));
		newObject.setSourceColumn(rset.getInt(9));
		return newObject;
	}

	/**
	 * Binds the nine data columns and then the id at position 10. That fits the INSERT, which
	 * lists operand_id last, and the UPDATE, whose WHERE clause holds the tenth marker. Returns
	 * the number of parameters bound, which no caller here uses.
	 */
	protected int bindOperand(PreparedStatement stmt, long id, InvocationParameterOperand value) throws SQLException {
		stmt.setString(1, value.getLocalName());
		stmt.setString(2, value.getExpression());
		SqlStatementTemplate.setBoolean(stmt, 3, value.isEmptyString());
		stmt.setLong(4, value.getInstructionId());
		stmt.setString(5, value.getName());
		stmt.setInt(6, value.getIndex());
		// The operand type is written from the object, and findByInstructionId only returns rows
		// whose stored type is 'invocation-parameter'.
		stmt.setString(7, value.getOperandType());
		stmt.setInt(8, value.getSourceLine());
		stmt.setInt(9, value.getSourceColumn());
		stmt.setLong(10, id);
		return 10;
	}

	public long insert(final Connection conn, final InvocationParameterOperand value) throws SQLException {
		// A non-negative id is kept as given; a negative one, such as -1, is replaced by the next
		// value from sequence sq_instruction_operand. The chosen id is stored back on the object
		// so the caller sees the key that was inserted.
		long id = (value.getId() >= 0) ? value.getId() : SequenceCache.getNextId(conn, "sq_instruction_operand");
		value.setId(id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO WORKFLOW_INSTRUCTION_OPERAND (" + "    name_value," + "    string_value,"
					+ "    is_empty_string," + "    instruction_id," + "    operand_name," + "    operand_index,"
					+ "    operand_type," + "    source_line," + "    source_column," + "    operand_id" + " ) VALUES ("
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" + " )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindOperand(stmt, id, value);
			}
		}.update();
		return id;
	}

	public void update(Connection conn, final InvocationParameterOperand value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE WORKFLOW_INSTRUCTION_OPERAND SET" + "    name_value = ?," + "    string_value = ?,"
					+ "    is_empty_string = ?," + "    instruction_id = ?," + "    operand_name = ?,"
					+ "    operand_index = ?," + "    operand_type = ?," + "    source_line = ?,"
					+ "    source_column = ?" + " WHERE" + "     operand_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The object's own id is the WHERE key, so an id with no matching row makes the
				// UPDATE change zero rows.
				bindOperand(stmt, value.getId(), value);
			}
		}.update();
	}

	public void delete(final Connection conn, final long id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM WORKFLOW_INSTRUCTION_OPERAND WHERE" + "     operand_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}
		}.update();
	}

	/**
	 * The cast relies on getValueObject below, which always builds an InvocationParameterOperand.
	 */
	private InvocationParameterOperand findByPrimaryKey(final Connection conn, boolean forUpdate, final long id)
		throws SQLException {
		return (InvocationParameterOperand) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + " FROM" + "    WORKFLOW_INSTRUCTION_OPERAND operand" + " WHERE"
					+ "    operand.operand_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInvocationParameterOperand(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public InvocationParameterOperand findByPrimaryKey(Connection conn, long id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByInstructionId(final Connection conn, boolean forUpdate, final long instructionId)
		throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				// Filters to invocation-parameter rows and orders them by operand_index, so the
				// collection follows parameter position.
				return " SELECT" + FIELDS + " FROM" + "    WORKFLOW_INSTRUCTION_OPERAND operand" + " WHERE"
					+ "    operand.instruction_id = ?" + "    AND operand.operand_type = 'invocation-parameter' ORDER BY operand.operand_index";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, instructionId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInvocationParameterOperand(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByInstructionId(Connection conn, long instructionId) throws SQLException {
		return findByInstructionId(conn, false, instructionId);
	}

	/**
	 * Expects at most one match through selectOne and has no ORDER BY. How duplicate names are
	 * handled is left to selectOne.
	 */
	private InvocationParameterOperand findByInstructionIdAndName(
		final Connection conn,
		boolean forUpdate,
		final long instructionId,
		final String name)
		throws SQLException {
		return (InvocationParameterOperand) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + " FROM" + "    WORKFLOW_INSTRUCTION_OPERAND operand" + " WHERE"
					+ "    operand.instruction_id = ?" + "    AND operand.operand_name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, instructionId);
				stmt.setString(2, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInvocationParameterOperand(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public InvocationParameterOperand findByInstructionIdAndName(Connection conn, long instructionId, String name)
		throws SQLException {
		return findByInstructionIdAndName(conn, false, instructionId, name);
	}

	/**
	 * Uses the same filter as findByInstructionIdAndName but returns every matching row ordered by
	 * operand_index. Neither name-based query filters on operand_type.
	 */
	private Collection findManyByInstructionIdAndName(
		final Connection conn,
		boolean forUpdate,
		final long instructionId,
		final String name)
		throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS + " FROM" + "    WORKFLOW_INSTRUCTION_OPERAND operand" + " WHERE"
					+ "    operand.instruction_id = ?" + "    AND operand.operand_name = ? ORDER BY operand.operand_index";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, instructionId);
				stmt.setString(2, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInvocationParameterOperand(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findManyByInstructionIdAndName(Connection conn, long instructionId, String name)
		throws SQLException {
		return findManyByInstructionIdAndName(conn, false, instructionId, name);
	}

	/**
	 * Rethrows the checked ClassNotFoundException as NoClassDefFoundError so the lookup can run
	 * inside a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
