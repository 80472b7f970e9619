package com.quasavio.kanaha.datacentermodel;

/**
 * A RoutingInfo instances contains information needed in order to route 
 * a message from some source to a given destination address.
 */
public class RoutingInfo  {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
    
    private int id;
    private String ipaddress;
    /**
     * Left as an Integer so a missing subnet stays null; unlike the address getters, getSubnetId
     * hands back null unchanged.
     */
    private Integer subnetId;
    private String netmask;
    private String  gateway;
    private boolean isDefault;
    private int groupId;
    private DcmObjectType groupType;

    public RoutingInfo() {
        
    }

    public RoutingInfo(int id, boolean isDefault, String ipaddress, String netmask, 
            String gateway, int groupId, DcmObjectType groupType, Integer subnetId) {
        this.id = id;
        this.isDefault = isDefault;
        this.ipaddress = ipaddress;
        this.netmask = netmask;
        this.gateway = gateway;
        this.groupId = groupId;
        this.groupType = groupType;
        this.subnetId = subnetId;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getIpaddress() {
        return ipaddress == null ? "0.0.0.0" : ipaddress;
    }
    
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }
    
    public Integer getSubnetId() {
        return subnetId;
    }
    
    public void setSubnetId(Integer subnetId) {
        this.subnetId = subnetId;
    }
    
    public String getNetmask() {
        return netmask == null ? "0.0.0.0" : netmask;
    }
    
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }
    
    public String getGateway() {
        return gateway == null ? "0.0.0.0" : gateway;
    }
    
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
    
    public boolean isDefault() {
        return isDefault;
    }
    
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
    
    public int getGroupId() {
        return groupId;
    }
    
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
    
    public DcmObjectType getGroupType() {
        return groupType;
    }
    
    public void setGroupType(DcmObjectType groupType) {
        this.groupType = groupType;
    }
}
