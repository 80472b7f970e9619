package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.networking.model.Subnetwork;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ResourceProvisioningHelper {
	
	private final static Class<ResourceProvisioningHelper> CLASS = ResourceProvisioningHelper.class;
	public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
	
	private final ResourceProvisioningNLSHelper rpnh;
	
	/**
	 * Creates the vNIC resource requirements of a virtual server template from the
	 * resource pool and template network properties.
	 */
	void createVNICResourceRequirements(VirtualServerTemplate vst, Connection conn, int poolId)  {
		final String method = "createVNICResourceRequirements";
		int vstId = vst.getId();
		
		// Start with global properties
		//---------------------------------------------
		String rrSubnetPool = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_0");
		// This check runs before the cloning branch, so a pool without PMRDP.Net.SubnetPool_0
		// fails even when the template is a clone.
		if(isEmpty(rrSubnetPool)) {
			logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", "0", "Resource Pool properties PMRDP.Net.SubnetPool");
			throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {"0", "Resource Pool properties PMRDP.Net.SubnetPool"});
		}
		
		// If cloning, copy the vNIC requirements of the original VST
		//---------------------------------------------
		String origVSTId = vst.getProperty(conn, 0, "PMRDP.Net.ClonedVSTID");
		// A clone skips every later step: no NIC count, DNS, hostname, management or subnet
		// checks. It gets one new vNIC requirement per NIC-type requirement of the original, with
		// the original's properties copied onto it.
		if (!isEmpty(origVSTId))
		{
			// cloning Resource Requirement
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): original cloned vst of "+origVSTId);
			VirtualServerTemplate origVST = VirtualServerTemplate.findById(conn,Integer.parseInt(origVSTId));
			@SuppressWarnings("unchecked")
			Collection<ResourceRequirement> resourceRequirements = origVST.getResourceRequirements(conn);
			ResourceRequirement newRR = null;
			for(ResourceRequirement origRR : resourceRequirements)
			{
				if ((origRR.getResourceType() == ResourceType.NIC.getId()))
				{
					logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): copy vNIC requirement "+origRR+" to vNIC requirement "+newRR+"from  vst "+origVSTId +" to vst "+vst.getId());
					// Every requirement for this template gets the same name, built from the
					// template id, so names do not tell vNICs apart. The property copy carries the
					// per-vNIC data.
					newRR = ResourceRequirement.createResourceRequirement(conn, "resreq" + Integer.toString(vstId), vstId, ResourceType.NIC.getId(), 1, Double.parseDouble("0.0"), "vNIC", true);
					ResourceRequirement.copyProperties(conn,origRR.getId(),newRR.getId());
				}
			}
			return;
		}
		
		// get number of NICs
		int nicCount = getNumOfNics(vst,conn,poolId);
		logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vstNicNum = "+nicCount);

		// Continue with global properties
		//---------------------------------------------
		// DNS servers and suffix are set on every vNIC; VST values override pool values
		String rrDNSServers  = getPoolProperty(poolId, "PMRDP.Net.DNSServers");
		String rrDNSSuffix   = getPoolProperty(poolId, "PMRDP.Net.DNSSuffix");
		
		String vstDNSServers = vst.getProperty(conn, 0,
				"PMRDP.Net.DNSServers");
		String vstDNSSuffix = vst.getProperty(conn, 0,
				"PMRDP.Net.DNSSuffix");
		String vstHostname = vst.getProperty(conn, 0,
				"PMRDP.Net.Hostname");

		// When the template defines DNS servers, its suffix replaces the pool suffix even if the
		// template suffix is empty. Pool and template values are never mixed.
		if (!isEmpty(vstDNSServers)) {
			rrDNSServers = vstDNSServers;
			rrDNSSuffix   = vstDNSSuffix;
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement with DNS definitions from VST");
		}
		
		String poolHostnameResolveNIC = getPoolProperty(poolId, "PMRDP.Net.HostnameResolveNIC"); 
		if (isEmpty(poolHostnameResolveNIC)) {
			logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", "0", "Resource Pool properties PMRDP.Net.HostnameResolveNIC");
			throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {"0", "Resource Pool properties PMRDP.Net.HostnameResolveNIC"});
		} else {
			// Check to see if this number in valid range
			int poolHostnameResolveNICInt = Integer.parseInt(poolHostnameResolveNIC);
			// NIC indexes are zero-based, so with nicCount 2 only 0 and 1 pass and 2 is rejected.
			// A non-numeric value makes Integer.parseInt throw NumberFormatException instead of
			// the provisioning exception.
			if(poolHostnameResolveNICInt >= nicCount) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "HOSTNAME_RESOLVE_NIC_NOT_EXISTS", poolHostnameResolveNIC, ""+poolId);
				throw new ResourceProvisioningException("HOSTNAME_RESOLVE_NIC_NOT_EXISTS", new Object[] {poolHostnameResolveNIC, ""+poolId});
			}
			// Check to see if this NIC number has a corresponding Subnet information
			String subnetPoolForHostnameResolveNIC = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_"+poolHostnameResolveNIC); 
			if(isEmpty(subnetPoolForHostnameResolveNIC)) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "HOSTNAME_RESOLVE_NIC_NOT_EXISTS", poolHostnameResolveNIC, ""+poolId);
				throw new ResourceProvisioningException("HOSTNAME_RESOLVE_NIC_NOT_EXISTS", new Object[] {poolHostnameResolveNIC, ""+poolId});
			}
		}
		
		// determine management subnet
		String poolManagementSubnetNIC = getPoolProperty(poolId, "PMRDP.Net.ManagementNIC"); 
		if (isEmpty(poolManagementSubnetNIC)) {
			logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", "0", "Resource Pool properties PMRDP.Net.ManagementNIC");
			throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {"0", "Resource Pool properties PMRDP.Net.ManagementNIC"});
		} else {
			// Check to see if this number in valid range
			int poolManagementSubnetNICInt = Integer.parseInt(poolManagementSubnetNIC);
			if(poolManagementSubnetNICInt >= nicCount) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "MANAGEMENT_SUBNET_NIC_NOT_EXISTS", poolManagementSubnetNIC, ""+poolId);
				throw new ResourceProvisioningException("MANAGEMENT_SUBNET_NIC_NOT_EXISTS", new Object[] {poolManagementSubnetNIC, ""+poolId});
			}
			// Check to see if this NIC number has a corresponding Subnet information
			String subnetPoolForManagementSubnetNIC = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_"+poolManagementSubnetNIC); 
			if(isEmpty(subnetPoolForManagementSubnetNIC)) {
				logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "MANAGEMENT_SUBNET_NIC_NOT_EXISTS", poolManagementSubnetNIC, ""+poolId);
				throw new ResourceProvisioningException("MANAGEMENT_SUBNET_NIC_NOT_EXISTS", new Object[] {poolManagementSubnetNIC, ""+poolId});
			}
		}

				
		// Iterate over vNICs and create VST requirements
		//---------------------------------------------  
		for (int k = 0; true; k++) {
			rrSubnetPool = getPoolProperty(poolId, "PMRDP.Net.SubnetPool_"+k);
			if (isEmpty(rrSubnetPool)) 
				break;
			
			if (k >= nicCount) {
				break;
			}

			// Create a resource requirement for this vNIC
			//---------------------------------------------
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): creating "+" vNIC Resource Requirement "+k+"  for VST");
			// The requirement is created before the per-vNIC checks, so a later throw in this
			// iteration happens after it and its first properties were written on conn.
			ResourceRequirement rr = ResourceRequirement.createResourceRequirement(conn, "resreq" + Integer.toString(vstId), vstId, ResourceType.NIC.getId(), 1, Double.parseDouble("0.0"), "vNIC", true);
			
			// The stored index matches the k suffix of the pool and template property names, for
			// example SubnetPool_1 and NicNum "1".
			rr.setProperty(conn, 0, "PMRDP.Net.NicNum", k + "");
			rr.setProperty(conn, 0, "PMRDP.Net.SubnetPool", rrSubnetPool);
			
			// Now get properties from the VST itself
			//---------------------------------------
			String vstSubnetStr  = vst.getProperty(conn, 0,
					"PMRDP.Net.Subnet_" + k);
			String vstVlanIdStr  = vst.getProperty(conn, 0,
					"PMRDP.Net.VLANID_" + k);
			String vstNetMaskStr = vst.getProperty(conn, 0,
					"PMRDP.Net.NetMask_" + k);
			String vstIpAdrStr   = vst.getProperty(conn, 0,
					"PMRDP.Net.IPAddress_" + k);
			String vstGatewayStr = vst.getProperty(conn, 0,
					"PMRDP.Net.Gateway_" + k);
			
			// Subnet Aliases Pool of this vNIC
			String subnetAliasesPool = getPoolProperty(poolId, "PMRDP.Net.SubnetAliasesPool_"+k); 
			// A vNIC without an aliases pool is accepted unless the pool requires one, in which
			// case provisioning stops at this vNIC.
			if (!isEmpty(subnetAliasesPool)) {
				rr.setProperty(conn, 0, "PMRDP.Net.SubnetAliasesPool", subnetAliasesPool);	
			} else {
				if (isSubnetAliasesPoolPropertyRequired(conn,poolId)) {
					logger.log(Level.ERROR, getClass(), method, rpnh.getText("SUBNET_ALIASES_POOL_DOES_NOT_EXIST", new Object[] { Integer.toString(poolId), Integer.toString(k) }));
					throw new ResourceProvisioningException("SUBNET_ALIASES_POOL_DOES_NOT_EXIST", new Object[] { Integer.toString(poolId), Integer.toString(k) });	
				}
			}

			// Network defined by a subnet name from the VST
			if (!isEmpty(vstSubnetStr)) {
				// If network defined by subnet, must not have vlan, netmask, IP address and gateway.
				if (!isEmpty(vstVlanIdStr) || !isEmpty(vstNetMaskStr) || 
						!isEmpty(vstIpAdrStr)  || !isEmpty(vstGatewayStr)) {			
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "DUPLICATE_NETWORK_CONFIGURATION", Integer.toString(k));
					throw new ResourceProvisioningException("DUPLICATE_NETWORK_CONFIGURATION", Integer.toString(k));
				}

				// Check to see if the subnet selected is a member of the pool
				StringTokenizer st = new StringTokenizer(rrSubnetPool, ",");  
				boolean tokenFound = false;
				while (st.hasMoreTokens()) {
					if (st.nextToken().equalsIgnoreCase(vstSubnetStr)) {
						tokenFound = true;
						break;
					}
				}
				if (tokenFound == false) {
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_IN_SUBNETPOOL", vstSubnetStr, Integer.toString(k), rrSubnetPool, ""+poolId);
					throw new ResourceProvisioningException("INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_IN_SUBNETPOOL", new Object[] {vstSubnetStr, Integer.toString(k), rrSubnetPool, ""+poolId});
				}

				// Subnet is in the pool, set it
				//-------------------------------------
				rr.setProperty(conn, 0, "PMRDP.Net.Subnet", vstSubnetStr);

				// Check to see if Subnet name is really correct
		        boolean subnetFound = false;
		        @SuppressWarnings("unchecked")
				Collection<Subnetwork> subnetworkColl = Subnetwork.findAll(conn);
		        Subnetwork dcmSubnetwork = null;
		        // The first subnetwork whose name matches case-insensitively is used. If two
		        // subnetworks differ only in case, the one returned first by findAll wins.
		        for (Iterator<Subnetwork> iter = subnetworkColl.iterator();  iter.hasNext();) {
		        	dcmSubnetwork = iter.next();
		            if (dcmSubnetwork.getName().equalsIgnoreCase(vstSubnetStr)) {
		            	subnetFound = true;
		                break;
		            }
		        }
				if (subnetFound == false) {
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_FOUND", vstSubnetStr, Integer.toString(k));
					throw new ResourceProvisioningException("INCONSISTENT_NETWORK_CONFIGURATION_SUBNET_NOT_FOUND", new Object[] {vstSubnetStr, Integer.toString(k)});
				}

				int dcmIdSubnetId = dcmSubnetwork.getId();
				
				// 99 is the subnetwork object type of the user-defined properties
				String subnetVlanID = getUserDefinedProperty(conn, 99, dcmIdSubnetId, "PMRDP.Net.VLANID");			
				String subnetGatewayStr = getUserDefinedProperty(conn, 99, dcmIdSubnetId, "PMRDP.Net.Gateway");
				
				String subnetNetmaskStr = dcmSubnetwork.getNetmask();

				// The list of missing names is built with a leading space per entry, so a
				// non-empty value always means at least one property is absent.
				String missingProperty = "";
				// the subnet netmask is required
				if (isEmpty(subnetNetmaskStr)) 
					missingProperty = missingProperty + " " + "netmask";
				if (!isEmpty(missingProperty)) {
					logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "Subnet properties "+missingProperty);
					throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "Subnet properties "+missingProperty});
				}

				rr.setProperty(conn, 0, "interface.netmask", subnetNetmaskStr);

				// The VLAN ID and gateway are optional on the subnetwork and are written only when
				// present; the netmask is mandatory.
				if (!isEmpty(subnetVlanID)) {
					rr.setProperty(conn, 0, "PMRDP.Net.VLANID", subnetVlanID);	
				}
				// The per-vNIC default route is read only when the subnet has a gateway. Without
				// one, any default route values on the template are ignored, even partial ones.
				if (!isEmpty(subnetGatewayStr)) {
					rr.setProperty(conn, 0, "interface.gateway", subnetGatewayStr);

					// ignore default route if there's no Gateway value inside subnet or vNIC from VST
					String subnetDefaultRouteDestination = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Destination_" + k);
					String subnetDefaultRouteNetMask     = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.NetMask_"     + k);
					String subnetDefaultRouteMetric      = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Metric_"      + k);
					// If all defined at VST for vNIC level
					if(!isEmpty(subnetDefaultRouteDestination)  && !isEmpty(subnetDefaultRouteNetMask) && !isEmpty(subnetDefaultRouteMetric)) {
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Destination", subnetDefaultRouteDestination);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.NetMask",     subnetDefaultRouteNetMask);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Metric",      subnetDefaultRouteMetric);
					} else { // Means partially defined VST parameters, which is error
						// The three default-route values must be given all together or not at all.
						// A partial set fails, and the message lists the ones that are missing.
						if(!isEmpty(subnetDefaultRouteDestination) || !isEmpty(subnetDefaultRouteNetMask) || !isEmpty(subnetDefaultRouteMetric)) {
							missingProperty = "";
							if (isEmpty(subnetDefaultRouteDestination)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Destination";
							if (isEmpty(subnetDefaultRouteNetMask)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.NetMask";
							if (isEmpty(subnetDefaultRouteMetric)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Metric";
							if (!isEmpty(missingProperty)) {
								logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "VST properties "+missingProperty);
								throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "VST properties "+missingProperty});
							}
						}
					}
				}
			}
			else { // User has entered "flat network" parameters
					
				// Leave Vlan-id undefined in case it is not defined
				if (!isEmpty(vstVlanIdStr)) {
					rr.setProperty(conn, 0, "PMRDP.Net.VLANID", vstVlanIdStr);
				}
				// netmask, ip address and gateway must be provided together
				if (!isEmpty(vstNetMaskStr)
						&& !isEmpty(vstIpAdrStr)
						&& !isEmpty(vstGatewayStr)) {

					rr.setProperty(conn, 0, "interface.netmask", vstNetMaskStr);
					rr.setProperty(conn, 0, "interface.ipaddress", vstIpAdrStr);
					rr.setProperty(conn, 0, "interface.gateway", vstGatewayStr);

					// ignore default route if there's no Gateway value inside subnet or vNIC from VST
					String vstDefaultRouteDestination = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Destination_" + k);
					String vstDefaultRouteNetMask     = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.NetMask_"     + k);
					String vstDefaultRouteMetric      = vst.getProperty(conn, 0, 
							"PMRDP.Net.DefaultRoute.Metric_"      + k);
					// If all defined at VST for vNIC level
					if(!isEmpty(vstDefaultRouteDestination)  && !isEmpty(vstDefaultRouteNetMask) && !isEmpty(vstDefaultRouteMetric)) {
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Destination", vstDefaultRouteDestination);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.NetMask",     vstDefaultRouteNetMask);
						rr.setProperty(conn, 0, "PMRDP.Net.DefaultRoute.Metric",      vstDefaultRouteMetric);
					} else { // Means partially defined VST parameters, which is error
						// Same all-or-none rule for the default route as in the subnet branch,
						// applied only after a complete static address was set.
						if(!isEmpty(vstDefaultRouteDestination) || !isEmpty(vstDefaultRouteNetMask) || !isEmpty(vstDefaultRouteMetric)) {
							String missingProperty = "";
							if (isEmpty(vstDefaultRouteDestination)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Destination";
							if (isEmpty(vstDefaultRouteNetMask)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.NetMask";
							if (isEmpty(vstDefaultRouteMetric)) missingProperty = missingProperty + " " + "PMRDP.Net.DefaultRoute.Metric";
							if (!isEmpty(missingProperty)) {
								logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "VST properties "+missingProperty);
								throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "VST properties "+missingProperty});
							}
						}
					}
				} else {
					String missingProperty = "";
					// This message lists the values that were supplied, not the ones that are
					// missing. For example, a netmask and IP address without a gateway report
					// "interface.netmask interface.ipaddress".
					if (!isEmpty(vstNetMaskStr)) missingProperty = missingProperty + " " + "interface.netmask";
					if (!isEmpty(vstIpAdrStr))   missingProperty = missingProperty + " " + "interface.ipaddress";
					if (!isEmpty(vstGatewayStr)) missingProperty = missingProperty + " " + "interface.gateway";
					if (!isEmpty(missingProperty)) {
						logger.log(Level.ERROR, getClass(), "createVNICResourceRequirements", "UNCOMPLETE_NETWORK_CONFIGURATION", Integer.toString(k), "VST properties "+missingProperty);
						throw new ResourceProvisioningException("UNCOMPLETE_NETWORK_CONFIGURATION", new Object[] {Integer.toString(k), "VST properties "+missingProperty});
					}
				}
			}
			
			// add (or override) global properties

			if (!isEmpty(rrDNSServers)) {
				rr.setProperty(conn, 0, "interface.dnsservers",  rrDNSServers);
				if (!isEmpty(rrDNSSuffix)) {
					rr.setProperty(conn, 0, "interface.dnssuffix", rrDNSSuffix);
				}
			}
						
			// The template hostname is written on every vNIC, not only on the hostname-resolve
			// one.
			if (!isEmpty(vstHostname)) 
				rr.setProperty(conn, 0, "PMRDP.Net.Hostname",   vstHostname);
			
			boolean isManagementVlan;
			// The index is compared to k as text, so only a value spelled exactly like the decimal
			// index (for example 2) marks vNIC 2 as the management interface. Every other vNIC
			// gets false.
			if (poolManagementSubnetNIC.equalsIgnoreCase("" + k)) {
				isManagementVlan=true;
			} else {
				isManagementVlan=false;
			}
			rr.setProperty(conn, 0, "interface.management", 
					Boolean.valueOf(isManagementVlan).toString());
			
			boolean hostnameResolve;
			// The hostname-resolve NIC is chosen the same way: exactly one vNIC gets true,
			// provided the pool value is written as the plain index.
			if (poolHostnameResolveNIC.equalsIgnoreCase("" + k)) {
				hostnameResolve=true;
			} else {
				hostnameResolve=false;
			}
			rr.setProperty(conn, 0, "PMRDP.Net.HostnameResolve", 
					Boolean.valueOf(hostnameResolve).toString());
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement with DNS definitions from VST");
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.NicNum"+ " = " + "" + k);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.SubnetPool"+ " = " + rrSubnetPool);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.VLANID"+ " = " + vstVlanIdStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.Subnet"+ " = " + vstSubnetStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.NetMask"+ " = " + vstNetMaskStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.IPAddress"+ " = " + vstIpAdrStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+k+"PMRDP.Net.Gateway"+ " = " + vstGatewayStr);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"PMRDP.Net.DNSServers"+ " = " + rrDNSServers);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"PMRDP.Net.DNSSuffix"+ " = " + rrDNSSuffix);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"PMRDP.Net.Hostname"+ " = " + vstHostname);
			logger.traceNote("DEBUG:"+CLASS.getName() + method +"(): vNIC Resource Requirement "+"management"+ " = " + isManagementVlan);
		}
	}
	
}
