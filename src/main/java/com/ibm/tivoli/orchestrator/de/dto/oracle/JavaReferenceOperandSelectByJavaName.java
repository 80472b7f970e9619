/*
 * Selects every WORKFLOW_INSTRUCTION_OPERAND row whose name_value equals a given string; the DAO
 * collects them through select.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class JavaReferenceOperandSelectByJavaName extends SqlStatementTemplate {
    
    private final String javaName;
    private final Connection valueConn;
    private final JavaReferenceOperandDAO dao;    
    
    JavaReferenceOperandSelectByJavaName(JavaReferenceOperandDAO dao, Connection conn, String javaName, Connection valueConn) throws SQLException {
        super(conn);
        this.dao = dao;
        this.javaName = javaName;
        this.valueConn = valueConn;
    }
    
    /**
     * FROM keeps the alias operand because FIELDS prefixes every column with it; a different alias
     * would leave those column references unresolved.
     */
    protected String getSql() {
         return
            " SELECT"+ JavaReferenceOperandDAO.FIELDS
           +" FROM"
          +"    WORKFLOW_INSTRUCTION_OPERAND operand"
          +" WHERE"
          +"    operand.name_value = ?";
    }

    protected void bindParams(PreparedStatement stmt) throws SQLException {
         stmt.setString(1, javaName);
    }
    
    /**
     * Hands row mapping to the DAO so that column positions are decided in one place, next to
     * FIELDS.
     */
    protected Object getValueObject(ResultSet rset) throws SQLException {
         return dao.newJavaReferenceOperand(valueConn, rset);
    }
}
