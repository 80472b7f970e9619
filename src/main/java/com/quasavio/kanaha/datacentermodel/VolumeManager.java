package com.quasavio.kanaha.datacentermodel;

public class VolumeManager extends DcmObject {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private int serverId;
  /**
   * Starts false and is not set by either constructor; only setManageRemote changes it.
   */
  private boolean manageRemote;

  public VolumeManager() {
    // Uses the superclass no-argument constructor, then sets id -1 and the type through setters.
    // The name and lock keep the superclass defaults.
    setId(-1);
    setObjectType(DcmObjectType.VOLUME_MANAGER);
  }

  public VolumeManager(int id, String name, int serverId) {
    super(id, DcmObjectType.VOLUME_MANAGER, null, name);
    setServerId(serverId);
  }

  /**
   * Gets the id of the server managed.
   * 
   * @return id of the server managed.
   */
  public int getServerId() {
    return serverId;
  }

  /**
   * Sets the id of the server managed by this manager.
   * 
   * @param serverId
   *          the server managed by this volume manager.
   */
  public void setServerId(int serverId) {
    this.serverId = serverId;
  }

  public boolean isManageRemote() {
    return manageRemote;
  }

  public void setManageRemote(boolean manageRemote) {
    this.manageRemote = manageRemote;
  }
}
