package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The <tt>foreach variable in array do ... done</tt> statement. The array is a variable, a DCM
 * query or a Java expression.
 */
public class ForEachNode extends AbstractScopeNode {

    /**
     * Also the compiler's frame type for the loop's scope.
     */
    public static final String ELEMENT = "for-each";

    private String variable;

    private ExpressionNode iterator;

    public ForEachNode() {
        super(ELEMENT);
        setLoop(true);
    }

    public String getVariable() {
        return this.variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public ExpressionNode getIterator() {
        return this.iterator;
    }

    public void setIterator(ExpressionNode iterator) {
        this.iterator = iterator;
    }

    /**
     * Only the body is walked; the iterator is read by the visitors themselves.
     */
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            this.scope.traverse(visitor);
        }
        visitor.endVisit(this);
    }
}
