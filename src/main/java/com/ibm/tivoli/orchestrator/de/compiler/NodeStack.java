package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.ast.ASTNode;

import java.util.LinkedList;
import java.util.List;

/**
 * This a stack of ASTNode.
 */
class NodeStack {
    public final static String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of Example Corp" + "\n"
        + "5724-F75" + "\n"
        + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
        + "All Rights Reserved" + "\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or " + "\n"
        + "disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";
	//List of pending nodes
	private final List nodes = new LinkedList();
	
	
	/**
	 * Push a node on the top of the nodes stack
	 *
	 */	
	public void pushNode(ASTNode node) {
		// The top of the stack is index 0, so push inserts at the front. popNode and peekNode read
		// the same end.
		nodes.add(0,node);
	}
	
	/**
	 * Obtain the top node of the nodes stack, and remove it from the stack
	 * @return the top node of the stack. null if no node is in the stack
	 */
	public ASTNode popNode() {
		// An empty stack yields null instead of throwing, so every caller must check the result
		// for null.
		if (nodes.size() == 0) return null;
		return (ASTNode) nodes.remove(0);
	}
	/**
	 * Obtain the top node of the nodes stack, but does not remove it from the stack
	 * This method returns null if no node is stored in the stack
	 * @return the top node of the stack.
	 */
	public ASTNode peekNode() {
		if (nodes.size() == 0) return null;
		return (ASTNode) nodes.get(0);
	}
}
