package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.BooleanOperand;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BooleanOperandDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.BooleanOperandDAO {
	
	private static final TIOLogger log = TIOLogger.getTIOLogger(BooleanOperandDAO.class.getName());
	

	/**
	 * boolean_value comes first, then the general operand columns; it is written through
	 * SqlStatementTemplate.setBoolean and read back the same way.
	 */
	protected static final String FIELDS = " operand" + "." + "boolean_value " + ","
		+ "operand" + "." + "operand_id " + ","
		+ "operand" + "." + "instruction_id " + ","
		+ "operand" + "." + "operand_name " + ","
		+ "operand" + "." + "operand_index " + ","
		+ "operand" + "." + "source_line " + ","
		+ "operand" + "." + "source_column";	
	/**
	 * Positions shift by one against the general operand mapper: 1 is boolean_value and 2 is
	 * operand_id.
	 */
	protected BooleanOperand newBooleanOperand(Connection conn, ResultSet rset) throws SQLException {
		BooleanOperand newObject = new BooleanOperand();
		newObject.setBooleanValue(SqlStatementTemplate.getBoolean(rset, 1));
		newObject.setId(rset.getLong(2));
		newObject.setInstructionId(rset.getLong(3));
		newObject.setName(rset.getString(4));
		newObject.setIndex(rset.getInt(5));
		newObject.setSourceLine(rset.getInt(6));
		newObject.setSourceColumn(rset.getInt(7));
		return newObject;
	}
	// Binds all columns with the id last; returns the number of bound parameters.
	protected int bindOperand(PreparedStatement stmt, long id, BooleanOperand value) throws SQLException { 
				// The binding order must match both the INSERT column list and the UPDATE SET list
				// followed by its WHERE. That is eight parameters, and the method returns 8.
				int i = 0;
				SqlStatementTemplate.setBoolean(stmt, ++i, value.getBooleanValue());
				stmt.setLong(++i, value.getInstructionId());
				stmt.setString(++i, value.getName());
				stmt.setInt(++i, value.getIndex());
				stmt.setString(++i, value.getOperandType());
				stmt.setInt(++i, value.getSourceLine());
				stmt.setInt(++i, value.getSourceColumn());
				stmt.setLong(++i, id);
				return i;
			}
	public long insert(Connection conn, final BooleanOperand value) throws SQLException {
		// Only a negative id draws a new value from sq_instruction_operand. An id of 0 or more is
		// inserted as given, so 0 is kept as a real key.
		final long id = value.getId() >= 0 ? value.getId() : SequenceCache.getNextId(conn, "sq_instruction_operand");
		// The id is written back into the caller's object before the insert runs, even if the
		// insert then fails.
		value.setId(id);
		new SqlStatementTemplate(conn) { 
			protected String getSql() {
			      return " INSERT INTO WORKFLOW_INSTRUCTION_OPERAND (" 
						  + "    boolean_value," 
						  + "    instruction_id," 
						  + "    operand_name," 
						  + "    operand_index," 
						  + "    operand_type," 
						  + "    source_line," 
						  + "    source_column," 
						  + "    operand_id "
						  + ") VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
					bindOperand(stmt, id, value);
			}
		}.update();
		// The returned id equals value.getId() after the call.
		return id;
	}
	public void update(Connection conn, final BooleanOperand value) throws SQLException {
		new SqlStatementTemplate(conn) { 
			protected String getSql() {
			      return " UPDATE WORKFLOW_INSTRUCTION_OPERAND SET" 
						  + "    boolean_value = ?," 
						  + "    instruction_id = ?," 
						  + "    operand_name = ?," 
						  + "    operand_index = ?," 
						  + "    operand_type = ?," 
						  + "    source_line = ?," 
						  + "    source_column = ? "
						  + "WHERE " 
						  + "    operand_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				// The WHERE key is the object's own id, so the id column itself is never changed
				// by an update.
				bindOperand(stmt, value.getId(), value);
			}
		}.update();}
	public void delete(Connection conn, final long id) throws SQLException {
		new SqlStatementTemplate(conn) { 
			protected String getSql() {
			     return  " DELETE "
					  +  " FROM    WORKFLOW_INSTRUCTION_OPERAND "
					  +  " WHERE    operand_id = ? ";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				stmt.setLong(1, id);
			}
		}.update();
	}
	private BooleanOperand findByPrimaryKey(final Connection conn, boolean forUpdate, final long id) throws SQLException { 
		return (BooleanOperand)new SqlStatementTemplate(conn) { 
			protected String getSql() {
			      return " SELECT" + FIELDS
					  + " FROM    WORKFLOW_INSTRUCTION_OPERAND operand" 
					  + " WHERE    operand.operand_id = ?" 
					  ;
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				stmt.setLong(1, id);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newBooleanOperand(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public BooleanOperand findByPrimaryKey(Connection conn, final long id) throws SQLException { 
		return findByPrimaryKey(conn, false, id);
	}
	private BooleanOperand findByInstructionIdAndName(final Connection conn, boolean forUpdate, final long instructionId, final String name) throws SQLException { 
		return (BooleanOperand)new SqlStatementTemplate(conn) { 
			protected String getSql() {
			      // The trailing space after the first "?" keeps it apart from "AND". The lookup
			      // expects at most one operand per name within an instruction.
			      return " SELECT" + FIELDS
					  + " FROM    WORKFLOW_INSTRUCTION_OPERAND operand" 
					  + " WHERE    operand.instruction_id = ? " 
					  + "   AND operand.operand_name = ?"
					  ;
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				stmt.setLong(1, instructionId);
				stmt.setString(2, name);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newBooleanOperand(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public BooleanOperand findByInstructionIdAndName(Connection conn, final long instructionId, final String name) throws SQLException { 
		return findByInstructionIdAndName(conn, false, instructionId, name);
	}
	}
