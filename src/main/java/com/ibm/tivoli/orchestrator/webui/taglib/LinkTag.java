package com.ibm.tivoli.orchestrator.webui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * <code>LinkTag</code>
 * <i>&lt;itcloud:link </i>[<i>action="view"|"edit"|"delete"|&lt;other&gt;</i>]
 * [<i>object="name"</i>] [<i>title="title-text"</i>]<i>/&gt;</i>
 * <p>
 * A link.
 * </p>
 */
public class LinkTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** The model elements action [Default: <code>view</code>]. */
  private String action = "view";

  /** The title [Default: <code>null</code>]. */
  private String title = null;

  /** The object [Default: <code>null</code>]. */
  private Object object = null;

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      // All link markup comes from location.toHTML. The action defaults to "view", and a null
      // title or object is passed on as is. The tag never has a body.
      pageContext.getOut().print(location.toHTML(action, object, title, false));
      return SKIP_BODY;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the model elements action [Default: <code>view</code>].
   * 
   * @param action - the action
   */
  public void setAction(String action) {
    this.action = action;
  }

  /**
   * Setter for the title [Default: <code>null</code>].
   * 
   * @param title - the title
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Setter for the object [Default: <code>null</code>].
   * 
   * @param object - the linked object
   */
  public void setObject(Object object) {
    this.object = object;
  }
}
