package com.ibm.tivoli.orchestrator.de.ast;

/**
 * A call, <tt>operation(arguments)</tt>. The type says what is called ("workflow" or "java");
 * the subclasses are the calls the compiler knows.
 */
public class InvokeNode extends ASTNode {

    public static final String ELEMENT = "invoke";

    private String operation;

    private String type;

    private ParameterBindingsNode parameterBindings;

    public InvokeNode() {
        super(ELEMENT);
    }

    public String getOperation() {
        return this.operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Replaces any bindings added earlier.
     */
    public ParameterBindingsNode addParameterBindingsNode() {
        this.parameterBindings = new ParameterBindingsNode();
        return this.parameterBindings;
    }

    public ParameterBindingsNode getParameterBindingsNode() {
        return this.parameterBindings;
    }

    /**
     * Walks the bindings, if any, between visit and endVisit.
     */
    protected void traverseBindings(ASTVisitor visitor) {
        if (this.parameterBindings != null) {
            this.parameterBindings.traverse(visitor);
        }
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            traverseBindings(visitor);
        }
        visitor.endVisit(this);
    }
}
