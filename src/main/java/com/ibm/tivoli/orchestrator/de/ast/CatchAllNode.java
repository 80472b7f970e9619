package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>catchall [variable]</tt> clause of a try statement; it handles any exception.
 */
public class CatchAllNode extends AbstractScopeNode {

    public static final String ELEMENT = "catchall";

    private String exceptionVariable;

    public CatchAllNode() {
        super(ELEMENT);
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
