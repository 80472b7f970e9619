package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>catch type [variable]</tt> clause of a try statement.
 */
public class CatchNode extends AbstractScopeNode {

    public static final String ELEMENT = "catch";

    private String exceptionType;

    private String exceptionVariable;

    public CatchNode() {
        super(ELEMENT);
    }

    public String getExceptionType() {
        return this.exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionVariable() {
        return this.exceptionVariable;
    }

    public void setExceptionVariable(String exceptionVariable) {
        this.exceptionVariable = exceptionVariable;
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            this.scope.traverse(visitor);
        }
        visitor.endVisit(this);
    }
}
