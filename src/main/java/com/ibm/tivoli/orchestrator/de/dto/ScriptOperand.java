package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Operand holding the source of a script, typed "script"; stored as a CLOB.
 */
public class ScriptOperand extends InstructionOperand {

    public ScriptOperand() {
        super(
            InstructionOperand.SCRIPT_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    public ScriptOperand(String scriptSource, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.SCRIPT_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        this.scriptSource = scriptSource;
    }

    private String scriptSource;
    public String getScriptSource() {
        return scriptSource;
    }
    public void setScriptSource(String scriptSource) {
        this.scriptSource = scriptSource;
    }

    public long insert(Connection conn) throws SQLException {
        return dtos.getScriptOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getScriptOperandDto().update(conn, this);
    }

}
