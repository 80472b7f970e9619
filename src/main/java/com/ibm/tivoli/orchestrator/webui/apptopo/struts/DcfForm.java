package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Application Topology Struts Action Form
 * 
 */
public class DcfForm extends BaseForm {

  /** IBM Copyright */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /** DCF form id */
  public static final String DCF_FORM = "DcfForm";

  // selected dcf id
  protected int selectedDcf = -1;

  // id of DCM object to be added to DCF
  protected int objectToBeAddedId = -1;

  // type of DCM object to be added to DCF
  protected String objectToBeAddedType = null;

  /**
   * Returns -1 until a DCF has been set.
   */
  public int getSelectedDcf() {
    return selectedDcf;
  }

  public int getObjectToBeAddedId() {
    return objectToBeAddedId;
  }

  /**
   * Holds the numeric type id as text. It is null until set, and DcfAction parses it with new
   * Integer, which fails on null or non-numeric text.
   */
  public String getObjectToBeAddedType() {
    return objectToBeAddedType;
  }

  public void setObjectToBeAddedId(int objectToBeAddedId) {
    this.objectToBeAddedId = objectToBeAddedId;
  }

  public void setObjectToBeAddedType(String objectToBeAddedType) {
    this.objectToBeAddedType = objectToBeAddedType;
  }

  public void setSelectedDcf(int selectedDcf) {
    this.selectedDcf = selectedDcf;
  }

}
