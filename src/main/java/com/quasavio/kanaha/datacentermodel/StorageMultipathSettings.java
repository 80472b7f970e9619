package com.quasavio.kanaha.datacentermodel;

/**
 * A plain holder, not a DcmObject, so it keeps its own id and name. It belongs to one physical
 * volume settings record by id.
 */
public class StorageMultipathSettings {
	
	public static final String IBM_COPYRIGHT = ""
			+ "Licensed Materials - Property of IBM\n5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	private int id;
	private int physicalVolumeSettingsId;
	private String name;
	/**
	 * Integer fields may be null, and no constructor sets them.
	 */
	private Integer softwareProductId;
	/**
	 * The pool and subsystem are kept both by name and by template id. Each is set on its own, and
	 * nothing here keeps the two in step.
	 */
	private String poolName;// pool name for the software
	private String subsystemName;// subsystem name for the software
	private Integer poolTemplateId;
	private Integer subsystemTemplateId;
	
	/**
	 * Id -1 until set. physicalVolumeSettingsId stays 0, and every reference field stays null.
	 */
	public StorageMultipathSettings() {
		this.setId(-1);
	}
	
	/**
	 * @param id
	 * @param name
	 * @param physicalVolumeSettingsId
	 */
	public StorageMultipathSettings(int id, String name, int physicalVolumeSettingsId) {
		this.setId(id);
		this.setName(name);
		this.setPhysicalVolumeSettingsId(physicalVolumeSettingsId);
	}

	
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param id The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the physicalVolumeSettingsId.
	 */
	public int getPhysicalVolumeSettingsId() {
		return physicalVolumeSettingsId;
	}
	
	/**
	 * @param physicalVolumeSettingsId The physicalVolumeSettingsId to set.
	 */
	public void setPhysicalVolumeSettingsId(int physicalVolumeSettingsId) {
		this.physicalVolumeSettingsId = physicalVolumeSettingsId;
	}

	/**
	 * @return the softwareProductId
	 */
	public Integer getSoftwareProductId() {
		return softwareProductId;
	}

	/**
	 * @param softwareProductId the softwareProductId to set
	 */
	public void setSoftwareProductId(Integer softwareProductId) {
		this.softwareProductId = softwareProductId;
	}

	/**
	 * @return the poolName
	 */
	public String getPoolName() {
		return poolName;
	}
	
	/**
	 * @return the subsystemName
	 */
	public String getSubsystemName() {
		return subsystemName;
	}
	
	/**
	 * @param poolName the poolName to set
	 */
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}
	
	/**
	 * @param subsystemName the subsystemName to set
	 */
	public void setSubsystemName(String subsystemName) {
		this.subsystemName = subsystemName;
	}
	
	/**
	 * @return the poolTemplateId
	 */
	public Integer getPoolTemplateId() {
		return poolTemplateId;
	}
	
	/**
	 * @return the subsystemTemplateId
	 */
	public Integer getSubsystemTemplateId() {
		return subsystemTemplateId;
	}
	
	/**
	 * @param poolTemplateId the poolTemplateId to set
	 */
	public void setPoolTemplateId(Integer poolTemplateId) {
		this.poolTemplateId = poolTemplateId;
	}
	
	/**
	 * @param subsystemTemplateId the subsystemTemplateId to set
	 */
	public void setSubsystemTemplateId(Integer subsystemTemplateId) {
		this.subsystemTemplateId = subsystemTemplateId;
	}
	
	
}
