package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;

import java.util.ArrayList;
import java.util.List;

/**
 * The path after the first step: further steps, in order, and an optional final expression.
 */
public class XQueryNode extends ASTNode {

    /**
     * A step ahead of the list; the parser puts every step in the list and leaves this null.
     */
    private StepNode stepNode;

    private List steps = new ArrayList();

    private FinalExprNode finalExprNode;

    public Object visit(Visitor v) throws QueryBuildingException {
        return v.visitXQuery(this);
    }

    public StepNode getStepNode() {
        return stepNode;
    }

    public void addStep(StepNode step) {
        steps.add(step);
    }

    public List getSteps() {
        return steps;
    }

    public FinalExprNode getFinalExprNode() {
        return finalExprNode;
    }

    public void setFinalExprNode(FinalExprNode finalExprNode) {
        this.finalExprNode = finalExprNode;
    }
}
