package com.ibm.tivoli.orchestrator.de.ast;

import com.ibm.tivoli.orchestrator.de.parser.Token;

/**
 * All AST nodes are extending ASTNode.
 * <p>
 * The class contains generic functionality ASTs such as the generic traverse method. The traverse
 * method is abstract, it is up to the subclasses to decide what should be executed
 * when the visiting the node.
 * 
 */
public abstract class ASTNode {

  private final String nodeName;

  protected ASTNode(String nodeName) {
    this.nodeName = nodeName;
  }

  /**
   * @return the nodeName
   */
  public String getNodeName() {
    return nodeName;
  }

  /**
   * Visits each AST node in the hiearchy.
   * 
   * <p>
   * For debugging please note that the function is usually implemented in this manner:
   * 
   * <pre>
   * if (visitor.visit(this)) {
   *    accept(visitor, childNode);
   * }
   * visitor.endVisit(this);
   * </pre>
   */
  abstract public void traverse(ASTVisitor visitor);

  /**
   * Line and column stay at -1 until set, and -1 means the node has no known source position.
   */
  private static final int INVALID_SOURCE_POSITION = -1;

  private int sourceLine = INVALID_SOURCE_POSITION;

  private int sourceColumn = INVALID_SOURCE_POSITION;

  /**
   * Only the token's begin position is kept; its end position is dropped.
   */
  public void setSourcePosition(Token token) {
    this.sourceLine = token.beginLine;
    this.sourceColumn = token.beginColumn;
  }

  /**
   * Copies the other node's position as it is, including -1 when that node has none.
   */
  public void setSourcePosition(ASTNode node) {
    this.sourceLine = node.sourceLine;
    this.sourceColumn = node.sourceColumn;
  }

  /**
   * @return the sourceColumn
   */
  public int getSourceColumn() {
    return sourceColumn;
  }

  /**
   * @return the sourceLine
   */
  public int getSourceLine() {
    return sourceLine;
  }

  /**
   * @param sourceColumn the sourceColumn to set
   */
  public void setSourceColumn(int sourceColumn) {
    this.sourceColumn = sourceColumn;
  }

  /**
   * @param sourceLine the sourceLine to set
   */
  public void setSourceLine(int sourceLine) {
    this.sourceLine = sourceLine;
  }

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" + "5724-F75\n"
    + "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";

}
