/*
 * Deletes a device's network interfaces from the data center model, together with each interface's
 * ACL binding and routes. The first pass checks every interface for real IPs and throws before
 * anything is deleted if any interface still has one. The second pass then handles each interface
 * in turn: it removes the ACL binding if present, then every route, then the interface itself.
 * undoIt does nothing, so a completed removal is not reversed by this class.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * Deletes all network interfaces and associated acl(s) and routes from dcm which are related to given device.
 * 
 * 
 */
public class RemoveDeviceNetworkInterfaces extends BaseDcmDriver 
{
	public static final String IBM_COPYRIGHT = 
			"Licensed Materials - Property of IBM\n" +
			"5724-F75\n" +
			"(C) Copyright IBM Corp.  2003, 2004\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights -Use, duplication or \n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
               
	/**
	 * Name of the parameter whose value stringToInt turns into the device id.
	 */
	public static final String DEVICE_ID = "Device ID";
	
		

	/**
	 * Default constructor
	 * 
	 * @throws DeploymentException
	 */
	public RemoveDeviceNetworkInterfaces() throws DeploymentException 
	{
		super();
	}

       
	/**
	 * Performs operations
	 * 
	 * @param runtimeParameters
	 *            Parameters associated with the request being executed
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
		int deviceId = stringToInt(runtimeParameters.getVariableNewValue(DEVICE_ID));
	        
		// Get handle to DCM UC
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

		// The same collection is walked twice, so the real-IP check covers every interface before
		// the first deletion.
		Collection interfaceCollection = dcm.findNetworkInterfacesBySystemId(deviceId);

		// refuse if any interface still has real IPs
		Iterator iterInterface = interfaceCollection.iterator();
		while (iterInterface.hasNext()) 
		{
			NetworkInterface netInterface = (NetworkInterface) iterInterface.next();

			Collection realIps = null;
			try 
			{
				realIps = dcm.findRealIpByNetworkInterface(netInterface.getId());
			} 
			catch (DataCenterException e) 
			{
				// The error names the interface whose real-IP lookup failed.
				throw new DeploymentException(ErrorCode.COPTDM037EccCannotfindreali_workinterfaceid_, "" + netInterface.getId(),e );
			}
	            
			// The error carries only the real-IP count of the first interface found with any, not
			// a total for the device.
			if (realIps.size() > 0) 
			{
				throw new DeploymentException(ErrorCode.COPTDM036EccCannotRemoveNetwInterf_rmRealIP,
							String.valueOf(realIps.size()));
			}
	        
		}
	    
	    
		// remove routes, acl, interfaces
		Iterator iterInterface1 = interfaceCollection.iterator();
		while (iterInterface1.hasNext()) 
		{
			NetworkInterface netInterface = (NetworkInterface)iterInterface1.next();
							
			int netInterfaceId = netInterface.getId();
			try 
			{
				// remove ACL
				AclNetworkInterface actIntf = dcm.findAclByNetworkInterface(netInterfaceId);
				// Not every interface has an ACL binding, so deletion is skipped when none is
				// found.
				if (actIntf != null) 
				{
					dcm.deleteAclInterface(actIntf.getAclId(), actIntf.getNetworkInterfaceId());
				}
	     
				// remove routes
				Collection routes = dcm.findRouteByNetworkInterface(netInterfaceId);
				Iterator iterRoutes = routes.iterator();
				while (iterRoutes.hasNext()) 
				{
					Route route = (Route)iterRoutes.next();
					// Each route is deleted before the interface it belongs to.
					dcm.deleteRoute(route.getId());
				}
	            
				// The interface goes last, after its ACL binding and routes.
				dcm.deleteNetworkInterface(netInterfaceId);
			} 
			catch (DataCenterException e) 
			{
				// A failure stops the loop, so interfaces later in the collection are left in
				// place.
				throw new DeploymentException(ErrorCode.COPTDM027EcannotRemoveNetworkInterface, e);
			}
		}
	}

	/**
	 * Undo method
	 * 
	 * @param runtimeParameters
	 *            Parameters associated with the request being executed
	 * @throws DeploymentException
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
	}    
}
