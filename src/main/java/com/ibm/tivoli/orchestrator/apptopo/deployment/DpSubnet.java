/*
 * Models a subnet in a deployment plan: address, mask, admin flag, security level, names,
 * generated id, VLAN and the IPs assigned to it. Each constructor chains to the no-argument one,
 * which gives the subnet a new "subnet-" id and the default VLAN. Equality and hashing cover the
 * address, mask, names, admin flag, security level and id, so two separately built subnets are
 * equal only if their ids are made to match. determineClosestSubnets picks the source and
 * destination pair whose security levels differ least.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;
import com.quasavio.kanaha.util.IPAddressHelper;

import java.util.ArrayList;
import java.util.List;

public class DpSubnet {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5724-F75\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor  2003, 2004\n" + //$NON-NLS-1$
			"All Rights Reserved\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights -" + //$NON-NLS-1$
			"Use, duplication or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
			"Contract with Example Vendor."; //$NON-NLS-1$
	
	private static final String DEFAULT_GATEWAY_ADDRESS = "0.0.0.0";
	private static final String DEFAULT_GATEWAY_MASK = "0.0.0.0";
	private static final String DEFAUL_GATEWAY_NAME = "default";
	private static final String	UNDEFINED_VALUE	= "?";
	public static final DpSubnet DEFAULT_GATEWAY_DESTINATION = new DpSubnet(
			DEFAULT_GATEWAY_ADDRESS, DEFAULT_GATEWAY_MASK, DEFAUL_GATEWAY_NAME);
	
	public static DpSubnet createUndefinedSubnet() {
		// Each call makes a new subnet with "?" as address, mask and name, plus a new id, so two
		// undefined subnets are never equal.
		return new DpSubnet(UNDEFINED_VALUE, UNDEFINED_VALUE, UNDEFINED_VALUE);
	}
			
	private String ipaddress;

	private String netmask;

	private boolean admin;

	private String nttSubnetName;

	private int securityLevel;

	private String name;

	private String id;

	private List ips = new ArrayList();

	private DpVlan vlan;
	
	public DpSubnet(String ipAddress, String netmask) {
		this();
		this.ipaddress = ipAddress;
		this.netmask = netmask;
	}

	public DpSubnet(String ipAddress, String netmask, String name) {
		this(ipAddress, netmask);
		this.name = name;
	}
	
	private String createSubnetId() {
		return new StringBuffer().append("subnet-").append( //$NON-NLS-1$
				IdGeneratorEmulator.getNextId()).toString();
	}

	public DpSubnet() {
		this.id = createSubnetId();
		this.vlan = DpVlan.DEFAULT_VLAN;
	}

	public String getIpaddress() {
		return this.ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getNetmask() {
		return this.netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String toString() {
		return new StringBuffer().append("DpSubnet").append( //$NON-NLS-1$
				"{").append("nttSubnet='").append(nttSubnetName).append( //$NON-NLS-1$ //$NON-NLS-2$
				"', ipaddress='").append(ipaddress).append( //$NON-NLS-1$
				"', netmask='").append(netmask).append( //$NON-NLS-1$
				"', routingIp='").append("").append( //$NON-NLS-1$ //$NON-NLS-2$
				"'").append("}\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setNttSubnetName(String name) {
		this.nttSubnetName = name;
	}

	public boolean isIpInRange(String ip) {
		long givenIp = IPAddressHelper.encodeAddress(ip);
		long lastAddressInRange = IPAddressHelper.getLastAddressInRange(this.ipaddress, this.netmask);
		// The last address is derived from address and mask; the lower bound is strict, so the
		// subnet's own address counts as out of range while the last address counts as in range.
		return givenIp <= lastAddressInRange && givenIp > IPAddressHelper.encodeAddress(this.ipaddress);

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DpSubnet)) {
			return false;
		}

		final DpSubnet dpSubnet = (DpSubnet) o;

		if (admin != dpSubnet.admin) {
			return false;
		}
		if (securityLevel != dpSubnet.securityLevel) {
			return false;
		}
		// The generated id is compared too, which makes equality close to identity unless setId
		// gives two subnets the same id.
		if (id != null ? !id.equals(dpSubnet.id) : dpSubnet.id != null) {
			return false;
		}
		if (ipaddress != null ? !ipaddress.equals(dpSubnet.ipaddress)
				: dpSubnet.ipaddress != null) {
			return false;
		}
		if (name != null ? !name.equals(dpSubnet.name) : dpSubnet.name != null) {
			return false;
		}
		if (netmask != null ? !netmask.equals(dpSubnet.netmask)
				: dpSubnet.netmask != null) {
			return false;
		}
		if (nttSubnetName != null ? !nttSubnetName.equals(dpSubnet.nttSubnetName) : dpSubnet.nttSubnetName != null) {
			return false;
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result;
		// Combines the same fields equals compares, with multiplier 29, so equal subnets hash
		// alike; ips and vlan are left out of both.
		result = (ipaddress != null ? ipaddress.hashCode() : 0);
		result = 29 * result + (netmask != null ? netmask.hashCode() : 0);
		result = 29 * result + (admin ? 1 : 0);
		result = 29 * result + (nttSubnetName != null ? nttSubnetName.hashCode() : 0);
		result = 29 * result + securityLevel;
		result = 29 * result + (name != null ? name.hashCode() : 0);
		result = 29 * result + (id != null ? id.hashCode() : 0);
		return result;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	public int getSecurityLevel() {
		return this.securityLevel;
	}

	// solution[0] == closest of sourceSubnets
	// solution[1] == closest of destSubnets
	public static DpSubnet[] determineClosestSubnets(DpSubnet[] sourceSubnets, // both source and dest subnets must not be null
			DpSubnet[] destSubnets) { // and must contains at least one subnet.
		DpSubnet[] solution = new DpSubnet[2];
		// The first entries set the starting distance; with source levels [3,5] and destination
		// levels [1,4] it starts at 2, the pair (3,4) lowers it to 1, and (5,4) ties at 1 and is
		// not taken, so ties keep the earliest pair.
		solution[0] = sourceSubnets[0];
		solution[1] = destSubnets[0];

		int currentDistance = getDistance(solution[0], solution[1]);

		outerLoop: for (int i = 0; i < sourceSubnets.length; i++) {
			DpSubnet sourceSubnet = sourceSubnets[i];
			for (int j = 0; j < destSubnets.length; j++) {
				DpSubnet destSubnet = destSubnets[j];
				// An equal pair ends the whole search at once and replaces any closer unequal pair
				// chosen earlier.
				if (sourceSubnet.equals(destSubnet)) {
					// don't make any calculation when both subnets are equal.
					solution[0] = sourceSubnet;
					solution[1] = destSubnet;
					break outerLoop;
				} else {
					int distance = getDistance(sourceSubnet, destSubnet);
					if (distance < currentDistance) {
						currentDistance = distance;
						solution[0] = sourceSubnet;
						solution[1] = destSubnet;
					}
				}
			}
		}

		return solution;
	}

	private static int getDistance(DpSubnet sourceSubnet, DpSubnet destSubnet) {
		// Distance is the absolute difference of security levels; addresses play no part.
		return Math.abs(sourceSubnet.getSecurityLevel()
				- destSubnet.getSecurityLevel());
	}

	public String getName() {
		// Falls back to the value set by setNttSubnetName when no name was given.
		if (this.name != null) {
			return name;
		} else {
			return nttSubnetName;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void addIp(DpIp dpIp) {
		ips.add(dpIp);

	}

	public DpIp[] getIps() {
		return (DpIp[]) ips.toArray(new DpIp[ips.size()]);
	}

	public void setVlan(DpVlan vlan) {
		this.vlan = vlan;
	}
	
	public DpVlan getVlan() {
		return vlan;
	}
}
