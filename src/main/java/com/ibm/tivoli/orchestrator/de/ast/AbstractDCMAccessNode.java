/*
 * Base for DCM insert, update and delete nodes that collects character data delivered in chunks
 * into one buffer. It also holds a parent string and a delimiter, which defaults to "EOF" until
 * setDelimiter changes it.
 */
package com.ibm.tivoli.orchestrator.de.ast;

public abstract class AbstractDCMAccessNode extends ASTNode implements CDATANode {

  AbstractDCMAccessNode(String nodeName) {
    super(nodeName);
  }

  /**
   * Stays null until characters or setXMLData is first called.
   */
  private StringBuffer xmldata = null;
  private String parent;
  /**
   * @param parent The parent to set.
   */
  public void setParent(String parent) {
    this.parent = parent;
  }
  
  /**
   * @return Returns the parent.
   */
  public String getParent() {
    return parent;
  }
  
  /**
   * The first call sizes the buffer to that chunk; later calls append, so chunks "<a>" and "</a>"
   * give "<a></a>".
   */
  public void characters(char[] characters, int start, int length) {
    if (xmldata == null) {
      xmldata = new StringBuffer(length) ;
    }
    xmldata.append(characters, start, length);
  }
  
  public String getXMLData()
  {
    // Returns null if no text was ever supplied, otherwise a new String copied from the buffer.
    return (xmldata == null)?null:new String(xmldata);
  }
  
  public void setXMLData(String xmldata)
  {
    // Replaces anything collected so far, and later characters calls append after it; a null
    // argument makes the StringBuffer constructor throw NullPointerException.
    this.xmldata = new StringBuffer(xmldata);
  }
  
  private String delimiter = "EOF";
  /**
   * @return Returns the delimiter.
   */
  public String getDelimiter() {
    return delimiter;
  }
  
  /**
   * @param string The delimiter to set.
   */
  public void setDelimiter(String string) {
    delimiter = string;
  }
  
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems Inc.\n" +
			    "5724-F75\n" +
			    "(C) Copyright Acme Systems Inc.  2003, 2004, 2005\n" +
			    "All Rights Reserved\n" +
			    "US Government Users Restricted Rights -Use, duplication or \n" +
			    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems Inc.";
}
