/*
 * Represents one workflow file: a list of leading declarations, such as comments, empty lines,
 * permission requirements and deprecation notes, followed by one workflow. traverse visits the
 * declarations in the order they were added and then the workflow, so printed output keeps the
 * source order. endVisit runs even when visit returns false.
 */
package com.ibm.tivoli.orchestrator.de.ast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkflowFileNode extends ASTNode {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems" +
      "\n5724-F75" +
      "\n(C) Copyright Example Systems Inc.  2003, 2004, 2005" +
      "\nAll Rights Reserved" +
      "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";
    
    public static final String ELEMENT = "workflow-file";
    
    /**
     * Filled only by the add methods in this class, in insertion order; each entry is traversed as
     * a plain ASTNode.
     */
    private List declarations = new ArrayList();
    private WorkflowNode workflow;
    
    public WorkflowFileNode() {
        super(ELEMENT);
    }

    public void setWorkflow(WorkflowNode workflow) {
        this.workflow = workflow;
    }

    public WorkflowNode getWorkflow() {
        return this.workflow;
    }
        
    /**
     * Replaces any workflow set earlier with a new empty one.
     */
    public WorkflowNode addWorkflowNode() {
        this.workflow = new WorkflowNode();
        return this.workflow;
    }
    
    public CommentNode addCommentNode() {
        CommentNode node = new CommentNode();
        this.declarations.add(node);
        return node;
    }
    
    public void traverse(ASTVisitor visitor) {
        if (visitor.visit(this)) {
            Iterator declarationsIter = this.declarations.iterator();
            while (declarationsIter.hasNext()) {
                ASTNode node = (ASTNode) declarationsIter.next();
                node.traverse(visitor);
            }
            // The workflow is traversed without a null check, so one must be set through
            // setWorkflow or addWorkflowNode before traversal.
            this.workflow.traverse(visitor);
        }
        visitor.endVisit(this);
    }

    public EmptyLineNode addEmptyLineNode() {
        EmptyLineNode node = new EmptyLineNode();
        this.declarations.add(node);
        return node;
    }
    
    public RequirePermissionNode addRequirePermissionNode() {
        RequirePermissionNode node = new RequirePermissionNode();
        this.declarations.add(node);
        return node;
    }

    public DeprecatedNode addDeprecatedNode() {
        DeprecatedNode node = new DeprecatedNode();
        this.declarations.add(node);
        return node;
    }

}
