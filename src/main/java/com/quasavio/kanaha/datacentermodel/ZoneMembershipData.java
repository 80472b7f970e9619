package com.quasavio.kanaha.datacentermodel;

/**
 * The zone membership data represents a zone member, it is a part of a
 * zone.
 * 
 */
public class ZoneMembershipData {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // attributes
  private int id;

  private int zoneId;

  /**
   * Holds an id from ZoneMemberConnectType: 1 for WWN, 2 for DOMAIN_PORT, 3 for FCID. The value -1
   * means no type has been set.
   */
  private int connectMemberTypeId;// see ZoneMemberConnectType

  private String connectMemberValue;

  private int portId;

  /**
   * Constructs an empty zone membership data.
   */
  public ZoneMembershipData() {
    // The id, type and port become -1 and the value is empty. The zone id is not set and stays 0.
    setId(-1);
    setConnectMemberTypeId(-1);
    setConnectMemberValue("");
    setPortId(-1);
  }

  /**
   * Two ZoneMembershipData are equal when they have the same id.
   * 
   * @param obj
   *          The object to compare with this instance.
   */
  public boolean equals(Object obj) {
    boolean retval = false;
    // Only ids are compared, so zone, type, value and port are ignored. All default instances with
    // id -1 are equal.
    if (obj instanceof ZoneMembershipData) {
      ZoneMembershipData other = (ZoneMembershipData) obj;
      if (other.getId() == this.getId()) {
        retval = true;
      }
    }
    return retval;
  }

  public int hashCode() {
    return getId();
  }

  public int getConnectMemberTypeId() {
    return connectMemberTypeId;
  }

  public String getConnectMemberValue() {
    return connectMemberValue;
  }

  public int getId() {
    return id;
  }

  public int getPortId() {
    return portId;
  }

  public int getZoneId() {
    return zoneId;
  }

  public void setConnectMemberTypeId(int connectMemberTypeId) {
    this.connectMemberTypeId = connectMemberTypeId;
  }

  public void setConnectMemberValue(String connectMemberValue) {
    this.connectMemberValue = connectMemberValue;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPortId(int portId) {
    this.portId = portId;
  }

  public void setZoneId(int zoneId) {
    this.zoneId = zoneId;
  }

}
