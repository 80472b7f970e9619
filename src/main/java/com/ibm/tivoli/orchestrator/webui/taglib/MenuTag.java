/*
 * Renders a link that opens a pop-up menu and a hidden, absolutely positioned table that holds the
 * menu items from the body; doEndTag closes the table. Each menu gets a per-request id, menu1,
 * menu2 and so on. Both showMenu calls on the link and the table ID use it. The link shows an icon
 * image when an icon is set, otherwise a title text. Both the title and the tooltip description
 * come from the Actions bundle, keyed by the tag id.
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * <code>MenuTag</code>
 * <i>&lt;itcloud:menu </i>[<i>icon="icon-name"</i>]<i>&gt;
 * &lt;menu item definitions&gt;
 * &lt;/itcloud:menu&gt;</i>
 * <p>
 * A pop-up menu.
 * </p>
 */
public class MenuTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** The icon [Default: <code>null</code>]. */
  private String icon = null;

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      Object menuId = pageContext.getRequest().getAttribute(MenuTag.class.getName());
      // The counter lives in the request, so the third menu on a page gets 3. A missing or
      // non-Integer value restarts it at 1.
      if (menuId != null && menuId instanceof Integer) {
        menuId = new Integer(((Integer) menuId).intValue() + 1);
      } else {
        menuId = new Integer(1);
      }
      pageContext.getRequest().setAttribute(MenuTag.class.getName(), menuId);
      // The Integer is stored before menuId becomes a string, so the next menu still finds a
      // number.
      menuId = "menu" + menuId;

      // For id "host" the key is "menu.host.description".
      String desc = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Actions", pageContext.getRequest(), "menu." + getId() + ".description");

      JspWriter out = pageContext.getOut();
      out.print("<A HREF=\"\" ");
      // Text menus get the "menu" CSS class; icon menus instead get a delayed menuTimeout call
      // when the mouse leaves.
      if (icon == null) {
        out.print("CLASS=\"menu\" ");
      } else {
        out.print("ONMOUSELEAVE=\"setTimeout('menuTimeout()',200)\" ");
      }
      out.print("ONCLICK=\"return showMenu('");
      out.print(menuId);
      out.print("',this)\" ONCONTEXTMENU=\"return showMenu('");
      out.print(menuId);
      out.print("',this)");
      if (desc != null) {
        out.print("\" TITLE=\"");
        out.print(desc);
      }
      out.print("\">");
      if (icon != null) {
        // The image name is base/icon_ plus the icon, with desc as alt text; the image id is "I_"
        // plus the menu id, for example I_menu3.
        printImageTag(out, "base/icon_" + icon, desc, "I_" + menuId, 2);
      } else {
        // The title key follows the same pattern, for example "menu.host.title".
        String title = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Actions", pageContext.getRequest(), "menu." + getId() + ".title");
        out.print("&nbsp; ");
        out.print(title);
        out.print(" &nbsp;");
      }
      out.print("</A><TABLE ID=\"");
      out.print(menuId);
      out.print("\" CLASS=\"boxedTable\" CELLSPACING=1 STYLE=\"");
      // The table starts hidden; showMenu receives its id to reveal it.
      out.print("display:none;");
      out.print("position:absolute;width:10px\" ONMOUSEOVER=\"somethingToHide=false\" ONMOUSELEAVE=\"hideMenu(this)\">");

      // The body is written inside the TABLE, so the items must emit table rows as MenuItemTag
      // does.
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
      pageContext.getOut().print("</TABLE>");
      return EVAL_PAGE;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the icon.
   * 
   * @param icon - an icon name
   */
  public void setIcon(String icon) {
    this.icon = icon;
  }
}
