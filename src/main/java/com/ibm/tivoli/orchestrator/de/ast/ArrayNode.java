package com.ibm.tivoli.orchestrator.de.ast;

/**
 * An array: the declaration <tt>array [encrypted] name [= value]</tt>, the assignment of one
 * element <tt>name[index] = value</tt>, or, inside an expression, the element
 * <tt>name[index]</tt>. A declaration has a header index, which is not printed.
 */
public class ArrayNode extends VariableNode {

    public static final String ELEMENT = "array";

    private IndexNode index;

    public ArrayNode() {
        super(ELEMENT);
    }

    public IndexNode addIndexNode() {
        this.index = new IndexNode();
        return this.index;
    }

    public IndexNode getIndex() {
        return this.index;
    }

    /**
     * Index, then the end of the left-hand side, then the value.
     */
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            if (this.index != null) {
                this.index.traverse(visitor);
            }
            visitor.endVisitLhs(this);
            if (getExpressionNode() != null) {
                getExpressionNode().traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
}
