/*
 * Gathers data-center model objects by querying the UserInterfaceUC passed in. For a fabric, it
 * expands each switch into that switch's NICs or ports. For a virtual IP, it resolves each managed
 * system's id to its model object. Every method is static, keeps no state between calls and
 * returns a new ArrayList built during the call.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DcmAccessorHelper {

	/** The copyright string */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Find all the NICs on all the switches in the fabric.
	 * 
	 * @param fabricId
	 * @param uiUC
	 * @return all NICs in the fabric
	 */
	public static Collection findNicsByFabric(int fabricId,
                                              UserInterfaceUC uiUC) {

		ArrayList nicsForFabric = new ArrayList();
		ArrayList nicsForSwitch = new ArrayList();
		Collection switches = uiUC.findSwitchesByFabricId(fabricId);

		Iterator iter = switches.iterator();
		while (iter.hasNext()) {
			Switch sw = (Switch) iter.next();
			// The finder's result is cast to ArrayList, so it must return that type; any other
			// Collection would throw ClassCastException here.
			nicsForSwitch = (ArrayList) uiUC.findNicsBySystemId(sw.getId());
			// NICs are appended switch by switch in iteration order with no de-duplication, so an
			// empty fabric yields an empty list.
			nicsForFabric.addAll(nicsForSwitch);
		}

		return nicsForFabric;
	}

	/**
	 * Find all the SwitchPorts on all the switches in the fabric.
	 * 
	 * @param fabricId
	 * @param uiUC
	 * @return all switch ports in the fabric
	 */
	public static Collection findSwitchPortsByFabric(int fabricId,
                                                     UserInterfaceUC uiUC) {

		ArrayList switchPortsForFabric = new ArrayList();
		ArrayList switchPortsForSwitch = new ArrayList();
		Collection switches = uiUC.findSwitchesByFabricId(fabricId);

		Iterator iter = switches.iterator();
		while (iter.hasNext()) {
			Switch sw = (Switch) iter.next();
			// As in findNicsByFabric, the finder's result must be an ArrayList for this cast to
			// succeed.
			switchPortsForSwitch = (ArrayList) uiUC
                .findPortsBySwitchId(sw.getId());
			switchPortsForFabric.addAll(switchPortsForSwitch);
		}

		return switchPortsForFabric;
	}

	public static Collection getServersByVirtualIp(int virtualIpId,
                                                   UserInterfaceUC uiUC) {
		ArrayList servers = new ArrayList();

		Collection managedSystems = uiUC
            .findManagedSystemsByVirtualIp(virtualIpId);
		Iterator iter = managedSystems.iterator();
		while (iter.hasNext()) {
			ManagedSystem managedSystem = (ManagedSystem) iter.next();
			int systemId = managedSystem.getId();
			DcmObject dcmObject = uiUC.findDcmObject(systemId);
			// Only lookups whose result is a Server are kept; other managed systems behind the
			// virtual IP are skipped.
			if (dcmObject instanceof Server) {
				Server server = (Server)dcmObject;
				// The check uses Server.equals, so several managed systems resolving to an equal
				// server produce one entry, kept at first-seen position.
				if (!servers.contains(server)) {
					servers.add(server);
				}
			}
		}
		return servers;
	}

	public static Collection getDcmObjectsByVirtualIp(int virtualIpId,
                                                      UserInterfaceUC uiUC) {
		ArrayList dcmObjects = new ArrayList();

		Collection managedSystems = uiUC
            .findManagedSystemsByVirtualIp(virtualIpId);
		Iterator iter = managedSystems.iterator();
		while (iter.hasNext()) {
			ManagedSystem managedSystem = (ManagedSystem) iter.next();
			int systemId = managedSystem.getId();
			DcmObject dcmObject = uiUC.findDcmObject(systemId);
			// Unlike getServersByVirtualIp, there is no type filter or duplicate check, so the
			// list holds one entry per managed system, in iteration order.
			dcmObjects.add(dcmObject);
		}
		return dcmObjects;
	}
}
