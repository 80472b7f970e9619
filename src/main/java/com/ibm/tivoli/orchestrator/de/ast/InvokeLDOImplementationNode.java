package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>invokeimplementation</tt> statement of a logical operation: it calls the implementation for the device at hand with the operation's own parameters.
 */
public class InvokeLDOImplementationNode extends InvokeNode {

    public InvokeLDOImplementationNode() {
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
