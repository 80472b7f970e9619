/*
 * Deletes one WORKFLOW_INSTRUCTION_OPERAND row by operand_id; the DAO's delete creates this
 * statement and calls update, and SqlStatementTemplate supplies getSql and bindParams to it.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class JavaReferenceOperandDelete extends SqlStatementTemplate {
    
    private final long id;
    private final JavaReferenceOperandDAO dao;
    
    JavaReferenceOperandDelete(JavaReferenceOperandDAO dao, Connection conn, long id) throws SQLException {
        super(conn);
        this.dao = dao;
        this.id = id;
    }
    
    protected String getSql() {
         return
            " DELETE FROM WORKFLOW_INSTRUCTION_OPERAND"
          +" WHERE"
          +"    operand_id = ?";
    }

    /**
     * The only placeholder is operand_id, so the id goes in position 1.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, id);
    }

}
