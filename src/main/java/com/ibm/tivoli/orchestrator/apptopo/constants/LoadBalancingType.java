/*
 * Defines a fixed set of load balancing kinds as a type-safe constant class. The private
 * constructor means only the four static instances can exist, and toString returns the name each
 * was created with.
 */
package com.ibm.tivoli.orchestrator.apptopo.constants;

public class LoadBalancingType {

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Example Vendor  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public final static LoadBalancingType ROUND_ROBIN    = new LoadBalancingType("ROUND_ROBIN");
	public final static LoadBalancingType LOAD           = new LoadBalancingType("LOAD");
	public final static LoadBalancingType STICKY_SESSION = new LoadBalancingType("STICKY_SESSION");
	public final static LoadBalancingType SSL_ID         = new LoadBalancingType("SSL_ID");	
	
	private final String myName;
	
	/**
	 * No equals is defined, so instances compare by identity, which is enough because no other
	 * instance can be created.
	 */
	private LoadBalancingType(String name){
		this.myName = name;		
	}
	
	public String toString(){
		return this.myName;
	}
}
