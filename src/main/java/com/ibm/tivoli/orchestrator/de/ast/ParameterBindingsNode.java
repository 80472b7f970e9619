package com.ibm.tivoli.orchestrator.de.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * The arguments of a call or the variables handed to a scriptlet, <tt>(expression, ...)</tt>, in
 * source order.
 */
public class ParameterBindingsNode extends ASTNode {

    public static final String ELEMENT = "parameters";

    private List bindings = new ArrayList();

    public ParameterBindingsNode() {
        super(ELEMENT);
    }

    public ExpressionNode addExpressionNode() {
        ExpressionNode node = new ExpressionNode();
        this.bindings.add(node);
        return node;
    }

    public void addExpressionNode(ExpressionNode node) {
        this.bindings.add(node);
    }

    public ExpressionNode[] getParameterBindings() {
        return (ExpressionNode[]) this.bindings.toArray(new ExpressionNode[this.bindings.size()]);
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            ExpressionNode[] values = getParameterBindings();
            if (visitor.visit(values)) {
                for (int i = 0; i < values.length; i++) {
                    values[i].traverse(visitor);
                }
            }
            visitor.endVisit(values);
        }
        visitor.endVisit(this);
    }
}
