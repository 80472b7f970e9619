/*
 * Links a software product id to a managed system id with an integer state. INSTALLED and RUNNING
 * name the values 1 and 2. The no-arg constructor starts the state at 0, which matches neither.
 */
package com.quasavio.kanaha.datacentermodel;

public class SoftwareAssociation extends DcmObject {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n"
    + "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The values softwareState is compared against; 0 is the state before anything is recorded.
	 */
	public static int INSTALLED = 1;
	public static int RUNNING   = 2;
	
	private int	productId;
	private int managedSystemId;	
	private int softwareState;
	
	public SoftwareAssociation(){
		softwareState = 0;
	}
	
    public SoftwareAssociation(int id, int productId, int managedSystemId, int softwareState) {
        // Gives DcmObject a null lock time and a null name; the next constructor differs only in
        // supplying the name.
        super(id, DcmObjectType.SOFTWARE_ASSOCIATION, null, null);
        this.productId = productId;
		this.managedSystemId = managedSystemId;
		this.softwareState = softwareState;
    }
    
    public SoftwareAssociation(int id, String name, int productId, int managedSystemId, int softwareState) {
        super(id, DcmObjectType.SOFTWARE_ASSOCIATION, null, name);
        this.productId = productId;
		this.managedSystemId = managedSystemId;
		this.softwareState = softwareState;
    }
    
    public void setManagedSystemId(int managedSystemId) {
		this.managedSystemId = managedSystemId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getManagedSystemId() {
		return managedSystemId;
	}

	public int getProductId() {
		return productId;
	}

	/**
	 * @return this association's software state
	 */
	public int getSoftwareState() {
		return softwareState;
	}

	/**
	 * @param softwareState the association's software state
	 */
	public void setSoftwareState(int softwareState) {
		// Any int is accepted, not just INSTALLED or RUNNING.
		this.softwareState = softwareState;
	}
}
