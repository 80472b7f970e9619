package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The script text of a scriptlet, given as a here-document between two delimiters.
 */
public class ScriptNode extends ASTNode {

    public static final String ELEMENT = "script";

    private String text;
    private String delimiter;

    public ScriptNode() {
        super(ELEMENT);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDelimiter() {
        return this.delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
