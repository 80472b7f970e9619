package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * A form that represents a parameter value belonging to a Reservation
 */
public class ReservationRequestParameterForm extends
  BaseForm {
  /** Provides IBM copyright information */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * Holds the parameter value as text. Edit fills it from the stored parameter, and update writes
   * it back.
   */
  private String parameterValue;

  public String getParameterValue() {
    return parameterValue;
  }

  public void setParameterValue(String parameterValue) {
    this.parameterValue = parameterValue;
  }
}
