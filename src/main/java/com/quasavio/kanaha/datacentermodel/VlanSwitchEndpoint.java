package com.quasavio.kanaha.datacentermodel;

/**
 * Information about switch endpoint.
 */
public class VlanSwitchEndpoint implements java.io.Serializable {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Attributes
  private int endpointId;
  /**
   * Mode and encapsulation are kept as raw type ids. The no-argument constructor leaves these and
   * the endpoint id at 0.
   */
  private int modeTypeId;
  private int encapsulationTypeId;

  // ---- METHODS -----------------------------------------------------------
  /**
   * Constructor.
   */
  public VlanSwitchEndpoint() {

  }

  /**
   * Constructor setting object's fields from arguments.
   */
  public VlanSwitchEndpoint(int endpointId, int modeType, int encapsulationType) {
    // Parameter names differ from the fields: modeType goes into modeTypeId and encapsulationType
    // into encapsulationTypeId. Argument order is endpoint, mode, encapsulation.
    this.endpointId = endpointId;
    this.modeTypeId = modeType;
    this.encapsulationTypeId = encapsulationType;
  }

  /**
   * @return Returns the encapsulationTypeId.
   */
  public int getEncapsulationTypeId() {
    return encapsulationTypeId;
  }

  /**
   * @return Returns the modeTypeId.
   */
  public int getModeTypeId() {
    return modeTypeId;
  }

  /**
   * @param encapTypeId The encapsulationTypeId to set.
   */
  public void setEncapsulationTypeId(int encapTypeId) {
    this.encapsulationTypeId = encapTypeId;
  }

  /**
   * @param modeId The modeTypeId to set.
   */
  public void setModeTypeId(int modeId) {
    this.modeTypeId = modeId;
  }

  /**
   * @return Returns the endpointId.
   */
  public int getEndpointId() {
    return endpointId;
  }

  /**
   * @param endpointId The endpointId to set.
   */
  public void setEndpointId(int endpointId) {
    this.endpointId = endpointId;
  }
}
