/*
 * Represents a variable declaration that can carry an initial value and an encrypted flag.
 * traverse hands the node to visit as a VariableNode, so visitors use their VariableNode overload
 * rather than the AssignNode one. The value expression is visited only when visit returns true and
 * a value is set.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public class VariableNode extends AssignNode {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";
    
    public static final String ELEMENT = "variable";
    
    public VariableNode() {
        super(ELEMENT);
    }  

    /**
     * Lets subclasses pass their own element name.
     */
    protected VariableNode(String nodeName) {
        super(nodeName);
    }

    private boolean encrypted = false;

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
    
    /**
     * Stays null for a declaration without a value; TXTPrinter prints " = " only when it is set.
     */
    protected ExpressionNode expression = null;
    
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
    
    /**
     * Starts as true, so a new node counts as a declaration until setDeclaration(false) is called.
     */
    private boolean declaration = true;
    
    public void setDeclaration(boolean decl) {
        this.declaration = decl;
    }
    
    public boolean isDeclaration() {
        return this.declaration;
    }

}
