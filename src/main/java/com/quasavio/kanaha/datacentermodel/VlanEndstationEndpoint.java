package com.quasavio.kanaha.datacentermodel;

/**
 * Information about endstation endpoint.
 */
public class VlanEndstationEndpoint implements java.io.Serializable {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Attributes
  private int endpointId;

  /**
   * Starts false, so the no-argument constructor gives an endpoint that is not VLAN aware.
   */
  private boolean vlanAware = false;

  // ---- METHODS -----------------------------------------------------------
  /**
   * Constructor.
   */
  public VlanEndstationEndpoint() {

  }

  /**
   * Constructor setting object's fields from arguments.
   */
  public VlanEndstationEndpoint(int endpointId, boolean vlanAware) {
    // Both values are stored exactly as given; the endpoint id is not looked up or checked.
    this.endpointId = endpointId;
    this.vlanAware = vlanAware;
  }

  /**
   * @return Returns the endpointId.
   */
  public int getEndpointId() {
    return endpointId;
  }

  /**
   * @return Returns the vlanAware.
   */
  public boolean isVlanAware() {
    return vlanAware;
  }

  /**
   * @param endpointId The endpointId to set.
   */
  public void setEndpointId(int endpointId) {
    this.endpointId = endpointId;
  }

  /**
   * @param vlanAware The vlanAware to set.
   */
  public void setVlanAware(boolean vlanAware) {
    this.vlanAware = vlanAware;
  }
}
