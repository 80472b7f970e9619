/*
 * Writes the opening and closing of a container element, DIV by default, whose visibility an
 * ExpandTriggerTag toggles. The container uses its own id, or else the trigger id most recently
 * stored in the request. It starts hidden with display:none unless the trigger left an expanded
 * flag for that id. The flag is removed once read, so it applies to one box only.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * <code>ExpandableBoxTag</code>
 * <i>&lt;itcloud:expandable </i>[<i>tag="div"|"span"|&lt;other&gt;</i>]<i>&gt;
 * &lt;content&gt;
 * &lt;/itcloud:expandable&gt;</i>
 * <p>
 * An expand/collapse box.
 * </p>
 */
public class ExpandableBoxTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** The html tag for the expand box [Default: <code>DIV</code>]. */
  private String tag = "DIV";

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      Object triggerId = getId();
      if (triggerId == null) {
        // If no trigger ran earlier in the request, triggerId stays null. String concatenation
        // then turns it into "null" in both the flag key and the element ID.
        triggerId = pageContext.getRequest().getAttribute(ExpandTriggerTag.class.getName());
      }

      boolean expanded = false;
      String expandedAttributeId = ExpandTriggerTag.class.getName() + '.' + triggerId;
      Object expandedAttribute = pageContext.getRequest().getAttribute(expandedAttributeId);
      if (expandedAttribute != null) {
        // Boolean.valueOf yields true only for the text "true", ignoring case; any other stored
        // value leaves the box collapsed.
        expanded = Boolean.valueOf(String.valueOf(expandedAttribute)).booleanValue();
        // The flag is consumed here, so a later box reusing the same id does not inherit the
        // expanded state.
        pageContext.getRequest().removeAttribute(expandedAttributeId);
      }

      JspWriter out = pageContext.getOut();
      out.print('<');
      // The tag name is written unescaped. doEndTag writes the same field, so the opening and
      // closing elements match.
      out.write(tag);
      out.write(' ');
      if (!expanded) {
        out.print("STYLE=\"display:none\" ");
      }
      out.print("ID=\"T_");
      out.print(triggerId);
      out.print("\">");

      // The body is rendered inside the element, and doEndTag closes it.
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
      JspWriter out = pageContext.getOut();
      out.print("</");
      out.write(tag);
      out.write('>');
      return EVAL_PAGE;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the html tag for the expand box.
   * 
   * @param tag - the name of an html tag
   */
  public void setTag(String tag) {
    this.tag = tag;
  }
}
