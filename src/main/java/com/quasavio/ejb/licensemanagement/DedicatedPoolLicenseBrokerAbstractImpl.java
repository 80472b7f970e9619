/*
 * Records license allocations for a software product on a host system against a single license
 * pool, and ends them again. allocateFromPool checks the pool's allocation mode and its validity
 * dates. For limited pools it reserves free keys, then writes one allocation row plus one
 * key-allocation row per key. deallocate finds the open allocation, frees its keys and stamps an
 * end time. Both work on the caller's connection, read through the shared daoFactory, and turn
 * SQLException into LicenseManagementException.
 */
package com.quasavio.ejb.licensemanagement;

import com.quasavio.kanaha.datacentermodel.LicenseAllocation;
import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.LicenseKeyAllocation;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.LicenseAllocationDAO;
import com.quasavio.kanaha.datacentermodel.dao.LicenseKeyAllocationDAO;
import com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO;
import com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class DedicatedPoolLicenseBrokerAbstractImpl {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "5724-F75\n" +
        "(C) Copyright Acme Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


    /**
     * Source of every DAO used here. It starts null, so a subclass must assign it before any
     * method runs, as DedicatedPoolLicenseBrokerImpl does in its constructor.
     */
    protected  DAOFactory daoFactory = null;

    /**
     * Implementations decide which pool serves the request and then call allocateFromPool.
     */
    abstract public void allocate(Connection conn, int numberOfLicenses,
				  Integer licenseBrokerId,
				  Integer softwareProductId,
				  Integer hostSystemId,
				  boolean forInstall)
    throws LicenseManagementException;

    public void deallocate(Connection conn,
						   Integer softwareProductId,
						   Integer hostSystemId,
						   boolean forUninstall)
		throws LicenseManagementException {
		
		try {
			// Only an allocation with no end time is open. When none is found there is nothing to
			// release, and the call returns quietly.
			LicenseAllocation licenseAllocation=daoFactory.getLicenseAllocationDao().findByProductIdAndManagedSystemIdAndNullEndDateTime(conn,hostSystemId,softwareProductId);
			if(licenseAllocation==null) {
				return;
			}
			LicensePool pool=daoFactory.getLicensePoolDao().findByPoolId(conn,licenseAllocation.getLicensePoolId());
			if(pool!=null) {
				// Release happens only in the phase the pool licenses at: an uninstall releases
				// install-time pools, and any other call releases start-time pools. Otherwise the
				// allocation stays open. The same rule gates allocateFromPool.
				if((forUninstall && pool.isLicenseAtInstall()) || (!forUninstall && pool.isLicenseAtStart())) {
					Collection licenseKeyAllocations=daoFactory.getLicenseKeyAllocationDao().findByLicenseAllocationId(conn,licenseAllocation.getLicenseAllocationId());
					Iterator iter=licenseKeyAllocations.iterator();
					while(iter.hasNext()) {
						LicenseKeyAllocation lka=(LicenseKeyAllocation) iter.next();
						LicenseKey licenseKey=daoFactory.getLicenseKeyDao().findByKeyId(conn,true,lka.getLicenseKeyId());
						// Keys already marked free are not rewritten.
						if(licenseKey.isInUse()) {
							licenseKey.setInUse(false);
							daoFactory.getLicenseKeyDao().update(conn,licenseKey);
						}
					}
					// Setting the end time closes the allocation, so a later deallocate for the
					// same product and system will not find it again.
					licenseAllocation.setEndDateTime(new Timestamp(System.currentTimeMillis()));
					daoFactory.getLicenseAllocationDao().update(conn,licenseAllocation);
				}
			}
		} catch(SQLException ex) {
			throw new LicenseManagementException(ErrorCode.COPJEE059EejbRemoteException,ex);
		}
    } 

    protected void allocateFromPool(Connection conn, int numberOfLicenses,
			       Integer licensePoolId,
			       Integer licenseBrokerId,
			       Integer softwareProductId,
			       Integer hostSystemId,
			       boolean forInstall)
    	throws LicenseManagementException {
    	
    	// Zero or negative counts allocate nothing and write no rows.
    	if (numberOfLicenses <= 0)
    		return;
    	
		LicensePoolDAO licensePoolDao=daoFactory.getLicensePoolDao();
		try {
			if (licensePoolId == null)
				return;
				
			LicensePool licensePool=licensePoolDao.findByPoolId(conn,licensePoolId);
			if(licensePool==null) {
				return;
			}
			
			// The empty branch means go on. When forInstall does not match the pool's mode, the
			// request is skipped without an error.
			if((forInstall && licensePool.isLicenseAtInstall()) || (!forInstall && licensePool.isLicenseAtStart()))
			{}
			else
				return;
			
			Timestamp now=new Timestamp(System.currentTimeMillis());
			// A null from or to date leaves that side of the window open. For example, a pool
			// whose from date is tomorrow is rejected now as expired, with the pool id as the
			// parameter.
			if(	(licensePool.getFromDate()!=null && now.before(licensePool.getFromDate())) ||
				(licensePool.getToDate()!=null && now.after(licensePool.getToDate()))) {
				String[] params=new String[] {licensePoolId.toString()};
				throw new LicenseManagementException(ErrorCode.COPJEE047EejbExpiredLicense,params);
			}
			
			LicenseKeyDAO licenseKeyDao=daoFactory.getLicenseKeyDao();
			Collection availableLicenseKeys=new ArrayList(numberOfLicenses);
			// Unlimited pools need no keys, so only the allocation row is written for them.
			if(!licensePool.isUnlimited()) {
				// Go to the database and get all the available (InUse = false) key handles.
				Collection allkeys=new SqlStatementTemplate(conn) {
					protected String getSql() {
						final String sql = " SELECT lk.license_key_id" +
										   " FROM    license_key lk" +
										   " WHERE    lk.license_pool_id = ?" +
										   "    AND lk.in_use = ?";
						return sql;
					}
					protected void bindParams(PreparedStatement stmt) throws SQLException {
					  setInteger(stmt, 1, licensePoolId);
					  setBoolean(stmt, 2, false);
					}
					protected Object getValueObject(ResultSet rset) throws SQLException {
					  return new Integer(rset.getInt(1));
					}
				  }.select(true);
				
				Iterator iter=allkeys.iterator();
				// But to avoid taking them all if they are not really necessary
				//(we need only [numberOfLicenses] key handles), we do the
				// filtering here.
				while(iter.hasNext() && availableLicenseKeys.size()<numberOfLicenses) { 
					Integer keyId=(Integer) iter.next();
					LicenseKey lk=licenseKeyDao.findByKeyId(conn, keyId.intValue());
					availableLicenseKeys.add(lk);
				}
				// The shortage is found before any insert or update, so a failed request leaves
				// the database unchanged.
				if(availableLicenseKeys.size()<numberOfLicenses) {
					String params[]={Integer.toString(numberOfLicenses),licensePoolId.toString()};
					throw new LicenseManagementException(ErrorCode.COPJEE058EejbOutOfSoftwareLicenses, params);
				}
			}
			
			LicenseAllocationDAO licenseAllocationDao=daoFactory.getLicenseAllocationDao();
			LicenseAllocation licenseAllocation=new LicenseAllocation(licensePoolId,new Timestamp(System.currentTimeMillis()),licenseBrokerId);
			licenseAllocation.setProductId(softwareProductId);
			licenseAllocation.setManagedSystemId(hostSystemId);
			
			// The id returned by insert links each key allocation below to this allocation.
			int licenseAllocationId=licenseAllocationDao.insert(conn,licenseAllocation);
			
			if(!licensePool.isUnlimited()) {
				LicenseKeyAllocationDAO licenseKeyAllocationDao=daoFactory.getLicenseKeyAllocationDao();
				Iterator iterator=availableLicenseKeys.iterator();
				
				while(iterator.hasNext()) {
				    LicenseKey licenseKey=(LicenseKey) iterator.next();
				    // Each reserved key is flagged in use and tied to the allocation, which is
				    // what deallocate later reverses.
				    licenseKey.setInUse(true);
				    licenseKeyDao.update(conn,licenseKey);
				    LicenseKeyAllocation licenseKeyAllocation=new LicenseKeyAllocation();
				    licenseKeyAllocation.setLicenseAllocationId(licenseAllocationId);
				    licenseKeyAllocation.setLicenseKeyId(licenseKey.getId());
				    licenseKeyAllocationDao.insert(conn,licenseKeyAllocation);
				}
			}
		}  catch(SQLException e) {
			throw new LicenseManagementException(ErrorCode.COPJEE059EejbRemoteException,e);
		}
    }
}
