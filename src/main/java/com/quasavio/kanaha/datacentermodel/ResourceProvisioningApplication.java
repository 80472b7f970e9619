/*
 * Value object for an application being provisioned, adding customer and priority to what
 * ResourceProvisioningValueObject holds. Each setter replaces a null argument with a default,
 * keeps the result in its own field, and passes the same value to ht under a fixed key. The
 * getters read only the fields, so they return null until the matching setter has run. Entry and
 * exit traces are written only when the logger has those trace types enabled.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

public class ResourceProvisioningApplication extends ResourceProvisioningValueObject {

public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-W78\n(C) Copyright Acme Software 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages"; //$NON-NLS-1$
  public static final Logger logger = Logger.getLogger(ResourceProvisioningApplication.class.getPackage().getName(), rbName);
	String customer   = null;
  String priority   = null;
	
	public ResourceProvisioningApplication() {
		super();
	}
	
  public ResourceProvisioningApplication(String name,String id){
		super(name,id);
	}	

  public void setCustomer(String cust) {
  	final String method = "setCustomer"; //$NON-NLS-1$
	  // Trace Entry
  	if (logger.isEnabled(TraceType.ENTER)) logger.trace(TraceType.ENTER, this.getClass(), method, 
  	                                                    "CTJZI1602I", "entering");
  	// A null customer becomes a single space rather than staying null. For example,
  	// setCustomer(null) makes getCustomer() return " " and puts " " under key customer.
  	if(cust == null) customer = " ";	else customer = cust;
  	
  	ht.put("customer", customer);
	  // Trace Exit
  	if (logger.isEnabled(TraceType.EXIT)) logger.trace(TraceType.EXIT, this.getClass(), method, 
  	                                                   "CTJZI1602I", "exiting");
  }
	
  public void setPriority(String pri) {
  	final String method = "setPriority"; //$NON-NLS-1$
	  // Trace Entry
  	if (logger.isEnabled(TraceType.ENTER)) logger.trace(TraceType.ENTER, this.getClass(), method, 
  	                                                    "CTJZI1602I", "entering");
  	// A null priority defaults to "0". Any other string, even an empty or non-numeric one, is kept
  	// exactly as given.
  	if(pri == null) priority = "0";	else priority = pri;
  	
  	ht.put("priority", priority);
	  // Trace Exit
  	if (logger.isEnabled(TraceType.EXIT)) logger.trace(TraceType.EXIT, this.getClass(), method, 
  	                                                   "CTJZI1602I", "exiting");
  }
	
  public String getCustomer() {
	  return customer;
  }

  public String getPriority() {
	  return priority;
  }	
}
