/*
 * Holds an ordered list of child activities. Each add method creates one node, appends it and
 * returns it so the caller can fill it in. Call order therefore decides both getActivities order
 * and traversal order. traverse calls visit, walks the activities only if visit returns true, then
 * calls endVisit. isVariableDeclared and the for-loop flag are the only queries on the list
 * besides traversal.
 */
package com.ibm.tivoli.orchestrator.de.ast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a scope, an ordered list of activities.
 * 
 */
public class ScopeNode extends ASTNode {

	public static final String ELEMENT = "scope";
	
	/**
	 * Holds ASTNode children in insertion order; 10 is only the starting capacity, not a limit.
	 */
	private List activities = new ArrayList(10);

	public ScopeNode() {
		super(ELEMENT);
	}

	/**
	 * Returns a new array, so reordering it leaves the scope unchanged, though the nodes inside
	 * are the same objects the scope holds.
	 */
	public ASTNode[] getActivities() {
		return (ASTNode[]) activities.toArray(new ASTNode[activities.size()]);
	}
	
	
	public EmptyNode addEmptyNode() {
		EmptyNode node = new EmptyNode();
		activities.add(node);
		return node;
	}
	
  /**
   * Creates an InvokeJavaNode but returns it typed as InvokeNode.
   */
  public InvokeNode addInvokeJavaNode() {
    InvokeNode node = new InvokeJavaNode();
    activities.add(node);
    return node;
  }

  /**
   * Adds an InvokeNode whose type the caller sets.
   */
  public InvokeNode addInvokeNode() {
    // Creates a plain InvokeNode, whose type the caller then sets.
    InvokeNode node = new InvokeNode();
    activities.add(node);
    return node;
  }

  /**
   * Adds an InvokeJavaPluginNode.
   */
  public InvokeNode addInvokeJavaPluginNode() {
    InvokeNode node = new InvokeJavaPluginNode();
    activities.add(node);
    return node;
  }
	
  /**
   * Adds an InvokeLDOImplementationNode.
   */
  public InvokeNode addInvokeLDOImplementationNode() {
    InvokeNode node = new InvokeLDOImplementationNode();
    activities.add(node);
    return node;
  }
  /**
   * Adds a InvokeWorkflowNode
   */
  public InvokeNode addInvokeWorkflowNode() {
    InvokeNode node = new InvokeWorkflowNode();
    activities.add(node);
    return node;
  }
	
	public AssignNode addAssignNode() {
		AssignNode node = new AssignNode();
		activities.add(node);
		return node;
	}

  public WhileNode addWhileNode() {
    WhileNode node = new WhileNode();
    activities.add(node);
    return node;
  }
  
  public ForEachNode addForEachNode() {
    ForEachNode node = new ForEachNode();
    activities.add(node);
    return node;
  }

	/**
	 * Declared and undeclared variable nodes both go through here; only declared ones count for
	 * isVariableDeclared.
	 */
	public VariableNode addVariableNode() {
		VariableNode node = new VariableNode();
		activities.add(node);
		return node;
	}

  public ArrayNode addArrayNode() {
    ArrayNode node = new ArrayNode();
    activities.add(node);
    return node;
  }

  public CommentNode addCommentNode() {
    CommentNode node = new CommentNode();
    activities.add(node);
    return node;
  }

  public IfNode addIfNode() {
    IfNode node = new IfNode();
    activities.add(node);
    return node;
  }

  /**
   * Adds no node and returns this scope, so any add call made on the result appends to this same
   * activity list.
   */
  public ScopeNode addVariablesNode() {
    // Does nothing.
    return this;
  }
  
  public DCMInsertNode addDcmInsertNode() {
    DCMInsertNode node = new DCMInsertNode();
    activities.add(node);
    return node;
  }
  
  public DCMUpdateNode addDcmUpdateNode() {
    DCMUpdateNode node = new DCMUpdateNode();
    activities.add(node);
    return node;
  }
  
  public DCMDeleteNode addDcmDeleteNode() {
    DCMDeleteNode node = new DCMDeleteNode();
    activities.add(node);
    return node;
  }
  
  public ScriptletNode addScriptletNode() {
    ScriptletNode node = new ScriptletNode();
    activities.add(node);
    return node;
  }
  
  /**
   * Adds the given expression node to the activities.
   */ 
  public void addExpressionNode(ExpressionNode node) {
    // Appends the given node as it is; adding the same node twice makes it appear, and be
    // traversed, twice.
    activities.add(node);
  }

  public ExpressionNode addExpressionNode() {
    ExpressionNode node = new ExpressionNode();
    activities.add(node);
    return node;
  }
  
  /* (non-Javadoc)
	 * @see com.ibm.tivoli.orchestrator.de.ast.ASTNode#traverse(com.ibm.tivoli.orchestrator.de.ast.ASTVisitor)
	 */
	public void traverse(ASTVisitor visitor) {
    // visit is always called before the activities, and endVisit is always called even when visit
    // returned false.
    if (visitor.visit(this)) {
      traverseActivities(visitor);
    }
    visitor.endVisit(this);
	}

  /**
   * Public so a caller can walk the children without the visit and endVisit calls for this scope;
   * each child is traversed in insertion order.
   */
  public void traverseActivities(ASTVisitor visitor) {
    // The ArrayList iterator is fail-fast, so adding an activity while this loop runs throws
    // ConcurrentModificationException.
    for (Iterator actIter = activities.iterator(); actIter.hasNext();) {
      ASTNode child = (ASTNode) actIter.next();
      child.traverse(visitor);
    }
  }
  
  /**
   * Adds a TryNode
   * @return the new TryNode
   */
  public TryNode addTryNode() {
    TryNode node = new TryNode();
    activities.add(node);
    return node;
  }
  
  /**
   * @return the new Break statement
   */
  public BreakNode addBreakNode() {
    BreakNode node = new BreakNode();
    activities.add(node);
    return node;
  }
  
  public ThrowNode addThrowNode() {
    ThrowNode node = new ThrowNode();
    activities.add(node);
    return node;
  }
  
  public RethrowNode addRethrowNode() {
    RethrowNode node = new RethrowNode();
    activities.add(node);
    return node;
  }
  
  public CheckDeviceLocaleNode addCheckDeviceLocaleNode() {
    CheckDeviceLocaleNode node = new CheckDeviceLocaleNode();
    activities.add(node);
    return node;
  }
  

  public LogNode addLogNode() {
    LogNode node = new LogNode();
    activities.add(node);
    return node;
  }

  
  public EmptyLineNode addEmptyLineNode()
  {
    EmptyLineNode node = new EmptyLineNode();
    activities.add(node);
    return node;
  }
  
  /**
   * Whether a variable of this name is declared among this scope's own activities; nested and
   * enclosing scopes are not looked at.
   */
  public boolean isVariableDeclared(String name) {
    // Checks direct children only: a declaration inside a nested scope or a loop body is not found
    // here.
    for (Iterator actIter = activities.iterator(); actIter.hasNext();) {
      Object child = actIter.next();
      // The order of these tests means a null name throws NullPointerException only once a
      // declared VariableNode is reached; with none it returns false.
      if (child instanceof VariableNode && ((VariableNode) child).isDeclaration()
          && name.equals(((VariableNode) child).getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Whether this scope is marked as belonging to a for loop.
   */
  private boolean forLoop = false;
  
  public boolean isForLoop() {
    return forLoop;
  }

  public void setForLoop(boolean b) {
    forLoop = b;
  }
  
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" +
			    "5724-F75\n" +
			    "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
			    "All Rights Reserved\n" +
			    "US Government Users Restricted Rights -Use, duplication or \n" +
			    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

}
