/*
 * Models a VLAN as a provisioning value object: the inherited name and id plus a VLAN number. The
 * number setter also writes into the inherited property table, so the table and the field stay in
 * step. toString renders only the name and id as attribute pairs.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

public class ResourceProvisioningVLAN extends ResourceProvisioningValueObject {
	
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
	public final static Logger  logger = Logger.getLogger(ResourceProvisioningVLAN.class.getPackage().getName(), rbName);
    
	/**
	 * Stays null until setNumber runs; after that it is never null, because a null argument is
	 * stored as "0".
	 */
	String number = null;

	public ResourceProvisioningVLAN() {
		super();
	}

	public ResourceProvisioningVLAN(String name, String id) {
		super(name, id);
	}

	public void setNumber(String num){
		String method = "setNumber";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningVLAN.class, method, "CTJZI1602I", "entering");	
		}	
		if (num == null) {
			number = "0";
		} else {
		   	number = num;
		   }
		// The "vlanNumber" key sits beside the base class's "tioName" and "tioId" in the same
		// table; the null substitution above matters because Hashtable rejects null values.
		ht.put("vlanNumber",number);
		
		if (logger.isEnabled(TraceType.EXIT)){	     
			logger.trace(TraceType.EXIT, ResourceProvisioningVLAN.class, method, "CTJZI1602I", "exiting");            
        }			
	}

	public String getNumber(){
		return number;
	}

    @Override
    public String toString(){
        // Example: name "v1" and id "7" give vlanName="v1" tioVlanId="7" with a trailing space;
        // after the no-arg constructor both print as null, and the number is never included.
        StringBuilder t = new StringBuilder();

        t.append("vlanName");
        t.append("=\"");
        t.append(name);
        t.append("\" ");
        t.append("tioVlanId");
        t.append("=\"");
        t.append(id);
        t.append("\" ");

        return t.toString();
    }
}
