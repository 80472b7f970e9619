package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The call of a Java plug-in, <tt>java:class(arguments)</tt>.
 */
public class InvokeJavaPluginNode extends InvokeJavaNode {

    public InvokeJavaPluginNode() {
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
