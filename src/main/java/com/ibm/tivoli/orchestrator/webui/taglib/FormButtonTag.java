package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * <code>FormButtonTag</code>
 * <i>&lt;itcloud:button </i>[<i>disabled="false"|"true"</i>] [<i>label="labeltext"</i>]
 * <i>/&gt;</i>
 * <p>
 * A form push button.
 * </p>
 */
public class FormButtonTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** If <code>true</code> the generated button is disabled [Default: <code>false</code>]. */
  private boolean disabled = false;

  /** The label (a resource key, <code>button.</code> prefix is implied) [Default: <code>"ok"</code>]. */
  private String label = "ok";

  /** The name [Default: <code>null</code>]. */
  private String name = null;

  /** The onclick event handler [Default: <code>null</code>]. */
  private String onclick = null;

  /** The type [Default: <code>SUBMIT</code>]. */
  private String type = "SUBMIT";

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      // ButtonBoxTag leaves the cell width, a percentage, in the request. When it is present, each
      // button is wrapped in its own table cell. A value that is not an Integer fails the cast.
      Integer cellWidth = (Integer) pageContext.getRequest().getAttribute(ButtonBoxTag.class.getName());

      JspWriter out = pageContext.getOut();
      if (cellWidth != null) {
        out.print("<TD CLASS=\"buttonBoxCell\" WIDTH=\"");
        out.print(cellWidth);
        out.print("%\">");
      }
      out.print("<INPUT TYPE=");
      // The type is written unquoted.
      out.print(type);
      printAttribute(out, "NAME", name);
      printAttribute(out, "ONCLICK", onclick);
      // The label is resolved from the Forms bundle and padded with one space on each side. The
      // default "ok" is looked up as the key "ok". Only labels given through setLabel get the
      // "button." prefix.
      printAttribute(out, "VALUE", " "
        + Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext.getRequest(), label) + " ");
      if (disabled) {
        out.print(" DISABLED");
      }
      out.print(" CLASS=\"formButton");
      if (cellWidth != null) {
        // Inside a button box the class becomes "formButton100", otherwise "formButton".
        out.print("100");
      }
      out.print("\">");
      if (cellWidth != null) {
        out.print("</TD>");
      }

      return SKIP_BODY;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the <code>disabled</code> attribute [Default: <code>false</code>].
   * 
   * @param disabled - a <code>boolean</code>
   */
  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  /**
   * Setter for the <code>label</code> attribute (a resource key, <code>button.</code>
   * prefix is implied) [Default: <code>"ok"</code>].
   * 
   * @param label - the (key of the) button label
   */
  public void setLabel(String label) {
    // The prefix is added to the argument, so label="cancel" looks up "button.cancel".
    this.label = "button." + label;
  }

  /**
   * Setter for the name.
   * 
   * @param name - the button name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Setter for the onclick event handler.
   * 
   * @param onclick - a javascript call
   */
  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

  /**
   * Setter for the type.
   * 
   * @param type - the input type
   */
  public void setType(String type) {
    this.type = type;
  }
}
