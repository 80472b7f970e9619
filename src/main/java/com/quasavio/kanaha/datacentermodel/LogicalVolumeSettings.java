/*
 * Carries the settings of one logical volume: region, range, stripe size, name, type id,
 * container-settings and cap-settings ids, free-form options and a policy-settings id. Identity is
 * the id alone, used by both equals and hashCode. The wrapper fields stripeSize,
 * volumeContainerSettings and policySettingsId may be null, while the int fields default to 0.
 */
package com.quasavio.kanaha.datacentermodel;

/**
* A logical/virtulal volume representaion.
**/
public class LogicalVolumeSettings {

    private int id;

    private String region;

    private String range;

    private Long stripeSize;

    private String name;

    private int logicalVolumeType;

    private Integer volumeContainerSettings;

    private int logicalVolumeCapSettings;

    private String options;

    private Integer policySettingsId;

    public LogicalVolumeSettings() {
        // -1 marks settings not yet given an id; every other field keeps its default, null for
        // objects and 0 for ints.
        this.setId(-1);
    }

    public LogicalVolumeSettings(int id, String region, String range,
            Long stripeSize, String name, int logicalVolumeType,
            Integer volumeContainerSettings, int logicalVolumeCapSettings) {
        super();
        // Each argument goes through its setter; options and policySettingsId are not parameters
        // and remain null until setOptions and setPolicySettingsId are called.
        this.setId(id);
        this.setRegion(region);
        this.setRange(range);
        this.setStripeSize(stripeSize);
        this.setName(name);
        this.setLogicalVolumeType(logicalVolumeType);
        this.setVolumeContainerSettings(volumeContainerSettings);
        this.setLogicalVolumeCapSettings(logicalVolumeCapSettings);
    }

    public boolean equals(Object obj) {
        if (obj instanceof LogicalVolumeSettings) {
            // Matches any LogicalVolumeSettings or subclass with the same id, ignoring every other
            // field, so two settings with id 7 and different names are equal; null yields false.
            return ((LogicalVolumeSettings) obj).getId() == this.getId();
        }
        return false;
    }

    public int hashCode() {
        // Returns the id directly, keeping the hash consistent with equals; at the default -1
        // every new instance hashes alike.
        return this.getId();
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLogicalVolumeCapSettings() {
        return this.logicalVolumeCapSettings;
    }

    public int getLogicalVolumeType() {
        return this.logicalVolumeType;
    }

    public String getRange() {
        return this.range;
    }

    public String getRegion() {
        return this.region;
    }

    public void setLogicalVolumeCapSettings(int logicalVolumeCapSettings) {
        this.logicalVolumeCapSettings = logicalVolumeCapSettings;
    }

    public void setLogicalVolumeType(int logicalVolumeType) {
        this.logicalVolumeType = logicalVolumeType;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getVolumeContainerSettings() {
        return this.volumeContainerSettings;
    }

    public void setVolumeContainerSettings(Integer volumeContainerSettings) {
        this.volumeContainerSettings = volumeContainerSettings;
    }

    public String getOptions() {
        return this.options;
    }

    public Integer getPolicySettingsId() {
        return this.policySettingsId;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setPolicySettingsId(Integer policySettingsId) {
        this.policySettingsId = policySettingsId;
    }

    public Long getStripeSize() {
        return this.stripeSize;
    }

    public void setStripeSize(Long stripeSize) {
        // Null is stored as given; the field is a Long so it can be left empty, unlike the int
        // fields.
        this.stripeSize = stripeSize;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
