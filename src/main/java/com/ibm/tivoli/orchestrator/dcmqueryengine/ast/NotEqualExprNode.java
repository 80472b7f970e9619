package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * The comparison <tt>@attribute!=value</tt> or <tt>@attribute!=$variable</tt>.
 */
public class NotEqualExprNode extends ASTNode {

    private AttributeNode attributeNode;

    private VariableNode variableNode;

    private ValueNode valueNode;

    public NotEqualExprNode(AttributeNode attributeNode, VariableNode variableNode) {
        this.attributeNode = attributeNode;
        this.variableNode = variableNode;
    }

    public NotEqualExprNode(AttributeNode attributeNode, ValueNode valueNode) {
        this.attributeNode = attributeNode;
        this.valueNode = valueNode;
    }

    public Object visit(Visitor v) {
        return v.visitNotEqualExpr(this);
    }

    public AttributeNode getAttributeNode() {
        return attributeNode;
    }

    /**
     * @return the variable compared with, or null when the comparison is with a value
     */
    public VariableNode getVariableNode() {
        return variableNode;
    }

    public ValueNode getValueNode() {
        return valueNode;
    }
}
