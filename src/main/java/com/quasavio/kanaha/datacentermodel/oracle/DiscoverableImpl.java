package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Discoverable;

/**
 * Data object representation of a row of the discoverable table, with
 * getters and setters for its columns and the object's name.
 */

public class DiscoverableImpl implements Discoverable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private int id;

    private int typeId;

    private boolean newDiscovered;

	/**
	 * Not a column of the discoverable table. It is filled from the joined dcm_object row on
	 * reads, and DiscoverableDAO writes ignore it.
	 */
	private String name;
 
    /**
     * Fields start as id 0, typeId 0, newDiscovered false and name null.
     */
    public DiscoverableImpl() {
        super();
    }

    /**
     * @param id
     * @param typeId
     * @param newDiscovered
     */
    public DiscoverableImpl(int id, int typeId, boolean newDiscovered) {
        // This constructor leaves name null; only reads through DiscoverableDAO fill it.
        super();
        this.id = id;
        this.typeId = typeId;
        this.newDiscovered = newDiscovered;
    }

    /**
     * return the object ID
     * 
     * @return the object ID.
     */
    public int getId() {
        return id;
    }

    /**
     * set the object ID.
     * 
     * @param id
     *            the object ID.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * return the object type ID.
     * 
     * @return the object type ID.
     */
    public int getObjectTypeId() {
        return typeId;
    }

    /**
     * @param typeId
     *            Sets the objectTypeId.
     */
    public void setObjectTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * return if it is auto discovered.
     * 
     * @return if it is auto discovered.
     */
    public boolean isNewDiscovered() {
        return newDiscovered;
    }

    /**
     * @param newDiscovered
     *            Sets the newDiscovered.
     */
    public void setNewDiscovered(boolean newDiscovered) {
        this.newDiscovered = newDiscovered;
    }

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
