/*
 * Models a subnetwork as a base address string and a netmask string with a maintenance flag and an
 * address space id, deriving values through IPAddressHelper. When no name is set, getName builds
 * an "address/prefix" label. The membership test and size both measure from the encoded base
 * address to the helper's last address in range.
 */
package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.util.IPAddressHelper;

import java.util.Date;

/**
 * DCM subnetwork object.
 * 
 */
public class Subnetwork extends DcmObject implements Maintainable {

    public Subnetwork() {
        super();
    }

    public Subnetwork(int id, DcmObjectType type, Date lockedUntil, String name, String ipaddress, String netmask,
            boolean inMaintenance) {
        super(id, type, lockedUntil, name);
        this.ipaddress = ipaddress;
        this.netmask = netmask;
        this.inMaintenance = inMaintenance;
        this.addressSpaceId = 0;
    }

    public String getName() {
        // A non-null inherited name, even an empty one, is returned as is.
        if (super.getName() != null)
            return super.getName();

        // count the leading one bits of the netmask to get the prefix length
        int netmaskbits = 0;
        if (this.netmask != null && this.netmask.length() > 0) {
            long netmaskval = IPAddressHelper.encodeAddress(this.netmask);
            long testmask = 0x80000000L;
            for (; netmaskbits < 32 && (netmaskval & testmask) > 0; testmask >>= 1, ++netmaskbits) {
                /* empty */
            }
        }
        return ipaddress + "/" + netmaskbits;
    }

    public int getAddressSpaceId() {
        return addressSpaceId;
    }

    public void setAddressSpaceId(int addressSpaceId) {
        this.addressSpaceId = addressSpaceId;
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

    public boolean isInMaintenance() {
        return inMaintenance;
    }

    public void setInMaintenance(boolean isInMaintenance) {
        this.inMaintenance = isInMaintenance;
    }

    /**
     * Determine if a particular address is on this subnetwork.
     * 
     * @param ipToTest
     *            Address to test in dotted quad notation
     * @return true if this address is found on this subnetwork, false if not
     */
    public boolean isIpaddressOnSubnetwork(String ipToTest) {
        // The range runs from the stored ipaddress as given up to the helper's last address, with
        // both ends inclusive.
        long lastipval = IPAddressHelper.getLastAddressInRange(ipaddress, netmask); // inclusive
        long firstipval = IPAddressHelper.encodeAddress(ipaddress); // inclusive
        long testipval = IPAddressHelper.encodeAddress(ipToTest);
        return (testipval >= firstipval && testipval <= lastipval);
    }

    public boolean isSameMask(String usingMask) {
        // Plain string comparison, so masks must match character for character, and a null netmask
        // throws NullPointerException here.
        return (netmask.equals(usingMask));
    }

    public boolean isDefaultSubnetwork() {
        return "0.0.0.0".equals(ipaddress) && "0.0.0.0".equals(netmask);
    }

    public int size() {
        long nettop = IPAddressHelper.getLastAddressInRange(ipaddress, netmask);
        long netbottom = IPAddressHelper.encodeAddress(ipaddress);
        // Inclusive count: when the last address is 255 above the base, the result is 256. The
        // long difference is narrowed to int.
        return (int) (nettop - netbottom + 1);
    }

    private int addressSpaceId = 0;

    private String ipaddress;

    private String netmask;

    private boolean inMaintenance;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
            + "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    public static final String DEFAULT_IPADDRESS = "0.0.0.0";

    public static final String DEFAULT_NETMASK = "0.0.0.0";
}
