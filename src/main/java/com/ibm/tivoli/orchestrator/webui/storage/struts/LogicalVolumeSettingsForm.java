package com.ibm.tivoli.orchestrator.webui.storage.struts;

/**
 * This is the form bean for LogicalVolumeSettings.
 * The UI bean will hold all its property
 */
public class LogicalVolumeSettingsForm
	extends SystemStorageCapSettingsForm {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Vendor Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/////////////////// constants //////////////////////////
	public static final int NULL_ID = -1;
	public static final String LOGICAL_VOLUME_SETTINGS_FORM =
		"logicalVolumesettingsForm";

	/////////////////// data member ///////////////////////
	private String region;
	/**
	 * Free text, copied both ways without conversion.
	 */
	private String range;
	/**
	 * Size text with a unit. Null or blank means no stripe size; other text must parse with
	 * parseUnitValue when saving.
	 */
	private String stripeSize;
	private int logicalPartitions;
	private int fileSystemType;
	/**
	 * Type id, copied both ways between the form and LogicalVolumeSettings.
	 */
	private int logicalVolumeType;
	/**
	 * Holds NULL_ID (-1) when the stored settings have no container settings link.
	 */
	private int volumeContainerSettings;

	/**
	 * Id of the linked SystemStorageCapSettings record. update finds that record through the
	 * stored settings, not through this field.
	 */
	private int logicalVolumeCapSettings;
	/**
	 * Copied to the settings on save; editLogicalVolumeSettings does not load it.
	 */
	private String options;

	/////////////////// methods //////////////////////////

	/**
	 * Trivial get and set accessor methods follow
	 */

	/**
	 * Returns the fileSystemType.
	 * @return int
	 */
	public int getFileSystemType() {
		return fileSystemType;
	}

	/**
	 * Returns the logicalPartitions.
	 * @return int
	 */
	public int getLogicalPartitions() {
		return logicalPartitions;
	}

	/**
	 * Returns the logicalVolumeCapSettings.
	 * @return int
	 */
	public int getLogicalVolumeCapSettings() {
		return logicalVolumeCapSettings;
	}

	/**
	 * Returns the logicalVolumeType.
	 * @return int
	 */
	public int getLogicalVolumeType() {
		return logicalVolumeType;
	}

	/**
	 * Returns the range.
	 * @return String
	 */
	public String getRange() {
		return range;
	}

	/**
	 * Returns the region.
	 * @return String
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * Returns the stripeSize.
	 * @return String
	 */
	public String getStripeSize() {
		return stripeSize;
	}

	/**
	 * Sets the fileSystemType.
	 * @param fileSystemType The fileSystemType to set
	 */
	public void setFileSystemType(int fileSystemType) {
		this.fileSystemType = fileSystemType;
	}

	/**
	 * Sets the logicalPartitions.
	 * @param logicalPartitions The logicalPartitions to set
	 */
	public void setLogicalPartitions(int logicalPartitions) {
		this.logicalPartitions = logicalPartitions;
	}

	/**
	 * Sets the logicalVolumeCapSettings.
	 * @param logicalVolumeCapSettings The logicalVolumeCapSettings to set
	 */
	public void setLogicalVolumeCapSettings(int logicalVolumeCapSettings) {
		this.logicalVolumeCapSettings = logicalVolumeCapSettings;
	}

	/**
	 * Sets the logicalVolumeType.
	 * @param logicalVolumeType The logicalVolumeType to set
	 */
	public void setLogicalVolumeType(int logicalVolumeType) {
		this.logicalVolumeType = logicalVolumeType;
	}

	/**
	 * Sets the range.
	 * @param range The range to set
	 */
	public void setRange(String range) {
		this.range = range;
	}

	/**
	 * Sets the region.
	 * @param region The region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Sets the stripeSize.
	 * @param stripeSize The stripeSize to set
	 */
	public void setStripeSize(String stripeSize) {
		this.stripeSize = stripeSize;
	}

	/**
	 * Returns the volumeContainerSettings.
	 * @return int
	 */
	public int getVolumeContainerSettings() {
		return volumeContainerSettings;
	}

	/**
	 * Sets the volumeContainerSettings.
	 * @param volumeContainerSettings The volumeContainerSettings to set
	 */
	public void setVolumeContainerSettings(int volumeContainerSettings) {
		this.volumeContainerSettings = volumeContainerSettings;
	}

	/**
	 * Returns the options.
	 * @return String
	 */
	public String getOptions() {
		return options;
	}

	/**
	 * Sets the options.
	 * @param options The options to set
	 */
	public void setOptions(String options) {
		this.options = options;
	}

}
