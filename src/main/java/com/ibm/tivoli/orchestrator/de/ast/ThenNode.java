/*
 * Marks the branch taken when an if condition holds; traverse calls visit, then always traverses
 * the inherited scope, then calls endVisit.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public class ThenNode extends AbstractScopeNode {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";
    
    public static final String ELEMENT = "then";
    
    public ThenNode() {
        super(ELEMENT);
    }
    
    /**
     * No visit result is consulted here, so the scope cannot be skipped and must be set before
     * traversal.
     */
    public void traverse(ASTVisitor visitor) {
      visitor.visit(this);
      this.scope.traverse(visitor);
      visitor.endVisit(this);
    }
}
