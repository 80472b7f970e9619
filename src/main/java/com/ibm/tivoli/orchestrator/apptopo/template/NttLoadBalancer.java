/*
 * Models a load balancer IP system that hosts the LB module type and takes part in routing. As
 * interfaces are added, it records which one is the VIP interface and which is the OUT interface.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;

public class NttLoadBalancer extends NttIpSystem {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /**
     * Both ids stay null until an interface of the matching type is added. A later interface of
     * the same type replaces the earlier id.
     */
    private String vipInterfaceId;
    private String outInterfaceId;

	public NttLoadBalancer(String name) {
		super(name);
		hostedModuleTypes.add(ModuleType.LB);
	}

	public boolean isExternal() {
		return false;
	}

	public boolean isServer() {
		return false;
	}

	public boolean supportsRoutes() {
		return true;
	}

	public void addIpInterface(NttIpInterface ipInterface) {
		super.addIpInterface(ipInterface);
		// Matching ignores case, so "vip" counts. An interface of any other type is still stored,
		// but neither id changes.
		if(NttIpInterface.INTERFACE_TYPE_VIP.equalsIgnoreCase(ipInterface.getType())){
			this.vipInterfaceId = ipInterface.getId();
		}
		if(NttIpInterface.INTERFACE_TYPE_OUT.equalsIgnoreCase(ipInterface.getType())){
			this.outInterfaceId= ipInterface.getId();
		}
	}
	
	/**
	 * Throws with the VIP type name and this system's name when no VIP interface was added.
	 * Otherwise it looks the id up in the interface map.
	 */
	public NttIpInterface getVipInterface() throws MissconfiguredInterfaceException {
		if(this.vipInterfaceId == null){
			throw new MissconfiguredInterfaceException 
				(new String[] {NttIpInterface.INTERFACE_TYPE_VIP, this.name});
		}
		return getInterface(this.vipInterfaceId);
	}
	
	public NttIpInterface getOutInterface()  throws MissconfiguredInterfaceException{
		if(this.outInterfaceId == null){
			throw new MissconfiguredInterfaceException 
				(new String[] {NttIpInterface.INTERFACE_TYPE_OUT, this.name});
		}
		return getInterface(this.outInterfaceId);
	}
}
