/*
 * Describes a server to be deployed: its NICs keyed by id, the hardware requirements and
 * properties gathered for it, its software hosting chain, an optional cluster name and pool
 * settings. Subnet and interface queries walk the interfaces of every NIC, so their answers
 * reflect whatever NICs have been added so far. getProperties combines the template's own
 * properties with those of the hosting chain, so setHostingChain must be called before it.
 * enrollInterfacesInLogicalCluster uses the same subnet search to enrol each matching interface in
 * a logical cluster.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.ld.SoftwareHostingChain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DpServerTemplate extends RoutedSystem {
    public static final String IBM_COPYRIGHT =
                        "Licensed Materials - Property of Example Vendor\n" +
                        "5724-F75\n" +
                        "(C) Copyright Example Vendor  2003, 2004\n" +
                        "All Rights Reserved\n" +
                        "US Government Users Restricted Rights -" +
                        "Use, duplication or \n" +
                        "disclosure restricted by GSA ADP Schedule " +
                        "Contract with Example Vendor.";
    
    /**
     * Package-visible list of Requirement objects; addHardwareRequirements appends to it without
     * dropping duplicates.
     */
    List hardwareRequirements = new ArrayList();

    private SoftwareHostingChain hostingChain;

    protected String name;

    /**
     * Keyed by NIC id; adding a NIC under an id already present replaces the earlier template.
     */
    private Map nics = new HashMap();

    private String clusterName;

    private List properties = new ArrayList();
		/**
		 * Marks a pool server template; the pool VLAN and subnet are stored beside it and are not
		 * checked against this flag here.
		 */
		private boolean poolServerTemplate = false;
		private DpVlan poolVlan;
		private DpSubnet poolSubnet;

    /**
     * Creates a DpServerTemplate with the given name.
    **/
    public DpServerTemplate(String name) {
        super();
        this.name = name;
    }

    public void setHostingChain(SoftwareHostingChain hostingChain) {
        this.hostingChain = hostingChain;
    }

    public Requirement[] getHardwareRequirements() {
        return (Requirement[]) this.hardwareRequirements
                .toArray(new Requirement[this.hardwareRequirements.size()]);
    }

    public SoftwareHostingChain getHostingChain() {
        return this.hostingChain;
    }

    public void addNic(String nicId, DpNicTemplate nicTemplate) {
        nics.put(nicId, nicTemplate);
    }

    public DpNicTemplate[] getNics() {
        return (DpNicTemplate[]) nics.values().toArray(new DpNicTemplate[nics.size()]);
    }

    public String getName() {
        return name;
    }

    public DpNicTemplate getNic(String nicId) {
        return (DpNicTemplate) nics.get(nicId);
    }

    
	/**
	 * Filters getSubnets, so a non-admin subnet appears once per interface on it; two interfaces
	 * on the same non-admin subnet give two entries.
	 */
	public DpSubnet[] getNonAdminSubnets() {
		List subnets = new ArrayList();
		DpSubnet[] allSubnets = getSubnets();
		for (int i = 0; i < allSubnets.length; i++) {
			DpSubnet subnet = allSubnets[i];
			if (!subnet.isAdmin()) {
				subnets.add(subnet);
			}
		}
		return (DpSubnet[]) subnets.toArray(new DpSubnet[subnets.size()]);
	}
    
    public void addHardwareRequirements(Requirement[] requirements) {
        hardwareRequirements.addAll(Arrays.asList(requirements));
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void enrollInterfacesInLogicalCluster(DpLogicalCluster logicalCluster,DpSubnet interfacesSubnet) {
        // Every interface whose subnet equals the given one is enrolled; if none match, nothing
        // happens.
        DpNetworkInterfaceTemplate[] intTemplates = getAllInterfacesInSubnet(interfacesSubnet);
        for (int i = 0; i < intTemplates.length; i++) {
            DpNetworkInterfaceTemplate intTemplate = intTemplates[i];
            intTemplate.addLogicalClusterEnrolment(logicalCluster);
        }
    }

    private DpNetworkInterfaceTemplate[] getAllInterfacesInSubnet(DpSubnet interfacesSubnet) {
        List netInts = new ArrayList();
        DpNetworkInterfaceTemplate[] allNetworkInterfaces = getAllNetworkInterfaces();
        for (int i = 0; i < allNetworkInterfaces.length; i++) {
            DpNetworkInterfaceTemplate aNetworkInterface = allNetworkInterfaces[i];
            // Matching uses DpSubnet equals, which also compares the generated id, so a separately
            // built subnet with the same address and mask does not match; each interface needs a
            // non-null subnet here.
            if (aNetworkInterface.getSubnet().equals(interfacesSubnet)) {
                netInts.add(aNetworkInterface);
            }
        }
        return (DpNetworkInterfaceTemplate[]) netInts.toArray(new DpNetworkInterfaceTemplate[netInts.size()]);
    }

    private DpNetworkInterfaceTemplate[] getAllNetworkInterfaces() {
        List netInts = new ArrayList();
        // NICs are visited in hash map order, so the result is not in the order the NICs were
        // added.
        Iterator nicsIterator = nics.values().iterator();
        while (nicsIterator.hasNext()) {
            DpNicTemplate nicTemplate = (DpNicTemplate) nicsIterator.next();
            DpNetworkInterfaceTemplate[] interfaces = nicTemplate.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                netInts.add(interfaces[i]);
            }
        }
        return (DpNetworkInterfaceTemplate[]) netInts.toArray(new DpNetworkInterfaceTemplate[netInts.size()]);
    }

    public void addProperties(List properties) {
        // Unlike addProperty, the two bulk adds do not skip properties already present.
        this.properties.addAll(properties);
    }

    public void addProperties(Property[] properties) {
        this.properties.addAll(Arrays.asList(properties));
    }

    public Property[] getProperties() {
        List allProps = new ArrayList();
        allProps.addAll(properties);
        // Own properties come first, then those of the hosting chain, which must be set before
        // this call.
        allProps.addAll(Arrays.asList(this.hostingChain.getProperties()));
        return (Property[]) allProps.toArray(new Property[allProps.size()]);
    }

    public void addProperty(Property property) {
        // Relies on the property's equals, so a property equal to one already held is ignored.
        if (!this.properties.contains(property)) {
            properties.add(property);
        }
    }
    
    public boolean isPoolServerTemplate() {
    	return poolServerTemplate;
    }
    
    public void setPoolServerTemplate(boolean poolServerTemplate) {
    	this.poolServerTemplate = poolServerTemplate;
    }

		public DpVlan getPoolVlan() {
			return poolVlan;
		}
		public void setPoolVlan(DpVlan poolVlan) {
			this.poolVlan = poolVlan;
		}
    
    public void setPoolSubnet(DpSubnet poolSubnet) {
    	this.poolSubnet = poolSubnet;
    }
    
    public DpSubnet getPoolSubnet() {
    	return poolSubnet;
    }
    
    public boolean hasInterfaceInSubnet(DpSubnet subnet) {
    	boolean result = false;
    	DpNetworkInterfaceTemplate[] interfaces = this.getAllInterfacesInSubnet(subnet);
    	// True when at least one interface on any NIC lies in the subnet.
    	result = interfaces.length > 0;
    	return result;
    }
    
    public DpSubnet[] getSubnets() {
    	List subnets = new ArrayList();
    	DpNetworkInterfaceTemplate[] allNetworkInterfaces = getAllNetworkInterfaces();
				for (int i = 0; i < allNetworkInterfaces.length; i++) {
					DpNetworkInterfaceTemplate anInterface = allNetworkInterfaces[i];
					// Adds one entry per interface and keeps duplicates, in NIC iteration order.
					subnets.add(anInterface.getSubnet());
				}
    	return (DpSubnet[])subnets.toArray(new DpSubnet[subnets.size()]);
    }
}
