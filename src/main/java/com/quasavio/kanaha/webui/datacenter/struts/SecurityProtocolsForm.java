/*
 * Struts form bean carrying one protocol end point's fields between the page and
 * SecurityProtocolsAction. The getters for domain, context and other type description turn null or
 * the text "null", in any letter case, into an empty string and store that back. Later reads, and
 * the action's copies into the end point, therefore see "" instead. protocolTypeId holds the
 * action's packed type string, and cardPortId uses -1 for no port.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class SecurityProtocolsForm extends BaseForm {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String PROTOCOLS_FORM = "securityProtocolsForm";

  private String domain = null;
  private String context = null;
  private int port = 0;
  /**
   * New forms start with authentication on and host off; the add action then switches host on.
   */
  private boolean authentication = true;
  private boolean dcmInteraction;
  private Integer managedSystemId;
  private String otherTypeDescription;
  /**
   * Either a plain protocol type id or the subtype prefix followed by an app protocol id; the
   * action parses the number part with Integer.parseInt.
   */
  private String protocolTypeId = null;
  /**
   * The value -1 means no card port; formToPEP stores it as null on the end point.
   */
  private Integer cardPortId = null;
  private boolean host = false;

  public SecurityProtocolsForm() {
    super();
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public String getDomain() {
    // The cleaned value is written back, so the field itself no longer holds null after the first
    // read.
    if (domain == null || domain.equalsIgnoreCase("null")) {
      domain = "";
    }
    return this.domain;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public String getContext() {
    if (context == null || context.equalsIgnoreCase("null")) {
      context = "";
    }
    return this.context;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public int getPort() {
    return this.port;
  }

  public void setOtherTypeDescription(String otherTypeDescription) {
    this.otherTypeDescription = otherTypeDescription;
  }

  public String getOtherTypeDescription() {
    if (otherTypeDescription == null || otherTypeDescription.equalsIgnoreCase("null")) {
      otherTypeDescription = "";
    }
    return otherTypeDescription;
  }

  public void setProtocolTypeId(String protocolTypeId) {
    this.protocolTypeId = protocolTypeId;
  }

  public String getProtocolTypeId() {
    return this.protocolTypeId;
  }

  public boolean isAuthentication() {
    return this.authentication;
  }

  public void setAuthentication(boolean authentication) {
    this.authentication = authentication;
  }

  public boolean isDcmInteraction() {
    return dcmInteraction;
  }

  public void setDcmInteraction(boolean dcmInteraction) {
    this.dcmInteraction = dcmInteraction;
  }

  public Integer getManagedSystemId() {
    return managedSystemId;
  }

  public void setManagedSystemId(Integer managedSystemId) {
    this.managedSystemId = managedSystemId;
  }

  public Integer getCardPortId() {
    return this.cardPortId;
  }

  public boolean isHost() {
    return this.host;
  }

  public void setCardPortId( Integer cardPortId ) {
    this.cardPortId = cardPortId;
  }

  public void setHost( boolean host ) {
    this.host = host;
  }
  
}
