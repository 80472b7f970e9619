package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>noop</tt> statement.
 */
public class EmptyNode extends ASTNode {

    public static final String ELEMENT = "empty";


    public EmptyNode() {
        super(ELEMENT);
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
