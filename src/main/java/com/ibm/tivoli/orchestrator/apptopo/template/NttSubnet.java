/*
 * Models a subnet: its address, mask, security level and admin flag, plus the interfaces placed on
 * it. Parsed fields arrive as name/value pairs through setField, which resolves each value with
 * the inherited processParameterizedValue before storing it. NttVlan groups subnets, and each
 * contained NttIpInterface points back to its subnet.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.NTTNodeType;

import java.util.ArrayList;
import java.util.List;

public class NttSubnet extends NttNode {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    public final static String IP_ADDRESS = "ip-address";
    public final static String MASK = "mask";
    public final static String SECURITY_LEVEL = "security-level";
    
    private List containedInterfaces = new ArrayList();

    private boolean admin;

    /**
     * Stays 0 until a security-level field or setSecurityLevel supplies a value.
     */
    private int securityLevel;

    private String ipaddress;
    private String netmask;

    public NttSubnet(String name) {
        super(name, NTTNodeType.SUBNET);
    }

    public String toString() {
        return new StringBuffer("NttSubnet").append("{").append(super.toString()).append("}").toString();
    }

    /**
     * Links both ways. The interface's subnet is set first, so afterwards its
     * getConfiguredNttSubnet returns this subnet instead of throwing. Adding the same interface
     * twice lists it twice.
     */
    public void addContainedInterface(NttIpInterface ipInterface) {
        ipInterface.setNttSubnet(this);
        containedInterfaces.add(ipInterface);
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    /**
     * Field names are compared ignoring case, and a name matching none of the three constants is
     * ignored. For security-level, "3" sets 3, a null resolved value sets 0, and a non-numeric
     * value throws NumberFormatException from Integer.parseInt.
     */
    public void setField(String name, String value) {
        
        String pureValue = processParameterizedValue(name,value);
        
        if(IP_ADDRESS.equalsIgnoreCase(name)){
            setIpaddress(pureValue);
        }
        
        if(MASK.equalsIgnoreCase(name)){
            setNetmask(pureValue);
        }
        
        if(SECURITY_LEVEL.equalsIgnoreCase(name)){
            setSecurityLevel(pureValue!=null?Integer.parseInt(pureValue):0);
        }
        
    }
}
