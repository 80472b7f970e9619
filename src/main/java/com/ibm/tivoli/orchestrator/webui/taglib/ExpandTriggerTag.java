/*
 * Renders a clickable tree-toggle image and records a trigger id in the request for an
 * ExpandableBoxTag later on the page. The id comes from the tag's own id attribute. Without one,
 * the id is a per-request counter that starts at 1. When the tag is expanded, it also stores a
 * "true" flag keyed by that id, which the box reads and then removes. The trigger must therefore
 * run before the box it controls.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * <code>ExpandTriggerTag</code> <i>&lt;itcloud:expandTrigger </i>[<i>expanded="false"|"true"</i>]
 * [<i>id="id-token"</i>]<i>/&gt;</i>
 * <p>
 * The expand/collapse image.
 * </p>
 */
public class ExpandTriggerTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** The default value of the expanded attribute [Default: <code>false</code>]. */
  private boolean expanded = false;

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      Object triggerId = getId();
      // With no explicit id, the last stored value is taken as a counter. If the previous trigger
      // stored 2, this one gets 3. Any non-Integer value there, such as an explicit string id,
      // restarts numbering at 1.
      if (triggerId == null) {
        triggerId = pageContext.getRequest().getAttribute(ExpandTriggerTag.class.getName());
        if (triggerId != null && triggerId instanceof Integer) {
          triggerId = new Integer(((Integer) triggerId).intValue() + 1);
        } else {
          triggerId = new Integer(1);
        }
      }
      // The id is stored even when it was given explicitly, so a following box without an id picks
      // it up.
      pageContext.getRequest().setAttribute(ExpandTriggerTag.class.getName(), triggerId);
      if (expanded) {
        // The key for id 3 is this class name followed by ".3".
        pageContext.getRequest().setAttribute(ExpandTriggerTag.class.getName() + '.' + triggerId, "true");
      }
      JspWriter out = pageContext.getOut();
      out.print("<A ONCONTEXTMENU=\"return false\" HREF=\"\" ONCLICK=\"return toggleVisibility('");
      out.print(triggerId);
      out.print("')\">");

      // The image name is base/tree_open or base/tree_closed, the alt text comes from the Forms
      // bundle, and the image id is "I_" plus the trigger id.
      printImageTag(out, "base/tree_" + (expanded ? "open" : "closed"), Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext
        .getRequest(), (expanded ? "click-to-collapse" : "click-to-expand")), "I_" + triggerId);
      out.print("</A>");

      return SKIP_BODY;
    } catch (IOException ioException) {
      // Only the message of the I/O failure is kept in the tag exception.
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the default value of the <code>expanded</code> attribute [Default:
   * <code>false</code>].
   * 
   * @param expanded - a <code>boolean</code>
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }
}
