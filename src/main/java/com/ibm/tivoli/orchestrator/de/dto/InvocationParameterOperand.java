package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Operand binding one parameter of an invocation, typed "invocation-parameter". localName is the
 * caller's variable (or, for an expression, its language) and expression the value text. An empty
 * expression is also recorded in the emptyString flag, as in StringOperand.
 */
public class InvocationParameterOperand extends InstructionOperand {

    public InvocationParameterOperand() {
        super(
            InstructionOperand.INVOCATION_PARAMETER_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    public InvocationParameterOperand(String localName, String expression, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.INVOCATION_PARAMETER_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        this.localName = localName;
        setExpression(expression);
    }

    private String localName;
    public String getLocalName() {
        return localName;
    }
    public void setLocalName(String localName) {
        this.localName = localName;
    }

    private String expression;
    /**
     * A null expression with emptyString set reads as "".
     */
    public String getExpression() {
        if (expression == null && isEmptyString()) {
            expression = "";
        }
        return expression;
    }
    public void setExpression(String expression) {
        if (expression != null && expression.equals("")) {
            setEmptyString(true);
        }
        this.expression = expression;
    }

    private boolean emptyString = false;
    public boolean isEmptyString() {
        return emptyString;
    }
    public void setEmptyString(boolean is) {
        emptyString = is;
    }

    public long insert(Connection conn) throws SQLException {
        return dtos.getInvocationParameterOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getInvocationParameterOperandDto().update(conn, this);
    }

}
