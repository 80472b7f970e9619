/*
 * Holds a directed link from one LdtNode to another, set once in the constructor. Prints itself as
 * the two node names joined by an arrow.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

public class NodeConnection {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	private LdtNode source;
	private LdtNode destination;
	
	public NodeConnection(LdtNode source,LdtNode destination){
		this.source = source;
		this.destination = destination;
		
	}
	public LdtNode getDestination() {
		return destination;
	}
	public LdtNode getSource() {
		return source;
	}
	
	/**
	 * Gives "web -> db" for a source named web and a destination named db. Both ends must be
	 * non-null, since getName is called on each.
	 */
	public String toString(){
	    return source.getName()+ 
	    " -> "+destination.getName();
	    }
}
