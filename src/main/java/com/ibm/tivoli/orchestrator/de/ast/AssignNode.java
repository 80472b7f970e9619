package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The assignment <tt>name = expression</tt>. When the target is an array element, the array node
 * holds the element's index.
 */
public class AssignNode extends ASTNode {

    public static final String ELEMENT = "assign";

    private String name;

    private ArrayNode arrayNode;

    private ExpressionNode expression;

    public AssignNode() {
        super(ELEMENT);
    }

    protected AssignNode(String nodeName) {
        super(nodeName);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayNode getArrayNode() {
        return this.arrayNode;
    }

    public void setArrayNode(ArrayNode arrayNode) {
        this.arrayNode = arrayNode;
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
