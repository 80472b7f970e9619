/*
 * Value object for an operating system. The superclass holds the name and id; this class adds
 * version, description and vendor. Each setter replaces null with a placeholder ("0" for version,
 * a single space for description and vendor). It also copies the value into the inherited table ht
 * under the keys osVersion, osDescription and osVendor. The five-argument constructor calls all
 * three setters, while the no-argument constructor calls none, so those fields stay null until
 * they are set. toString renders only the name, version and id.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.TraceType;

/**
 * OS information.
 *
 */
public class ResourceProvisioningOS extends ResourceProvisioningValueObject {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-W78\n"
    + "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";
    public static final Logger logger = Logger.getLogger(ResourceProvisioningOS.class.getPackage().getName(), rbName);

    String version = null;
    String desc = null;
    String vendor = null;
    
    public ResourceProvisioningOS(String name, String version, String id, String desc, String vendor) {
	// The superclass receives name and id, and toString later reads them back as the inherited
	// fields name and id.
	super(name, id);
	String method = "ResourceProvisioningOS";
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningOS.class, method, "CTJZI1602I", "entering");
	setVersion(version);
	setDescription(desc);
	setVendor(vendor);
	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningOS.class, method, "CTJZI1602I", "exiting");
    }

    public ResourceProvisioningOS() {
    }
    
    public void setVersion( String ver ) {
    String method = "setVersion";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningOS.class, method, "CTJZI1602I", "entering");

	// Null becomes "0", so getVersion returns a non-null value once this setter has run.
	if( ver == null ) version = "0";
        else version = ver;
        // The table entry always matches the field, placeholder included.
        ht.put("osVersion",version);

	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningOS.class, method, "CTJZI1602I", "exiting");
    }
    
    public void setDescription( String des ) {
    String method = "setDescription";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningOS.class, method, "CTJZI1602I", "entering");

	// Null becomes a single space, not an empty string.
	if( des == null ) desc = " ";
        else desc = des;
        ht.put("osDescription",desc);

	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningOS.class, method, "CTJZI1602I", "exiting");
    }
    
    public void setVendor( String ven ) {
    String method = "setVendor";
    
	if (logger.isEnabled(TraceType.ENTER))
	    logger.trace(TraceType.ENTER, ResourceProvisioningOS.class, method, "CTJZI1602I", "entering");

	if( ven == null ) vendor = " ";
        else vendor = ven;
        ht.put("osVendor",vendor);

	if (logger.isEnabled(TraceType.EXIT))
	    logger.trace(TraceType.EXIT, ResourceProvisioningOS.class, method, "CTJZI1602I", "exiting");
    }
    
    /**
     * Returns null only if setVersion has never been called, as with the no-argument constructor.
     */
    public String getVersion(){
        return version;
    }
    
    public String getDescription(){
        return desc;
    }
    
    public String getVendor(){
        return vendor;
    }

    @Override
    public String toString() {
        // For example, name "Linux", version "7" and id "12" give osName="Linux" osVersion="7"
        // softwareStackIdTIO="12" with a trailing space. Description and vendor are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("osName");
        sb.append("=\"");
        sb.append(name);
        sb.append("\" ");
        sb.append("osVersion");
        sb.append("=\"");
        sb.append(version);
        sb.append("\" ");
        sb.append("softwareStackIdTIO");
        sb.append("=\"");
        sb.append(id);
        sb.append("\" ");
        return sb.toString();
    }


}
