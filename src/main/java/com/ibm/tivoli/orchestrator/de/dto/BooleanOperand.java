package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Operand holding a flag, typed "boolean".
 */
public class BooleanOperand extends InstructionOperand {

    public BooleanOperand() {
        super(
            InstructionOperand.BOOLEAN_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    public BooleanOperand(boolean booleanValue, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.BOOLEAN_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        this.booleanValue = booleanValue;
    }

    private boolean booleanValue;
    public boolean getBooleanValue() {
        return booleanValue;
    }
    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public long insert(Connection conn) throws SQLException {
        return dtos.getBooleanOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getBooleanOperandDto().update(conn, this);
    }

}
