/*
 * Persists workflow-reference operands in the WORKFLOW_INSTRUCTION_OPERAND table over a JDBC
 * connection the caller supplies. Each public operation builds an anonymous SqlStatementTemplate
 * that supplies the SQL text and binds its parameters, then runs update, select or selectOne on
 * it. The writes share bindOperand, whose parameter order matches both the INSERT column list and
 * the UPDATE SET list followed by the key. The reads share the FIELDS column list and map each row
 * back through newWorkflowReferenceOperand by position. The class holds only static state, so
 * instances carry nothing between calls.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowReferenceOperand;
import com.quasavio.kanaha.datacentermodel.util.SequenceCache;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class WorkflowReferenceOperandDAO
    implements com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowReferenceOperandDAO
{
    /**
     * Caches the Class object for this DAO, so the logger initializer calls loadClass only while
     * this field is still null.
     */
    static Class workflowReferenceOperandDAOClass;

    /**
     * The logger is named after this class's fully qualified name and is looked up once, during
     * static initialization.
     */
    private static final TIOLogger log = TIOLogger.getTIOLogger(((workflowReferenceOperandDAOClass == null) ? (workflowReferenceOperandDAOClass = loadClass("com.ibm.tivoli.orchestrator.de.dto.oracle.WorkflowReferenceOperandDAO")) : workflowReferenceOperandDAOClass).getName());
    
    /**
     * Column order here is positional: newWorkflowReferenceOperand reads index 1 as name_value
     * through index 7 as source_column. Reordering or inserting a column here means changing those
     * getter indexes too. The leading space lets it follow SELECT directly, and the operand.
     * prefixes rely on the alias declared in each FROM clause.
     */
    protected static final String FIELDS =
            " operand.name_value "
        + ",operand.operand_id "
        + ",operand.instruction_id "
        + ",operand.operand_name "
        + ",operand.operand_index "
        + ",operand.source_line "
        + ",operand.source_column";
    
    /**
     * Builds one operand from the current row of a query that selected FIELDS. It reads columns by
     * index, not by name, and does not move the cursor itself.
     */
    protected WorkflowReferenceOperand newWorkflowReferenceOperand( 
        final Connection conn,
        final ResultSet  rset )
        throws SQLException
    {
    	WorkflowReferenceOperand newObject = new WorkflowReferenceOperand();
        
        // The name_value column holds the workflow name.
        newObject.setWorkflowName( rset.getString(1) );
        newObject.setId( rset.getLong(2) );
        newObject.setInstructionId( rset.getLong(3) );
        newObject.setName( rset.getString(4) );
        newObject.setIndex( rset.getInt(5) );
        
        newObject.setSourceLine( rset.getInt(6) );
        newObject.setSourceColumn( rset.getInt(7) );
        
        return newObject;
    }
    
    
    /**
     * Binds eight parameters and returns the last index used, which is 8. The order is name_value,
     * instruction_id, operand_name, operand_index, operand_type, source_line, source_column, then
     * id. It must match both the INSERT column list and the UPDATE SET list followed by its WHERE
     * key. The id is passed separately so that insert can bind a freshly allocated key.
     */
    protected int bindOperand( 
               final PreparedStatement stmt,
               final long     id,
               final WorkflowReferenceOperand     value )
        throws SQLException
    {
        // The counter starts at 0 and is pre-incremented, so the first bind uses JDBC's 1-based
        // index.
        int currentParamIndex = 0;
        
        stmt.setString( ++currentParamIndex, value.getWorkflowName() );
        stmt.setLong( ++currentParamIndex, value.getInstructionId() );
        stmt.setString( ++currentParamIndex, value.getName() );
        stmt.setInt( ++currentParamIndex, value.getIndex() );
        stmt.setString( ++currentParamIndex, value.getOperandType() );
        stmt.setInt( ++currentParamIndex, value.getSourceLine() );
        stmt.setInt( ++currentParamIndex, value.getSourceColumn() );
        // This is position 8, which is operand_id in the INSERT and the WHERE operand_id in the
        // UPDATE.
        stmt.setLong( ++currentParamIndex, id );

        return currentParamIndex ;
    }
    

	/**
	 * Inserts one row and returns its key. A negative id on value means no key has been assigned,
	 * so one is drawn from the sq_instruction_operand sequence. Zero or positive ids are inserted
	 * as given: an id of -1 becomes the next sequence value, while an id of 0 is kept.
	 */
	public long insert(
        final Connection conn,
        final WorkflowReferenceOperand      value )
        throws SQLException
    {
        //  =================================================================
	    //  Check for Non-Database Field Values
        //  =================================================================
        long id = value.getId() >= 0 ? value.getId() : SequenceCache.getNextId(conn, "sq_instruction_operand");
        // Writes the chosen key back into the caller's object, so that object carries the same key
        // as the inserted row and the return value.
        value.setId(id);

        new SqlStatementTemplate( conn )
        {     
            protected String getSql()
            {
                return  
                      " INSERT INTO"
                    + " WORKFLOW_INSTRUCTION_OPERAND ("
                    + "    name_value,"
                    + "    instruction_id,"
                    + "    operand_name,"
                    + "    operand_index,"
                    + "    operand_type,"
                    + "    source_line,"
                    + "    source_column,"
                    + "    operand_id"
                    + " ) VALUES ("
                    + " ?, ?, ?, ?, ?, ?, ?, ?"
                    + " )";
            }

            protected void bindParams( PreparedStatement stmt )
                throws SQLException
            {
                // Reuses the shared binder so the eight placeholders line up with the column list
                // above.
                bindOperand( stmt, id, value );
            }
            
        }.update();
        
        return id;
	}
    
    

    
    /**
     * Rewrites all seven non-key columns of the row whose operand_id equals value's id.
     */
    public void update(
        final Connection conn,
        final WorkflowReferenceOperand      value )
        throws SQLException
    {
        new SqlStatementTemplate( conn )
        {     
            protected String getSql()
            {
                return 
                      " UPDATE"
                    + " WORKFLOW_INSTRUCTION_OPERAND"
                    + " SET"
                    + "    name_value = ?,"
                    + "    instruction_id = ?,"
                    + "    operand_name = ?,"
                    + "    operand_index = ?,"
                    + "    operand_type = ?,"
                    + "    source_line = ?,"
                    + "    source_column = ?"
                    + " WHERE "
                    + "    operand_id = ?";
            }

            protected void bindParams( PreparedStatement stmt )
                throws SQLException
            {
                // The value's own id fills parameter 8, which here is the WHERE operand_id.
                bindOperand( stmt, value.getId(), value );
            }
            
        }.update();
    }


    
    
    /**
     * Removes the single row keyed by the given operand_id.
     */
    public void delete( final Connection conn, final long id )
        throws SQLException
    {
        new SqlStatementTemplate( conn )
        {        
            protected String getSql()
            {
                return " DELETE FROM "
                     + "    WORKFLOW_INSTRUCTION_OPERAND "
                     + " WHERE "
                     + "     operand_id = ?";
            }
            
            protected void bindParams( PreparedStatement stmt )
                throws SQLException
            {
                stmt.setLong( 1, id );
            }
            
        }.update();
    }
    
   

    
    // ----------------------
    // -- Finders
    // ----------------------
    
    private WorkflowReferenceOperand findByPrimaryKey( 
               final Connection conn,
               boolean forUpdate,
               final long id )
        throws SQLException
    {
        // The private variant forwards forUpdate to selectOne, and the public overload always
        // passes false. The matched row is mapped through newWorkflowReferenceOperand and cast
        // back from Object.
        return (WorkflowReferenceOperand)
            new SqlStatementTemplate( conn ) 
            {
                protected String getSql()
                {
                    return " SELECT" + FIELDS + ""
                        + " FROM"
                        + "    WORKFLOW_INSTRUCTION_OPERAND operand"
                        + " WHERE"
                        + "    operand.operand_id = ?";
                }

                protected void bindParams( PreparedStatement stmt )
                    throws SQLException
                {
                    stmt.setLong( 1, id );
                }

                protected Object getValueObject( ResultSet rset )
                    throws SQLException
                {
                    return newWorkflowReferenceOperand( conn, rset );
                }
            }.selectOne( forUpdate );
    }    
    
    
    /**
     * Reads one operand by key without asking for update locking.
     */
    public WorkflowReferenceOperand findByPrimaryKey( 
        final Connection conn,
        final long id )
        throws SQLException
    {
        return this.findByPrimaryKey( conn, false, id );
    }

    
    /**
     * Returns the operands whose name_value equals workflowName as the Collection built by select,
     * one element per matched row, with forUpdate forwarded to select.
     */
    private Collection findByWorkflowName( 
               final Connection conn,
               boolean forUpdate,
               final String workflowName )
        throws SQLException
    {
        return new SqlStatementTemplate( conn ) 
            {
                protected String getSql()
                {
                    return " SELECT" + FIELDS + ""
                        + " FROM"
                        + "    WORKFLOW_INSTRUCTION_OPERAND operand"
                        + " WHERE"
                        + "    operand.name_value = ?";
                }

                protected void bindParams( PreparedStatement stmt )
                    throws SQLException
                {
                    stmt.setString( 1, workflowName );
                }

                protected Object getValueObject( ResultSet rset )
                    throws SQLException
                {
                    return newWorkflowReferenceOperand( conn, rset );
                }
            }.select( forUpdate );
    }    
    


    public Collection findByWorkflowName( 
        final Connection conn,
        final String workflowName )
        throws SQLException
    {
        // The public form always passes forUpdate as false.
        return this.findByWorkflowName( conn, false, workflowName );
    }
    
    
    

    /**
     * Finds the operand of one instruction. The SQL also requires operand_type to be
     * 'workflow-reference', so operands of any other type on the same instruction are not matched.
     */
    private WorkflowReferenceOperand findByInstructionId( 
               final Connection conn,
               boolean forUpdate,
               final long instructionId )
        throws SQLException
    {
        return (WorkflowReferenceOperand)
            new SqlStatementTemplate( conn ) 
            {
                protected String getSql()
                {
                    return " SELECT" + FIELDS + ""
                        + " FROM"
                        + "    WORKFLOW_INSTRUCTION_OPERAND operand"
                        + " WHERE"
                        + "    operand.instruction_id = ?"
                        + "    AND operand.operand_type = 'workflow-reference'";
                }

                protected void bindParams( PreparedStatement stmt )
                    throws SQLException
                {
                    stmt.setLong( 1, instructionId );
                }

                protected Object getValueObject( ResultSet rset )
                    throws SQLException
                {
                    return newWorkflowReferenceOperand( conn, rset );
                }
            }.selectOne( forUpdate );
    }    
    
    
    public WorkflowReferenceOperand findByInstructionId( 
        final Connection conn,
        final long instructionId )
        throws SQLException
    {
        // The public form always passes forUpdate as false.
        return this.findByInstructionId( conn, false, instructionId );
    }
 
    /**
	 * Loads the named class, rethrowing a ClassNotFoundException as a
	 * NoClassDefFoundError.
	 * 
	 * @param className name of class to load
	 * @return Class object for specified class name
	 */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an unchecked Error lets the static logger initializer call this, since
            // a static initializer cannot throw a checked ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
