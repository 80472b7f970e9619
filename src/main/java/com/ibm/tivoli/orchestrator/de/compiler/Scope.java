package com.ibm.tivoli.orchestrator.de.compiler;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the names declared at one nesting level. When filled through ScopeStack.addVariable,
 * arrayVariables is always a subset of variables.
 */
class Scope {
	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

	Set variables = new HashSet();
	Set arrayVariables = new HashSet();
	String type;		// null: nothing, "while": while loop, "for-each": for loop, "finally": finally block
	boolean hasBreaks = false; // initialized to false. For loop statements are set to true if a break statement has been found in the scope 
	
	Scope(String type) {
		this.type = type;
	}
	
	/**
	 * Only while and for-each count as loops. A finally scope or a null type does not.
	 */
	boolean isForLoop() {
		return "while".equals(type) || "for-each".equals(type);		
	}
}
