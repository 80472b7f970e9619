package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.constants.NTTNodeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base type for servers, load balancers and external systems. It keeps interfaces keyed by id and
 * a list of module types it can host.
 */
public abstract class NttIpSystem extends NttNode {

	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    
	public static final String IPSYTEM_TYPE_SERVER = "SERVER";
    public static final String IPSYTEM_TYPE_EXTERNAL = "EXTERNAL";
    public static final String IPSYTEM_TYPE_LB = "LB";

	protected List hostedModuleTypes = new ArrayList();
	protected Map interfaces = new HashMap();
	
	public NttIpSystem(String name) {
	    super(name, NTTNodeType.IPSYSTEM);
	}
	
	/**
	 * @return true if this is an external IP system; e.g. Internet, DNS server
	 * Otherwise return false.
	 */
	public abstract boolean isExternal();
	
	public abstract boolean isServer();
	
	/**
	 * 
	 * @return true if this system participates in routing
	 * Otherwise, return false.
	 */
	public abstract boolean supportsRoutes();
	
	/**
	 * The type is matched ignoring case, so "lb" gives a load balancer. Any other value, null
	 * included, gives an external system.
	 */
	public static NttIpSystem createIpSystem(String name, String type){
		if(IPSYTEM_TYPE_SERVER.equalsIgnoreCase(type)){
			return new NttServer(name);
		}else if(IPSYTEM_TYPE_LB.equalsIgnoreCase(type)){
            return new NttLoadBalancer(name);
        }else {
			return new NttExternalSystem(name);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addIpInterface(NttIpInterface ipInterface) {
		// Keyed by the id read at add time, so the id must be set first. A later interface with
		// the same id replaces the earlier one.
		this.interfaces.put(ipInterface.getId(), ipInterface);
	}
	
	public void addHostedModuleType(ModuleType moduleType){
		hostedModuleTypes.add(moduleType);
	}

    /**
     * @param id
     *            Identifier of an interface
     * @return the interface that has the matching id or null
     */
	public NttIpInterface getInterface(String id){
		return (NttIpInterface) interfaces.get(id);
	}

	/**
	 * @return true when this IPSystem hosts all of the given module types
	 * Otherwise return false.
	 */
	public boolean canHostModuleTypes(ModuleType[] moduleTypes){
		// An empty array always gives true. Each requested type only needs to appear somewhere in
		// the hosted list.
		return hostedModuleTypes.containsAll(Arrays.asList(moduleTypes));
	}
	
	public NttIpInterface[] getInterfaces() {
		// Order follows HashMap iteration and is not the order the interfaces were added.
		return (NttIpInterface[]) interfaces.values().toArray(new NttIpInterface[interfaces.size()]);
	}
	
	public NttSubnet[] getNonAdminSubnets() throws SubnetlessInterfaceException{
		List subnets = new ArrayList();
		NttIpInterface[] ipInterfaces = getInterfaces();
		for (int i = 0; i < ipInterfaces.length; i++) {
			// A single interface without a subnet throws here and aborts the whole call.
			NttSubnet nttSubnet = ipInterfaces[i].getConfiguredNttSubnet();
            if (nttSubnet != null && !nttSubnet.isAdmin()){
                subnets.add(nttSubnet);
            }
		}
		return (NttSubnet[]) subnets.toArray(new NttSubnet[subnets.size()]);
	}

    /** 
     * @return hardware requirements for an IP system, i.e. all the 
     * hardware requirements defined for the IPSystem
     */
    public Requirement[] getHardwareRequirements() {
        List hwdReqs = new ArrayList();
        // Returns the same requirements as NttNode's version, copied into a new array.
        hwdReqs.addAll(Arrays.asList(super.getHardwareRequirements()));
        return (Requirement[]) hwdReqs.toArray(new Requirement[hwdReqs.size()]);
    }
    
    
    public void setField(String name, String value) {
    }    
    
    /**
     * Number of NICs required for each interface : e.g. for an IPSystem if nic_id=1 is
     * defined for two interface blocks then we need one nic. Hence we need to count
     * the number of distinct NIC IDs to find out the number of required NIC cards.  
     * @return number of nic required. 
     */
    public int getNumberOfNics() {
        // A null NIC id counts as one NIC of its own. For example, NIC ids 1, 1, 2 and null give
        // 3.
        List nics = new ArrayList();
        NttIpInterface[] interfaces = getInterfaces();
        for(int i=0; i<interfaces.length; i++){
            NttIpInterface anInterface = interfaces[i];
            if(!nics.contains(anInterface.getNicId())){
                nics.add(anInterface.getNicId());
            }
        }
        return nics.size();
    }
}
