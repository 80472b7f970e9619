/*
 * Holds one attribute name for the query tree; the name is set when the node is built and can
 * later be replaced with setValue.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.ast;

/**
 * AST Node holding an attribute name.
 */
public class AttributeNode extends ASTNode {
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM" +
    "\n5724-F75" +
    "\n(C) Copyright IBM Corp.  2003, 2004, 2005" +
    "\nAll Rights Reserved" +
    "\nUS Government Users Restricted Rights -" +
    "Use, duplication or " +
    "\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.";

    private String  value;

    public AttributeNode(String spelling) {
        value = spelling;
    }

    /**
     * Dispatches to visitAttribute; for ASTTraverser this makes the name the model's selected
     * attribute and returns null.
     */
    public Object visit(Visitor v) {
        return v.visitAttribute(this);
    }
    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }
    /**
     * @param spelling The value to set.
     */
    public void setValue(String spelling) {
        this.value = spelling;
    }
}
