package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.san_admin_domains table in the DCM database.
 */
public class SanAdminDomain extends DcmObject {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";


    private int sanId;
    /**
     * The wwn stays null until setWwn is called.
     */
    private String wwn;
    
    /**
     * The id is forced to -1 so that a bean built empty has a recognisable unset id.
     */
    public SanAdminDomain() {
        super();
        setId(-1);
    }

    /**
     * Fully represent a single SAN administrative domain.
     *
     * @param id Object identifier.
     * @param sanId The SAN to which this domain belongs.
     */
    public SanAdminDomain(int id, int sanId) {
        // The name and lockedUntil are always null here. The wwn is not set by either constructor.
        super(id, DcmObjectType.SAN_ADMIN_DOMAIN, null, null);
        this.sanId = sanId;
    }

	public int getSanId() {
		return sanId;
	}

	/**
	 @param int sanId - the id of the SAN of which this is an administrative domain.
	 */ 
	public void setSanId(int sanId) {
		this.sanId = sanId;
	}

	public String getWwn() {
		return wwn;
	}

	/**
	 @param String wwn - the WWN of this SAN administrative domain.
	 */ 
	public void setWwn(String wwn) {
		this.wwn = wwn;
	}
	
}
