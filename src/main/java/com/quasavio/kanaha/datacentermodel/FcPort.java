/*
 * Fibre channel port built on InterfaceCardPort. Both constructors force the resource type to
 * FIBRE_CHANNEL and mark the port managed. It adds a permanent address, a link technology and an
 * optional pep id. Equality depends only on port id.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Kanaha Fibre Channel Port
 */
public class FcPort extends InterfaceCardPort{
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private String	permanentAddress;
    private String	linkTechnology;
    private Integer	pepId;
    
    /**
     * Nulls the three extra fields explicitly, matching their default values.
     */
    public FcPort(){
        setResourceType(ResourceType.FIBRE_CHANNEL.getId());
        setManaged(true);   
        setPermanentAddress(null);
        setLinkTechnology(null);
        setPepId(null);
    }

    public FcPort(String name, int portId, int interfaceCardId, int portType, int portNumber, Integer speed, boolean enabled,
    		String permanentAddress, String linkTechnology, Integer pepId, String groupName){
        // The superclass takes the shared port fields first; the resource type and managed flag
        // are then set here, so they hold whatever the superclass stored.
        super(name, portId, interfaceCardId, portType, portNumber, speed, enabled, groupName);
        setResourceType(ResourceType.FIBRE_CHANNEL.getId());
        setManaged(true);
        setPermanentAddress(permanentAddress);
        setLinkTechnology(linkTechnology);
        setPepId(pepId);
    }

    /**
     * Two FcPort objects are equal whenever getPortId matches, even if card, name or address
     * differ; for example, two ports with id 7 are equal. Any non-FcPort, including null, gives
     * false.
     */
    public boolean equals (Object obj) {
        if (obj instanceof FcPort) {
                return ((FcPort) obj).getPortId() == this.getPortId ();
        }
        else
                return false;
	}

	public String getPermanentAddress() {
		return permanentAddress;
	}

	public String getLinkTechnology() {
		return linkTechnology;
	}

	public Integer getPepId() {
		return pepId;
	}

	public void setPermanentAddress(String string) {
		permanentAddress = string;
	}

	public void setLinkTechnology(String string) {
		linkTechnology = string;
	}

	/**
	 * Accepts null, which the no-arg constructor also sets.
	 */
	public void setPepId(Integer string) {
		pepId = string;
	}

}
