package com.quasavio.kanaha.datacentermodel;

/**
 * The zone component represents a portion of the Fibre Channel fabric.
 * 
 */
public class Zone {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // attributes
  private int id;

  private String name;

  private int zoneSetId;

  /**
   * Constructs an empty zone.
   */
  public Zone() {
    // The id is -1 and the name is empty. The zone set id stays 0.
    setId(-1);
    setName("");
  }

  /**
   * Constructs a zone with the specified zone name and the id of the ZoneSet.
   */
  public Zone(String name, int zoneSetId) {
    // This constructor always sets the id to -1, so the id has to be set separately once it is
    // known.
    setId(-1);
    setName(name);
    setZoneSetId(zoneSetId);
  }

  /**
   * Two Zones are equal when they have the same id.
   * 
   * @param obj
   *          The object to compare with this instance.
   */
  public boolean equals(Object obj) {
    boolean retval = false;
    // Only ids are compared, and name and zone set are ignored. Every zone from either constructor
    // is equal to every other until ids are assigned.
    if (obj instanceof Zone) {
      Zone other = (Zone) obj;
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

  /**
   * @return Returns the zone name.
   */
  public String getName() {
    return name;
  }

  /**
   * @param name
   *          The zone name to set.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return Returns the id of the ZoneSet containing this Zone.
   */
  public int getZoneSetId() {
    return zoneSetId;
  }

  /**
   * Sets the zone set id which is the parent of this zone.
   * 
   * @param zoneSetId
   *          The id of the parent zone set.
   */
  public void setZoneSetId(int zoneSetId) {
    this.zoneSetId = zoneSetId;
  }
}
