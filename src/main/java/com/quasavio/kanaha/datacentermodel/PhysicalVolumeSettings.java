/*
 * Holds the settings for one physical volume as a plain bean: a disk name, links to SAN storage,
 * volume container, policy and template records held as nullable Integer ids, a primary flag and
 * an optional server id. The no-argument constructor sets the id to -1, while the full constructor
 * routes each argument through its setter. policySettingsId and dasdTemplateId are set only
 * through their own setters and stay null otherwise.
 */
package com.quasavio.kanaha.datacentermodel;

public class PhysicalVolumeSettings {

	//************************************************************************

	// COPYRIGHT NOTICE
	//************************************************************************
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Vendor Inc.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";


	public PhysicalVolumeSettings() {
		super();
		// Settings built without arguments get id -1; the other fields keep their Java defaults,
		// so primary is false and every Integer is null.
		setId(-1);
	}

	public PhysicalVolumeSettings (
		int id, String diskname, Integer sanStorageSettings, Integer volumeSettings,
		boolean primary, Integer serverId) {

		super();

		setId(id);
		setDiskname(diskname);
		setSanStorageSettings(sanStorageSettings);
		// The volumeSettings argument is stored as the volume container settings id.
		setVolumeContainerSettings(volumeSettings);
		setPrimary(primary);
		// A null serverId is accepted, since the field is an Integer.
		setServerId(serverId);

	}

	private String diskname;

	public String getDiskname() {
		return diskname;
	}

	private int id;

	public int getId() {
		return id;
	}

	private Integer sanStorageSettings;

	public Integer getSanStorageSettings() {
		return sanStorageSettings;
	}

	/**
	 * @param diskname
	 */
	public void setDiskname(String diskname) {
		this.diskname = diskname;
	}

	/**
	 * @param i
	 */
	public void setId(int i) {
		id = i;
	}

	/**
	 * @param settings
	 */
	public void setSanStorageSettings(Integer settings) {
		sanStorageSettings = settings;
	}

	public Integer getVolumeContainerSettings() {
			return volumeContainerSettings;
		}
		/**
		 * @param diskContainerSettings The volumeContainerSettings to set.
		 */
	public void setVolumeContainerSettings(Integer diskContainerSettings) {
		this.volumeContainerSettings = diskContainerSettings;
	}
	/**
	 * Declared after its accessors, which is harmless: instance fields get their defaults before
	 * any constructor body runs.
	 */
	private Integer volumeContainerSettings;

	
	
	private boolean primary;

	/**
	 * @return the primary
	 */
	public boolean isPrimary() {
		return primary;
	}

	/**
	 * @param primary the primary to set
	 */
	public void setPrimary(boolean primary) {
		this.primary = primary;
	}
	
	private Integer policySettingsId;

	/**
	 * @return the policySettingsId
	 */
	public Integer getPolicySettingsId() {
		return policySettingsId;
	}

	/**
	 * @param policySettingsId the policySettingsId to set
	 */
	public void setPolicySettingsId(Integer policySettingsId) {
		this.policySettingsId = policySettingsId;
	}
	
	
	
	private Integer serverId;
	
	/**
	 * @return the serverId
	 */
	public Integer getServerId() {
		return serverId;
	}

	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(Integer serverId) {
		this.serverId = serverId; 
	}
	
	

	private Integer dasdTemplateId;
	/**
	 * @return Returns the dasdTemplateId.
	 */
	public Integer getDasdTemplateId() {
		return dasdTemplateId;
	}

	/**
	 * @param dasdTemplateId The dasdTemplateId to set.
	 */
	public void setDasdTemplateId(Integer dasdTemplateId) {
		this.dasdTemplateId = dasdTemplateId;
	}
}
