package com.ibm.tivoli.orchestrator.webui.taglib;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * <code>ImgTag</code>
 * <i>&lt;itcloud:img </i>[<i>alt="alternate text"</i>] [<i>src="base/tree_root"</i>]<i>/&gt;</i>
 * <p>
 * An html image.
 * </p>
 */
public class ImgTag extends BaseTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /** The image source [Default: <code>null</code>]. */
  private String src = null;

  /** The alternate text [Default: <code></code>]. */
  private String alt = "";

  /*
   * (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    try {
      // A null or empty alt is passed on without a lookup. Any other value is a key into the Forms
      // bundle.
      String altText = alt;
      if (alt != null && alt.length() > 0) {
        // The resolved text is kept apart; the field keeps the key.
        altText = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", pageContext.getRequest(), alt);
      }
      // No id is given for the image (null).
      printImageTag(pageContext.getOut(), src, altText, null, 2);

      return SKIP_BODY;
    } catch (IOException ioException) {
      throw new JspTagException(ioException.getMessage());
    }
  }

  /**
   * Setter for the <code>alt</code> attribute [Default: <code></code>].
   * 
   * @param alt - alternate text
   */
  public void setAlt(String alt) {
    this.alt = alt;
  }

  /**
   * Setter for the <code>src</code> attribute [Default: <code>null</code>].
   * 
   * @param src - image source
   */
  public void setSrc(String src) {
    this.src = src;
  }
}
