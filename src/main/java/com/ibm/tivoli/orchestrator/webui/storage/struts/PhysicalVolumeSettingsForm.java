/*
 * Struts form bean that carries physical volume settings between the edit page and
 * PhysicalVolumeSettingsAction. The action also reads the id, minimum size, RAID level and
 * function type through inherited getters. editPhysicalVolumeSettings fills it, while insert and
 * update read it back.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

public class PhysicalVolumeSettingsForm extends SystemStorageCapSettingsForm {
	public static final String IBM_COPYRIGHT =
	  "Licensed Materials - Property of IBM" + 
	  "\n5724-F75" + 
	  "\n(C) Copyright IBM Corp.  2003, 2004" + 
	  "\nAll Rights Reserved" + 
	  "\nUS Government Users Restricted Rights -Use, duplication or " + 
	  "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	  
	/**
	 * Value of serverId that means "no server"; the action's formToObject treats it, and any other
	 * value of 0 or less, as null.
	 */
	public static final int NULL_ID = -1;
    public static final String PHYSICAL_VOLUME_SETTINGS_FORM = "physicalVolumeSettingsForm";

	private String diskname;
	/**
	 * Null in either Integer field means there is no linked SAN capability row or no volume
	 * container.
	 */
	private Integer  sanStorageSettings;
	private Integer  volumeContainerSettings;
	private boolean primary;
	/**
	 * Kept as a primitive int, so NULL_ID stands in for the absence of a server.
	 */
	private int serverId;
	/**
	 * Chooses whether insert and update build SAN capability and multipath settings; edit sets it
	 * from whether sanStorageSettings is null.
	 */
	private boolean forSan;
	/**
	 * Both template names are handled as names; on create, a blank value is stored as null.
	 */
	private String poolTemplateName;
	private String storageSubsystemTemplateName;

	public String getDiskname() {
		return diskname;
	}
	
	public boolean isPrimary() {
		return primary;
	}

	public Integer getSanStorageSettings() {
		return sanStorageSettings;
	}

	public void setDiskname(String diskname) {
		this.diskname = diskname;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public void setSanStorageSettings(Integer sanStorageSettings) {
		this.sanStorageSettings = sanStorageSettings;
	}

	public Integer getVolumeContainerSettings() {
		return volumeContainerSettings;
	}

	public void setVolumeContainerSettings(Integer volumeContainerSettings) {
		this.volumeContainerSettings = volumeContainerSettings;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public boolean isForSan() {
		return forSan;
	}

	public void setForSan(boolean forSan) {
		this.forSan = forSan;
	}

	/**
	 * @return Returns the poolTemplateName.
	 */
	public String getPoolTemplateName() {
		return poolTemplateName;
	}
	/**
	 * @return Returns the storageSubsystemTemplateName.
	 */
	public String getStorageSubsystemTemplateName() {
		return storageSubsystemTemplateName;
	}
	/**
	 * @param poolTemplateName The poolTemplateName to set.
	 */
	public void setPoolTemplateName(String poolTemplateName) {
		this.poolTemplateName = poolTemplateName;
	}
	/**
	 * @param storageSubsystemTemplateName The storageSubsystemTemplateName to set.
	 */
	public void setStorageSubsystemTemplateName(String storageSubsystemTemplateName) {
		this.storageSubsystemTemplateName = storageSubsystemTemplateName;
	}
	  
}
