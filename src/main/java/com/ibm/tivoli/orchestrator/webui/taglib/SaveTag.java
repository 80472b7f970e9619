package com.ibm.tivoli.orchestrator.webui.taglib;

/**
 * <code>SaveTag</code>
 * <p>
 * A convenience subclass of <code>{@link FormButtonTag}</code> to provide a tag to display a
 * &quot;SAVE&quot; button.
 * </p>
 */
public class SaveTag extends FormButtonTag {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Default constructor.
   */
  public SaveTag() {
    // setLabel adds the "button." prefix, so the key looked up is "button.save". The button name
    // is "save".
    setLabel("save");
    setName("save");
  }
}
