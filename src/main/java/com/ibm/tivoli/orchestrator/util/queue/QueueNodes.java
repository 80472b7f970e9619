package com.ibm.tivoli.orchestrator.util.queue;

/**
 * Helper class used as a node in a Java list.
 */
public class QueueNodes {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public Object elem;
	public QueueNodes prev, next;

	
	public QueueNodes(Object element) {
		elem = element;
		prev = null;
		next = null;
	}

	public QueueNodes(Object element, QueueNodes pre, QueueNodes nex) {
		elem = element;
		prev = pre;
		next = nex;
	}

	/**
	 * Both neighbours must be non-null, so this node must sit between two others.
	 */
	public void remove() {
		next.prev = prev;
		prev.next = next;
		// Clear the links of the removed node.
		next = null;
		prev = null;
	}

	/** 
	 * Insert an element.
	 */
	public void insert(QueueNodes pre, QueueNodes nex) {
		// Places this node between pre and nex, and neither may be null.
		nex.prev = this;
		pre.next = this;
		prev = pre;
		next = nex;
	}
}
