package com.ibm.tivoli.orchestrator.de.ast;

public class ElseNode extends AbstractScopeNode {

    public static final String ELEMENT = "else";

    public ElseNode() {
        super(ELEMENT);
    }

    public void traverse(ASTVisitor visitor) {
      visitor.visit(this);
      this.scope.traverse(visitor);
      visitor.endVisit(this);
    }
}
