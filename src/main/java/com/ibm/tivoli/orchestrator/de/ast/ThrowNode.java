package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>throw type ["message" | variable]</tt> statement.
 */
public class ThrowNode extends ASTNode {

    public static final String ELEMENT = "throw";

    private String exceptionType;
    private String exceptionMessage;
    private String exceptionMessageVariableName;

    public ThrowNode() {
        super(ELEMENT);
    }

    public String getExceptionType() {
        return this.exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionMessage() {
        return this.exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getExceptionMessageVariableName() {
        return this.exceptionMessageVariableName;
    }

    public void setExceptionMessageVariableName(String exceptionMessageVariableName) {
        this.exceptionMessageVariableName = exceptionMessageVariableName;
    }

    /**
     * A leaf: visited once, with no children and no endVisit.
     */
    public void traverse(ASTVisitor visitor) {
        visitor.visit(this);
    }
}
