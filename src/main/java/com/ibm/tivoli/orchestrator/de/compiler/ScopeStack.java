/*
 * Tracks nested compiler scopes as a list of Scope objects whose index 0 is the innermost scope.
 * Callers push a scope when entering a block or loop and pop it on leaving. Declarations go into
 * the innermost scope, while lookups search every open scope from the innermost outward.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import java.util.LinkedList;
import java.util.List;

class ScopeStack {
	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

	//List of pending scopes
	private final List stack = new LinkedList();
	
	/**
	 * Pushes a scope whose type is null, so isForLoop is false for it.
	 */
	void pushNew() {
		pushNew(null);
	}
	
	void pushNew(String scopeType) {
		Scope scope = new Scope(scopeType);
		stack.add(0,scope);				
	}
	
	void pop() {
		// Throws on an empty stack, so each pop needs an earlier matching push.
		stack.remove(0);
	}	
	
	Scope peek() {
		// Also throws when no scope is open.
		return (Scope) stack.get(0);
	}
	
	/**
	 * Adds the name to the innermost scope only. An array name goes into both sets, so
	 * isVariableDeclared finds it too.
	 */
	void addVariable(String variableName, boolean isArray) {
		((Scope) stack.get(0)).variables.add(variableName);
		if (isArray) {
			((Scope) stack.get(0)).arrayVariables.add(variableName);
		}
	}
	
	boolean isArrayVariable(String variableName) {
		for(int iScope = 0; iScope<stack.size(); iScope++) {
			if (((Scope) stack.get(iScope)).arrayVariables.contains(variableName)) {
				return true;
			}		
		}
		return false;
	}

	boolean isVariableDeclared(String variableName) {
		for(int iScope = 0; iScope<stack.size(); iScope++) {
			if (((Scope) stack.get(iScope)).variables.contains(variableName)) {
				return true;
			}		
		}
		return false;
	}
	
	int getSize() {
		return stack.size();
	}
	
	/**
	 * Marks the nearest while or for-each scope as having a break and returns true, passing over
	 * non-loop scopes such as finally. It returns false and changes nothing when no loop is open.
	 */
	boolean setBreakForLoop() {
		for (int iScope = 0; iScope<stack.size(); iScope++) {
			Scope scope = ((Scope) stack.get(iScope));
			if (scope.isForLoop()) {
				scope.hasBreaks = true;
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * Checks every open scope, so a finally block at any outer level counts, not just the
	 * innermost one.
	 */
	boolean isFinallyInScope() {
		for (int iScope = 0; iScope<stack.size(); iScope++) {
			Scope scope = ((Scope) stack.get(iScope));
			if ("finally".equals(scope.type)) {
				return true;
			}
		}
		return false;	
}
	
}
