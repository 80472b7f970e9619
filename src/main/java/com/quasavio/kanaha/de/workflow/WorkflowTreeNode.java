package com.quasavio.kanaha.de.workflow;

import java.util.Stack;
import java.util.Vector;

/**
 * One transition in the tree Workflow.asWorkflowTree builds: the transition, the workflow it
 * belongs to and how it was reached from its parent node ("I" into an embedded workflow, "N" next
 * transition, "R" recovery transition). All nodes of one tree share the calling stack of the
 * workflows being expanded; finding a workflow already on that stack means the workflow calls
 * itself, and the tree remembers it (hasRecursivity).
 */
public class WorkflowTreeNode {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/** State shared by all nodes of one tree. */
	private static class TreeState {
		final Stack callingStack = new Stack();
		boolean recursive = false;
	}

	private final Workflow workflow;
	private final WorkflowTransition transition;
	private final String linkType;
	private final WorkflowTreeNode parent;
	private final Vector children = new Vector();
	private final TreeState state;

	/**
	 * Creates the root node of a new tree.
	 */
	public WorkflowTreeNode(Workflow workflow, WorkflowTransition transition) {
		this(workflow, transition, null, null, new TreeState());
	}

	private WorkflowTreeNode(Workflow workflow, WorkflowTransition transition, String linkType, WorkflowTreeNode parent, TreeState state) {
		this.workflow = workflow;
		this.transition = transition;
		this.linkType = linkType;
		this.parent = parent;
		this.state = state;
	}

	/**
	 * Adds a child node for the transition, reached through linkType ("I", "N" or "R").
	 */
	public WorkflowTreeNode addNewNode(Workflow childWorkflow, WorkflowTransition childTransition, String childLinkType) {
		WorkflowTreeNode node = new WorkflowTreeNode(childWorkflow, childTransition, childLinkType, this, state);
		children.addElement(node);
		return node;
	}

	/**
	 * Pushes a workflow being expanded on the tree's calling stack.
	 */
	public void loadCallingStack(Workflow calledWorkflow) {
		state.callingStack.push(calledWorkflow);
	}

	/**
	 * Pops the workflow whose expansion is finished.
	 */
	public void unloadCallingStack() {
		state.callingStack.pop();
	}

	/**
	 * True when a workflow with the same id is being expanded already, which marks the tree as
	 * recursive.
	 */
	public boolean hasWorkflowInCallingStack(Workflow calledWorkflow) {
		String id = calledWorkflow.getId();
		for (int i = 0; i < state.callingStack.size(); i++) {
			Workflow w = (Workflow) state.callingStack.get(i);
			if (w == calledWorkflow || (id != null && id.equals(w.getId()))) {
				state.recursive = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * True when building the tree met a workflow that (directly or through others) embeds itself.
	 */
	public boolean hasRecursivity() {
		return state.recursive;
	}

	public String toString() {
		return (linkType == null ? "" : linkType + " ") + transition + " in " + workflow;
	}
}
