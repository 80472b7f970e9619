package com.ibm.tivoli.orchestrator.de.ast;

/**
 * The expression <tt>Java[...]</tt>, a Java expression whose value may be an array.
 */
public class JavaExpressionNode extends ExpressionNode {

    public JavaExpressionNode() {
        super();
        setLanguage("Java");
    }
}
