/*
 * Declares one callback per AST node type for a traversal. For node types with a boolean visit,
 * the node calls visit first, walks its children only when it returns true, then calls endVisit
 * either way, as ScopeNode.traverse does. Node types with only a void visit, such as EmptyNode or
 * CommentNode, get a single call and no endVisit. DefaultASTVisitor implements every method so a
 * visitor can override just the ones it needs.
 */
package com.ibm.tivoli.orchestrator.de.ast;

/**
 * Interface used to traverse the AST, following the Visitor pattern.
 */
public interface ASTVisitor {
  /**
   * A true result lets the node traverse its children; endVisit still follows even when the result
   * is false.
   */
  public boolean visit(WorkflowNode node);
  public void endVisit(WorkflowNode node);
  /**
   * Single-call hook with no endVisit pair; the node is treated as having nothing to descend into.
   */
  public void visit(EmptyNode node);
  public boolean visit(InvokeNode node);
  public void endVisit(InvokeNode node);
  /*
   * InvokeJava
   */
  public boolean visit(InvokeJavaNode node);
  public void endVisit(InvokeJavaNode node);
  /*
   * InvokeJavaPlugin
   */
  public boolean visit(InvokeJavaPluginNode node);
  public void endVisit(InvokeJavaPluginNode node);
  /*
   * InvokeWorkflow
   */
  public boolean visit(InvokeWorkflowNode node);
  public void endVisit(InvokeWorkflowNode node);  
  /*
   * InvokeLDO
   */
  public boolean visit(InvokeLDOImplementationNode node);
  public void endVisit(InvokeLDOImplementationNode node);   
  public boolean visit(VariableNode node);
  public void endVisit(VariableNode node);
  public boolean visit(ArrayNode node);
  public void endVisit(ArrayNode node);
  /**
   * Receives a whole array of expressions at once; an implementation can walk the elements itself,
   * as DefaultASTVisitor does.
   */
  public boolean visit(ExpressionNode[] node);
  public void endVisit(ExpressionNode[] node);
  public boolean visit(IndexNode node);
  public void endVisit(IndexNode node);
  public void visit(CommentNode node);
  public boolean visit(IfNode node);
  public void endVisit(IfNode node);
  /**
   * Unlike most pairs, visit here returns nothing, so it cannot stop descent into the then-branch;
   * endVisit is still declared for it.
   */
  public void visit(ThenNode node);
  public void endVisit(ThenNode node);
  /**
   * Same shape as the then-branch pair: void visit plus endVisit.
   */
  public void visit(ElseNode node);
  public void endVisit(ElseNode node);
  public boolean visit(WhileNode node);
  public void endVisit(WhileNode node);
  public boolean visit(ForEachNode node);
  public void endVisit(ForEachNode node);
  public boolean visit(AssignNode node);
  public void endVisit(AssignNode node);
  public boolean visit(ScopeNode node);
  public void endVisit(ScopeNode node);
  public boolean visit(WorkflowFileNode node);
  public void endVisit(WorkflowFileNode node);
  /**
   * The three DCM access nodes each get a single visit call with no endVisit.
   */
  public void visit (DCMInsertNode node);
  public void visit (DCMUpdateNode node);
  public void visit (DCMDeleteNode node);
  public boolean visit(ScriptletNode node);
  public void endVisit(ScriptletNode node);
  public boolean visit(TryNode node);
  public void endVisit(TryNode node);
  public boolean visit(CatchNode node);
  public void endVisit(CatchNode node);
  public boolean visit(CatchAllNode node);
  public void endVisit(CatchAllNode node);
  public boolean visit(FinallyNode node);
  public void endVisit(FinallyNode node);
  /**
   * Throw, rethrow and device-locale checks are single-call hooks with no children walked.
   */
  public void visit (ThrowNode node);
  public void visit (RethrowNode node);
  public void visit (CheckDeviceLocaleNode node);
  /**
   * Called for a single expression; the array form above is a separate overload.
   */
  public boolean visit(ExpressionNode node);
  public void endVisit(ExpressionNode node);
  public boolean visit(ParameterBindingsNode node);
  public void endVisit(ParameterBindingsNode node);
  public void visit(ScriptNode node);
  public boolean visit(LogNode node);
  public void endVisit(LogNode node);
  public void visit(EmptyLineNode node);
  public boolean visit (TargetNode node);
  public void endVisit (TargetNode node);
  public boolean visit(CredentialsKeyNode node);
  public void endVisit (CredentialsKeyNode node);
  /**
   * Separate hook from endVisit(ArrayNode), so an implementation can handle the two ends of an
   * array node differently.
   */
  public void endVisitLhs(ArrayNode node);
  public void visit (RequirePermissionNode node);
  /**
   * Break and deprecated markers are leaf hooks with one call each.
   */
  public void visit(BreakNode node);
  public void visit(DeprecatedNode node);
  /**
   * Timeout nodes follow the usual boolean visit and endVisit pattern.
   */
  public boolean visit (TimeoutNode node);
  public void endVisit (TimeoutNode node);
  
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" +
			    "5724-F75\n" +
			    "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
			    "All Rights Reserved\n" +
			    "US Government Users Restricted Rights -Use, duplication or \n" +
			    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

}
