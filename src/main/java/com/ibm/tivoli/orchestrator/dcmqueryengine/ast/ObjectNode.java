package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * A DCM object name, the element of a step.
 */
public class ObjectNode extends ASTNode {

    private String value;

    public ObjectNode(String spelling) {
        value = spelling;
    }

    public Object visit(Visitor v) {
        return v.visitObject(this);
    }

    public String getValue() {
        return value;
    }
}
