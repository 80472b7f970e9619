package com.quasavio.kanaha.datacentermodel;

public class VolumeContainerSettings extends ManagedSystem {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Wrapper types let null stand for unset, as the getters document. Unboxing any of them when
   * null throws a NullPointerException.
   */
  private Long physicalPartitionSize;

  private String options;

  private Integer policySettingsId;

  private Integer systemId;

  private Integer storageManagerTemplateId;

  private String volumeManagerName;

  public VolumeContainerSettings() {
    // With no arguments: id -1, an empty name and a null partition size. The manager name and all
    // the Integer ids stay null.
    super(-1, DcmObjectType.VOLUME_CONTAINER_SETTINGS, null, "");
    setPhysicalPartitionSize(null);
  }

  /**
   * Only the partition size and volume manager name are set here. Options, policy settings, system
   * id and template id stay null until their setters run.
   */
  public VolumeContainerSettings(int id, String name, Long physicalPartitionSize, String volumeManagerName) {
    super(id, DcmObjectType.VOLUME_CONTAINER_SETTINGS, null, name);
    setPhysicalPartitionSize(physicalPartitionSize);
    setVolumeManagerName(volumeManagerName);
  }

  /**
   * Two VolumeContainerSettings are equal when they have the same id.
   * 
   * @param obj
   *          the object to compare with this instance.
   */
  public boolean equals(Object obj) {
    boolean retVal = false;
    // Equality rests on the id alone. Partition size, options and every other field are ignored,
    // so all default instances with id -1 are equal.
    if (obj instanceof VolumeContainerSettings) {
      VolumeContainerSettings other = (VolumeContainerSettings) obj;
      retVal = other.getId() == this.getId();
    }
    ;
    return retVal;
  }

  /**
   * Gets the physical partition size.
   * 
   * @return the physical partition size, or <code>null</code> if not set.
   */
  public Long getPhysicalPartitionSize() {
    return physicalPartitionSize;
  }

  public void setPhysicalPartitionSize(Long physicalPartitionSize) {
    this.physicalPartitionSize = physicalPartitionSize;
  }

  /**
   * Gets the raw options of this volume settings.
   * 
   * @return options, or <code>null</code> in case no options were set.
   */
  public String getOptions() {
    return options;
  }

  /**
   * Gets the policy settings which is associated to this settings, or
   * <code>null</code> in case not associated.
   * 
   * @return Returns the policySettingsId.
   */
  public Integer getPolicySettingsId() {
    return policySettingsId;
  }

  /**
   * Sets the raw options.
   * 
   * @param options
   *          the raw options, or <code>null</code>.
   */
  public void setOptions(String options) {
    this.options = options;
  }

  /**
   * @param policySettingsId
   *          The policySettingsId to set.
   */
  public void setPolicySettingsId(Integer policySettingsId) {
    this.policySettingsId = policySettingsId;
  }

  public Integer getSystemId() {
    return systemId;
  }

  public String getVolumeManagerName() {
    return volumeManagerName;
  }

  public void setSystemId(Integer systemId) {
    this.systemId = systemId;
  }

  public void setVolumeManagerName(String volumeManagerName) {
    this.volumeManagerName = volumeManagerName;
  }

  public Integer getStorageManagerTemplateId() {
    return storageManagerTemplateId;
  }

  public void setStorageManagerTemplateId(Integer storageManagerTemplateId) {
    this.storageManagerTemplateId = storageManagerTemplateId;
  }

}
