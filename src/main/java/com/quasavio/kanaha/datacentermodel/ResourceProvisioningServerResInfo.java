/*
 * Plain holder for reservation details of a server node: application id, cluster id, server count,
 * and start and end timestamps. The setters store their arguments as given, null included, and the
 * getters return them unchanged; nothing here writes to the inherited ht table or traces.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;

import java.sql.Timestamp;

/**
 * A ResourceProvisioningServerResInfo value object represents the reservation information
 * on a server node
 *
 */
public class ResourceProvisioningServerResInfo extends ResourceProvisioningValueObject
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
		"5724-W78\n" +
		"(C) Copyright Sample Vendor 2011\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		" disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public final static String rbName =
		"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
	public final static Logger logger = Logger.getLogger(ResourceProvisioningServerResInfo.class.getPackage().getName(),
		rbName);

	String appId = null;
	String clusterId = null;
	/**
	 * The server count is kept as a string and is not checked for being numeric.
	 */
	String numServers = null;
	/**
	 * The timestamps are stored by reference, so later changes a caller makes to the passed object
	 * show through the getters.
	 */
	Timestamp startTime = null;
	Timestamp endTime = null;

	public ResourceProvisioningServerResInfo() {}

	public ResourceProvisioningServerResInfo(String name, String id)
	{
		// Passes name and id straight to the superclass constructor.
		super(name, id);
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setClusterId(String clusterId)
	{
		this.clusterId = clusterId;
	}

	public void setNumServers(String numServers)
	{
		this.numServers = numServers;
	}

	public void setStartTime(Timestamp startTime)
	{
		this.startTime = startTime;
	}

	public void setEndTime(Timestamp endTime)
	{
		this.endTime = endTime;
	}

	public String getAppId()
	{
		return appId;
	}

	public String getClusterId()
	{
		return clusterId;
	}

	public String getNumServers()
	{
		return numServers;
	}

	public Timestamp getStartTime()
	{
		return startTime;
	}

	public Timestamp getEndTime()
	{
		return endTime;
	}
}
