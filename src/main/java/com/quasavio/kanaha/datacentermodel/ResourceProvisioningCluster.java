/*
 * Value object for a cluster being provisioned, adding pool and application ids to
 * ResourceProvisioningValueObject. setPoolId and ApplicationId each turn a null argument into "0",
 * store the result in a field, and pass it to ht under the keys tioPoolId and tioAppId. getPoolId
 * and getApplicationId read the fields back and return null before the matching setter runs.
 * Tracing happens only when the logger has entry or exit tracing enabled.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

public class ResourceProvisioningCluster extends ResourceProvisioningValueObject {
	
public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-W78\n(C) Copyright Acme Software 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

	String poolId   = null;
  String appId    = null;

	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages"; //$NON-NLS-1$
  public static final Logger logger = Logger.getLogger(ResourceProvisioningCluster.class.getPackage().getName(), rbName);
	
	public ResourceProvisioningCluster() {
		super();
	}
	
  public ResourceProvisioningCluster(String name,String id){
		super(name,id);
	}

  public void setPoolId(String pId) {
  	final String method = "setPoolId"; //$NON-NLS-1$
	  // Trace Entry
  	if (logger.isEnabled(TraceType.ENTER)) logger.trace(TraceType.ENTER, this.getClass(), method, 
  	                                                    "CTJZI1602I", "entering");
  	// Ids are kept as strings and are not checked. Only null is replaced: null gives "0", while ""
  	// stays "".
  	if(pId == null) poolId = "0";	else poolId = pId;
  	
  	ht.put("tioPoolId", poolId);
	  // Trace Exit
  	if (logger.isEnabled(TraceType.EXIT)) logger.trace(TraceType.EXIT, this.getClass(), method, 
  	                                                   "CTJZI1602I", "exiting");
  }

  /**
   * Setter paired with getApplicationId. It writes both the appId field and the tioAppId entry, so
   * either one, read back, holds the same value.
   */
  public void ApplicationId(String aId) {
  	final String method = "ApplicationId"; //$NON-NLS-1$
	  // Trace Entry
  	if (logger.isEnabled(TraceType.ENTER)) logger.trace(TraceType.ENTER, this.getClass(), method, 
  	                                                    "CTJZI1602I", "entering");
  	if(aId == null) appId = "0"; else appId = aId;
  	
  	ht.put("tioAppId", appId);
	  // Trace Exit
  	if (logger.isEnabled(TraceType.EXIT)) logger.trace(TraceType.EXIT, this.getClass(), method, 
  	                                                   "CTJZI1602I", "exiting");
  }

  public String getPoolId() {
	  return poolId;
  }

  public String getApplicationId() {
	  return appId;
  }	

}
