/*
 * Wraps the tag body in a LABEL element. The element starts with a formLabel span whose text is
 * looked up in the Forms bundle under "label." plus the tag id. doStartTag opens the label and
 * writes the span, the body follows, and doEndTag closes the label.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * <code>LabelTag</code>
 * <i>&lt;itcloud:label &gt;</i>
 * <p>
 * A form label tag
 * </p>
 */
public class LabelTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      out.print("<LABEL><SPAN CLASS=\"formLabel\">");
      // For id "host" the key is "label.host"; a null id gives the key "label.null" through string
      // concatenation.
      out.print(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext.getRequest(), "label." + id));
      out.print("</SPAN>");

      // The body is written after the span and before the closing LABEL from doEndTag.
      return EVAL_BODY_INCLUDE;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doEndTag()
   */
  public int doEndTag() throws JspException {
    try {
      pageContext.getOut().print("</LABEL>");
      return EVAL_PAGE;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }
}
