/*
 * Holds a provisioning resource's name and id together with a Hashtable of properties that mirrors
 * them. The two-argument constructor goes through setName and setId. Each setter replaces null
 * with a placeholder, then stores the value both in its field and in the table, so readers of
 * getHashedProperties see the same values as the getters. Subclasses add their own keys to the
 * same table.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

import java.util.Hashtable;

public class ResourceProvisioningValueObject {
	
	// IBM Copyright Tag
	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of Example Vendor" + "\n" +
	"5724-W78" + "\n" +
	"(C) Copyright Example Vendor 2011" + "\n" +
	"All Rights Reserved" + "\n" +
	"US Government Users Restricted Rights - Use, duplication or"+ "\n" +
	" disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	// logger
	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
	public final static Logger  logger = Logger.getLogger(ResourceProvisioningValueObject.class.getPackage().getName(), rbName);

	String name = null;
	String id = null;
	/**
	 * Shared with subclasses and handed out directly by getHashedProperties, so changes made
	 * through the returned table land here; Hashtable throws NullPointerException on a null key or
	 * value.
	 */
	Hashtable<String,Object>ht = new Hashtable<String,Object>();

	/**
	 * Leaves name and id null and the table empty until the setters are called.
	 */
	public ResourceProvisioningValueObject() {
	}

	public ResourceProvisioningValueObject(String name, String id) {
		
		String method = "ResourceProvisioningValueObject";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "entering");	
		}	
		
		setName(name);
		setId(id);
		

		if (logger.isEnabled(TraceType.EXIT)){	     
			logger.trace(TraceType.EXIT, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "exiting");            
        }		
	}

	public void setName(String nme) {
		
		String method = "setName";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "entering");	
		}	
		
		// Null becomes a single space rather than an empty string, so the "tioName" entry is
		// present after this call.
		if (nme == null) {
 		   	name = " ";
		} else {
		   	name = nme;
		   }		
		
		ht.put("tioName",name);
		
		if (logger.isEnabled(TraceType.EXIT)){	     
			logger.trace(TraceType.EXIT, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "exiting");            
        }		
		
	}

	public void setId(String i) {
		
		String method = "setId";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "entering");	
		}	
		
		
		// Null becomes "0"; any other string, even a non-numeric one, is stored unchanged.
		if (i == null) {
 		   	id = "0";
		} else {
		   	id = i;
		   }
		ht.put("tioId",id);
		
		if (logger.isEnabled(TraceType.EXIT)){	     
			logger.trace(TraceType.EXIT, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "exiting");            
        }		
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public Hashtable<String, Object> getHashedProperties() {
		return ht;
	}

	public void addHashedProperty(String key, String val) {
		String method = "addHashedProperty";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "entering");	
		}	
		
 		// Only the value is defaulted; a null key still makes the put below throw.
 		if (val == null) {
 		   	val = " ";
		}		
 		
 		ht.put(key,val);
 		
 		if (logger.isEnabled(TraceType.EXIT)){	     
 			logger.trace(TraceType.EXIT, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "exiting");            
        }	
	}


	@Override
	public String toString() {
		// Returns the id alone, which is null for an object built with the no-arg constructor
		// before setId runs.
		return id;
	}

}
