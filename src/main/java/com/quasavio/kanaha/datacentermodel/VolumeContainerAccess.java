package com.quasavio.kanaha.datacentermodel;

/**
 * Maps one volume container to one server, by id only.
 */
public class VolumeContainerAccess {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private int id;

  private int volumeContainerId;

  private int serverId;

  public VolumeContainerAccess() {
    // Only the id is set to -1 here. The volume container id and server id stay 0 until set.
    setId(-1);
  }

  /**
   * Argument order is access id, volume container id, server id. All three are int, so a swap
   * still compiles.
   */
  public VolumeContainerAccess(int id, int volumeContainerId, int serverId) {
    setId(id);
    setVolumeContainerId(volumeContainerId);
    setServerId(serverId);
  }

  /**
   * @return Returns the id.
   */
  public int getId() {
    return id;
  }

  /**
   * Gets the id of the server mapped.
   * 
   * @return id of the server mapped.
   */
  public int getServerId() {
    return serverId;
  }

  /**
   * @param id
   *          The id to set.
   */
  public void setId(int id) {
    this.id = id;
  }

  /**
   * Sets the mapped server id for this access.
   * 
   * @param serverId
   *          id of the server mapped by this instance.
   */
  public void setServerId(int serverId) {
    this.serverId = serverId;
  }

  /**
   * Gets the id of volume container mapped.
   * 
   * @return id of volume container.
   */
  public int getVolumeContainerId() {
    return this.volumeContainerId;
  }

  /**
   * Sets the volume container mapped by this access.
   * 
   * @param volumeContainerId
   *          id of the volume container mapped by this access.
   */
  public void setVolumeContainerId(int volumeContainerId) {
    this.volumeContainerId = volumeContainerId;
  }
}
