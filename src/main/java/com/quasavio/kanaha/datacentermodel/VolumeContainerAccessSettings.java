package com.quasavio.kanaha.datacentermodel;

/**
 * Maps one volume container settings object to one server, by id only.
 */
public class VolumeContainerAccessSettings {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private int id;

  private int volumeContainerSettingsId;

  private int serverId;

  public VolumeContainerAccessSettings() {
    // Only the id becomes -1. The settings id and server id stay 0.
    setId(-1);
  }

  /**
   * Arguments are access id, settings id, server id, in that order.
   */
  public VolumeContainerAccessSettings(int id, int volumeContainerSettingsId, int serverId) {
    setId(id);
    setVolumeContainerSettingsId(volumeContainerSettingsId);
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

  public int getVolumeContainerSettingsId() {
    return volumeContainerSettingsId;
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

  public void setVolumeContainerSettingsId(int volumeContainerSettingsId) {
    this.volumeContainerSettingsId = volumeContainerSettingsId;
  }
}
