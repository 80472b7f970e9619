/*
 * Installs a software patch on every server of a cluster, one server at a time. doIt reads the
 * patch and cluster ids from the workflow parameters and refuses an unapproved or non-coexisting
 * patch before any server is touched. For each server it then obtains a lock, submits the install
 * through the software component proxy and blocks until that request's result arrives. The lock is
 * released in a finally block, so a failed install still frees its server. An exception on one
 * server ends the loop and leaves the remaining servers unchanged. The static initializer resolves
 * the class by name to get the logger name.
 */
package com.quasavio.kanaha.de.javaplugin.software;

import com.ibm.tivoli.orchestrator.de.engine.DeploymentResultWaiter;
import com.quasavio.ejb.DEAdaptorLocalProxy;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.ISoftwareComponentProxy;
import com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <b>ClusterLiveUpgrade</b> is a workflow function 
 * that installs a software patch on each server of a cluster
 * in a live manner, locking each server during its installation.
 * Patches that are not approved or not marked as coexisting are refused.
 */
public class ClusterLiveUpgrade extends CommandDriver {

   /** 
    * Copyright notice.
    */
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor" +
   "\n5724-F75" +
   "\n(C) Copyright Example Vendor  2003, 2004" +
   "\nAll Rights Reserved" +
   "\nUS Government Users Restricted Rights -Use, duplication or " +
   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   public static final String PATCH_ID = "Patch ID";
   public static final String CLUSTER_ID = "Cluster ID";
   /**
    * The same expiry string is passed to obtainLock for every server's lock.
    */
   private static final String EXPIRY = "120000";

   static Class clusterLiveUpgradeClass;
   private static Logger log;

   static  {
      if  (clusterLiveUpgradeClass == null)  {
         clusterLiveUpgradeClass = classForName("com.quasavio.kanaha.de.javaplugin.software.ClusterLiveUpgrade");
      }
      log = Logger.getLogger(clusterLiveUpgradeClass.getName());
   }	
	
	/**
	 * 
	 * Constructor.
	 * @throws DeploymentException
	 *
	 */
	public ClusterLiveUpgrade() throws DeploymentException {
	}
	
	/**
	 * doIt
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		
		// Get information about the workflow
		int patchId = stringToInt(runtimeParameters.getVariableNewValue(PATCH_ID));
		int clusterId  = stringToInt(runtimeParameters.getVariableNewValue(CLUSTER_ID));
		
		
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		
		SoftwarePatch patch = dcm.findSoftwarePatch(patchId);
		
		// Both patch checks run before the server loop, so a refused patch never locks or changes
		// any server.
		if (!patch.isApproved())  {
			throw new DeploymentException(ErrorCode.COPTDM092EdeCannotInstallUnapprovedPatch, patch.getName());
		}
		
		if (!patch.isCoexist()) {
			throw new DeploymentException(ErrorCode.COPTDM093EdeCannotLiveUpgradeConflictingPatch, new String[] {patch.getName(), ""+clusterId});
		} 
		
		ISoftwareComponentProxy proxy = new SoftwareComponentProxy();
		// for each server belonging to this cluster
	
	
		Collection servers = dcm.findServersByClusterId(clusterId);
				
				
		for (Iterator iter = servers.iterator(); iter.hasNext();) {

	    	// lockKey stays empty until obtainLock has returned a lock, and the finally block
	    	// releases only when lock is non-null.
	    	String lockKey = "";
	    	ObjectLock lock = null;
	    	
			// We do a local proxy call to DEAdaptor (since we're running in local JVM)
			// To obtain a lock on the current server
			Server server = (Server) iter.next();
			// The running deployment request id is the lock owner, and the same string is passed
			// when the lock is released.
			Long currentRequestId_INT = runtimeParameters.getCurrentDeploymentRequestId();
    		String currentRequestId = currentRequestId_INT + "";
			try {
				lock = DEAdaptorLocalProxy.obtainLock(currentRequestId, new Integer(server.getId()).toString(), EXPIRY);
				lockKey = new Long(lock.getKey()).toString();
			
				// The waiter starts before the install is submitted and then blocks on that
				// install's request id, so servers are upgraded one after another, never in
				// parallel.
				DeploymentResultWaiter waiter = new DeploymentResultWaiter();
				waiter.start();
			
				Integer installRequestId = proxy.install(patchId, server.getId());
			
				waiter.waitForRequestResult(installRequestId);
			} catch (DcmInteractionException e) {
				// A DCM interaction failure is rethrown with the patch and cluster ids, and the
				// finally block still releases the lock before the exception leaves the loop.
				throw new DeploymentException(ErrorCode.COPTDM158EuiUnableToPerformLiveUpgrade, new String[]{new Integer(patchId).toString(), new Integer(clusterId).toString()},e);
			} catch (ObjectNotFoundException ex) {
				throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
			} catch (ObjectStateException ex) {
				throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
			} finally {
				if (lock != null) {
					try {
						DEAdaptorLocalProxy.releaseLock(currentRequestId, new Integer(server.getId()).toString(), lockKey);
					} catch(Exception ex) {
		    			// A release failure is only logged, so it neither hides an exception from
		    			// the try block nor stops the next server.
		    			log.error("Error releasing lock."+ex.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Resolves a class by name, as used for class literals.
	 */
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into NoClassDefFoundError, so a bad name fails
		// class initialization without a throws clause in the static block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
