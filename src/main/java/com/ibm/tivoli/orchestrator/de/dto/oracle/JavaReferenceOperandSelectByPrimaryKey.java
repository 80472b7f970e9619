/*
 * Reads the WORKFLOW_INSTRUCTION_OPERAND row with a given operand_id, which the DAO's
 * findByPrimaryKey fetches with selectOne.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class JavaReferenceOperandSelectByPrimaryKey extends SqlStatementTemplate {
    
    private final long id;
    private final Connection valueConn;
    private final JavaReferenceOperandDAO dao;    
    
    JavaReferenceOperandSelectByPrimaryKey(JavaReferenceOperandDAO dao, Connection conn, long id, Connection valueConn) throws SQLException {
        super(conn);
        this.dao = dao;
        this.id = id;
        this.valueConn = valueConn;
    }
    
    /**
     * operand_id is the key column that bindOperand writes last, so this query finds the row that
     * an insert or update stored under that id.
     */
    protected String getSql() {
         return
            " SELECT"+ JavaReferenceOperandDAO.FIELDS
           +" FROM"
          +"    WORKFLOW_INSTRUCTION_OPERAND operand"
          +" WHERE"
          +"    operand.operand_id = ?";
    }

    protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setLong(1, id);
    }
    
    /**
     * Maps the row the same way as the other operand selects, through newJavaReferenceOperand.
     */
    protected Object getValueObject(ResultSet rset) throws SQLException {
         return dao.newJavaReferenceOperand(valueConn, rset);
    }
}
