package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>DCMUpdate</tt> statement. The parent is a DCM query; the XML data, where the statement
 * has any, is a here-document between two delimiters.
 */
public class DCMUpdateNode extends AbstractDCMAccessNode {

    public static final String ELEMENT = "dcmupdate";

    public DCMUpdateNode() {
        super(ELEMENT);
    }

    /**
     * A leaf: visited once, with no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
