package com.ibm.tivoli.orchestrator.webui.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * <code>MenuSeparatorTag</code>
 * <i>&lt;itcloud:menuSeparator</i> [<i>colspan="2"|"3"| ...</i>]<i>/&gt;</i>
 * <p>
 * A menu separator.
 * </p>
 */
public class MenuSeparatorTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** The number of columns in the table [Default: <code>null</code>]. */
  private String colspan = null;

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      out.print("<TR><TD CLASS=\"tableBorder\" HEIGHT=1 STYLE=\"padding: 0px\"");
      // Without colspan the cell spans one column. The value is written unquoted and unchecked,
      // e.g. colspan="3" gives COLSPAN=3.
      if (colspan != null) {
        out.print(" COLSPAN=");
        out.print(colspan);
      }
      out.print("><IMG SRC=\"");
      // The spacer image is a 1x1 gif with empty ALT, addressed under the context path. It gives
      // the row its one-pixel height.
      out.print(contextPath);
      out.print("/images/base/a.gif\" WIDTH=1 HEIGHT=1 ALT=\"\"></TD></TR>");

      return SKIP_BODY;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the number of columns in the table [Default: <code>null</code>].
   * 
   * @param colspan - the number of columns in the table
   */
  public void setColspan(String colspan) {
    this.colspan = colspan;
  }
}
