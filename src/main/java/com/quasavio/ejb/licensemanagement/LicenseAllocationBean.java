/*
 * Session bean front end that opens a database connection for each call and delegates the
 * allocation or deallocation to a LicenseAllocationImpl built in ejbCreate. It closes the
 * connection afterwards.
 */
package com.quasavio.ejb.licensemanagement;

import com.quasavio.ejb.util.KanahaSessionBean;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This class is used to support the license allocation manually
 */
public class LicenseAllocationBean extends KanahaSessionBean implements SessionBean {
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme\n" +
		"5724-F75\n" +
		"(C) Copyright Acme Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	/**
	 * Built in ejbCreate and cleared in ejbRemove; the business methods rely on it being set.
	 */
	LicenseAllocationImpl impl = null;
	
    public void allocate(int numberOfLicenses,
                         Integer licenseBrokerId,
                         Integer softwareProductId,
                         Integer hostSystemId,
                         boolean forInstall)
            throws LicenseManagementException
    {
        // Kept null until makeConnection succeeds, so the finally block passes null to
        // closeConnection when opening fails.
        Connection conn = null;
        try
        {
            conn = makeConnection();
            impl.allocate(conn,numberOfLicenses,licenseBrokerId,softwareProductId,hostSystemId,forInstall);
        }
        finally
        {
            closeConnection(conn);
        }
    }

    /**
     * Same connection handling as the five-argument allocate, but only the product, host and mode
     * reach the impl.
     */
    public void allocate(Integer softwareProductId, Integer hostSystemId, boolean forInstall)
            throws LicenseManagementException
    {
        Connection conn = null;
        try
        {
            conn = makeConnection();
            impl.allocate(conn, softwareProductId, hostSystemId,forInstall);
        }
        finally
        {
            closeConnection(conn);
        }
    }

    public void deallocate(Integer softwareProductId, Integer hostSystemId, boolean forUninstall)
            throws LicenseManagementException
    {
        Connection conn = null;
        try
        {
            conn = makeConnection();
            impl.deallocate(conn, softwareProductId, hostSystemId, forUninstall);
        }
        finally
        {
            closeConnection(conn);
        }
    }
    
    public void ejbCreate()
            throws CreateException
    {
        super.ejbCreate();
        // The impl is created after super.ejbCreate() and is given the session context along with
        // daos.
        impl = new LicenseAllocationImpl(daos,getSessionContext());
    }

	/* 
	 * Called by app server on removal of Enterprise Bean.
	 * @see javax.ejb.EnterpriseBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException {
	    super.ejbRemove();
	    impl=null;
	}
}
