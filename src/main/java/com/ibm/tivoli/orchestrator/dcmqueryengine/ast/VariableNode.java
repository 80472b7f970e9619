package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * A variable of a condition; its value is the name, or the bound value when the parser was given the variables.
 */
public class VariableNode extends ASTNode {

    private String value;

    public VariableNode(String spelling) {
        value = spelling;
    }

    public Object visit(Visitor v) {
        return v.visitVariable(this);
    }

    public String getValue() {
        return value;
    }
}
