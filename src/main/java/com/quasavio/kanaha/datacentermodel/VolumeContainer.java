package com.quasavio.kanaha.datacentermodel;

public class VolumeContainer extends ManagedSystem {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private int volumeManagerId;

  public VolumeContainer() {
    // With no arguments, id and volume manager id are -1 and the name is empty rather than null.
    super(-1, DcmObjectType.VOLUME_CONTAINER, null, "");
    setVolumeManagerId(-1);
  }

  public VolumeContainer(int id, String name, int volumeManagerId) {
    super(id, DcmObjectType.VOLUME_CONTAINER, null, name);
    setVolumeManagerId(volumeManagerId);
  }

  /**
   * Two VolumeContainer are equal when they have the same id.
   * 
   * @param obj
   *          the object to compare with this instance.
   */
  public boolean equals(Object obj) {
    boolean retVal = false;
    // Only the id is compared. Two containers from the no-argument constructor, both id -1, are
    // equal whatever their names or managers.
    if (obj instanceof VolumeContainer) {
      VolumeContainer other = (VolumeContainer) obj;
      retVal = other.getId() == this.getId();
    }
    ;
    return retVal;
  }

  /**
   * @return Returns the volumeManagerId.
   */
  public int getVolumeManagerId() {
    return volumeManagerId;
  }

  /**
   * @param volumeManagerId The volumeManagerId to set.
   */
  public void setVolumeManagerId(int volumeManagerId) {
    this.volumeManagerId = volumeManagerId;
  }
}
