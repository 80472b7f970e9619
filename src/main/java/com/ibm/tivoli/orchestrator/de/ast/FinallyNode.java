package com.ibm.tivoli.orchestrator.de.ast;

public class FinallyNode extends AbstractScopeNode {

    public static final String ELEMENT = "finally";

    public FinallyNode() {
        super(ELEMENT);
    }

    public void traverse(ASTVisitor visitor) {
      if (visitor.visit(this)) {
        this.scope.traverse(visitor);
      }
      visitor.endVisit(this);
    }
}
