package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.ejb.DEAdaptorLocalProxy;
import com.quasavio.ejb.resource.InsufficientResourcesException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <b>NetworkInterfaceChange</b> is a class used to manipulate
 * network interfaces present on a system server.
 */
public class NetworkInterfaceChange 
{
	/** 
	    * Copyright notice.
	    */
	   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor" +
	   "\n5724-F75" +
	   "\n(C) Copyright Example Vendor  2003, 2004" +
	   "\nAll Rights Reserved" +
	   "\nUS Government Users Restricted Rights -Use, duplication or " +
	   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


	/**
	 * Creates a change for the given network interface.
	 * Changes are normally built by prepareChangesForServerToSubnetwork.
	 * @param networkInterface
	 */
	public NetworkInterfaceChange (NetworkInterface networkInterface){
		// Only the interface is set here. newIPAddress stays null and newSubnetworkId stays -1
		// unless prepareChangesForServerToSubnetwork fills them for ACTION_ADD.
		this.networkInterface = networkInterface;		
	}
	
	/**
	 * A null newIPAddress means this change has nothing to write; applyChangesToDcm skips it.
	 */
	public NetworkInterface networkInterface = null;
	public String newIPAddress = null;
	public int newSubnetworkId = -1;
	
	/**
	 * Used to move interfaces to a given subnetwork.
	 * Should not be used to remove interfaces from a subnetwork.
	 */
	public static final String ACTION_ADD = "add";
	
	/**
	 * Used to remove an interface from the subnetwork where it is currently located to which it is currently assumed to belong.
	 * Should not be used to add interfaces to another subnetwork then the one it is currently on. 
	 */
	public static final String ACTION_REMOVE = "remove";
	
	/**
	 * Returns a collection of NetworkInterfaceChange objects.
	 * @param serverId
	 * @param destinationSubnetworkId
	 * @param action Action requested on this subnetwork. Consts provided by NetworkInterfaceChange.
	 * @return one change per managed network interface of the server
	 * @throws DeploymentException
	 */
	public static Collection prepareChangesForServerToSubnetwork(int serverId, int destinationSubnetworkId, String action) throws DeploymentException{
		ArrayList networkInterfaceChanges = new ArrayList(); // ArrayList[NetworkInterfaceChange],
		// contains data about the changes to be applied to the starting network interfaces
		
		// Open interaction with DCM UC component		
		DeploymentEngineUC dcm;
		try {
			dcm = UCFactory.newDeploymentEngineUC();
		
			// Find network interfaces of the server
			Collection networkInterfaces =  dcm.findNetworkInterfacesBySystemId(serverId);	// Collection[NetworkInterface]
			for (Iterator iterInterface = networkInterfaces.iterator(); iterInterface.hasNext();) {
				NetworkInterface nic = (NetworkInterface) iterInterface.next();
				
				// We will only process interfaces that are defined as managed.
				if (!nic.isManaged()) {
					// Unmanaged interfaces get no change entry at all.
					continue;
				}
				// This network interface has to be changed
				NetworkInterfaceChange change = new NetworkInterfaceChange(nic);
				// An entry is added for every managed interface, whatever the action. Only
				// ACTION_ADD sets an address, so entries for any other action carry a null
				// address.
				networkInterfaceChanges.add(change);
				// Compared ignoring case, so "ADD" also matches. A null action matches nothing.
				if (ACTION_ADD.equalsIgnoreCase(action)){
					// Addresses are allocated one interface at a time. If a later allocation
					// throws, the addresses already allocated for earlier interfaces are not
					// returned here.
					change.newIPAddress = DEAdaptorLocalProxy.allocateIpaddress(destinationSubnetworkId +"", nic.getNicId()+"");
					change.newSubnetworkId = destinationSubnetworkId;
				}
			} // for each network interface
		} catch (InsufficientResourcesException ex) {
			throw new DeploymentException(ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
		} catch (ObjectNotFoundException ex) {
			throw new DeploymentException(ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
		}
		return networkInterfaceChanges;
	}
	
	/**
	 * Applies the changes defined in each NetworkInterfaceChange object contained in the changes parameter.
	 * @param changes Collection of NetworkInterfaceChange objects.
	 * @throws DeploymentException
	 */
	public static void applyChangesToDcm(Collection changes) throws DeploymentException{
		// A null or empty collection returns before any DCM access.
		if (changes == null || changes.size() == 0){
			return;
		}
		
		try {
			DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
			for (Iterator iterChange = changes.iterator(); iterChange.hasNext();) {
				NetworkInterfaceChange change = (NetworkInterfaceChange) iterChange.next();
			
				// Entries without a new address, such as those prepared for ACTION_REMOVE, are
				// skipped.
				if (change.newIPAddress != null){
					dcm.setNetworkInterfaceIPAddress(change.networkInterface.getId(), change.newSubnetworkId, change.newIPAddress);
				}	
			}
		}
		
		catch (DataCenterException ex) {
			throw new DeploymentException(ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
		}
	}
}
