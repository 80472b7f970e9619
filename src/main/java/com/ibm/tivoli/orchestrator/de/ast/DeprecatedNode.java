package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>@deprecated</tt> annotation of a workflow file; the text is the reason.
 */
public class DeprecatedNode extends ASTNode {

    public static final String ELEMENT = "deprecated";

    private String text;

    public DeprecatedNode() {
        super(ELEMENT);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
