package com.ibm.tivoli.orchestrator.de.ast;

/**
 * Credentials key expression of a scriptlet. TXTPrinter prints it from the scriptlet and returns false
 * here, so the expression is skipped in this traversal.
 */
public class CredentialsKeyNode extends ASTNode {
    
    public static final String ELEMENT = "credentialskey";
    
    public CredentialsKeyNode() {
        super(ELEMENT);
    }
  
    private ExpressionNode expression = null;
    
    public void setExpressionNode(ExpressionNode expression) {
        this.expression = expression;
    }

    public ExpressionNode getExpressionNode() {
        return this.expression;
    }

    /**
     * endVisit runs even when visit returns false.
     */
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            if (this.expression != null) {
                this.expression.traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
}
