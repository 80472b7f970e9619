package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Operand naming the workflow an INVOKE calls, typed "workflow-reference".
 */
public class WorkflowReferenceOperand extends InstructionOperand {

    public WorkflowReferenceOperand() {
        super(
            InstructionOperand.WORKFLOW_REFERENCE_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    public WorkflowReferenceOperand(String workflowName, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.WORKFLOW_REFERENCE_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        this.workflowName = workflowName;
    }

    private String workflowName;
    public String getWorkflowName() {
        return workflowName;
    }
    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public long insert(Connection conn) throws SQLException {
        return dtos.getWorkflowReferenceOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getWorkflowReferenceOperandDto().update(conn, this);
    }

}
