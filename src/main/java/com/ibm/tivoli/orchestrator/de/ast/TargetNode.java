/*
 * Holds the single expression of a scriptlet target and passes the visitor on to it. traverse
 * visits that expression only when visit returns true and an expression is set, and it always
 * calls endVisit.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public class TargetNode extends ASTNode {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";
    
    public static final String ELEMENT = "target";
    
    public TargetNode() {
        super(ELEMENT);
    }
  
    private ExpressionNode expression = null;
    
    /**
     * Returns a new empty expression for the caller to fill; any earlier expression, including one
     * given to setExpressionNode, is dropped.
     */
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
            if (this.expression != null) {
                this.expression.traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
}
