package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The call of a Java class, <tt>java:class#method(arguments)</tt>.
 */
public class InvokeJavaNode extends InvokeNode {

    public InvokeJavaNode() {
        super();
        setType("java");
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            traverseBindings(visitor);
        }
        visitor.endVisit(this);
    }
}
