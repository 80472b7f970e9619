/*
 * Rewrites all seven data columns of one WORKFLOW_INSTRUCTION_OPERAND row, found by operand_id,
 * from a JavaReferenceOperand.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class JavaReferenceOperandUpdate extends SqlStatementTemplate {
    
    private final JavaReferenceOperand value;    
    private final JavaReferenceOperandDAO dao;

    JavaReferenceOperandUpdate(JavaReferenceOperandDAO dao, Connection conn, JavaReferenceOperand value) throws SQLException {
        super(conn);
        this.dao = dao;
        this.value = value;
    }
    
    /**
     * The SET columns follow bindOperand's order and operand_id sits last in the WHERE clause, so
     * the shared binder's eighth parameter becomes the key.
     */
    protected String getSql() {
         return
            " UPDATE WORKFLOW_INSTRUCTION_OPERAND SET"
          +"    name_value = ?,"
          +"    instruction_id = ?,"
          +"    operand_name = ?,"
          +"    operand_index = ?,"
          +"    operand_type = ?,"
          +"    source_line = ?,"
          +"    source_column = ?"
          +" WHERE"
         +"     operand_id = ?";
    }

    /**
     * The key is read from value itself, so the object must already carry the id of an existing
     * row, such as one set by insert.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
         dao.bindOperand(stmt, value.getId(), value);
    }


}
