package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The index of an array element, <tt>[expression]</tt>. A header index stands for the whole array:
 * its expression is Integer.MAX_VALUE, the index of the array's marker, and is not printed.
 */
public class IndexNode extends ASTNode {

    public static final String ELEMENT = "index";

    private ExpressionNode expression;

    private boolean headerIndex = false;

    public IndexNode() {
        super(ELEMENT);
    }

    public void setExpression(ExpressionNode expression) {
        this.expression = expression;
    }

    public ExpressionNode getExpression() {
        return this.expression;
    }

    public boolean isHeaderIndex() {
        return this.headerIndex;
    }

    public void setHeaderIndex(boolean headerIndex) {
        this.headerIndex = headerIndex;
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            if (this.expression != null) {
                this.expression.traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
}
