/*
 * Reads and deletes rows of the WORKFLOW_INSTRUCTION_OPERAND table as generic InstructionOperand
 * objects. Each statement is an anonymous SqlStatementTemplate that supplies its SQL and binds one
 * long key. For reads it also maps each row through newInstructionOperand. update() runs the
 * deletes and select or selectOne runs the reads. Every SELECT prefixes FIELDS and aliases the
 * table as operand, because FIELDS names its columns through that alias. Public lookups delegate
 * to private overloads with forUpdate set to false, while findByWorkflowId also exposes that flag
 * to callers.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.InstructionOperand;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class InstructionOperandDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.InstructionOperandDAO {
	
	private static final TIOLogger log = TIOLogger.getTIOLogger(InstructionOperandDAO.class.getName());
	

	/**
	 * The column order is a contract with newInstructionOperand, which reads by position:
	 * operand_id is column 1 and source_column is column 7, so adding or reordering a column here
	 * shifts every getter there. The leading space lets the list follow " SELECT" directly.
	 */
	protected static final String FIELDS = " operand" + "." + "operand_id " + ","
		+ "operand" + "." + "instruction_id " + ","
		+ "operand" + "." + "operand_name " + ","
		+ "operand" + "." + "operand_index " + ","
		+ "operand" + "." + "operand_type " + ","
		+ "operand" + "." + "source_line " + ","
		+ "operand" + "." + "source_column";	
	/**
	 * Copies the seven FIELDS columns of the current row, by position, into a new
	 * InstructionOperand; it only reads the row and never moves the result set.
	 */
	protected InstructionOperand newInstructionOperand(Connection conn, ResultSet rset) throws SQLException {
		InstructionOperand newObject = new InstructionOperand();
		newObject.setId(rset.getLong(1));
		newObject.setInstructionId(rset.getLong(2));
		newObject.setName(rset.getString(3));
		newObject.setIndex(rset.getInt(4));
		newObject.setOperandType(rset.getString(5));
		newObject.setSourceLine(rset.getInt(6));
		newObject.setSourceColumn(rset.getInt(7));
		return newObject;
	}
	/**
	 * Removes the row whose operand_id equals id; an id with no row leaves the table unchanged.
	 */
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
	/**
	 * forUpdate is passed on to the template's selectOne. The cast holds because getValueObject
	 * only ever returns an InstructionOperand.
	 */
	private InstructionOperand findByPrimaryKey(final Connection conn, boolean forUpdate, final long id) throws SQLException { 
		return (InstructionOperand)new SqlStatementTemplate(conn) { 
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
				return newInstructionOperand(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public InstructionOperand findByPrimaryKey(Connection conn, final long id) throws SQLException { 
		return findByPrimaryKey(conn, false, id);
	}
	/**
	 * Returns the operands of one instruction sorted by operand_index ascending. Each row is
	 * mapped through the same positional reader as the primary-key lookup.
	 */
	private Collection findByInstructionId(final Connection conn, boolean forUpdate, final long instructionId) throws SQLException { 
		return  new SqlStatementTemplate(conn) { 
			protected String getSql() {
			     return " SELECT" + FIELDS
					  + " FROM    WORKFLOW_INSTRUCTION_OPERAND operand"
		      		  + " WHERE    operand.instruction_id = ? " 
		      		  + "ORDER BY operand.operand_index";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				stmt.setLong(1, instructionId);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInstructionOperand(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findByInstructionId(Connection conn, final long instructionId) throws SQLException { 
		return findByInstructionId(conn, false, instructionId);
	}
	/**
	 * Matches operands through a subquery on WORKFLOW_INSTRUCTION, so it covers every instruction
	 * of the workflow. With no ORDER BY, the rows are not sorted by instruction or by index.
	 */
	public Collection findByWorkflowId(final Connection conn, boolean forUpdate, final long workflowId) throws SQLException { 
		return  new SqlStatementTemplate(conn) { 
			protected String getSql() {
			     return " SELECT" + FIELDS
					  + " FROM    WORKFLOW_INSTRUCTION_OPERAND operand" 
					  + " WHERE    INSTRUCTION_ID IN (SELECT INSTRUCTION_ID FROM WORKFLOW_INSTRUCTION WHERE WORKFLOW_ID = ?)";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				stmt.setLong(1, workflowId);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newInstructionOperand(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findByWorkflowId(Connection conn, final long workflowId) throws SQLException { 
		return findByWorkflowId(conn, false, workflowId);
	}
	/**
	 * Deletes every operand of every instruction in the workflow, using the same subquery as
	 * findByWorkflowId; the WORKFLOW_INSTRUCTION rows themselves are left in place.
	 */
	public void deleteByWorkflowId(Connection conn, final long workflowId) throws SQLException {
		new SqlStatementTemplate(conn) { 
			protected String getSql() {
			     return  " DELETE"
					  +  " FROM    WORKFLOW_INSTRUCTION_OPERAND operand"
					  +  " WHERE    INSTRUCTION_ID IN (SELECT INSTRUCTION_ID FROM WORKFLOW_INSTRUCTION WHERE WORKFLOW_ID = ?)";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException { 
				stmt.setLong(1, workflowId);
			}
		}.update();
	}
	}
