package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 *  Form for the detail page: Switch Fabric details.
 *  <p>
 *  
 * 
 */
public class SwitchFabricForm extends BaseForm {
    //Copyright header.
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
"5724-F75\n" + 
"(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\n" + 
"US Government Users Restricted Rights -" + 
"Use, duplication or \ndisclosure restricted by GSA ADP" + 
" Schedule Contract with IBM Corp.";
  /**
   * Name under which this form is referred to.
   */
  public static final String SWITCH_FABRIC_FORM = "switchFabricForm";
  /**
   * Id given to a switch fabric that has not been stored yet.
   */
  public static final int NULL_ID = -1;
  
  /**
   * The switch fabric name.
   */
  protected String switchFabricName = null;

  /**
   * return the switchFabricName 
   * @return String value
   */
  public String getSwitchFabricName() {
        return switchFabricName;
  }

  /**
   * Set new switchFabricName 
   * @param value 
   *         The value to set.
   */
  public void setSwitchFabricName(String value) {
        switchFabricName = value;
  }
}
