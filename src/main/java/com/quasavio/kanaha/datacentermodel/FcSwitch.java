/*
 * Fibre channel switch modelled as a ManagedSystem of type FC_SWITCH. It holds a WWN, a start and
 * end port number and optional admin and switch domain ids. Its failed and maintenance flags
 * satisfy Failable and Maintainable. Two switches compare equal by id alone.
 */
package com.quasavio.kanaha.datacentermodel;

public class FcSwitch extends ManagedSystem implements Maintainable, Failable{
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Integer so both domain ids can be null; neither constructor sets them.
     */
    private Integer adminDomainId;
    private Integer switchDomainId;
    private String wwn;
    private int startPortNumber;
    private int endPortNumber;
    
    private boolean failed;
    private boolean inMaintenance;
    
    /**
     * Id -1 and type FC_SWITCH; the domain ids stay null, the port numbers 0 and both flags false.
     */
    public FcSwitch(){
        setId(-1);
        setObjectType(DcmObjectType.FC_SWITCH);
    }

    /**
     * Always passes id -1 and no lock time. The startPortId and endPortId arguments are stored as
     * the start and end port numbers, and both flags start false.
     */
    public FcSwitch(String name, int startPortId, int endPortId, String wwn){
        super(-1, DcmObjectType.FC_SWITCH, null, name);
        setStartPortNumber(startPortId);
        setEndPortNumber(endPortId);
        setWwn(wwn);
    }
    
    /**
     * Compares getId only, so two new switches that both still hold -1 compare equal until real
     * ids are assigned.
     */
    public boolean equals (Object obj) {
			if (obj instanceof FcSwitch) {
				return ((FcSwitch) obj).getId() == this.getId();
			}
			else
				return false;
		}

	public Integer getAdminDomainId() {
		return adminDomainId;
	}

	public void setAdminDomainId(Integer integer) {
		adminDomainId = integer;
	}

	public boolean isFailed() {
	    return failed;
	}

	/**
	 * Required by Failable; stores the flag with no side effects.
	 */
	public void setFailed(boolean failed) {
	    this.failed = failed;
	}
	
	public boolean isInMaintenance() {
	    return inMaintenance;
	}

	/**
	 * Required by Maintainable; stores the flag with no side effects.
	 */
	public void setInMaintenance(boolean inMaintenance) {
	    this.inMaintenance = inMaintenance;
	}

	public int getEndPortNumber() {
		return endPortNumber;
	}

	public int getStartPortNumber() {
		return startPortNumber;
	}

	public String getWwn() {
		return wwn;
	}

	public void setEndPortNumber(int i) {
		endPortNumber = i;
	}

	public void setStartPortNumber(int i) {
		startPortNumber = i;
	}

	public void setWwn(String string) {
		wwn = string;
	}

	public Integer getSwitchDomainId() {
		return switchDomainId;
	}
	public void setSwitchDomainId(Integer switchDomainId) {
		this.switchDomainId = switchDomainId;
	}
}
