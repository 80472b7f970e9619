package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * A literal value of a condition.
 */
public class ValueNode extends ASTNode {

    private String value;

    public ValueNode(String spelling) {
        value = spelling;
    }

    public Object visit(Visitor v) {
        return v.visitValue(this);
    }

    public String getValue() {
        return value;
    }
}
