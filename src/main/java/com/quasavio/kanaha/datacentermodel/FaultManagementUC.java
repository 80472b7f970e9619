/*
 * Adds three lookups to CommonUC: a managed system by IP address string, a network interface by IP
 * address string, and the management network interface for an int id.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Data center model lookups used for fault management.
 */
public interface FaultManagementUC extends CommonUC {
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	ManagedSystem findManagedSystemByIpaddress (String ipAddress);

	NetworkInterface findManagementNetworkInterface (int id);

	NetworkInterface findNetworkInterfaceByIpaddress (String ipAddress);
}
