package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.InsufficientResourcesException;
import com.ibm.tivoli.orchestrator.apptopo.constants.NTTNodeType;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DeploymentPlan;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeployment;
import com.ibm.tivoli.orchestrator.apptopo.template.ntts.GenericNtt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds VLANs (each owning its subnets), IP systems keyed by name and hardware set offers.
 * Subclasses turn these into a deployment plan.
 */
public abstract class NetworkTopologyTemplate extends NttNode {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /**
     * Elements are cast to HardwareSetOffer in isCompatibleWithLD, so only offers may be stored
     * here.
     */
    private List hardwareSetOffers = new ArrayList();
    private List vlans = new ArrayList();
    /**
     * Keyed by system name, so adding a second system with the same name replaces the first.
     */
    protected Map ipSystems = new HashMap();
    private String deviceDriverName;
    
	protected NetworkTopologyTemplate(String name) {
		super(name, NTTNodeType.TEMPLATE);		
	}
	
    public String getDeviceDriverName() {
        return deviceDriverName;
    }
 
    public void setDeviceDriverName(String deviceDriverName) {
        this.deviceDriverName = deviceDriverName;
    }
    
    public static NetworkTopologyTemplate createNetworkTopologyTemplate(String name, 
        String type,
        String deviceDriver){
    	// Every template is created as a GenericNtt, whatever the type
    	GenericNtt genericNtt = new GenericNtt(name);
    	// Only the device driver is set here; VLANs, IP systems and offers all start empty.
    	genericNtt.setDeviceDriverName(deviceDriver);
    	return genericNtt;
    }
    
	
	/** 
	 * Create a deployment plan out of this NTT if it is feasible. 
	 * @param ld : Logical deployment object
	 * @param hso : HardwareSetOffer the score to accomodate LD.
	 * @return A deployment plan
	 * @throws  ModuleTypeHostingException if modules have some hosting requirements that topology cannot satisfy.
	 * @throws  SubnetlessInterfaceException if there is an interface that are not assigned any subnet, cannot be created.
	 * @throws  MissconfiguredInterfaceException if load balancer interfaces are messed up, cannot be created, cannot be created.
     * @throws InsufficientResourcesException when there is no enough resources to deploy the logical deployment
	 */
	public abstract DeploymentPlan createDeploymentPlan(LogicalDeployment ld, 
	                                                    HardwareSetOffer hso)
                                                        throws ModuleTypeHostingException, 
                                                               SubnetlessInterfaceException,
                                                               MissconfiguredInterfaceException, 
                                                               InsufficientResourcesException;

    /**
     * Create a deployment plan out of this NTT if it is feasible. 
     * @param ld : Logical deployment object
     * @param dcf : DCF take the score that can accomodate the LD.
     * @return A deployment plan
     * @throws  ModuleTypeHostingException if modules have some hosting requirements that topology cannot satisfy.
     * @throws  SubnetlessInterfaceException if there is an interface that are not assigned any subnet, cannot be created.
     * @throws  MissconfiguredInterfaceException if load balancer interfaces are messed up, cannot be created, cannot be created.
     * @throws InsufficientResourcesException when there is no enough resources to deploy the logical deployment
     */
    public abstract DeploymentPlan createDeploymentPlan(LogicalDeployment ld, DataCentreFragment dcf)
                                                        throws ModuleTypeHostingException, 
                                                               SubnetlessInterfaceException,
                                                               MissconfiguredInterfaceException, 
                                                               InsufficientResourcesException; 
    
	/**
	 * Check whether any hardwareSetOffer has a DCF that can deploy the LD.
	 * @return true if NTT can be mapped to the logical deployment
	 */
	public boolean isCompatibleWithLD(LogicalDeployment ld) {
	    
		// Returns true on the first offer whose fragment can deploy ld, and false when there are
		// no offers. Each offer needs a fragment, because getDcf() is used without a null check.
		for(int i=0; i<hardwareSetOffers.size(); i++){
			HardwareSetOffer hso = (HardwareSetOffer) hardwareSetOffers.get(i);
            DataCentreFragment dcf = hso.getDcf();
            boolean ldDeployable = dcf.isLdDeployable(ld);
            if(ldDeployable){
            	return true;
            }
		}
		return false;
	}
	
    /** Finds an NTTVlan that has the subnet. Returns null if nttSubnet cannot be
     * found in any vlan.
     */
    protected NttVlan getNttVlan(NttSubnet nttSubnet) {
        // VLANs are searched in the order they were added, so a subnet listed in two VLANs
        // resolves to the first one.
        NttVlan[] nttVlans = getNttVlans();
        for(int i=0; i<nttVlans.length; i++){
            NttVlan nttVLAN = nttVlans[i];
            if(nttVLAN.getSubnets().contains(nttSubnet)){
                return nttVLAN;
            }
        }
        return null;
    }

    public NttSubnet[] getNttSubnets(){
        // Subnets come out grouped by VLAN in insertion order. A subnet held by two VLANs appears
        // twice.
        List subnets = new ArrayList();
        for (int i = 0; i < vlans.size(); i++) {
            NttVlan nttVLAN = (NttVlan) vlans.get(i);
            subnets.addAll(nttVLAN.getSubnets());
        }
        return (NttSubnet[]) subnets.toArray(new NttSubnet[subnets.size()]);
    }    
    
    public NttSubnet[] getNttAdminSubnets(){
        List adminSubnets = new ArrayList(); 
        // This filters getNttSubnets, so it keeps the same order and the same duplicates.
        NttSubnet[] nttSubnets = getNttSubnets();
        for(int i=0; i<nttSubnets.length; i++){
            NttSubnet nttSubnet = nttSubnets[i];
            if(nttSubnet.isAdmin()){
                adminSubnets.add(nttSubnet);
            }
        }
        return (NttSubnet[]) adminSubnets.toArray(new NttSubnet[adminSubnets.size()]);
    }
	
    public NttVlan[] getNttVlans(){
        // A fresh array each call; changing it leaves the template's VLAN list untouched.
        return (NttVlan[]) vlans.toArray(new NttVlan[vlans.size()]);
    }
	
	public void addNttVlan(NttVlan nttVlan){
	    // There is no duplicate check. A VLAN added twice is listed twice, and removeNttVlan drops
	    // only the first occurrence.
	    vlans.add(nttVlan);
	}
	
	public void removeNttVlan(NttVlan nttVlan){
        vlans.remove(nttVlan);
    }
	
	public String toString(){
	    StringBuffer sb = new StringBuffer();
	    sb.append(super.toString()+"\n");
	    // Only the offers are printed, not the VLANs or IP systems.
	    sb.append("\thardwareSetOffers: size:"+hardwareSetOffers.size()+hardwareSetOffers);
	    return sb.toString();
	}
	
    public void addIpSystem(NttIpSystem ipSystem) {
        ipSystems.put(ipSystem.getName(), ipSystem);
    }
    
    public NttIpSystem getIpSystem(String ipSystemName){
        return (NttIpSystem) ipSystems.get(ipSystemName);
    }
    
    /**
     * Templates ignore every field name and value.
     */
    public void setField(String name, String value) {
    }	
}
