package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>if condition then ... [else ...] endif</tt> statement.
 */
public class IfNode extends ASTNode {

    public static final String ELEMENT = "if";

    private ExpressionNode expression;

    private ThenNode thenNode;

    private ElseNode elseNode;

    public IfNode() {
        super(ELEMENT);
    }

    public ExpressionNode addExpressionNode() {
        this.expression = new ExpressionNode();
        return this.expression;
    }

    public void setExpressionNode(ExpressionNode expression) {
        this.expression = expression;
    }

    public ExpressionNode getExpressionNode() {
        return this.expression;
    }

    public ThenNode addThenNode() {
        this.thenNode = new ThenNode();
        return this.thenNode;
    }

    public ThenNode getThen() {
        return this.thenNode;
    }

    public ElseNode addElseNode() {
        this.elseNode = new ElseNode();
        return this.elseNode;
    }

    /**
     * @return the else branch, or null when there is none
     */
    public ElseNode getElse() {
        return this.elseNode;
    }

    /**
     * Condition, then branch and the optional else branch, in that order.
     */
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            this.expression.traverse(visitor);
            this.thenNode.traverse(visitor);
            if (this.elseNode != null) {
                this.elseNode.traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
}
