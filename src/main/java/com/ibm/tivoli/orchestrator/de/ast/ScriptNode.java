package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The script text of a scriptlet, given as a here-document between two delimiters.
 */
public class ScriptNode extends ASTNode implements CDATANode {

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

    /**
     * The script text read from XML arrives in chunks, appended in order.
     */
    public void characters(char[] characters, int start, int length) {
        String chunk = new String(characters, start, length);
        this.text = (this.text == null) ? chunk : this.text + chunk;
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
