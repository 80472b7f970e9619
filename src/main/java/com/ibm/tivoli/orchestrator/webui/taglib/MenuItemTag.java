/*
 * Emits one menu row as a table row and cell wired to client-side menuOver, menuOut and menuClick
 * handlers. The body becomes the cell content. While the body runs, a page-scope attribute named
 * after this class is set, so enclosed tags can detect that they are inside a menu item. doEndTag
 * removes it.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * <code>MenuItemTag</code>
 * <i>&lt;itcloud:menuItem&gt;
 * &lt;item content&gt;
 * &lt;/itcloud:menuItem&gt;</i>
 * <p>
 * A menu item.
 * </p>
 */
public class MenuItemTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      pageContext.getOut().print("<TR><TD CLASS=\"menuBg\" ONMOUSEOVER=\"menuOver(this)\" ONMOUSEOUT=\"menuOut(this)\" ONCLICK=\"menuClick(this)\">");
      // This two-argument setAttribute uses page scope, so the marker is not visible to other
      // pages in the same request.
      pageContext.setAttribute(MenuItemTag.class.getName(), "1");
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
      // The marker is cleared before the row closes, so tags after this item no longer see it.
      pageContext.removeAttribute(MenuItemTag.class.getName());
      pageContext.getOut().print("</TD></TR>");
      return EVAL_PAGE;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }
}
