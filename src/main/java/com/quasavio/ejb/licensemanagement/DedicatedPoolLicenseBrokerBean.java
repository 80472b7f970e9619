package com.quasavio.ejb.licensemanagement;

import com.quasavio.ejb.util.KanahaSessionBean;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This class implements the Dedicated Pool model for software license management.
 * Dedicated pool means that one physical system can only allocate licenses from one
 * particular license pool.
 */
public class DedicatedPoolLicenseBrokerBean extends KanahaSessionBean implements LicenseBrokerInterface, SessionBean {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme\n" +
		"5724-F75\n" +
		"(C) Copyright Acme Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Created in ejbCreate and cleared in ejbRemove; calls outside that span fail on a null impl.
	 */
	DedicatedPoolLicenseBrokerImpl impl=null;


	/**
	 * @see com.quasavio.ejb.licensemanagement.LicenseBrokerInterface#allocate(int, Integer, Integer, Integer, boolean)
	 */
	public void allocate(int numberOfLicenses, Integer licenseBrokerId, Integer softwareProductId,
			Integer hostSystemId, boolean forInstall) throws LicenseManagementException
	{
		Connection conn = null;
		try
		{
			// Each call uses its own connection, closed in finally even when the broker throws.
			conn=makeConnection();
			impl.allocate(conn,numberOfLicenses,licenseBrokerId,softwareProductId,hostSystemId,forInstall);
		}
		finally
		{
			// Also reached with a null connection if makeConnection throws.
			closeConnection(conn);
		}
	}

	/**
	 * @see com.quasavio.ejb.licensemanagement.LicenseBrokerInterface#deallocate(Integer, Integer, boolean)
	 */
	public void deallocate(Integer softwareProductId, Integer hostSystemId,
			boolean forUninstall) throws LicenseManagementException
	{
		Connection conn = null;
		try
		{
			conn=makeConnection();
			impl.deallocate(conn,softwareProductId,hostSystemId,forUninstall);
		}
		finally
		{
			closeConnection(conn);
		}
	}

	/** Constructs an instance of this EJBean. */
	public void ejbCreate() throws CreateException {
		super.ejbCreate();
		// Built after super.ejbCreate() so the broker gets the factory held in daos at that point.
		impl=new DedicatedPoolLicenseBrokerImpl(daos);
	}
	
	/**
	* @see javax.ejb.EnterpriseBean#ejbRemove()
	* It is called by the container prior to the removal of an enterprise Bean.
	* This method is called once per enterprise Bean.
	*/
	public void ejbRemove() throws EJBException {
	    super.ejbRemove();
	    // Drops the reference so the bean holds no broker after removal.
	    this.impl=null;
	}
	
}
