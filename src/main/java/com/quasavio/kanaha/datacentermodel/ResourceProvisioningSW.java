/*
 * Holds the details of one software item (version, description, vendor, type, position and a table
 * of configuration parameters) on top of the inherited name and id. Each setter replaces a null
 * input with a default and also writes the value into the inherited ht under an "sw"-prefixed key.
 * The fields and ht therefore stay matched only when values go through the setters. The full
 * constructor sets version, description and vendor this way, leaving type and position null until
 * they are set.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

import java.util.Hashtable;

public class ResourceProvisioningSW extends ResourceProvisioningValueObject {
	public static final String IBM_COPYRIGHT="Licensed Materials - Property of IBM\n" +
			"5724-W78\n" +
			"(C) Copyright IBM Corp. 2011\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			" disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final String rbName = 
        "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";

 	public static final Logger logger = Logger.getLogger(ResourceProvisioningSW.class.getPackage().getName(), rbName);
 		
	/**
	 * The fields are package-visible, so code in this package can change them directly, bypassing
	 * the defaults and ht updates the setters apply.
	 */
	String version = null;
	String desc = null;
	String vendor = null;
	String type = null;
	String position = null;

	Hashtable<String,String> configParms = null;
	
	public ResourceProvisioningSW() {
		super();
	}
	
	public ResourceProvisioningSW(String name, String version, String id, String desc, String vendor) {
		super (name, id);
		final String method = "ResourceProvisioningSW";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningSW.class, method, "CTJZI1602I", "entering");

		setVersion(version);
		setDescription(desc);
		setVendor(vendor);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningSW.class, method, "CTJZI1602I", "exiting");
	}

	
	public void setVersion(String ver) {
		final String method = "setVersion";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningSW.class, method, "CTJZI1602I", "entering");

		// A null version is stored as "0", both in the field and under "swVersion"; e.g.
		// setVersion(null) makes getVersion() return "0".
		if (ver == null)
			version = "0";
		else 
			version = ver;
		ht.put("swVersion", version);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningSW.class, method, "CTJZI1602I", "exiting");
	}
 
	public void setDescription(String des) {
		final String method = "setDescription";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningSW.class, method, "CTJZI1602I", "entering");

		// Description, vendor and type fall back to a single space, not an empty string.
		if (des == null)
			desc = " ";
		else 
			desc = des;
		ht.put("swDescription", desc);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningSW.class, method, "CTJZI1602I", "exiting");
	}
 
	public void setVendor(String ven) {
		final String method = "setVendor";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningSW.class, method, "CTJZI1602I", "entering");

		if (ven == null)
			vendor = " ";
		else 
			vendor = ven;
		ht.put("swVendor", vendor);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningSW.class, method, "CTJZI1602I", "exiting");
	}
 
	public void setType(String typ) {
		final String method = "setType";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningSW.class, method, "CTJZI1602I", "entering");
	
		if (typ == null)
			type = " ";	
		else 
			type = typ;
		ht.put("swType", type);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningSW.class, method, "CTJZI1602I", "exiting");
	}
 
	public void setPosition(String pos) {
		final String method = "setPosition";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningSW.class, method, "CTJZI1602I", "entering");
	
		// A null position is stored as "0", like the version.
		if (pos == null)
			position = "0";	
		else 
			position = pos;
		ht.put("swPosition", position);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningSW.class, method, "CTJZI1602I", "exiting");
	}
 
 
	public String getVersion() {
		return this.version;
	}
	
	public String getDescription() {
		return this.desc;
	}
	
	public String getVendor() {
		return this.vendor;
	}

	public String getType() {
		// Only type falls back to the "swType" value in ht while the field is null, and then keeps
		// that value in the field; the other getters return their fields as they are, possibly
		// null.
		if (this.type == null) this.type = (String)ht.get("swType");
		return this.type;
	}

	public String getPosition() {
		return this.position;
	}

	public void addConfigParm(String key, String val) {
		final String method = "addConfigParm";
		
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "entering");

		// The parameter table is created on first use. A null value is stored as a single space
		// because Hashtable rejects null values, and a null key still throws NullPointerException.
		if (this.configParms == null) 
			this.configParms = new Hashtable<String,String>();
		if (val == null)
			val = " ";
		this.configParms.put(key,val);
		
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, ResourceProvisioningValueObject.class, method, "CTJZI1602I", "exiting");
	}

	public Hashtable<String,String> getConfigParms() {
       return this.configParms;
   }
	
	/**
	 * Replaces the table with the given one as is, including null, so later addConfigParm calls
	 * write into the caller's table.
	 */
	public void setConfigParms(Hashtable<String,String> ht) {
		this.configParms = ht;
	}
	
   /**
    * Writes name, version, id, type and position as space-separated key="value" pairs, leaving out
    * description, vendor and the parameters; an unset field prints as null, e.g. swName="db"
    * swVersion="0" swIdTIO="12" swType="null" swPosition="null" .
    */
   public String toString() {
       StringBuilder sb = new StringBuilder();
       sb.append("swName");
       sb.append("=\"");
       sb.append(this.name);
       sb.append("\" ");
       
       sb.append("swVersion");
       sb.append("=\"");
       sb.append(this.version);
       sb.append("\" ");
       
       sb.append("swIdTIO");
       sb.append("=\"");
       sb.append(this.id);
       sb.append("\" ");
       
       sb.append("swType");
       sb.append("=\"");
       sb.append(this.type);
       sb.append("\" ");
       
       sb.append("swPosition");
       sb.append("=\"");
       sb.append(this.position);
       sb.append("\" ");
       
       return sb.toString();	   
	}
   
}
