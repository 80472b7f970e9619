/*
 * Form bean holding the editable fields of a virtual IP, with plain getters and setters and no
 * checks of its own. VirtualIpAction copies a VirtualIp into it in objectToForm and back out in
 * formToObject. A cluster ID of NULL_ID stands for "no cluster" on both sides.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class VirtualIpForm extends BaseForm {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";

	private int  vipId                = 0;
	private int  loadBalancerId       = 0;
	/**
	 * Starts at -1, the same value as NULL_ID, so a fresh form means no cluster. formToObject
	 * turns this value into a null cluster on the VirtualIp, and objectToForm turns a null cluster
	 * back into it.
	 */
	private int  clusterId            = -1;
	private String  virtualIpAddress    = null;
	private int   defaultOutputTcpPort = 0;
	private int   inTcpPortFirst       = 0;
	private int   inTcpPortLast        = 0;
	private String  balancingAlgorithm  = null;
	private String  name                  = null;
	/**
	 * Marks an absent cluster. A real cluster whose ID were -1 would be saved as no cluster,
	 * because formToObject compares against this value.
	 */
	public static final int  NULL_ID = -1;
	
	/**
	 * 
	 * @return int
	 */
	public int getVipId() {
		return vipId;
	}

	public void setVipId(int value) {
		vipId = value;
	}
	
	public int getLoadBalancerId() {
		return loadBalancerId;
	}

	public void setLoadBalancerId(int value) {
		loadBalancerId = value;
	}

	public int getClusterId() {
		return clusterId;
	}

	public void setClusterId(int value) {
		clusterId = value;
	}	

	public int getDefaultOutputTcpPort() {
		return defaultOutputTcpPort;
	}		

	public void setDefaultOutputTcpPort(int value) {
		defaultOutputTcpPort = value;
	}

	public int getInTcpPortFirst() {
		return inTcpPortFirst;
	}		
	
	public void setInTcpPortFirst(int value) {
		inTcpPortFirst = value;
	}

	public int getInTcpPortLast() {
		return inTcpPortLast;
	}		

	public void setInTcpPortLast(int value) {
		inTcpPortLast = value;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getVirtualIpAddress() {
		return virtualIpAddress;
	}

	public void setVirtualIpAddress(String value) {
		virtualIpAddress = value;
	}

	/**
	 * 
	 * @return String
	 */
	public String getBalancingAlgorithm() {
		return balancingAlgorithm;
	}

	public void setBalancingAlgorithm(String value) {
		balancingAlgorithm = value;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}
}
