package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>log level expression</tt> statement; the level is debug, info, warning or error.
 */
public class LogNode extends ASTNode {

    public static final String ELEMENT = "log";

    private String level;

    private ExpressionNode expression;

    public LogNode() {
        super(ELEMENT);
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            if (this.expression != null) {
                this.expression.traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
}
