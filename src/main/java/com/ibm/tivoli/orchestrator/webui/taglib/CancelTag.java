/*
 * Sets up a FormButtonTag as the cancel button of a popup: the label and name are "cancel", the
 * type is BUTTON, and onclick returns the result of hidePopup().
 */
package com.ibm.tivoli.orchestrator.webui.taglib;

/**
 * This tag generates the cancel button for a popup.
 */
public class CancelTag extends FormButtonTag
{
  public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public CancelTag()
  {
    super();
    this.setLabel("cancel");
    this.setName("cancel");
    this.setOnclick("return hidePopup()");
    this.setType("BUTTON");
  }
}
