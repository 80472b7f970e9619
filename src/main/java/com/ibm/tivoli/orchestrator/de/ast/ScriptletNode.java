package com.ibm.tivoli.orchestrator.de.ast;

/**
 * This class represents the <tt>scriptlet</tt> element.
 * 
 */
public class ScriptletNode extends ASTNode {

  private TargetNode target;

  private ParameterBindingsNode parameters;

  /**
   * The language is only stored, and traversal does not use it.
   */
  private String language;

  private CredentialsKeyNode credentialsKey;
  
  private TimeoutNode timeoutNode;
  

  private ScriptNode script;

  public static final String ELEMENT = "scriptlet";

  public ScriptletNode() {
    super(ELEMENT);
  }

  /* (non-Javadoc)
   *@see com.ibm.tivoli.orchestrator.de.ast.ASTNode#traverse(com.ibm.tivoli.orchestrator.de.ast.ASTVisitor)
   */
  public void traverse(ASTVisitor visitor) {
    // Children are traversed in a fixed order: parameters, target, credentials key, timeout, then
    // script. The optional ones are skipped when null. The script has no null check, so
    // addScriptNode must have been called before traversal with a visitor that returns true.
    if (visitor.visit(this)) {
      if (this.parameters != null) {
        this.parameters.traverse(visitor);
      }
      if (this.target != null) {
        this.target.traverse(visitor);
      }
      if (credentialsKey != null) {
        credentialsKey.traverse(visitor);
      }
      if(timeoutNode != null)
      {
          timeoutNode.traverse(visitor);
      }
      script.traverse(visitor);
    }
    // endVisit is called whether or not the children were visited.
    visitor.endVisit(this);
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getLanguage() {
    return language;
  }

  /**
   * Replaces any existing target node with a new one.
   */
  public TargetNode addTargetNode() {
    if (this.target != null) {
    }
    this.target = new TargetNode();
    return this.target;
  }

  /**
   * @param target The target node to set.
   */
  public void setTargetNode(TargetNode target) {
    this.target = target;
  }

  public TargetNode getTargetNode() {
    return this.target;
  }

  /**
   * Adds a <tt>credentialsKey<tt> node, replacing any existing one.
   * 
   * @return the new node representing the <tt>credentialsKey<tt>
   */
  public CredentialsKeyNode addCredentialsKeyNode() {
    if (this.credentialsKey != null) {
    }
    this.credentialsKey = new CredentialsKeyNode();
    return this.credentialsKey;
  }

  /**
   * Set the credentialsKey node for this scriptlet
   * @param ckn
   */
  public void setCredentialsKeyNode(CredentialsKeyNode ckn) {
    this.credentialsKey = ckn;
  }

  /**
   * @return Returns the credentialsKey.
   */
  public CredentialsKeyNode getCredentialsKeyNode() {
    return credentialsKey;
  }

  /**
   * @return the node representing the scriptlet to be executed
   */
  public ScriptNode addScriptNode() {
    // Each call drops the previous script node, so only the last one is kept.
    if (this.script != null) {
    }
    this.script = new ScriptNode();
    return this.script;
  }

  /**
   * @return Returns the script.
   */
  public ScriptNode getScriptNode() {
    return script;
  }

  /**
   * Each call replaces the earlier bindings, so only the last one is traversed.
   */
  public ParameterBindingsNode addParameterBindingsNode() {
    if (this.parameters != null) {
    }
    this.parameters = new ParameterBindingsNode();
    return this.parameters;
  }

  /**
   * @param parameters The parameters to set.
   */
  public void setParameterBindingsNode(ParameterBindingsNode parameters) {
    this.parameters = parameters;
  }

  /**
   * @return Returns the parameter bindings.
   */
  public ParameterBindingsNode getParameterBindingsNode() {
    return this.parameters;
  }

  /**
   * @return Returns the timeoutNode
   */
  public TimeoutNode getTimeoutNode() {
      return timeoutNode;
  }
  
  /**
   * Each call replaces the earlier timeout node, so only the last one is kept.
   */
  public TimeoutNode addTimeoutNode(){
      if(timeoutNode != null){
      }
      timeoutNode = new TimeoutNode();
      return timeoutNode;
  }

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" +
			    "5724-F75\n" +
			    "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
			    "All Rights Reserved\n" +
			    "US Government Users Restricted Rights -Use, duplication or \n" +
			    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";
}
