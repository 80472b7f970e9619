package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * <tt>orderBy @attribute</tt>: the attribute the results are sorted by.
 */
public class OrderByExprNode extends ASTNode {

    private AttributeNode attributeNode;

    public OrderByExprNode(AttributeNode attributeNode) {
        this.attributeNode = attributeNode;
    }

    public Object visit(Visitor v) {
        return v.visitOrderByExpr(this);
    }

    public AttributeNode getAttributeNode() {
        return attributeNode;
    }
}
