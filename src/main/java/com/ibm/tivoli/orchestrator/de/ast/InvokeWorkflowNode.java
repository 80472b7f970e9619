package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The call of another workflow, <tt>name(arguments)</tt>.
 */
public class InvokeWorkflowNode extends InvokeNode {

    public InvokeWorkflowNode() {
        super();
        setType("workflow");
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            traverseBindings(visitor);
        }
        visitor.endVisit(this);
    }
}
