/*
 * Describes one interface of an IP system: its id, owning system name, NIC id, type and subnet.
 * The subnet is set by NttSubnet.addContainedInterface. Until then getConfiguredNttSubnet and
 * isAdmin throw SubnetlessInterfaceException.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

public class NttIpInterface {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
                    "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
                    "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	private String id;
	private NttSubnet nttSubnet;
	private String nicId;
    private String type;
    private String systemName; 
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
    
    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
	
	public NttSubnet getConfiguredNttSubnet() throws SubnetlessInterfaceException{
		if (nttSubnet != null) {
			return nttSubnet;
		}
		// Message parameters are the interface id and then the system name, so both should be set
		// before this can report usefully.
		throw new SubnetlessInterfaceException(
			new String [] {this.id, this.systemName});
	}

	
	public void setNttSubnet(NttSubnet nttSubnet) {
		this.nttSubnet = nttSubnet;
	}
	
    public String getNicId() {
        return nicId;
    }

    public void setNicId(String nicId) {
        this.nicId = nicId;
    }

    /**
     * Delegates to the subnet, so an interface with no subnet throws instead of answering false.
     */
    public boolean isAdmin() throws SubnetlessInterfaceException{
		return getConfiguredNttSubnet().isAdmin();
	}

    /** There are <b>"VIP"</b> and <b>"OUT"</b> types.    
     */
    public static final String INTERFACE_TYPE_VIP = "VIP";
    /**
     * NttLoadBalancer compares getType case-insensitively with these two values to find its VIP
     * and OUT interfaces.
     */
    public static final String INTERFACE_TYPE_OUT = "OUT";

    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
}
