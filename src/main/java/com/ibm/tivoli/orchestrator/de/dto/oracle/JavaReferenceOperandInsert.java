/*
 * Inserts one WORKFLOW_INSTRUCTION_OPERAND row for a JavaReferenceOperand whose id the DAO has
 * already chosen, either kept from the value or drawn from the sequence.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class JavaReferenceOperandInsert extends SqlStatementTemplate {
    
    private final long id;
    private final JavaReferenceOperand value;
    private final JavaReferenceOperandDAO dao;

    JavaReferenceOperandInsert(JavaReferenceOperandDAO dao, Connection conn, long id, JavaReferenceOperand value) throws SQLException {
        super(conn);
        this.dao = dao;
        this.id = id;
        this.value = value;
    }
    
    /**
     * The column list ends with operand_id so that its eight placeholders line up with the order
     * in which bindOperand sets them; reordering columns here means reordering that method too.
     */
    protected String getSql() {
         return
            " INSERT INTO WORKFLOW_INSTRUCTION_OPERAND ("
         +"    name_value,"
         +"    instruction_id,"
         +"    operand_name,"
         +"    operand_index,"
         +"    operand_type,"
         +"    source_line,"
         +"    source_column,"
         +"    operand_id"
         +" )"
          +" VALUES ("
         +" ?,"
         +" ?,"
         +" ?,"
         +" ?,"
         +" ?,"
         +" ?,"
         +" ?,"
         +" ?"
         
         +" )";
    }

    /**
     * Passes the separately held id rather than reading it from value, though insert has set both
     * to the same number.
     */
    protected void bindParams(PreparedStatement stmt) throws SQLException {
         dao.bindOperand(stmt, id, value);
    }
    

}
