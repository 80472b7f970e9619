package com.quasavio.kanaha.datacentermodel;

/**
 * Plain holder that does not extend DcmObject, so super() here is Object's constructor.
 */
public class StorageVolume {

	/** Default constructor. */
	public StorageVolume() {
		super();
		// Every default-constructed volume has id -1, so equals treats them all as the same volume
		// until an id is set.
		setId(-1);
	}

	/**
	 * Constructor for StorageVolume.
	 * 
	 * @param id
	 *            ID of the storage volume
	 * @param name
	 *            name of the storage volume
	 * @param storageCapId
	 *            capacity ID of the storage volume
	 * @param logicalVolTypeId
	 *            type ID of the storage volume
	 * @param state
	 *            state ID of the storage volume
	 * @param sanFrameId
	 *            ID of the containing sanframe
	 * @param volumeId
	 *            opaque volume id of storage volume
	 */
	public StorageVolume(int id, String name, int storageCapId,
			int logicalVolTypeId, int state, int sanFrameId, String volumeId) {
		super();
		setId(id);
		setName(name);
		setStorageCapId(storageCapId);
		setLogicalVolTypeId(logicalVolTypeId);
		setState(state);
		setSanFrameId(sanFrameId);
		// storagePoolId is not a constructor argument and stays null until setStoragePoolId is
		// called.
		setVolumeId(volumeId);
	}

	/**
	 * Compares this object against another object.
	 * 
	 * @param obj
	 *            object to compare against
	 * @return true if the two StorageVolume objects match, using only the id
	 */
	public boolean equals(Object obj) {
		// Only the id is compared. Two volumes with different names, states or frames are equal if
		// their ids match, and null gives false.
		if (obj instanceof StorageVolume)
			return ((StorageVolume) obj).getId() == getId();
		else
			return false;
	}

	/**
	 * Returns a hash code consistent with equals, using only the id.
	 * 
	 * @return hash code of this StorageVolume
	 */
	public int hashCode() {
		return getId();
	}

	/**
	 * Accessor for property 'id'
	 * 
	 * @return StorageVolume ID
	 */
	public int getId() {
		return id;
	}

	/**
	 * Mutator for property 'id'
	 * 
	 * @param id
	 *            StorageVolume ID
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getLogicalVolTypeId() {
		return logicalVolTypeId;
	}

	public String getName() {
		return name;
	}

	public int getSanFrameId() {
		return sanFrameId;
	}

	public int getState() {
		return state;
	}

	public int getStorageCapId() {
		return storageCapId;
	}

	public Integer getStoragePoolId() {
		return storagePoolId;
	}

	public void setLogicalVolTypeId(int logicalVolTypeId) {
		this.logicalVolTypeId = logicalVolTypeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSanFrameId(int sanFrameId) {
		this.sanFrameId = sanFrameId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStorageCapId(int storageCapId) {
		this.storageCapId = storageCapId;
	}

	/**
	 * Integer rather than int, so a volume may have no pool; callers must handle null.
	 */
	public void setStoragePoolId(Integer storagePoolId) {
		this.storagePoolId = storagePoolId;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	/** ID of the storage volume. */
	private int id;

	/** Name of the storage volume. */
	private String name;

	/** Capacity Id associated with this volume. */
	private int storageCapId;

	/** DCM type associated with this volume. */
	private int logicalVolTypeId;

	/** DCM state associated with this volume. */
	private int state;

	/** ID of the containing SANFrame . */
	private int sanFrameId;

	/** Opaque ID of the Volume. */
	private String volumeId;

	/** Storage pool ID of this volume. */
	private Integer storagePoolId;

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
			+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -" + "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

}
