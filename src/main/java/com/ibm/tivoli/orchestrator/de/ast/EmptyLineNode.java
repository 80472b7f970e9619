package com.ibm.tivoli.orchestrator.de.ast;

/**
 * A blank line of the source, kept so that printing gives the same layout.
 */
public class EmptyLineNode extends ASTNode {

    public static final String ELEMENT = "empty-line";


    public EmptyLineNode() {
        super(ELEMENT);
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
