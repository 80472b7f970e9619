package com.ibm.tivoli.orchestrator.de.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * An expression: its language says how the text is read. The languages are ExplicitValue (a
 * quoted string), ExplicitNumberValue, NULL, Variable (a variable name, with an array node when it
 * names an element), ArrayInitialization (a list of values in curly brackets), arraysize, Java,
 * Jython, DCMQuery and DCMInsert (whose data is the DCMInsert node).
 */
public class ExpressionNode extends ASTNode {

    public static final String ELEMENT = "expression";

    private String language;

    private String text;

    private ArrayNode arrayNode;

    private ParameterBindingsNode parameterBindings;

    private DCMInsertNode dcmInsertNode;

    /**
     * The values of an ArrayInitialization, in source order; null for other languages.
     */
    private List arrayInitialization;

    public ExpressionNode() {
        super(ELEMENT);
    }

    public ExpressionNode(String language, String text) {
        super(ELEMENT);
        this.language = language;
        this.text = text;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayNode addArrayNode() {
        this.arrayNode = new ArrayNode();
        this.arrayNode.setDeclaration(false);
        return this.arrayNode;
    }

    public ArrayNode getArrayNode() {
        return this.arrayNode;
    }

    public ParameterBindingsNode getParameterBindingsNode() {
        return this.parameterBindings;
    }

    public DCMInsertNode addDcmInsertNode() {
        this.dcmInsertNode = new DCMInsertNode();
        return this.dcmInsertNode;
    }

    public DCMInsertNode getDcmInsertNode() {
        return this.dcmInsertNode;
    }

    /**
     * Appends a value to the list of an ArrayInitialization.
     */
    public void addArrayInitialization(ExpressionNode value) {
        if (this.arrayInitialization == null) {
            this.arrayInitialization = new ArrayList();
        }
        this.arrayInitialization.add(value);
    }

    /**
     * @return the listed values, an empty array when there are none
     */
    public ExpressionNode[] getArrayInitialization() {
        if (this.arrayInitialization == null) {
            return new ExpressionNode[0];
        }
        return (ExpressionNode[]) this.arrayInitialization
                .toArray(new ExpressionNode[this.arrayInitialization.size()]);
    }

    /**
     * Only a variable, or an element of one, can take a value.
     */
    public boolean canBeLHS() {
        return "Variable".equals(this.language);
    }

    /**
     * Children in the order array element, parameter bindings, DCMInsert data, listed values.
     */
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            if (this.arrayNode != null) {
                this.arrayNode.traverse(visitor);
            }
            if (this.parameterBindings != null) {
                this.parameterBindings.traverse(visitor);
            }
            if (this.dcmInsertNode != null) {
                this.dcmInsertNode.traverse(visitor);
            }
            if (this.arrayInitialization != null) {
                ExpressionNode[] values = getArrayInitialization();
                if (visitor.visit(values)) {
                    for (int i = 0; i < values.length; i++) {
                        values[i].traverse(visitor);
                    }
                }
                visitor.endVisit(values);
            }
        }
        visitor.endVisit(this);
    }
}
