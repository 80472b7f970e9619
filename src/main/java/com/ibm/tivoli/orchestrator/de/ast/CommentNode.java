/*
 * Holds the text of a comment element, built by joining the chunks passed to characters. Traversal
 * makes one visit call, with no children and no endVisit.
 */
package com.ibm.tivoli.orchestrator.de.ast;

/**
 * This class represents the &lt;comment&gt; node in the grammar.
 * 
 */
public class CommentNode extends ASTNode implements CDATANode {

  public static final String ELEMENT = "comment";

  private String text;

  public CommentNode() {
    super(ELEMENT);
  }

  /* (non-Javadoc)
   *@see com.ibm.tivoli.orchestrator.de.ast.CDATANode#characters(char[], int, int)
   */
  public void characters(char[] chars, int start, int length) {
    // Text starts null, so the first chunk becomes the text and later chunks are concatenated;
    // "ab" then "cd" gives "abcd".
    if (text == null) {
      text = new String(chars, start, length);
    } else {
      text = text + new String(chars, start, length);
    }
  }

  public CommentNode addCommentNode() {
    // Always throws, so a comment cannot hold a nested comment.
    throw new UnsupportedOperationException();
  }

  /**
   * @param text The text to set.
   */
  public void setText(String text) {
    // Replaces any text built so far; a later characters call appends to this value.
    this.text = text;
  }

  /**
   * @return Returns the text.
   */
  public String getText() {
    return text;
  }

  /* (non-Javadoc)
   *@see com.ibm.tivoli.orchestrator.de.ast.ASTNode#traverse(com.ibm.tivoli.orchestrator.de.ast.ASTVisitor)
   */
  public void traverse(ASTVisitor visitor) {
    // The visitor's result is not used, since there are no children to skip.
    visitor.visit(this);
  }
  
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" +
			    "5724-F75\n" +
			    "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
			    "All Rights Reserved\n" +
			    "US Government Users Restricted Rights -Use, duplication or \n" +
			    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";
}
