/*
 * Walks IPv4 addresses in ascending order: it holds each one as a long from IPAddressHelper and
 * decodes it back to text on next. The subnet constructor stops before the subnet's last address.
 * The from/to constructor includes to by setting the bound one past it. remove is not supported.
 */
package com.quasavio.kanaha.datacentermodel.ipaddress;

import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.util.IPAddressHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;

class IpaddressIterator implements Iterator {
    public static final String IBM_COPYRIGHT = 
  	  "Licensed Materials - Property of Northwind\n" +
        "5724-F75\n" +
        "(C) Copyright Northwind Ltd.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule" +
        " Contract with Northwind Ltd.";

    /**
     * address is the next value to return, and lastAddress is an exclusive upper bound.
     */
    private long address, lastAddress;

    public IpaddressIterator(Subnetwork subnet) {
        address = IPAddressHelper.encodeAddress(subnet.getIpaddress());
        lastAddress = IPAddressHelper.getLastAddressInRange(subnet.getIpaddress(), subnet.getNetmask());
    }

    public IpaddressIterator(String from, String to) {
        address = IPAddressHelper.encodeAddress(from);
        // Adding 1 makes to inclusive: a range from .5 to .7 yields .5, .6 and .7.
        lastAddress = IPAddressHelper.encodeAddress(to) + 1;
    }

    public boolean hasNext() {
        return address < lastAddress;
    }

    /**
     * Post-increment returns the current address and then advances, so repeated calls never yield
     * the same address twice.
     */
    public Object next() {
        if (hasNext())
            return IPAddressHelper.decodeAddress(address++);
        else
            throw new NoSuchElementException("No more ip addresses available");
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
