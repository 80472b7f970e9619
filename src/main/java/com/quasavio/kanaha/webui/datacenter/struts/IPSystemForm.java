/*
 * Struts form bean that carries the input for the three operations in IPSystemAction. Adding an
 * address reads the NIC id, destination subnetwork, interface name, IP address, default gateway
 * and managed flag. Removing an address reads the subnetwork and the IP address. Applying a
 * routing table reads the routing table id, network interface id and remove-existing-routes flag.
 * IPSystemAction overwrites the action on each request from the request value.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form bean holding the IP address and routing table data for a system.
 * 
 *  
 */
public class IPSystemForm extends BaseForm
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * -1 marks an id that has not been set.
	 */
	public static final int NULL_ID = -1;

	private int dcmObjectId = 0;

	private int nicId = 0;

	private int destinationSubnetworkId = 0;

	private String networkInterfaceName = null;

	private String ipAddress = null;

	private String defaultGateway = null;

	private boolean isManaged = false;

	private String action = null;

	private int routingTableId = 0;

	/**
	 * Unlike the other ids, which start at 0, this one starts at NULL_ID, and applyRoutingTable
	 * receives it unchanged if no value is bound.
	 */
	private int networkInterfaceId = NULL_ID;
	
	private boolean removeExistingRoutes = false;
	
	public void setDcmObjectId(int value)
	{
		dcmObjectId = value;
	}

	public int getDcmObjectId()
	{
		return dcmObjectId;
	}

	public void setNicId(int value)
	{
		nicId = value;
	}

	public int getNicId()
	{
		return nicId;
	}

	public void setDestinationSubnetworkId(int value)
	{
		destinationSubnetworkId = value;
	}

	public int getDestinationSubnetworkId()
	{
		return destinationSubnetworkId;
	}

	public void setNetworkInterfaceName(String value)
	{
		networkInterfaceName = value;
	}

	public String getNetworkInterfaceName()
	{
		return networkInterfaceName;
	}

	public void setIpAddress(String value)
	{
		ipAddress = value;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setDefaultGateway(String value)
	{
		this.defaultGateway = value;
	}

	public String getDefaultGateway()
	{
		return defaultGateway;
	}
	
	/**
	 * Set by IPSystemAction from the request attribute or parameter, so it holds the current
	 * request's action or null.
	 */
	public void setAction(String value)
	{
		this.action = value;
	}
	
	public String getAction()
	{
		return action;
	}

	/**
	 * The getter and setter pair names the bean property "isManaged", which is the name request
	 * binding and pages must use.
	 */
	public void setIsManaged(boolean value)
	{
		isManaged = value;
	}
	
	public boolean getIsManaged()
	{
		return isManaged;
	}
	
	/**
	 * A primitive default of false means routes are kept unless the request sets this to true.
	 */
	public void setRemoveExistingRoutes(boolean value)
	{
		removeExistingRoutes = value;
	}
	
	public boolean getRemoveExistingRoutes()
	{
		return removeExistingRoutes;
	}

	public void setRoutingTableId(int value)
	{
		this.routingTableId = value;
	}
	
	public int getRoutingTableId()
	{
		return routingTableId;
	}
	
	public void setNetworkInterfaceId(int value)
	{
		networkInterfaceId = value;
	}
	
	public int getNetworkInterfaceId()
	{
		return networkInterfaceId;
	}
}
