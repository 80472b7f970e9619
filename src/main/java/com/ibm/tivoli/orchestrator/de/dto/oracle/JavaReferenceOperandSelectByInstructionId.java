/*
 * Selects the java-reference operand attached to an instruction and turns the row into a
 * JavaReferenceOperand through the DAO's mapper.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class JavaReferenceOperandSelectByInstructionId extends SqlStatementTemplate {
    
    private final long instructionId;
    private final Connection valueConn;
    private final JavaReferenceOperandDAO dao;    

    JavaReferenceOperandSelectByInstructionId(JavaReferenceOperandDAO dao, Connection conn, long instructionId, Connection valueConn) throws SQLException {
        super(conn);
        this.dao = dao;
        this.instructionId = instructionId;
        this.valueConn = valueConn;
    }
    
    /**
     * The alias operand in FROM must match the prefix used in FIELDS, and the operand_type filter
     * keeps rows of other operand types out of the result.
     */
    protected String getSql() {
         return
            " SELECT"+ JavaReferenceOperandDAO.FIELDS
         +" FROM"
        +"    WORKFLOW_INSTRUCTION_OPERAND operand"
        +" WHERE"
        +"    operand.instruction_id = ?"
        +"    AND operand.operand_type = 'java-reference'";
    }

    protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setLong(1, instructionId);
    }
    
    /**
     * Maps a row through the DAO's newJavaReferenceOperand, passing valueConn, which the DAO sets
     * to the same connection that runs the query.
     */
    protected Object getValueObject(ResultSet rset) throws SQLException {
         return dao.newJavaReferenceOperand(valueConn, rset);
    }
    
    
}
