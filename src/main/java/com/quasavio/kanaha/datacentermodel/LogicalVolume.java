/*
 * Holds one logical volume as a name plus ids for its storage capabilities, volume type, container
 * and server. Identity is the id alone: equals and hashCode both read getId, so two volumes with
 * the same id are interchangeable as keys in hash sets and maps whatever their other fields hold.
 */
package com.quasavio.kanaha.datacentermodel;

/**
* A volume partition that can be managed by the tooling and possibly assigned
* to a server.
**/
public class LogicalVolume {

    private int id;

    private String name;

    private int storageCapabilitiesId;

    private int logicalVolumeTypeId;

    private int volumeContainerId;

    private int serverId;

    public LogicalVolume() {
        super();
        // -1 marks a volume with no id yet; the other ids stay at 0 and the name at null.
        this.setId(-1);
    }

    public LogicalVolume(int id, String name, int storageCapabilitiesId,
            int logicalVolumeTypeId, int volumeContainerId, int serverId) {
        super();
        this.setId(id);
        this.setName(name);
        this.setStorageCapabilitiesId(storageCapabilitiesId);
        this.setLogicalVolumeTypeId(logicalVolumeTypeId);
        this.setVolumeContainerId(volumeContainerId);
        this.setServerId(serverId);
    }

    public boolean equals(Object obj) {
        if (obj instanceof LogicalVolume) {
            // Any LogicalVolume or subclass with an equal id matches, so two volumes both left at
            // -1 compare equal; null and other types fall through to false.
            return ((LogicalVolume) obj).getId() == this.getId();
        }
        return false;
    }

    public int hashCode() {
        // The id itself serves as the hash, keeping equal volumes in the same bucket; changing the
        // id while the volume sits in a hash collection leaves it filed under the old hash.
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

    public int getStorageCapabilitiesId() {
        return this.storageCapabilitiesId;
    }

    public void setStorageCapabilitiesId(int storageCapabilitiesId) {
        this.storageCapabilitiesId = storageCapabilitiesId;
    }

    public int getLogicalVolumeTypeId() {
        return this.logicalVolumeTypeId;
    }

    public void setLogicalVolumeTypeId(int logicalVolumeTypeId) {
        this.logicalVolumeTypeId = logicalVolumeTypeId;
    }

    public int getVolumeContainerId() {
        return this.volumeContainerId;
    }

    public void setVolumeContainerId(int volumeContainerId) {
        this.volumeContainerId = volumeContainerId;
    }

    public int getServerId() {
        return this.serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
