package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.DiscoveryExecution;
import com.quasavio.kanaha.datacentermodel.dao.DiscoveryExecutionDAO;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This component exposes the interface to a discovery Component,
 * which can be deployed into a DE.
 * @ejb.bean
 *  name="Discovery"
 *  display-name="Discovery component"
 *  description="
 *      The Discovery component provides services to
 *      deployment engines that run discovery,
 *      check status and drift, and correct drift."
 *  type="Stateless"
 *  transaction-type="Bean"
 *
 * @ejb.home
 *  local-extends="javax.ejb.EJBLocalHome"
 *
 * @ejb.interface
 *  local-extends="javax.ejb.EJBLocalObject"
 *
 * @ejb.transaction
 *  type="NotSupported"
 *
 * @ejb.permission
 *  role-name="TIOadmin"
 *
 * 
 */
public class DiscoveryComponentBean
extends BaseComponent
implements SessionBean 
{
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Acme\n" +
    "5724-F75\n" +
    "(C) Copyright Acme Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Corp."; 
   
    /**
     * Holds the Class used to name the logger. The initializer below fills it the first time, so
     * classForName runs once.
     */
    static Class discoveryComponentBeanClass;

    /**
     * Logger.
     */
    private static TIOLogger log = 
        TIOLogger.getTIOLogger(
            (discoveryComponentBeanClass == null)
                ? (discoveryComponentBeanClass = 
                        classForName("com.quasavio.ejb.dcm.interaction.DiscoveryComponentBean"))
                : discoveryComponentBeanClass);
    
    
    /**
     * Request type IDs passed to createDeploymentRequest. Each public request method below uses
     * exactly one of them, so changing a value changes which operation that method raises.
     */
    public static final String START_LDO_ID               = "c1ab2f71-30f2-11d8-8e1f-00096b6f2fac";
    public static final String STOP_LDO_ID                = "a1593b11-30f5-11d8-a327-00096b6f2fac";
    public static final String DISCOVER_LDO_ID            = "d1869ad0-30f5-11d8-a327-00096b6f2fac";
    public static final String CHECK_STATUS_LDO_ID        = "b3eb4250-30f5-11d8-a327-00096b6f2fac";
    public static final String DRIFT_LDO_ID               = "f07e00e0-30f5-11d8-a327-00096b6f2fac";
    public static final String UPDATE_LDO_ID              = "009d0c50-30f6-11d8-a327-00096b6f2fac";
    
    /**
     * Keys under which request parameters are stored. postDrift reads DiscoveryID and DeviceID
     * back by these same names, so drift and postDrift must use the same names.
     */
    private static final String DISCOVERY_ID_PARAM_NAME        = "DiscoveryID";
    private static final String DISCOVERY_DEVICE_ID_PARAM_NAME = "DeviceID";


    /**
     * Place the specified discovery in commission/running state within the DE.
     * @ejb.interface-method
     * 
     * @param discoveryId the ID for the discovery to start
     * @return workflow execution ID
     */
    public Integer start(int discoveryId) throws EJBException, DcmInteractionException {
        try {
            try {
                // A new parameter set is built for each call. stop, discover and checkStatus
                // differ from start only in the request type ID.
                DERequestParameters params = new DERequestParameters(this);
                params.put(DISCOVERY_ID_PARAM_NAME, discoveryId);
     
                // The discovery ID is both the target of the request and its DiscoveryID
                // parameter.
                return createDeploymentRequest( discoveryId,
                                                START_LDO_ID,
                                                params);

            } catch (Exception ex) {
                // This return only satisfies the compiler, which cannot tell that logAndRethrow
                // leaves the method. If it ever returned normally, the caller would get null
                // instead of an execution ID.
                logAndRethrow(ex,log);
                return null;
            }
        }  finally {
        }

    }
    
    /**
     * Remove the specified discovery from commission/running state within the DE.
     * @ejb.interface-method
     * 
     * @param discoveryId the ID for the discovery to stop. 
     * @return workflow execution ID
     */
    public Integer stop(int discoveryId) throws EJBException, DcmInteractionException {
        try {
            try {
                DERequestParameters params = new DERequestParameters(this);
                params.put(DISCOVERY_ID_PARAM_NAME, discoveryId);
     
                return createDeploymentRequest( discoveryId,
                                                STOP_LDO_ID,
                                                params);

            } catch (Exception ex) {
                logAndRethrow(ex,log);
                return null;
            }
        }  finally {
        }

    }
    
    /**
     * Execute config discovery and drift detection on all resources specified
     * by the given discovery definition.
     * @ejb.interface-method
     * 
     * @param discoveryId the ID of the discovery to run  
     * 
     * @return workflow execution ID
     */
    public Integer discover(int discoveryId) throws EJBException, DcmInteractionException {
        try {
            try {
                DERequestParameters params = new DERequestParameters(this);
                params.put(DISCOVERY_ID_PARAM_NAME, discoveryId);
     
                return createDeploymentRequest( discoveryId,
                                                DISCOVER_LDO_ID,
                                                params);

            } catch (Exception ex) {
                logAndRethrow(ex,log);
                return null;
            }
        }  finally {
        }

    }
    
    /**
     * Fetch the processing status of the specified discovery
     * @ejb.interface-method
     * 
     * @param discoveryId the ID of the discovery to monitor
     * 
     * @return workflow execution ID
     */
    public Integer checkStatus(int discoveryId) throws EJBException, DcmInteractionException {
        try {
            try {
                DERequestParameters params = new DERequestParameters(this);
                params.put(DISCOVERY_ID_PARAM_NAME, discoveryId);
     
                return createDeploymentRequest( discoveryId,
                                                CHECK_STATUS_LDO_ID,
                                                params);

            } catch (Exception ex) {
                logAndRethrow(ex,log);
                return null;
            }
        }  finally {
        }

    }

    /**
     * Check for drift on a particular device.
     * @ejb.interface-method
     * 
     * @param discoveryId the ID of the discovery of the device
     * @param deviceId the ID of the device to check.
     * 
     * @return workflow execution ID
     */
    public Integer drift(int discoveryId, int deviceId) throws EJBException, DcmInteractionException {
        try {
            try {
                DERequestParameters params = new DERequestParameters(this);
                params.put(DISCOVERY_ID_PARAM_NAME, discoveryId);
                // DeviceID must be sent here because postDrift validates it from the parameters
                // stored for this request.
                params.put(DISCOVERY_DEVICE_ID_PARAM_NAME, deviceId);
     
                return createDeploymentRequest( discoveryId,
                                                DRIFT_LDO_ID,
                                                params);

            } catch (Exception ex) {
                logAndRethrow(ex,log);
                return null;
            }
        }  finally {
        }

    }
    /**
     * Update the OS of the device with the OS composed in DCM 
     * @ejb.interface-method
     * 
     * @param discoveryId the ID of the discovery of the device
     * @param deviceId the ID of the device to check.
     * 
     * @return workflow execution ID
     */
    public Integer update(int discoveryId, int deviceId) throws EJBException, DcmInteractionException {
        try {
            try {
                DERequestParameters params = new DERequestParameters(this);
                params.put(DISCOVERY_ID_PARAM_NAME, discoveryId);
                params.put(DISCOVERY_DEVICE_ID_PARAM_NAME, deviceId);
     
                return createDeploymentRequest( discoveryId,
                                                UPDATE_LDO_ID,
                                                params);

            } catch (Exception ex) {
                logAndRethrow(ex,log);
                return null;
            }
        }  finally {
        }

    }
    /**
     * 
     * @ejb.interface-method
     */
    public void postCheckStatus(int requestId) throws EJBException, DcmInteractionException {
        // do nothing
    }
    /**
     * 
     * @ejb.interface-method
     */
    public void postUpdate(int requestId) throws EJBException, DcmInteractionException {
        // do nothing
    }
    /**
     * 
     * @ejb.interface-method
     */
    public void postStart(int requestId) throws EJBException, DcmInteractionException {
        // do nothing
    }
    /**
     * 
     * @ejb.interface-method
     */
    public void postStop(int requestId) throws EJBException, DcmInteractionException {
        // do nothing
    }
    /**
     * 
     * @ejb.interface-method 
     * 
     * @param requestId the workflow execution ID
     */
    public void postDrift(int requestId) throws EJBException, DcmInteractionException {
        // The connection is opened outside the try. If makeConnection fails, there is nothing for
        // the finally block to close.
        Connection conn = makeConnection();   
        try {     
            // requestId identifies the workflow execution. Both IDs are read back from the
            // parameters that drift stored for it.
            int discoveryId = validateIntParameter( conn, requestId, DISCOVERY_ID_PARAM_NAME);
            int deviceId = validateIntParameter( conn, requestId, DISCOVERY_DEVICE_ID_PARAM_NAME);
            
            DiscoveryExecutionDAO deDao = daos.getDiscoveryExecutionDAO();
            // Keeps one DiscoveryExecution per discovery and device pair. The first post-drift
            // call inserts it, and later calls only move the last drift check time forward.
            DiscoveryExecution discoveryExecution = deDao.findByDiscoveryAndManagedSystemId(conn, discoveryId, deviceId);
            if (discoveryExecution == null){
                // The timestamp is taken when post-processing runs, not when the drift request was
                // created.
                discoveryExecution = new DiscoveryExecution(discoveryId, deviceId, new Date() );
                deDao.insert(conn, discoveryExecution);
            } else {
                discoveryExecution.setLastDriftCheck(new Date());
                deDao.update(conn, discoveryExecution);
            }

        } catch (SQLException ex) {
            // Only SQLException is wrapped. DcmInteractionException and unchecked exceptions pass
            // through unchanged, and the connection is closed in every case.
            throw new EJBException(ex);
        } finally {
            closeConnection(conn);
        }
    }
    /**
     * 
     * @ejb.interface-method
     */
    public void postDiscover(int requestId) throws EJBException, DcmInteractionException {
        // do nothing
    }

    /** helper routine: loads a class by name */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an Error, so this can be called from a
        // static field initializer, which may not throw checked exceptions.
        try { 
            return Class.forName(className); 
        } catch (ClassNotFoundException ex) { 
            throw new NoClassDefFoundError(ex.getMessage()); 
        }
    }

}
