package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.ipaddress.IPAddressManagerImpl;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * Session facade that opens a connection per call and delegates allocation to IPAddressManagerImpl
 * for one subnetwork.
 */
public class IPAddressManagerBean extends KanahaSessionBean implements
		SessionBean {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger log= Logger.getLogger(IPAddressManagerBean.class);


	/**
	 * Allocate a new IP address on the subnetwork. 
	 * 
	 * @param subnetworkId ID of the subnetwork.
	 * @param nicId ID of the NIC that requests the IP address.
	 * @return an IP address on this subnetwork.
	 * @exception InsufficientResourcesException if there are no more IP addresses on this
	 *     subnet.
	 * @exception ObjectNotFoundException if the subnetwork is not found
	 */
	public String allocateIpaddress(int subnetworkId, int nicId)
		throws ObjectNotFoundException, InsufficientResourcesException 
	{
		log.debug("allocateIpaddress: Begin");
		DAOFactory daos= new DAOFactory();
		// Starts null so the finally block still runs, with null, when makeConnection throws.
		Connection conn= null;
		try {
			conn= makeConnection();
			// Load the subnetwork from the database
			Subnetwork subnet= daos.getSubnetworkDao().findByPrimaryKey(conn, true,  subnetworkId);
			if (subnet == null) {
				throw new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound,
						new String[] {DcmObjectType.SUBNETWORK.getName(), Integer.toString(subnetworkId)});
			}
			// Built per call around the loaded subnetwork, so no allocation state survives between
			// calls.
			IPAddressManagerImpl manager= new IPAddressManagerImpl(daos, subnet);
			String ipaddress= manager.allocateIpaddress(conn, nicId);
			// A null address means the subnetwork has no free address left for this NIC.
			if (ipaddress == null) {
				throw new InsufficientResourcesException(ErrorCode.COPJEE044EejbCannotAllocateNewIP,
						new String[] {String.valueOf(subnetworkId), String.valueOf(nicId)});
			}
			return ipaddress;
		} catch (SQLException e) {
			// Wrapped unchecked so the bean method need not declare SQLException.
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}


}
