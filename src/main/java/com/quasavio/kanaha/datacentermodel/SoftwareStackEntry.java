package com.quasavio.kanaha.datacentermodel;

/**
 * One entry of a software stack, placed at a position inside its parent stack. It holds a product
 * id and a child stack id, and either may be null.
 */
public class SoftwareStackEntry {

	public static final String IBM_COPYRIGHT = "" 
		+ "Licensed Materials - Property of IBM\n5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private int entryId;
    private int parentStackId;
    private int position;
    private Integer productId;
    private Integer expectedState;
    private Integer childStackId;
    private Integer brokerId;
	public SoftwareStackEntry() {}
	/**
	 * brokerId is not taken here and stays null until setBrokerId is called.
	 */
	public SoftwareStackEntry(int entryId, int parentStackId, int position, Integer productId, Integer expectedState, Integer childStackId) {
		this.entryId = entryId;
		this.parentStackId = parentStackId;
		this.productId = productId;
		this.position = position;
		this.expectedState = expectedState;
		this.childStackId = childStackId;
	}

	/**
	 * @return the childStackId
	 */
	public Integer getChildStackId() {
		return childStackId;
	}
	/**
	 * @return the entryId
	 */
	public int getEntryId() {
		return entryId;
	}
	/**
	 * @return the expectedState
	 */
	public Integer getExpectedState() {
		return expectedState;
	}
	/**
	 * @return the parentStackId
	 */
	public int getParentStackId() {
		return parentStackId;
	}
	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * @return the productId
	 */
	public Integer getProductId() {
		return productId;
	}
	/**
	 * @param childStackId the childStackId to set
	 */
	public void setChildStackId(Integer childStackId) {
		this.childStackId = childStackId;
	}
	/**
	 * @param entryId the entryId to set
	 */
	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}
	/**
	 * @param expectedState the expectedState to set
	 */
	public void setExpectedState(Integer expectedState) {
		this.expectedState = expectedState;
	}
	/**
	 * @param parentStackId the parentStackId to set
	 */
	public void setParentStackId(int parentStackId) {
		this.parentStackId = parentStackId;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * @param productId the productId to set
	 */
	public void setProductId(Integer productId) {
		this.productId = productId;
	}
	/**
	 * If either entry has a childStackId set, only the child stack ids are compared. Otherwise,
	 * if either has a productId set, only the product ids are compared. An entry with both ids
	 * null equals only itself. entryId, parent, position, state and broker are never compared.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof SoftwareStackEntry) {
			SoftwareStackEntry ss = (SoftwareStackEntry)obj;
			// The child stack check comes first, so a set childStackId makes productId irrelevant.
			// Another entry with both ids null, or an object that is not an entry, gives false.
			if (ss.getChildStackId() != null || this.getChildStackId() != null)
				return ss.getChildStackId() != null && ss.getChildStackId().equals(this.getChildStackId());
			if (ss.getProductId() != null || this.getProductId() != null)
				return ss.getProductId() != null && ss.getProductId().equals(this.getProductId());
		}
		return false;
	}
	public int hashCode() {
		if (childStackId != null)
			return childStackId.hashCode();
		if (productId != null)
			return productId.hashCode();
		return System.identityHashCode(this);
	}
	public Integer getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(Integer brokerId) {
		this.brokerId = brokerId;
	}

}
