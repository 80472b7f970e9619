package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * VLAN (Virtual LAN). A network like class to support VLAN operations.
 */
public class Vlan extends DcmObject implements Maintainable {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Attributes

  private int vlanNumber;

  private boolean inMaintenance;

  private int subnetworkId;
  
  private int switchFabricId;
 
  // Methods
  /**
   * Constructor.
   */
  public Vlan() {

  }

  /**
   * Constructor setting object's fields from arguments.
   */
  public Vlan(int id, String name, int vlanNum, boolean maintain, int subnetworkId, int swFabricId) {
    // Always types the object as VLAN and passes no lock date; use the longer constructor to give
    // another type or a lock.
    this(id, DcmObjectType.VLAN, null, name, vlanNum, maintain, subnetworkId, swFabricId);
  }

  /**
   * Constructor setting object's fields from arguments.
   */
  public Vlan(int id, DcmObjectType dcmType, Date lock, String name, int vlanNumber, boolean inMaintenance,
      int subnetworkId, int swFabricId) {
    // The name given here is what getName returns when present.
    super(id, dcmType, lock, name);
    this.vlanNumber = vlanNumber;
    this.inMaintenance = inMaintenance;
    this.subnetworkId = subnetworkId;
    this.switchFabricId = swFabricId;
  }

  /**
   * @return the name, or the VLAN number as text when no name is set.
   */
  public String getName() {
    // Only a null name falls back to the number, so a nameless VLAN 100 reports "100". An empty
    // name is returned as is.
    return super.getName() == null ? String.valueOf(getVlanNumber()) : super.getName();
  }

  /**
   * @return Returns the vlanNumber.
   */
  public int getVlanNumber() {
    return vlanNumber;
  }

  /**
   * @param vlanNumber The vlanNumber to set.
   */
  public void setVlanNumber(int vlanNumber) {
    this.vlanNumber = vlanNumber;
  }

  public boolean isInMaintenance() {
	return inMaintenance;
  }

  public void setInMaintenance(boolean maintenance) {
	inMaintenance = maintenance;
  }

  public int getSubnetworkId() {
	return subnetworkId;
  }

  public void setSubnetworkId(int subnetworkId) {
	this.subnetworkId = subnetworkId;
  }

  public int getSwitchFabricId() {
	  return switchFabricId;
  }

  public void setSwitchFabricId(int id) {
	  this.switchFabricId = id;
  }
}
