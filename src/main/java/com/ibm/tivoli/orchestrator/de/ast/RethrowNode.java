package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>rethrow</tt> statement, which throws the exception being handled again.
 */
public class RethrowNode extends ASTNode {

    public static final String ELEMENT = "rethrow";


    public RethrowNode() {
        super(ELEMENT);
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
