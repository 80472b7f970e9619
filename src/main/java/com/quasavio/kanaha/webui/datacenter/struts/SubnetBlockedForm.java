/*
 * Holds the begin and end address strings and the owning subnetwork id of one blocked IP range.
 * SubnetBlockedAction.objectToForm fills these fields, and the range is read back from them when
 * it is created or updated. Addresses are kept as entered, with no parsing or checks here.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for blocked IP address ranges of subnets.
 */
public class SubnetBlockedForm extends BaseForm {
    
    /** Copyright notice */
    public static final String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of Example Corp\n"
        + "5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
        
    public static final String SUBNET_BLOCKED_FORM = "SubnetBlockedForm";
    
    //-------------------------------------------------------------------
    // Member Variables
    //-------------------------------------------------------------------
    
    private String beginIpAddress = null;
    private String endIpAddress = null;
    /**
     * This stays 0 until objectToForm copies it from a stored range; createObject and updateObject
     * do not read it and use the located subnet's id instead.
     */
    private int subnetworkId = 0;
    
    
    //-------------------------------------------------------------------
    // Methods
    //-------------------------------------------------------------------
    
    public void setBeginIpAddress(String newBeginIpAddress) {
        // The value is stored unchanged, null included, and SubnetBlockedAction passes it on to
        // IpaddressRange as it is.
        beginIpAddress = newBeginIpAddress;
    }    
    
    public String getBeginIpAddress() {
        return beginIpAddress;
    }
    
    public void setEndIpAddress(String newEndIpAddress) {
        endIpAddress = newEndIpAddress;
    }    
    
    public String getEndIpAddress() {
        return endIpAddress;
    }
    
    public void setSubnetworkId(int newSubnetworkId) {
        subnetworkId = newSubnetworkId;
    }    
    
    public int getSubnetworkId() {
        return subnetworkId;
    }
    
    
}
