/*
 * No-op implementation of every visitor callback, meant to be subclassed so that only the needed
 * hooks are overridden. Most boolean visits return true so traversal reaches every child.
 * Expressions, index nodes and the four Invoke subclasses return false, so by default their
 * children are not walked. The array-of-expressions visit is the only method with real work: it
 * walks each element itself.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public class DefaultASTVisitor implements ASTVisitor {
  /**
   * Returning true lets the workflow's children be walked; a subclass that returns false here
   * skips the whole workflow body.
   */
  public boolean visit(WorkflowNode workflow) {
    return true;
  }

  public void endVisit(WorkflowNode workflow) {
  }

  /**
   * Empty leaf hooks: the node has no children and no endVisit, so there is nothing to do by
   * default.
   */
  public void visit(EmptyNode node) {
  }

  /**
   * The plain InvokeNode is descended into, unlike the four Invoke subclasses further down.
   */
  public boolean visit(InvokeNode node) {
    return true;
  }

  public boolean visit(VariableNode visitor) {
    return true;
  }

  public boolean visit(ArrayNode visitor) {
    return true;
  }

  public void visit(CommentNode node) {
  }

  public void visit(EmptyLineNode node) {
  }

  /**
   * The if node's own children are walked, while the then and else hooks are plain void calls.
   */
  public boolean visit(IfNode node) {
    return true;
  }

  public void endVisit(IfNode node) {
  }

  /**
   * A void hook cannot stop descent, so nothing is returned.
   */
  public void visit(ThenNode node) {
  }

  public void endVisit(ThenNode node) {
  }

  public void visit(ElseNode node) {
  }

  public void endVisit(ElseNode node) {
  }

  public boolean visit(WhileNode node) {
    return true;
  }

  public void endVisit(WhileNode node) {
  }

  public boolean visit(ForEachNode node) {
    return true;
  }

  public void endVisit(ForEachNode node) {
  }

  public boolean visit(AssignNode node) {
    return true;
  }

  public boolean visit(ScopeNode node) {
    return true;
  }

  public void endVisit(ScopeNode node) {
  }

  public boolean visit(WorkflowFileNode node) {
    return true;
  }

  public void endVisit(WorkflowFileNode node) {
  }

  public void visit(DCMInsertNode node) {
  }

  public boolean visit(ScriptletNode node) {
    return true;
  }

  public void endVisit(ScriptletNode node) {
  }

  public boolean visit(TryNode node) {
    return true;
  }

  public void endVisit(TryNode node) {
  }

  public boolean visit(CatchNode node) {
    return true;
  }

  public void endVisit(CatchNode node) {
  }

  public boolean visit(CatchAllNode node) {
    return true;
  }

  public void endVisit(CatchAllNode node) {
  }

  public boolean visit(FinallyNode node) {
    return true;
  }

  public void endVisit(FinallyNode node) {
  }

  public void visit(ThrowNode node) {
  }

  public void visit(RethrowNode node) {
  }

  public void visit(CheckDeviceLocaleNode node) {
  }

  public void endVisit(InvokeNode node) {
  }

  public void endVisit(VariableNode visitor) {
  }

  public void endVisit(AssignNode node) {
  }

  /**
   * False by default, so a subclass that wants sub-expressions walked must override this and
   * return true.
   */
  public boolean visit(ExpressionNode node) {
    return false;
  }

  public void endVisit(ExpressionNode node) {
  }

  public boolean visit(ParameterBindingsNode parameters) {
    return true;
  }

  public void endVisit(ParameterBindingsNode parameters) {
  }

  public void visit(DCMDeleteNode node) {
  }

  public void visit(DCMUpdateNode node) {
  }

  public void visit(ScriptNode node) {
  }

  public boolean visit(LogNode node) {
    return true;
  }

  public void endVisit(LogNode node) {
  }

  public boolean visit(CredentialsKeyNode node) {
    return true;
  }

  public void endVisit(CredentialsKeyNode node) {
  }

  public boolean visit(TargetNode node) {
    return true;
  }

  public void endVisit(TargetNode node) {
  }

  public void endVisit(ArrayNode visitor) {
  }

  /**
   * Walks each element with this same visitor, then returns false so that a caller following the
   * visit-then-children pattern does not walk them a second time; an empty array does nothing.
   */
  public boolean visit(ExpressionNode[] nodes) {
         for ( int i = 0; i < nodes.length; i++ ) {
           nodes[i].traverse(this);
         }
    return false;
  }

  public void endVisit(ExpressionNode[] visitor) {
  }

  /**
   * Index nodes are not descended into by default.
   */
  public boolean visit(IndexNode visitor) {
    return false;
  }

  public void endVisit(IndexNode visitor) {
  }

  /**
   * No-op for the array hook that is separate from endVisit(ArrayNode).
   */
  public void endVisitLhs(ArrayNode node) {
  }

  public void visit(RequirePermissionNode node) {
  }

  public void visit(BreakNode node) {
  }

  public void visit(DeprecatedNode node) {    
  }

  /**
   * False by default, so children of Java invocations are skipped unless a subclass overrides
   * this.
   */
  public boolean visit(InvokeJavaNode node) {
    return false;
  }

  public void endVisit(InvokeJavaNode node) {    
  }

  /**
   * Same default as the other Invoke subclasses: their children are not walked.
   */
  public boolean visit(InvokeJavaPluginNode node) {
    return false;
  }

  public void endVisit(InvokeJavaPluginNode node) {
  }

  /**
   * Children of workflow invocations are skipped by default.
   */
  public boolean visit(InvokeWorkflowNode node) {
    return false;
  }

  public void endVisit(InvokeWorkflowNode node) {    
  }

  /**
   * Children of these invocation nodes are skipped by default as well.
   */
  public boolean visit(InvokeLDOImplementationNode node) {
    return false;
  }

  public void endVisit(InvokeLDOImplementationNode node) {
  }
  
  /**
   * Timeout nodes are descended into by default.
   */
  public boolean visit(TimeoutNode node) {
    return true;
  }

  public void endVisit(TimeoutNode node) {
  }
  
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" +
			    "5724-F75\n" +
			    "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
			    "All Rights Reserved\n" +
			    "US Government Users Restricted Rights -Use, duplication or \n" +
			    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";
}
