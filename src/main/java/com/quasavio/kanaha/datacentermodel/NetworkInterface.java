package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * A network interface of a system. failed is the Failable state, and managed is stored separately
 * from it.
 */
public class NetworkInterface extends ManagedElement implements Failable {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Indicates whether the interface has failed.
     */
    private boolean failed;

    /**
     * Indicates whether the interface is managed.
     */
    private boolean managed;

    /**
     * The IP address of the interface.
     */
    private String ipaddress;

    /**
     * The nic_id that this interface starts from.
     */
    private Integer nicId;

    /**
     * The link between the subnetwork and this interface.  May be null.
     */
    private Integer subnetworkId;

    /**
     * The link to the system that this interface is contained in.
     */
    private int systemId;

    /**
     * No constructor sets this; only setIftype assigns it, so it is null otherwise.
     */
    private String iftype;

    /**
     * No-arg constructor.
     */
    public NetworkInterface() {

    }

    /**
     * A reduced version of the full-argument constructor using the default
     * DcmObjectType.NETWORK_INTERFACE object type and no lockedUntil date.
     * @param id
     * @param name
     * @param managed
     * @param failed
     * @param ipaddress
     * @param systemId
     * @param nicId
     * @param subnetworkId
     */
    public NetworkInterface(int id, String name, boolean managed,
            boolean failed, String ipaddress, int systemId, Integer nicId,
            Integer subnetworkId) {
        // Passes the NETWORK_INTERFACE type and a null lockedUntil to the full constructor.
        this(id, DcmObjectType.NETWORK_INTERFACE, null, name, managed, failed, ipaddress, systemId, nicId,
                subnetworkId);
    }    
    
    /**
     * Constructor using the default DcmObjectType.NETWORK_INTERFACE object type.
     * @param id
     * @param lockedUntil
     * @param name
     * @param managed
     * @param failed
     * @param ipaddress
     * @param systemId
     * @param nicId
     * @param subnetworkId
     */
    public NetworkInterface(int id, Date lockedUntil, String name,
            boolean managed, boolean failed, String ipaddress, int systemId, Integer nicId,
            Integer subnetworkId) {
        // Same as the full constructor but with the type fixed to NETWORK_INTERFACE.
        this(id, DcmObjectType.NETWORK_INTERFACE, lockedUntil, name, managed, failed, ipaddress, systemId, nicId,
                subnetworkId);
    }

    /**
     * The full constructor, including the object type.
     * @param id
     * @param type
     * @param lockedUntil
     * @param name
     * @param managed
     * @param failed
     * @param ipaddress
     * @param systemId
     * @param nicId
     * @param subnetworkId
     */
    public NetworkInterface(int id, DcmObjectType type, Date lockedUntil, String name,
            boolean managed, boolean failed, String ipaddress, int systemId, Integer nicId,
            Integer subnetworkId) {
        // Java requires the super call before the field assignments, so the DcmObject fields are
        // set first.
        super(id, type, lockedUntil, name);
        // Settings for the object-specific fields defined for interfaces.
        this.managed = managed;
        this.failed = failed;
        // The address string is stored as given; no format check is made.
        this.ipaddress = ipaddress;
        this.systemId = systemId;
        // nicId and subnetworkId are Integer so that they can hold null. systemId is int, so it
        // always has a value, 0 by default.
        this.nicId = nicId;
        this.subnetworkId = subnetworkId;
    }
    
    /**
     * @return Returns the failed.
     */
    public boolean isFailed() {
        return failed;
    }

    /**
     * @param failed The failed to set.
     */
    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * @return Returns the managed.
     */
    public boolean isManaged() {
        return managed;
    }

    /**
     * @param managed The managed to set.
     */
    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    /**
     * @return Returns the ipaddress.
     */
    public String getIpaddress() {
        return ipaddress;
    }

    /**
     * @param ipaddress The ipaddress to set.
     */
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * @return Returns the nicId.
     */
    public Integer getNicId() {
        // May return null.
        return nicId;
    }

    /**
     * @param nicId The nicId to set.
     */
    public void setNicId(Integer nicId) {
        this.nicId = nicId;
    }

    /**
     * @return Returns the subnetworkId.
     */
    public Integer getSubnetworkId() {
        return subnetworkId;
    }

    /**
     * @param subnetworkId The subnetworkId to set.
     */
    public void setSubnetworkId(Integer subnetworkId) {
        this.subnetworkId = subnetworkId;
    }

    /**
     * @return Returns the systemId.
     */
    public int getSystemId() {
        return systemId;
    }

    /**
     * @param systemId The systemId to set.
     */
    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    /**
     * @return Returns the iftype.
     */
    public String getIftype() {
        return iftype;
    }

    /**
     * @param iftype The iftype to set.
     */
    public void setIftype(String iftype) {
        this.iftype = iftype;
    }

}
