/*
 * Data access for the WORKFLOW_INSTRUCTION table. Each call creates a helper statement in this
 * package and runs it at once, and rows are mapped back through newInstruction. New keys come from
 * SequenceCache using the sq_instruction sequence, and instructions can be looked up, listed or
 * deleted by workflow id, or found by workflow id together with instruction index.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class InstructionDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.InstructionDAO
{

	/**
	 * The logger is named from the cached Class object, which loadClass fills on first use.
	 */
	private static final TIOLogger log = TIOLogger.getTIOLogger( ( InstructionDAO.instructionDAOClass == null ? instructionDAOClass = com.ibm.tivoli.orchestrator.de.dto.oracle.InstructionDAO.loadClass( "com.ibm.tivoli.orchestrator.de.dto.oracle.InstructionDAO" ) : InstructionDAO.instructionDAOClass ).getName() );

	
	/**
	 * Columns are read by position in FIELDS order; the workflow id and is_xa go through the
	 * SqlStatementTemplate helpers instead of plain getLong and getBoolean.
	 */
	protected Instruction newInstruction ( Connection conn, ResultSet rset ) throws SQLException {
		Instruction newObject =  new Instruction();		
		newObject.setId (  rset.getLong(1));
		newObject.setWorkflowId (  SqlStatementTemplate.getLong ( rset, 2));
		newObject.setOpcode (  rset.getString(3));
		newObject.setInstructionIndex (  rset.getInt(4));
		newObject.setXa ( SqlStatementTemplate.getBoolean ( rset, 5));
		newObject.setSourceLine ( rset.getInt(6));
        newObject.setSourceColumn ( rset.getInt(7));
		return newObject;
	}

	 
	/**
	 * Six data columns are bound at positions 1 to 6, and the key at position 7, so the matching
	 * INSERT and UPDATE statements must list instruction_id last. The return value is the count of
	 * parameters bound.
	 */
	protected int bindInstruction ( PreparedStatement stmt, long id, Instruction value ) throws SQLException {      	
		SqlStatementTemplate.setLong( stmt, 1,  value.getWorkflowId());
		stmt.setString(2, value.getOpcode());
		stmt.setInt(3, value.getInstructionIndex());
		SqlStatementTemplate.setBoolean( stmt, 4, value.isXa());
		stmt.setInt(5, value.getSourceLine());
        stmt.setInt(6, value.getSourceColumn());
		stmt.setLong( 7, id );

		return 7;
	}

	 

	/**
	 * The positional contract for newInstruction: seven columns under the alias instruction, with
	 * a leading space so the text can follow SELECT directly.
	 */
	protected static final String FIELDS =  " instruction.instruction_id "
								+ ",instruction.workflow_id "
								+ ",instruction.opcode "
								+ ",instruction.instruction_index "
								+ ",instruction.is_xa "
								+ ",instruction.source_line "
								+ ",instruction.source_column";
	
	static Class instructionDAOClass;



	/**
	 * A key of zero or more is kept as given, and a negative key is replaced by the next
	 * sq_instruction value from SequenceCache; for example, -1 gets a fresh id. The chosen key is
	 * then stored on value before the insert.
	 */
	public long insert ( Connection conn, Instruction value) throws SQLException
	{
		long id = value.getId() >= 0 ? value.getId() : SequenceCache.getNextId(conn, "sq_instruction"); 			 
		value.setId( id );

		new InstructionDAOInsert( this,  conn, id, value).update();

		return id;
	}



	public void update( Connection conn, Instruction value) throws SQLException
	{
		new InstructionDAOUpdate( this,  conn, value).update();

	}



	/**
	 * The locking variant stays private, so outside callers get only the non-locking lookup below.
	 */
	private Instruction findByPrimaryKey ( Connection conn, boolean forUpdate, long id ) throws SQLException
	{
		return (Instruction) new InstructionDAOFindByKey ( this, conn, id, conn ).selectOne ( forUpdate );
	}


	public Instruction findByPrimaryKey ( Connection conn, long id ) throws SQLException
	{
		return findByPrimaryKey ( conn, false, id );
	}


	public void delete( Connection conn, long id) throws SQLException
	{
		new InstructionDAODelete( this,  conn, id).update();
	}



	/**
	 * The workflow id is a boxed Long here, unlike the long key used for single-row lookups, and
	 * forUpdate is passed straight to select.
	 */
	public Collection findByWorkflowId ( Connection conn, boolean forUpdate, Long workflowId ) throws SQLException
	{
		return new InstructionDAOFindByWorkflowId ( this, conn, workflowId, conn ).select( forUpdate );
	}



	public Collection findByWorkflowId ( Connection conn, Long workflowId ) throws SQLException
	{
		return findByWorkflowId ( conn, false, workflowId );
	}


	/**
	 * Expects at most one instruction for a given workflow and index, since the result comes from
	 * selectOne and is cast to Instruction.
	 */
	private Instruction findByWorkflowIdAndInstructionIndex( Connection conn, boolean forUpdate, Long workflowId,int instructionIndex) throws SQLException {
		return (Instruction) new InstructionDAOFindByWorkflowIdAndInstructionIndex ( this, conn, workflowId,instructionIndex, conn ).selectOne ( forUpdate );
	}


	public Instruction findByWorkflowIdAndInstructionIndex( Connection conn, Long workflowId,int instructionIndex) throws SQLException {
		return findByWorkflowIdAndInstructionIndex(conn, false, workflowId,instructionIndex );
	}
	
	/**
	 * Removes all instructions of a workflow in a single statement.
	 */
	public void deleteByWorkflowId( Connection conn, Long workflowId) throws SQLException
	{
		new InstructionDAODeleteByWorkflowId( this,  conn, workflowId).update();
	}

	
	/**
	 * A ClassNotFoundException is turned into NoClassDefFoundError, an Error, so the static field
	 * initializer can call this without a try block.
	 */
	static Class loadClass( String className ) 		{ 			
		try {         	
			return Class.forName( className );      	
		}catch (ClassNotFoundException e) {         	
			throw new NoClassDefFoundError( e.getMessage( ) );      
		} 	
	}


}
