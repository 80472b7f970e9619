/*
 * Represents a loop with a condition expression and a body scope; the constructor marks the node
 * as a loop through setLoop. traverse visits the condition and then the body only when visit
 * returns true, and it always ends with endVisit.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public class WhileNode extends AbstractScopeNode {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";
    
    public static final String ELEMENT = "while";

    private ExpressionNode expression;
    
    public WhileNode() {
        super(ELEMENT);
        setLoop(true);
    }
    
    public ExpressionNode addExpressionNode() {
        if (this.expression != null) {
            // an existing expression is replaced
        }
        this.expression = new ExpressionNode();
        return this.expression;
    }   

    public void setExpressionNode(ExpressionNode expression) {
        this.expression = expression;
    }
    
    public ExpressionNode getExpressionNode() {
        return this.expression;
    } 
    
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            // The condition is used without a null check, so it must be set before traversal
            // whenever visit returns true.
            this.expression.traverse(visitor);
            this.scope.traverse(visitor);
        }
        visitor.endVisit(this);
    }
    
}
