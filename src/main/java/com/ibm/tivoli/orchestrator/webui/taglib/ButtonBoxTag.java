/*
 * Opens a one-row borderless table for a group of buttons. While the body is rendered, it also
 * stores each button's width, as a whole percentage, as a request attribute keyed by this class
 * name.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * This tag is used to render the beginnings of a box for buttons.
 */
public class ButtonBoxTag extends BaseTag
{
  public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  private int count = 2;


  public int doStartTag() throws JspException
  {
    try
    {
      // The width uses integer division: the default count of 2 gives 50, and 3 gives 33. A count
      // of zero throws ArithmeticException.
      pageContext.getRequest().setAttribute(ButtonBoxTag.class.getName(), new Integer(100/count));
      pageContext.getOut().write("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0><TR>");
    }
    catch (IOException e)
    {
      throw new JspTagException(e.getMessage());
    }
    return EVAL_BODY_INCLUDE;
  }


  public int doEndTag() throws JspException
  {
    try
    {
      // The attribute is removed so tags outside this box do not see the width.
      pageContext.getRequest().removeAttribute(ButtonBoxTag.class.getName());
      pageContext.getOut().print("</TR></TABLE>");
    }
    catch (IOException e)
    {
      throw new JspTagException(e.getMessage());
    }
    return EVAL_PAGE;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
}
