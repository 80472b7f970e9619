/*
 * Models a try block with its catch clauses, an optional catch-all and an optional finally, and
 * fixes the order in which a visitor sees them. That order is the try scope, then each catch in
 * the order it was added, then the catch-all, then the finally, then endVisit. If visit returns
 * false, none of these parts are visited.
 */
package com.ibm.tivoli.orchestrator.de.ast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TryNode extends AbstractScopeNode {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";
    
    public static final String ELEMENT = "try";
    /**
     * Raw list that is expected to hold only CatchNode objects; traverse casts each element, so
     * any other object added through getCatchNodes fails with ClassCastException during traversal.
     */
    private ArrayList catchNodes = new ArrayList();
    private FinallyNode finallyNode;
    private CatchAllNode catchAllNode;
    
    public TryNode() {
        super(ELEMENT);
    }

    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            this.scope.traverse(visitor);
            
            Iterator iterCatchNodes = this.catchNodes.iterator();
            while (iterCatchNodes.hasNext()) {
                CatchNode catchNode = (CatchNode) iterCatchNodes.next();
                catchNode.traverse(visitor);
            }
            
            if (this.catchAllNode != null) {
                this.catchAllNode.traverse(visitor);
            }
            
            if (this.finallyNode != null) {
                this.finallyNode.traverse(visitor);
            }
        }
        visitor.endVisit(this);
    }
    
    /**
     * Catches accumulate; each call appends one more, which is visited after those added before
     * it.
     */
    public CatchNode addCatchNode() {
        CatchNode catchNode = new CatchNode();
        this.catchNodes.add(catchNode);
        return catchNode;
    }

    /**
     * Returns the live list, so changes made through it affect later traversals.
     */
    public List getCatchNodes() {
        return this.catchNodes;
    }
    
    /**
     * Replaces any earlier catch-all; only one is kept, and addFinallyNode behaves the same way
     * for the finally.
     */
    public CatchAllNode addCatchAllNode() {
        this.catchAllNode = new CatchAllNode();
        return catchAllNode;
    }
    
    public CatchAllNode getCatchAllNode() {
        return this.catchAllNode;
    }
    
    public FinallyNode addFinallyNode() {
        this.finallyNode = new FinallyNode();
        return this.finallyNode;
    }

    public FinallyNode getFinallyNode() {
        return this.finallyNode;
    }

}
