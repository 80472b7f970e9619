/*
 * Renders a button as a linked icon with a label once the body has been evaluated. Its texts come
 * from the Actions bundle under the prefix built by getResourcePrefix, and body content, when
 * present, replaces the looked-up title. The link target comes from the location's action URL. The
 * onclick handler is chosen in order: popup, then confirmation, then the given onclick. A disabled
 * button writes no anchor and shows the icon variant ending in "0".
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.webui.JavaScriptHelper;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * This tag writes a button to the page.
 *
 * The resource bundle prefix is based on the id, action and type attributes as follows:
 * If id is specified then the resource bundle prefix is button.id.
 * otherwise the prefix is button.action-type.
 *
 */
public class ButtonTag extends BaseTag
{
  public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private String   action  = null;
  private String   desc    = "";
  private String   confirm = null;
  private Object[] confirmArgs = null;
  private String   icon    = null;
  private Object   object  = null;
  private Object   objectId = null;
  private String   objectType = null;
  private String   onclick = null;
  private String   params  = null;
  private boolean  popup   = false;
  private boolean  disabled = false;
  
  public int doEndTag() throws JspException
  {
    try
    {
      String resourcePrefix = getResourcePrefix();

      // bodyContent is null when the tag has no body, which sends the title to the bundle lookup.
      String title = bodyContent == null ? null : bodyContent.getString();
      // The looked-up texts stay in locals: the container may reuse this handler for the next button.
      String desc = this.desc, confirm = this.confirm;

      // The default desc is "", so the description is looked up unless one was set.
      if (desc == null  ||  desc.length() == 0)
        desc = Bundles.getString(Bundles.ACTIONS, pageContext.getRequest(), resourcePrefix + "description");
      if (title == null)
        title = Bundles.getString(Bundles.ACTIONS, pageContext.getRequest(), resourcePrefix + "title");
      // Confirmation arguments are the explicit confirmArgs, or else the object on its own, or
      // else none. When no confirmation key exists, the lookup gives null and no confirm dialog is
      // written.
      if (confirm == null)
        confirm = Bundles.getString(Bundles.ACTIONS, pageContext.getRequest(), resourcePrefix + "confirmation",
                                    confirmArgs == null ? (object == null ? null : new Object[] { object }) : confirmArgs);
      if (desc == null)
        desc = title;

      // A MenuItemTag attribute in page scope switches on menu styling and padding around the
      // title.
      boolean foundMenuItemTag = pageContext.getAttribute(MenuItemTag.class.getName()) != null;
      JspWriter w = pageContext.getOut();

      if (!disabled)
      {
        w.print("<A ");
  
        if (popup  ||  action == null)
          w.print("ONCONTEXTMENU=\"return false\"");
  
        if (action == null)
          w.print(" HREF=\"\"");
        else
        {
          w.print("HREF=\"");
          // The URL is built from the object if one is set, otherwise from the type and id,
          // otherwise from the action alone.
          w.print(object == null
                   ? (objectType == null
                      ? location.getActionURL(action)
                      : location.getActionURL(action, objectType, objectId))
                   : location.getActionURL(action, object));
          // params are appended after '&' exactly as given.
          if (params != null)
          {
            w.print('&');
            w.print(params);
          }
          w.print('"');
        }
  
        if (popup)
          w.print(" ONCLICK=\"return loadPopup(this)\"");
        else if (confirm != null)
        {
          w.print(" ONCLICK=\"return confirm('");
          // The confirmation text is HTML-escaped before it is placed inside the JavaScript
          // confirm call.
          w.print(JavaScriptHelper.htmlEscape(confirm));
          w.print("')\"");
        }
        else if (onclick != null)
        {
          w.print(" ONCLICK=\"");
          w.print(onclick);
          w.print('"');
        }
  
        // Inside a menu item, the class defaults to "menu" unless a style class was set.
        String styleClass = foundMenuItemTag  &&  this.styleClass == null ? "menu" : this.styleClass;
  
        if (styleClass != null)
        {
          w.print(" CLASS=\"");
          w.print(styleClass);
          w.print('"');
        }
  
        if (desc != null  &&  desc.length() > 0)
        {
          w.print(" TITLE=\"");
          w.print(desc);
          w.print('"');
        }
  
        w.print('>');
      }
  
      // The icon name comes from icon, or the action if icon is unset; for example, action "edit"
      // when disabled gives "base/icon_edit0".
      printImageTag(w, 
                    "base/icon_" + (icon == null ? action : icon) + (disabled?"0":""),
                    desc,
                    null,
                    2);
  
      if (title != null  &&  title.length() > 0)
      {
        if (foundMenuItemTag)
          w.print("&nbsp; ");
  
        w.print(title);
  
        if (foundMenuItemTag)
          w.print(" &nbsp;");
      }
  
      if (!disabled)
      {
        w.print("</A>");
      }
    }
    catch (IOException ioe)
    {
      throw new JspTagException(ioe.getMessage());
    }

    return EVAL_PAGE;
  }


  public void setAction(String action)
  {
    this.action = action;
  }


  public void setDesc(String desc)
  {
    this.desc = desc;
  }


  public void setConfirm(String confirm)
  {
    this.confirm = confirm;
  }
  
  
  public void setConfirmArgs(Object[] confirmArgs)
  {
    this.confirmArgs = confirmArgs;
  }


  public void setIcon(String icon)
  {
    this.icon = icon;
  }


  public void setObject(Object object)
  {
    this.object = object;
  }

  public void setObjectId(Object objectId)
  {
    this.objectId = objectId;
  }
  

  public void setOnclick(String onclick)
  {
    this.onclick = onclick;
  }


  public void setType(String type)
  {
    objectType = type;
  }


  public void setParams(String params)
  {
    this.params = params;
  }


  public void setPopup(boolean popup)
  {
    this.popup = popup;
  }
  
  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }


  /**
   * Builds the prefix for bundle keys, always ending in '.'. Id "save" gives "button.save.".
   * Action "edit" with type "host" gives "button.edit-host.", and action "edit" alone gives
   * "button.edit.".
   */
  private String getResourcePrefix()
  {
    StringBuffer prefix = new StringBuffer("button.");

    if (id == null)
    {
      if (action != null)
        prefix.append(action);
      if (objectType != null)
      {
        if (action != null)
          prefix.append('-');
        prefix.append(objectType);
      }
    }
    else
      prefix.append(id);

    prefix.append('.');

    return prefix.toString();
  }
}
