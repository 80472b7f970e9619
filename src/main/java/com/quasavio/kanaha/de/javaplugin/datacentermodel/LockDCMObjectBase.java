/*
 * Acquires and releases a lock on a data center model object for the current deployment request,
 * and records each held lock as a row keyed by object id and request id. lock checks for an
 * existing row, obtains the lock through DEAdaptorLocalProxy, stores the returned key with the
 * acquisition time and commits. unlock reads that row, releases the lock with the stored key and
 * deletes the row. Each database pass opens a read-write connection and closes it in a finally
 * block. A subclass such as LockDCMObject calls lock or unlock from its plugin entry point.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.ResourceRequestLockKey;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.ejb.DEAdaptorLocalProxy;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Base class for LockDCMObject Deployment Engine Plugins.
 * <p>
 * Plugin parameters:
 * <dl>
 * <dt>DCM Object ID</dt>
 * <dd>ID of DCM Object to lock.</dd>
 * <dt>Expiry</dt>
 * <dd>Period during which lock is to be hold.</dd>
 * </dl>
 * </p>
 */
abstract class LockDCMObjectBase extends CommandDriver
{
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger log = Logger.getLogger(LockDCMObjectBase.class.getName());
	public static final String DCM_OBJECT_ID_PROPNAME = "DCM Object ID";
	public static final String TIMEOUT_PROPNAME = "Timeout";
	public static final String EXPIRY_PROPNAME = "Expiry";
    
	/** Delay to wait before retrying to obtain the lock */
	private static final long LOCK_DELAY = 2000; //2 sec;

	/**
	 * Gives lock and unlock access to the lock-key table, and so ties the row inserted by lock to
	 * the one unlock later deletes.
	 */
	private DTOFactory dtos = new DTOFactoryImpl();

	/**
	 * Lock plugin method.
	 * This method can be overridden by subclasses.
	 * @param runtimeParameters plugin parameters
	 * @throws DeploymentException
	 */
	protected void lock(ParameterStack runtimeParameters) throws DeploymentException 
	{
		Long requestId_INT = runtimeParameters.getCurrentDeploymentRequestId();
		String requestId = requestId_INT + "";

		String dcmObjectId = runtimeParameters.getVariableNewValue(DCM_OBJECT_ID_PROPNAME);
		// A missing or non-numeric object id makes this constructor throw NumberFormatException,
		// which is not caught here.
		Integer dcmObjectId_INT = new Integer(dcmObjectId);

		String expiry = runtimeParameters.getVariableNewValue(EXPIRY_PROPNAME);
        
		String timeout = runtimeParameters.getVariableNewValue(TIMEOUT_PROPNAME);
        
		// The timeout is only logged and never bounds the retry loop below.
		if (timeout != null) {
			log.info("LockDCMObjectBase does not support \"" + TIMEOUT_PROPNAME + "\" parameter. " +
							"Please, update your workflow.");
		}

		// retry until the lock is obtained
		for (;;) 
		{
			// Each retry gets its own connection, which the finally block closes.
			Connection conn = getConnection();
			try 
			{
				ResourceRequestLockKey requestLockKey = dtos.getResourceRequestLockKeyDto().findByPrimaryKey(conn, dcmObjectId_INT, requestId_INT.intValue());
                
				// An existing row means this request already holds the lock on this object, so
				// that case fails as a nested lock instead of retrying.
				if (requestLockKey == null) 
				{
					// If obtainLock throws ObjectStateException, the catch below waits LOCK_DELAY
					// and the loop tries again, with no limit on the number of attempts.
					ObjectLock lock = DEAdaptorLocalProxy.obtainLock(requestId, dcmObjectId, expiry);
                    
					requestLockKey = new ResourceRequestLockKey();
					requestLockKey.setDcmObjectId(dcmObjectId_INT);
					requestLockKey.setRequestId(requestId_INT.intValue());
					requestLockKey.setAcquireDatetime(new Date());
					requestLockKey.setLockKey(new Long(lock.getKey()));
                    
					// The row is inserted and committed before returning because unlock needs its
					// stored key to release the lock.
					dtos.getResourceRequestLockKeyDto().insert(conn, requestLockKey);
					conn.commit();
					return;
				} 
				else 
				{
					throw new DeploymentException(ErrorCode.COPTDM114EdeNestedLock, 
									new String[] {"" + dcmObjectId, "" + requestId});
				}
            
			} 
			catch (ObjectStateException ex) 
			{
				try 
				{
					// Waits 2000 ms between attempts; an interrupt ends the loop with a
					// DeploymentException.
					Thread.sleep(LOCK_DELAY);
				} 
				catch (InterruptedException ie) 
				{
					throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ie.getMessage(), ie);
				}
			} 
			catch (ObjectNotFoundException ex) 
			{
				throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
			} 
			catch (SQLException ex) 
			{
				// Only SQL failures become DeploymentSystemException; the other failures become
				// DeploymentException.
				throw new DeploymentSystemException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
			} 
			finally 
			{           
				closeConnection(conn);
			}
		}
	}

	/**
	 * Unlock plugin method.
	 * @param runtimeParameters plugin parameters
	 * @throws DeploymentException
	 */
	protected void unlock(ParameterStack runtimeParameters) throws DeploymentException 
	{
		Connection conn = getConnection();
		try 
		{
			Long requestId_INT = runtimeParameters.getCurrentDeploymentRequestId();
			String requestId = requestId_INT + "";
			
			String dcmObjectId = runtimeParameters.getVariableNewValue(DCM_OBJECT_ID_PROPNAME);
			Integer dcmObjectId_INT = new Integer(dcmObjectId);

			ResourceRequestLockKey requestLockKey = dtos.getResourceRequestLockKeyDto().findByPrimaryKey(conn, dcmObjectId_INT, requestId_INT.intValue());

			// No row for this object and request means the request never took the lock, so the
			// release is refused.
			if (requestLockKey == null) 
			{
				throw new DeploymentException(ErrorCode.COPTDM117EdeObjectNotLocked, 
						"" + dcmObjectId);
			}
			// With a null key, the external release is skipped but the row is still deleted.
			if (requestLockKey.getLockKey() != null) 
			{
				String lockKey = requestLockKey.getLockKey().toString();
				DEAdaptorLocalProxy.releaseLock(requestId, dcmObjectId, lockKey);
			}        
        
			// Deletion comes after the release, so if releaseLock throws, the commit is never
			// reached and the row stays.
			dtos.getResourceRequestLockKeyDto().delete(conn, dcmObjectId_INT, requestId_INT.intValue());
			conn.commit();
		} 
		catch (ObjectStateException ex) 
		{
			throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
		} 
		catch (ObjectNotFoundException ex) 
		{
			throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
		} 
		catch (SQLException ex) 
		{
			throw new DeploymentSystemException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
		} 
		finally 
		{
			closeConnection(conn);
		}
	}

	/**
	 * Obtain a read-write database connection.
	 * @return Connection instance
	 */
	private Connection getConnection() 
	{
		return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
	}
	
	/**
	 * Close the database connection, if any.
	 * @param conn Connection instance
	 */
	private void closeConnection(Connection conn) 
	{
		// Lets callers pass a null connection without a check of their own.
		if (conn == null) 
		{
			return;
		}
		ConnectionManager.closeConnection(conn);
	}

}
