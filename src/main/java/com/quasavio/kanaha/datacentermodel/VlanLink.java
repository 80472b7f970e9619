package com.quasavio.kanaha.datacentermodel;

/**
 * Plain serializable holder with only the implicit constructor. All four ids start at 0 until
 * their setters are called.
 */
public class VlanLink implements java.io.Serializable {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private int systemId;

  private int objectTypeId;

  /**
   * The source and target ids are stored as given. No check ties them to existing VLANs or to each
   * other.
   */
  private int sourceVlanId;

  private int targetVlanId;

  /**
   * @return Returns the systemId.
   */
  public int getSystemId() {
    return systemId;
  }

  /**
   * @param id The systemId to set.
   */
  public void setSystemId(int id) {
    systemId = id;
  }

  /**
   * @return Returns the objectTypeId.
   */
  public int getObjectTypeId() {
    return objectTypeId;
  }

  /**
   * @param id The objectTypeId to set.
   */
  public void setObjectTypeId(int id) {
    objectTypeId = id;
  }

  /**
   * @return Returns the sourceVlanId.
   */
  public int getSourceVlanId() {
    return sourceVlanId;
  }

  /**
   * @param id The sourceVlanId to set.
   */
  public void setSourceVlanId(int id) {
    sourceVlanId = id;
  }

  /**
   * @return Returns the targetVlanId.
   */
  public int getTargetVlanId() {
    return targetVlanId;
  }

  /**
   * @param id The targetVlanId to set.
   */
  public void setTargetVlanId(int id) {
    targetVlanId = id;
  }
}
