/*
 * Looks up a managed system or a network interface by IP address for fault management. Each lookup
 * runs in its own TransactionTemplate. There, the DAO result is assigned to value, and select()
 * returns it cast to the declared type.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.FaultManagementUC;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.dao.ManagedSystemDAO;
import com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO;

import java.sql.SQLException;

public class FaultManagementUCImpl
	 extends CommonUCImpl
	 implements FaultManagementUC 
{

	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F75\n" + 
		"(C) Copyright Acme Systems  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
     * Returns the ManagedSystem with the passed ipaddress
     * @param ipaddress 
     *
     * @return    The ManagedSystem object
     */
    public ManagedSystem findManagedSystemByIpaddress(final String ipaddress)
    {
        return (ManagedSystem) new TransactionTemplate() 
        {
            protected void transaction() throws SQLException {
 
            	// The address string goes to ManagedSystemDAO.findByIpaddress unchanged, so
            	// matching rules and the result when nothing matches come from that DAO.
            	ManagedSystemDAO dao = daos.getManagedSystemDao();
                value = dao.findByIpaddress(conn,ipaddress);
                
            }
        }.select();

    }
	/**
     * Returns the NetworkInterface with the passed ipaddress
     * @param ipaddress 
     *
     * @return    The NetworkInterface object
     */
    public NetworkInterface findNetworkInterfaceByIpaddress(final String ipaddress)
    {
        return (NetworkInterface) new TransactionTemplate() 
        {
            protected void transaction() throws SQLException {
 
            	// As above, but the address is resolved through NetworkInterfaceDAO, so the result
            	// is the interface holding that address rather than its system.
            	NetworkInterfaceDAO dao = daos.getNetworkInterfaceDao();
                value = dao.findByIpaddress(conn,ipaddress);
                
            }
        }.select();

    }
}
