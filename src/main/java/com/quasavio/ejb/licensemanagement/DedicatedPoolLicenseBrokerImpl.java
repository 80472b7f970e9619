/*
 * Picks the pool for a request from the license broker record and hands the rest of the work to
 * allocateFromPool, so each broker draws from the one pool its record names.
 */
package com.quasavio.ejb.licensemanagement;

import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

public class DedicatedPoolLicenseBrokerImpl extends DedicatedPoolLicenseBrokerAbstractImpl {
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme\n" +
		"5724-F75\n" +
		"(C) Copyright Acme Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    /**
     * Supplies the daoFactory that every inherited method reads.
     */
    protected DedicatedPoolLicenseBrokerImpl(DAOFactory daos) {
        this.daoFactory=daos;
    }

    public void allocate(Connection conn, 
						  int numberOfLicenses,
						  Integer licenseBrokerId,
						  Integer softwareProductId,
						  Integer hostSystemId,
						  boolean forInstall) throws LicenseManagementException {
    	
    	// Only zero returns here. A negative count still looks up the broker, so an unknown broker
    	// id throws before allocateFromPool ignores the count.
    	if (numberOfLicenses == 0)
    		return;
    	try {
			LicenseBroker licenseBroker=daoFactory.getLicenseBrokerDao().findByBrokerId(conn,licenseBrokerId);
			if(licenseBroker==null) {
				throw new LicenseManagementException(ErrorCode.COPJEE016EccLicenseBrokerwasnotfoundforid_,
													 "" + licenseBrokerId);
			}

			// A null pool id makes allocateFromPool return without allocating.
			Integer licensePoolId = licenseBroker.getLicensePoolId();

			allocateFromPool(conn, numberOfLicenses,
					licensePoolId, 
					licenseBrokerId,
					softwareProductId,
					hostSystemId,
					forInstall);

		}  catch(SQLException e) {
			throw new LicenseManagementException(ErrorCode.COPJEE059EejbRemoteException,e);
		}
    }
}
