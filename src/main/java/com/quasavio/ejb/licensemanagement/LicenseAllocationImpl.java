package com.quasavio.ejb.licensemanagement;

import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.LicenseAllocation;
import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.Evaluator;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

/**
 * Component level implementation needed for creating allocations for a license broker.
 * The broker class named by the license broker's JNDI name is instantiated and its
 * allocate() or deallocate() method is invoked by reflection.
 */
public class LicenseAllocationImpl {
	// ---------------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------------

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n"
		+ "5724-F75\n"
		+ "(C) Copyright Acme Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private TIOLogger log = TIOLogger.getTIOLogger(LicenseAllocationImpl.class);

	// ---------------------------------------------------------------------------
	// Member Variables
	// ---------------------------------------------------------------------------
	
	private DAOFactory daoFactory = null;
	private SessionContext sessionContext = null;
	
	
	// ---------------------------------------------------------------------------
	// Constructors
	// ---------------------------------------------------------------------------
	
	public LicenseAllocationImpl(DAOFactory daos, SessionContext sessionContext) {
		daoFactory = daos;
		this.sessionContext = sessionContext;
	}
	

	// ---------------------------------------------------------------------------
	// Public Methods
	// ---------------------------------------------------------------------------
	
	/**
	 * Asks the given license broker to allocate licenses for this piece of
	 * software on this managed system.
	 * 
	 * Nothing is done if the number of licenses is zero, an argument is missing
	 * or an open allocation already exists.
	 * 
	 * @param conn database connection so that appropriate transactionality is 
	 * maintained between callers DAOs and those in this class.
	 * @param numberOfLicenses number of licenses to allocate.
	 * @param licenseBrokerId must be present.
	 * @param softwareProductId must be present.
	 * @param hostSystemId must be present.
	 * @param forInstall specifies whether the allocation is performed for install or uninstall.
	 */
	public void allocate(Connection conn,
						 int numberOfLicenses,
						 Integer licenseBrokerId,
						 Integer softwareProductId,
						 Integer hostSystemId,
						 boolean forInstall) throws LicenseManagementException {
		
		// Only a count of exactly zero is skipped; any other value, including a negative one, is
		// passed to the broker. A null id also makes the call a silent no-op rather than an error.
		if ( numberOfLicenses != 0 && licenseBrokerId != null && softwareProductId != null && hostSystemId != null ) {
			
			try {

				// check existing license allocation
				LicenseAllocation licenseAllocation = daoFactory.getLicenseAllocationDao().findByProductIdAndManagedSystemIdAndNullEndDateTime(conn, hostSystemId, softwareProductId);
				// An allocation with a null end time is still open, so an existing one means the
				// product is already licensed on this host. The call then returns without
				// contacting the broker, which keeps repeated calls from allocating twice.
				if ( licenseAllocation != null ) {
					return;
				}
				
				
				LicenseBroker licenseBroker = daoFactory.getLicenseBrokerDao().findByBrokerId(conn, licenseBrokerId);
				if ( licenseBroker == null ) {
					throw new LicenseManagementException(ErrorCode.COPJEE016EccLicenseBrokerwasnotfoundforid_, " " + licenseBrokerId);
				}
	
				SoftwareProduct sp = daoFactory.getSoftwareProductDao().findByProductId(conn, softwareProductId);
				if ( sp == null ) {
					throw new LicenseManagementException(ErrorCode.COPJEE019EccSoftwareProductwasnotfoundforid_, " " + softwareProductId);
				}
	
				ManagedSystem host = daoFactory.getManagedSystemDao().findByPrimaryKey(conn, hostSystemId);
				if ( host == null ) {
					throw new LicenseManagementException(ErrorCode.COPJEE015EccHostSystemwasnotfoundforid_, " " + hostSystemId);
				}
				
				String ejbLicenseBrokerProxyName = licenseBroker.getJndiName();
				
				// The broker's JNDI name is used as a fully qualified class name, so the class
				// must be loadable and have a public no-argument constructor. A new instance is
				// created on every call. A lookup or construction failure reaches logAndRethrow
				// and comes out as EJBException.
				Object methodReceiver = Class.forName(ejbLicenseBrokerProxyName).newInstance();
				// The values are boxed for the reflective call, and their order must match
				// LicenseBrokerInterface.allocate(int, Integer, Integer, Integer, boolean).
				Object[] args = new Object[] {new Integer(numberOfLicenses), licenseBrokerId, softwareProductId, hostSystemId, new Boolean(forInstall) };
				Evaluator.eval(methodReceiver, LicenseBrokerInterface.ALLOCATE_METHOD_NAME, args, null);
				
			} catch (Exception ex) {
				logAndRethrow(ex, log);
			}
		}
		
		
	}
	

	/**
	 * Asks the license broker configured for the software product's stack entry
	 * to allocate one license for this piece of software on this managed system.
	 * 
	 * Nothing is done if an argument is missing, an open allocation already
	 * exists, or no stack entry with a broker is found for the product.
	 * 
	 * Note that the software stack entrys for the supplied software product
	 * must be configured using a single broker only.
	 * 
	 * @throws LicenseManagementException
	 */
	public void allocate(Connection conn,
			 Integer softwareProductId,
			 Integer hostSystemId,
			 boolean forInstall) throws LicenseManagementException {

		try {

			// Missing ids, no stack on the host, no stack record, or no stack entry with a broker
			// all end the call silently. Only a missing host or broker record throws.
			if ( softwareProductId == null || hostSystemId == null ) {
				return;
			}
			
			// check existing license allocation
			LicenseAllocation licenseAllocation = daoFactory.getLicenseAllocationDao().findByProductIdAndManagedSystemIdAndNullEndDateTime(conn, hostSystemId, softwareProductId);
			if ( licenseAllocation != null ) {
				return;
			}

			ManagedSystem host = daoFactory.getManagedSystemDao().findByPrimaryKey(conn, hostSystemId);
			if ( host == null ) {
				throw new LicenseManagementException(ErrorCode.COPJEE015EccHostSystemwasnotfoundforid_, " " + hostSystemId);
			}

			// find the stack id that the host system has
			DcmObjectSoftwareStack stackOnHost = daoFactory.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, hostSystemId);
			if ( stackOnHost == null ) { // not found
				return;
			}
			
			// look up the software stack for the stack id
			SoftwareStack softwareStack = daoFactory.getSoftwareStackDao().findByStackId(conn, stackOnHost.getStackId());
			if ( softwareStack == null ) { // not found
				return;
			}
						
			// find the stack entry
			SoftwareStackEntry stackEntry = findStackEntryForSoftwareProduct(conn, softwareStack.getStackId(), softwareProductId.intValue());  
			if ( stackEntry == null || stackEntry.getBrokerId() == null ) { 
				// no stack entry for the product found
				return;
			}
			
				
			LicenseBroker licenseBroker = daoFactory.getLicenseBrokerDao().findByBrokerId(conn, stackEntry.getBrokerId());
			if ( licenseBroker == null ) {
				throw new LicenseManagementException(ErrorCode.COPJEE016EccLicenseBrokerwasnotfoundforid_, " " + stackEntry.getBrokerId());
			}

			String ejbLicenseBrokerProxyName = licenseBroker.getJndiName();
			
			Object methodReceiver = Class.forName(ejbLicenseBrokerProxyName).newInstance();
			// Exactly one license is requested here. The broker id passed is the one read back
			// from the broker record.
			Object[] args = new Object[] {new Integer(1), new Integer(licenseBroker.getBrokerId()), softwareProductId, hostSystemId, new Boolean(forInstall) };
			Evaluator.eval(methodReceiver, LicenseBrokerInterface.ALLOCATE_METHOD_NAME, args, null);

		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}		
	}	
	
	
	/**
	 * Asks the license broker of the existing open allocation to deallocate
	 * this piece of software from this managed system.
	 * 
	 * Nothing is done if an argument is missing or no open allocation exists.
	 * 
	 * @param conn database connection so that appropriate transactionality is 
	 * maintained between callers DAOs and those in this class.
	 * @param forUninstall specifies whether allocation is deallocated for uninstall.
	 */
	public void deallocate(Connection conn, Integer softwareProductId, Integer hostSystemId, boolean forUninstall) throws LicenseManagementException {
		
		LicenseAllocation licenseAllocation = null;
		LicenseBroker licenseBroker = null;
		
		try {

			if ( softwareProductId == null || hostSystemId == null ) {
				return;
			}
			
			// check existing license allocation
			licenseAllocation = daoFactory.getLicenseAllocationDao().findByProductIdAndManagedSystemIdAndNullEndDateTime(conn, hostSystemId, softwareProductId);
			if ( licenseAllocation == null ) {
				return;
			}

			ManagedSystem host = daoFactory.getManagedSystemDao().findByPrimaryKey(conn, hostSystemId);
			if ( host == null ) {
				throw new LicenseManagementException(ErrorCode.COPJEE015EccHostSystemwasnotfoundforid_, " " + hostSystemId);
			}

			SoftwareProduct sp = daoFactory.getSoftwareProductDao().findByProductId(conn, softwareProductId);
			if ( sp == null ) {
				throw new LicenseManagementException(ErrorCode.COPJEE019EccSoftwareProductwasnotfoundforid_, " " + softwareProductId);
			}
			
			
			// use the broker recorded on the existing license allocation
			licenseBroker = daoFactory.getLicenseBrokerDao().findByBrokerId(conn, licenseAllocation.getBrokerId());
			if ( licenseBroker == null ) {
				throw new LicenseManagementException(ErrorCode.COPJEE016EccLicenseBrokerwasnotfoundforid_, " " + licenseAllocation.getBrokerId());
			}


			String ejbLicenseBrokerProxyName = licenseBroker.getJndiName();
			
			Object methodReceiver = Class.forName(ejbLicenseBrokerProxyName).newInstance();
			// Order must match LicenseBrokerInterface.deallocate(Integer, Integer, boolean).
			Object[] args = new Object[] {softwareProductId, hostSystemId, new Boolean(forUninstall) };
			Evaluator.eval(methodReceiver, LicenseBrokerInterface.DEALLOCATE_METHOD_NAME, args, null);
			
		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}		
	}

	// ---------------------------------------------------------------------------
	// Private Methods
	// ---------------------------------------------------------------------------

	// depth-first recursive algorithm
	// return the matching stack entry
	private SoftwareStackEntry findStackEntryForSoftwareProduct(Connection conn, int stackId, int softwareProductId) throws SQLException {
		
		Collection stackEntries = daoFactory.getSoftwareStackEntryDao().findByParentStackId(conn, stackId);

		Iterator iterStackEntry = stackEntries.iterator();
		while ( iterStackEntry.hasNext() ) {

			SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterStackEntry.next();
			Integer childStackId = stackEntry.getChildStackId();
			// see if it has a child stack
			if ( childStackId == null ) {
				if ( stackEntry.getProductId().intValue() == softwareProductId ) {
					// matching stack entry found
					return stackEntry;
				}
			}
			else {
				SoftwareStackEntry childEntry = findStackEntryForSoftwareProduct(conn, childStackId, softwareProductId);
				if ( childEntry != null ) {
					return childEntry;
				}
			}
		}
		
		return null;
	}
	

	/**
	 * Never returns normally: every path throws. LicenseManagementException and
	 * KanahaSystemException are rethrown as they are, and anything else is logged and wrapped in
	 * an EJBException. KanahaSystemException is thrown without being declared, so it must be
	 * unchecked.
	 */
	protected void logAndRethrow(Exception ex, TIOLogger log) throws LicenseManagementException {
		
		if ( ex instanceof LicenseManagementException ) {
			LicenseManagementException kEx = (LicenseManagementException) ex;
			log.errorMessage(kEx);
			throw kEx;
		}
		else if (ex instanceof InvocationTargetException ) {
			// An exception thrown inside a reflectively invoked broker method arrives wrapped. It
			// is unwrapped so that a broker's LicenseManagementException reaches the caller
			// unchanged, while any other cause becomes an EJBException that keeps the wrapper as
			// its cause.
			InvocationTargetException invocationTargetException = (InvocationTargetException) ex; 
			Throwable targetException = invocationTargetException.getTargetException();
			if (targetException != null) {
				if (targetException instanceof LicenseManagementException) {
					log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, invocationTargetException.getMessage(), invocationTargetException);
					LicenseManagementException kEx = (LicenseManagementException) targetException;
					log.errorMessage(kEx);
					throw kEx;
				}
				else {
					log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, targetException.getMessage(), invocationTargetException);
					throw new EJBException(targetException.getMessage(), invocationTargetException);
				}
			}
			else {
				log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, invocationTargetException.getMessage(), invocationTargetException);
				throw new EJBException(invocationTargetException.getMessage(), invocationTargetException);
			}
		}
		else if ( ex instanceof KanahaSystemException ) {
			KanahaSystemException kEx = (KanahaSystemException) ex;
			log.errorMessage(kEx);
			throw kEx;
		}
		else if ( ex instanceof EJBException ) {
			log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
			throw (EJBException) ex;
		}
		else {
			log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
			throw new EJBException(ex.getMessage(), ex);
		}
	
	}

}
