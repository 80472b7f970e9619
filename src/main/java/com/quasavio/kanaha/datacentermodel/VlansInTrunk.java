package com.quasavio.kanaha.datacentermodel;

/**
 * Describes what VLANs can be carried by VLAN trunks.
 */
public class VlansInTrunk implements java.io.Serializable {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // attributes
  private int vlanId;
  
  private int endpointId;

  /**
   * Leaves both ids at 0 until they are set.
   */
  public VlansInTrunk() {
    
  }

  /**
   * Takes the endpoint first and the VLAN second, the reverse of field order. Both are int, so
   * swapping them still compiles.
   */
  public VlansInTrunk(int endpointId, int vlanId) {
    this.endpointId = endpointId;
    this.vlanId = vlanId;
  }

  /**
   * @return Returns the endpointId.
   */
  public int getEndpointId() {
    return endpointId;
  }

  /**
   * @return Returns the vlanId.
   */
  public int getVlanId() {
    return vlanId;
  }

  /**
   * @param endpointId The endpointId to set.
   */
  public void setEndpointId(int endpointId) {
    this.endpointId = endpointId;
  }

  /**
   * @param vlanId The vlanId to set.
   */
  public void setVlanId(int vlanId) {
    this.vlanId = vlanId;
  }
}
