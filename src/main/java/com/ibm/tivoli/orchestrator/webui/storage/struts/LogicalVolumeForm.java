package com.ibm.tivoli.orchestrator.webui.storage.struts;

/**
 * This is the form bean for LogicalVolume.
 * The UI bean will hold all its property
 */
 
public class LogicalVolumeForm extends SystemStorageCapabilitiesForm {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Vendor Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Marks an id that is not assigned yet. insert sets it on a new capabilities record before
	 * creating it.
	 */
	public static final int NULL_ID = -1;
	public static final String LOGICAL_VOLUME_FORM = "logicalVolumeForm";

	private int fileSystemTypeId;
	private int logicalVolumeTypeId;
	/**
	 * Filled by editLogicalVolume, but saving takes the container from the current location
	 * instead.
	 */
	private int volumeContainerId;
	/**
	 * Filled by editLogicalVolume. Saving ignores it and uses the stored link or the id of the
	 * newly created record.
	 */
	private int storageCapabilitiesId;
	/**
	 * Holds a server id and is copied to LogicalVolume.setServerId.
	 */
	private int server;

	/**
	 * Trivial get and set accessor methods follow
	 */

	/**
		 * Gets the storageCapabilitiesId.
		 * @return Returns a int
		 */
	public int getStorageCapabilitiesId() {
		return storageCapabilitiesId;
	}

	/**
	 * Sets the storageCapabilitiesId.
	 * @param value The storageCapabilitiesId to set
	 */
	public void setStorageCapabilitiesId(int value) {
		storageCapabilitiesId = value;
	}

	/**
	 * Gets the fileSystemTypeId.
	 * @return Returns a int
	 */
	public int getFileSystemTypeId() {
		return fileSystemTypeId;
	}

	/**
	 * Sets the fileSystemTypeId.
	 * @param value The fileSystemTypeId to set
	 */
	public void setFileSystemTypeId(int value) {
		fileSystemTypeId = value;
	}

	/**
	 * Gets the logicalVolumeTypeId.
	 * @return Returns a int
	 */
	public int getLogicalVolumeTypeId() {
		return logicalVolumeTypeId;
	}

	/**
	 * Sets the logicalVolumeTypeId.
	 * @param value The logicalVolumeTypeId to set
	 */
	public void setLogicalVolumeTypeId(int value) {
		logicalVolumeTypeId = value;
	}

	/**
	 * Gets the volumeContainerId.
	 * @return Returns a int
	 */
	public int getVolumeContainerId() {
		return volumeContainerId;
	}

	/**
	 * Sets the volumeContainerId.
	 * @param value The volumeContainerId to set
	 */
	public void setVolumeContainerId(int value) {
		volumeContainerId = value;
	}

	/**
	 * Returns the server.
	 * @return int
	 */
	public int getServer() {
		return server;
	}

	/**
	 * Sets the server.
	 * @param value The server to set
	 */
	public void setServer(int value) {
		server = value;
	}

}
