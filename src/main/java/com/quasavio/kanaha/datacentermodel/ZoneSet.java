package com.quasavio.kanaha.datacentermodel;

/**
 * Represents a zone set object in the fabric.
 * 
 */
public class ZoneSet {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Attributes
  private int id;

  private String name;

  /**
   * Stays 0 when the no-argument constructor is used.
   */
  private int sanAdminDomainId;
  
  private boolean active;

  /**
   * The id is -1, the name is empty and the set is inactive.
   */
  public ZoneSet() {
    setId(-1);
    setName("");
    setActive(false);
  }

  /**
   * Constructs an inactive zone set with the given id, name and the id of the
   * administrative domain it is contained in.
   */
  public ZoneSet(int id, String name, int sanAdminDomainId) {
    // Both constructors start the set inactive; only setActive turns it on.
    setId(id);
    setName(name);
    setSanAdminDomainId(sanAdminDomainId);
    setActive(false);
  }

  /**
   * Two zone sets are equal when they have the same id.
   * 
   * @param obj
   *          The object to compare with this one.
   */
  public boolean equals(Object obj) {
    boolean retval = false;
    // Only ids are compared. Name, domain and active state are ignored, so an active and an
    // inactive set with the same id are equal.
    if (obj instanceof ZoneSet) {
      ZoneSet other = (ZoneSet) obj;
      if (other.getId() == this.getId()) {
        retval = true;
      }
    }
    return retval;
  }

  public int hashCode() {
    return getId();
  }

  public int getId() {
    return id;
  }

  /**
   * @param id
   *          The id to set.
   */
  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  /**
   * @param name
   *          The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return Returns the id of the administrative domain this zone set belongs to.
   */
  public int getSanAdminDomainId() {
    return sanAdminDomainId;
  }

  /**
   * Sets the administrative domain containing this ZoneSet.
   * 
   * @param sanAdminDomainId
   *          The sanAdminDomainId to set.
   */
  public void setSanAdminDomainId(int sanAdminDomainId) {
    this.sanAdminDomainId = sanAdminDomainId;
  }

  /**
   * @return Returns the active state.
   */
  public boolean isActive() {
    return active;
  }

  /**
   * Set the activation of this zoneset.
   * 
   * @param active
   *          The activation to set.
   */
  public void setActive(boolean active) {
    this.active = active;
  }

}
