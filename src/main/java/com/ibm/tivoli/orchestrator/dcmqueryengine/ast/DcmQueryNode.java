package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;

/**
 * The root of a DCM query: its first step and the rest of the path, which is null for a query of
 * one step.
 */
public class DcmQueryNode extends ASTNode {

    private StepNode stepNode;

    private XQueryNode xQueryNode;

    public DcmQueryNode(StepNode stepNode, XQueryNode xQueryNode) {
        this.stepNode = stepNode;
        this.xQueryNode = xQueryNode;
    }

    public Object visit(Visitor v) throws QueryBuildingException {
        return v.visitDcmQuery(this);
    }

    public StepNode getStepNode() {
        return stepNode;
    }

    public XQueryNode getXQueryNode() {
        return xQueryNode;
    }
}
