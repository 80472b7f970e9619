package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.IFirewallComponentProxy;
import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.Location;

import java.util.Collection;
import java.util.Iterator;

/**
 * OBJECT This class is responsible for sending commands to make firewall
 * changes in response to a connection request.
 */
public class ConnectionHandler {

	/** The copyright string */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String DEFAULT_TARGET = "permit";

	public static final String DEFAULT_PROTOCOL = "ip";

	public static final String DEFAULT_OPTION = "log";

	/**
	 * Process a CreateVlansConnection action by sending the appropriate
	 * commands to the Firewall.
	 * 
	 * @param id
	 *            array of parameters holding the firewall id, the source
	 *            subnet id and the destination subnet id, in that order.
	 * @param location
	 *            the Location
	 * @param firewallProxy
	 *            the firewall proxy
	 */
	public static void processCreateVlansConnection(String [] id, Location location,
                                                    IFirewallComponentProxy firewallProxy)
		throws DcmInteractionException, DataCenterException
	{
		// Get the ACL parameters
		int firewallId = new Integer(id[0]).intValue();
		// Each id must parse as an int; a non-numeric entry throws NumberFormatException, and
		// fewer than three entries throw ArrayIndexOutOfBoundsException before anything is
		// created.
		int sourceSubnetId = new Integer(id[1]).intValue();
		int destinationSubnetId = new Integer(id[2]).intValue();

		// Get the DataCenter
		UserInterfaceUC uiUC = location.getContext().getDataCenter();

		// Make a new ACL record with a permit rule that passes all traffic
		// from the source subnet to the destination subnet.
		int aclId1 = createAclRecord(sourceSubnetId, destinationSubnetId,
                                     uiUC);

		// Make a new ACL record with a permit rule that passes all traffic
		// from the destination subnet to the source subnet.
		int aclId2 = createAclRecord(destinationSubnetId, sourceSubnetId,
                                     uiUC);

		// Add the ACL records to the firewall bindings.
		firewallProxy.addACL(firewallId, aclId1);
		// Both ACLs exist in the data center before either is bound. If this second call throws,
		// the first ACL stays bound to the firewall.
		firewallProxy.addACL(firewallId, aclId2);
	}

	/**
	 * Fills in a rule that permits all IP traffic from the source subnet to the destination
	 * subnet, with logging. The caller sets the id, ACL id and position.
	 */
	public static void initializeAccessRule(AccessRule accessRule,
                                             int sourceSubnetId, int destinationSubnetId) {
		accessRule.setTarget(DEFAULT_TARGET);
		accessRule.setProtocol(DEFAULT_PROTOCOL);
		accessRule.setSourceSubnetId(sourceSubnetId);
		accessRule.setDestinationSubnetId(destinationSubnetId);
		accessRule.setOptions(DEFAULT_OPTION);
	}

	public static int createAclRecord(int sourceSubnetId,
                                       int destinationSubnetId, UserInterfaceUC uiUC)
		throws DataCenterException {
		// Make a new ACL record with a name derived from source and destination
		Acl acl = new Acl();
		// The rule and the caller use the id returned by createAcl, not this value.
		acl.setId(-1);
		// For example, source 12 and destination 34 give the name "12_34". The reverse direction
		// gives "34_12", so the two ACLs of one connection get different names.
		acl.setName(new Integer(sourceSubnetId).toString() + "_"
                    + new Integer(destinationSubnetId).toString());
		int aclId = uiUC.createAcl(acl);

		// Make a new permit rule in the acl record
		AccessRule rule = new AccessRule();
		rule.setId(-1);
		rule.setAclId(aclId);
		ConnectionHandler.initializeAccessRule(rule, sourceSubnetId,
				destinationSubnetId);
		// This is the only rule in the newly created ACL, so it takes the first position.
		rule.setPosition(1);
		uiUC.createAccessRule(rule);
		return aclId;
	}

	/**
	 * Returns the id of the first interface of the system found on the given subnetwork, or -1 if
	 * there is none. Interfaces with no subnetwork are skipped.
	 */
	public static int getNetworkInterface(int systemId, int subnetworkId,
                                           UserInterfaceUC uiUC) {
		int networkInterfaceId = -1;
		NetworkInterface networkInterface = null;

		Collection networkInterfaces = uiUC
            .findNetworkInterfacesBySystemId(systemId);
		Iterator iter = networkInterfaces.iterator();
		while (iter.hasNext()) {
			NetworkInterface ni = (NetworkInterface) iter.next();
			if (ni.getSubnetworkId() != null
                && ni.getSubnetworkId().intValue() == subnetworkId) {
				networkInterface = ni;
				break;
			}
		}

		// Return the id of the interface on the subnet, or -1 if none
		if (networkInterface != null) {
			networkInterfaceId = networkInterface.getId();
		}

		return networkInterfaceId;
	}
}
