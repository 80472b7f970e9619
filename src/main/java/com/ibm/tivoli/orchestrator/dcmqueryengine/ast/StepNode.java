package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;

/**
 * One step of the path: a DCM object and an optional condition in brackets.
 */
public class StepNode extends ASTNode {

    private ObjectNode identifierNode;

    private CondExprNode condExprNode;

    public StepNode(ObjectNode identifierNode) {
        this.identifierNode = identifierNode;
    }

    public StepNode(ObjectNode identifierNode, CondExprNode condExprNode) {
        this.identifierNode = identifierNode;
        this.condExprNode = condExprNode;
    }

    public Object visit(Visitor v) throws QueryBuildingException {
        return v.visitStep(this);
    }

    public ObjectNode getIdentifierNode() {
        return identifierNode;
    }

    public CondExprNode getCondExprNode() {
        return condExprNode;
    }
}
