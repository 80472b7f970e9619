package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryBuildingException;

/**
 * Visitor over the DCM query AST, one method per node kind.
 */
public interface Visitor {

    public Object visitDcmQuery(DcmQueryNode node) throws QueryBuildingException;

    public Object visitXQuery(XQueryNode node) throws QueryBuildingException;

    public Object visitStep(StepNode node) throws QueryBuildingException;

    public Object visitFinalExpr(FinalExprNode node);

    public Object visitCondExpr(CondExprNode node) throws QueryBuildingException;

    public Object visitEqualExpr(EqualExprNode node);

    public Object visitNotEqualExpr(NotEqualExprNode node);

    public Object visitOrderByExpr(OrderByExprNode node);

    public Object visitValue(ValueNode node);

    public Object visitVariable(VariableNode node);

    public Object visitAttribute(AttributeNode node);

    public Object visitObject(ObjectNode node);
}
