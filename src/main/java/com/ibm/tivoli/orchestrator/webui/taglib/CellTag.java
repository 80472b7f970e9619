/*
 * Writes a table cell whose class is "dataRow" followed by the border value that TableTag stored
 * as a request attribute. It adds an optional colspan and title, includes the body, and closes the
 * cell in doEndTag.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * This tag is used to render a table cell.
 */
public class CellTag extends BaseTag
{
  public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private String colspan = null;
  private String title = null;


  public int doStartTag() throws JspException
  {
    try
    {
      JspWriter w = pageContext.getOut();
      w.print("<TD CLASS=\"dataRow");
      Integer border = (Integer)pageContext.getRequest().getAttribute(TableTag.class.getName());
      // Without that attribute the class is "dataRow0"; a stored border of 1 gives "dataRow1".
      w.print(border == null ? "0" : border.toString());
      w.print('"');
      if (colspan != null)
      {
        w.print(" COLSPAN=");
        // The colspan is written without quotes, exactly as given.
        w.print(colspan);
      }
      if (title != null)
      {
        w.print(" TITLE=\"");
        // The title is written exactly as given.
        w.print(title);
        w.print("\"");
      }
      w.print('>');
    }
    catch (IOException ioe)
    {
      throw new JspTagException(ioe.getMessage());
    }
    return EVAL_BODY_INCLUDE;
  }


  public int doEndTag() throws JspException
  {
    try
    {
      pageContext.getOut().print("</TD>");
    }
    catch (IOException ioe)
    {
      throw new JspTagException(ioe.getMessage());
    }
    return EVAL_PAGE;
  }


  public void setColspan(String colspan)
  {
    this.colspan = colspan;
  }


  public void setTitle(String title)
  {
    this.title = title;
  }
}
