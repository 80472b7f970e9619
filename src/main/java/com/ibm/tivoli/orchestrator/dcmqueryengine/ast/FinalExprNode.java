package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * The end of a path: the attribute selected, and an optional <tt>[orderBy @attribute]</tt>.
 */
public class FinalExprNode extends ASTNode {

    private AttributeNode attributeNode;

    private OrderByExprNode orderByExprNode;

    public FinalExprNode(AttributeNode attributeNode) {
        this.attributeNode = attributeNode;
    }

    public FinalExprNode(OrderByExprNode orderByExprNode) {
        this.orderByExprNode = orderByExprNode;
    }

    public Object visit(Visitor v) {
        return v.visitFinalExpr(this);
    }

    public AttributeNode getAttributeNode() {
        return attributeNode;
    }

    public OrderByExprNode getOrderByExprNode() {
        return orderByExprNode;
    }

    public void setOrderByExprNode(OrderByExprNode orderByExprNode) {
        this.orderByExprNode = orderByExprNode;
    }
}
