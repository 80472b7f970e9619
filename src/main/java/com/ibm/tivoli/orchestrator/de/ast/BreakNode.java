package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>break</tt> statement, which leaves the innermost while or foreach loop.
 */
public class BreakNode extends ASTNode {

    public static final String ELEMENT = "break";


    public BreakNode() {
        super(ELEMENT);
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
