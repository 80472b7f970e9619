package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;

import java.util.ArrayList;
import java.util.List;

/**
 * The condition of a step: comparisons in source order, and one operator per comparison
 * ("__NO__" for the first, then "__AND__" or "__OR__").
 */
public class CondExprNode extends ASTNode {

    private List conditions = new ArrayList();

    private List operators = new ArrayList();

    public Object visit(Visitor v) throws QueryBuildingException {
        return v.visitCondExpr(this);
    }

    public void addEqualExprNode(EqualExprNode node) {
        conditions.add(node);
    }

    public void addNotEqualExprNode(NotEqualExprNode node) {
        conditions.add(node);
    }

    public void addOperator(String operator) {
        operators.add(operator);
    }

    /**
     * @return the EqualExprNode and NotEqualExprNode comparisons in source order
     */
    public List getConditions() {
        return conditions;
    }

    public String getOperator(int index) {
        return (String) operators.get(index);
    }
}
