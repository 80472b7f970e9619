package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.MonAppConfigResourceAssociation;
import com.quasavio.kanaha.datacentermodel.MonitorState;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Implementation of component for requests related to monitoring.
 */
public class MonitoringApplicationComponentBean extends BaseComponent
        implements SessionBean {

    /** This block of text will be compiled into the class file. */
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Northwind Systems\n" + "5724-F75\n"
                    + "(C) Copyright Northwind Systems  2003, 2004\n"
                    + "All Rights Reserved\n"
                    + "US Government Users Restricted Rights -"
                    + "Use, duplication or \n"
                    + "disclosure restricted by GSA ADP Schedule Contract with "
                    + "Northwind Systems.";

    /**
     * One logger shared by all instances of this bean; it is passed to logAndRethrow so failures
     * are logged under this class.
     */
    private static TIOLogger log =
            TIOLogger.getTIOLogger(MonitoringApplicationComponentBean.class);

    /**
     * Request class identifier for starting monitoring.
     */
    public static final String START_MONITORING_LDO_ID =
            "2311b471-2c23-11d8-9c9d-000255bf2598";

    /**
     * Request class identifier for stop monitoring.
     */
    public static final String STOP_MONITORING_LDO_ID =
            "af6f67b1-30b4-11d8-819a-00096b5343e7";

    /**
     * Request class identifier for remove monitoring.
     */
    public static final String REMOVE_MONITORING_LDO_ID =
            "caed4520-30b9-11d8-af00-00096b5343e7";
    
    /**
     * Request class identifier for configure monitoring.
     */
    public static final String CONFIGURE_MONITORING_LDO_ID =
            "1b5ee831-30b8-11d8-af00-00096b5343e7";

    /**
     * The name of the parameter for the Monitoring Application ID.
     */
    private static final String MONITORING_APPLICATION_ID_PARAM_NAME = "MonitoringApplicationID";
    
    /**
     * The name of the parameter for the Resource ID.
     */
    private static final String RESOURCE_ID_PARAM_NAME = "ResourceID";

    /**
     * The name of the parameter for the Monitoring Configuration ID.
     */    
    private static final String MONITORING_CONFIG_ID_PARAM_NAME = "MonitoringConfigID";

    /**
     * Create a deployment request for starting monitoring of a resource.
     * @param monitoringApplicationId
     * @param resourceId
     * @return the request ID
     * @throws EJBException
     * @throws DcmInteractionException if some DCM interaction error
     */
    public Integer startMonitoring(int monitoringApplicationId,
            int resourceId) throws EJBException, DcmInteractionException {
        // The connection is opened before the try so the finally block closes it whichever way the
        // try ends; it is used only for the association check.
        Connection conn = makeConnection();

        try {
            // A start request is only created for an existing application/resource association; a
            // missing pair fails here with COPJEE033 before any deployment request exists.
            validateMonAppAssociation(conn, monitoringApplicationId, resourceId);
            // These parameter names are how postStartMonitoring reads the IDs back from the
            // request, so both sides must use the same constants.
            DERequestParameters params = new DERequestParameters(this);
            params.put(MONITORING_APPLICATION_ID_PARAM_NAME, monitoringApplicationId);
            params.put(RESOURCE_ID_PARAM_NAME, resourceId);
            // The request is created with the monitoring application ID as its target object and
            // the start request class.
            return createDeploymentRequest(monitoringApplicationId, 
                                           START_MONITORING_LDO_ID, 
                                           params);
        } catch (Exception ex) {
            // Every exception, including the missing-association DcmInteractionException, goes
            // through logAndRethrow.
            logAndRethrow(ex, log);
        } finally {
            closeConnection(conn);
        }

        // The compiler requires a return here because the catch block ends in a method call rather
        // than a throw statement.
        return null; // should never reach here
    }

    /**
     * Called when the corresponding deployment request completes.
     * Marks the monitoring association as started.
     * @param id deployment request ID
     * @param success
     */
    public void postStartMonitoring(int id, boolean success) 
            throws EJBException, DcmInteractionException {

        // A failed request marks the association ERROR instead of STARTED; changeStateToError
        // reads the same stored parameters, so they must exist on failure too.
        if (!success) {
            changeStateToError(id);
            return;
        }
        
        Connection conn = makeConnection();
        try {
            // The IDs come from the parameters stored by startMonitoring under this request ID,
            // not from the caller.
            int monAppId = validateIntParameter(conn, id, 
                    MONITORING_APPLICATION_ID_PARAM_NAME);
            
            int resourceId = validateIntParameter(conn, id, 
                    RESOURCE_ID_PARAM_NAME);
            
            // The association is looked up again at completion time, because only the IDs are kept
            // with the request.
            MonAppConfigResourceAssociation monAssociation = 
                    daos.getMonAppConfigResourceAssociationDAO().findByMonitorAppResourceId
                        (conn,monAppId,resourceId);
            
            if (monAssociation != null){       
                monAssociation.setMonitorStateId(MonitorState.STARTED.getId());
                daos.getMonAppConfigResourceAssociationDAO().update(conn,monAssociation);
            } else {
                // If the pair no longer exists, no state changes and COPJEE033 is thrown with both
                // IDs as message arguments.
                throw new DcmInteractionException(
                        ErrorCode.COPJEE033EdeCannotFindMonitoringAppResourceAssoc, 
                        new String[] { monAppId + "", resourceId + "" });                      
            }
        } catch (SQLException ex) {
            // SQL failures become EJBException, keeping message and cause; DcmInteractionException
            // is passed through unwrapped.
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }    
       
    /**
     * Create a deployment request for stopping monitoring of a resource.
     * @param monitoringApplicationId
     * @param resourceId
     * @return the request ID
     * @throws EJBException
     */
    public Integer stopMonitoring(int monitoringApplicationId,
            int resourceId) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();

        try {
            // Stopping also requires an existing association, checked the same way as for
            // starting.
            validateMonAppAssociation(conn, monitoringApplicationId, resourceId);
            DERequestParameters params = new DERequestParameters(this);
            params.put(MONITORING_APPLICATION_ID_PARAM_NAME, monitoringApplicationId);
            params.put(RESOURCE_ID_PARAM_NAME, resourceId);
            // Uses the stop request class; postStopMonitoring reads the same two parameters back.
            return createDeploymentRequest(monitoringApplicationId, 
                                           STOP_MONITORING_LDO_ID, 
                                           params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
        } finally {
            closeConnection(conn);
        }

        return null; // should never reach here
    }

    /**
     * Called when the corresponding deployment request completes.
     * Marks the monitoring association as stopped.
     * @param id deployment request ID
     * @param success
     */
    public void postStopMonitoring(int id, boolean success) 
            throws EJBException, DcmInteractionException {

        // As for start, a failed stop marks the association ERROR rather than STOPPED.
        if (!success) {
            changeStateToError(id);
            return;
        }
        
        Connection conn = makeConnection();
        try {
            int monAppId = validateIntParameter(conn, id, 
                    MONITORING_APPLICATION_ID_PARAM_NAME);
            
            int resourceId = validateIntParameter(conn, id, 
                    RESOURCE_ID_PARAM_NAME);
            
            MonAppConfigResourceAssociation monAssociation = 
                    daos.getMonAppConfigResourceAssociationDAO().findByMonitorAppResourceId
                        (conn,monAppId,resourceId);
            
            // Only the state changes to STOPPED; the deployed configuration on the association is
            // left as it was.
            if (monAssociation != null){       
                monAssociation.setMonitorStateId(MonitorState.STOPPED.getId());
                daos.getMonAppConfigResourceAssociationDAO().update(conn,monAssociation);
            } else {
                throw new DcmInteractionException(
                        ErrorCode.COPJEE033EdeCannotFindMonitoringAppResourceAssoc, 
                        new String[] { monAppId + "", resourceId + "" });                      
            }
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }    
    
    /**
     * Create a deployment request for removing monitoring of a resource.
     * @param monitoringApplicationId
     * @param resourceId
     * @return the request ID
     * @throws EJBException
     */
    public Integer removeMonitoring(int monitoringApplicationId,
            int resourceId) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();

        try {
            // Removal requires an existing association; a missing pair fails here before a request
            // is created.
            validateMonAppAssociation(conn, monitoringApplicationId, resourceId);
            
            DERequestParameters params = new DERequestParameters(this);
            params.put(MONITORING_APPLICATION_ID_PARAM_NAME, monitoringApplicationId);
            params.put(RESOURCE_ID_PARAM_NAME, resourceId);
            return createDeploymentRequest(monitoringApplicationId, 
                                           REMOVE_MONITORING_LDO_ID, 
                                           params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
        } finally {
            closeConnection(conn);
        }

        return null; // should never reach here
    }

    /**
     * Called when the corresponding deployment request completes.
     * Deletes the monitoring association.
     * @param id deployment request ID
     * @param success
     */
    public void postRemoveMonitoring(int id, boolean success)
        throws EJBException, DcmInteractionException {

        // A failed removal keeps the row and marks it ERROR.
        if (!success) {
            changeStateToError(id);
            return;
        }
        
        Connection conn = makeConnection();
        try {
            int monAppId = validateIntParameter(conn, id, 
                    MONITORING_APPLICATION_ID_PARAM_NAME);
            
            int resourceId = validateIntParameter(conn, id, 
                    RESOURCE_ID_PARAM_NAME);
            
            MonAppConfigResourceAssociation monAssociation = 
                    daos.getMonAppConfigResourceAssociationDAO().findByMonitorAppResourceId
                        (conn,monAppId,resourceId);
            
            // The lookup only confirms the row exists, so a missing pair reports COPJEE033 instead
            // of silently deleting nothing; the delete itself is keyed by the ID pair.
            if (monAssociation != null){       
                daos.getMonAppConfigResourceAssociationDAO().delete(conn,monAppId, resourceId);

            } else {
                throw new DcmInteractionException(
                        ErrorCode.COPJEE033EdeCannotFindMonitoringAppResourceAssoc, 
                        new String[] { monAppId + "", resourceId + "" });                      
            }
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /** 
     * Create a request for configuring Monitoring on a resource.
     * 
     * @param monitoringApplicationId the Monitoring Application ID
     * @param resourceId the resource to be monitored
     * @param monitoringConfigId the Monitor Configuration to deploy
     * @return the Request ID that was generated
     */
    public Integer configureMonitoring(int monitoringApplicationId,
                                       int resourceId,
                                       int monitoringConfigId)
                                               throws EJBException,
                                               DcmInteractionException {
        // No association check and no connection here: configuring is what creates the
        // association, in postConfigureMonitoring.
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(MONITORING_APPLICATION_ID_PARAM_NAME, monitoringApplicationId);
            params.put(RESOURCE_ID_PARAM_NAME, resourceId);
            // The configuration ID is a third parameter that only postConfigureMonitoring reads.
            params.put(MONITORING_CONFIG_ID_PARAM_NAME, monitoringConfigId);
            return createDeploymentRequest(monitoringApplicationId, 
                                           CONFIGURE_MONITORING_LDO_ID, 
                                           params);              
        } catch (Exception ex) {
            logAndRethrow(ex, log);
        }
        return null; // should never reach here
    }

    /** 
     * Called when the corresponding deployment request completes.
     * Creates or updates the association between the resource and the
     * deployed monitoring configuration.
     * 
     * @param id deployment request ID
     * @param success <code>true</code> if it is successful,
     * otherwise <code>false</code>
     */
    public void postConfigureMonitoring(int id, boolean success) 
        throws EJBException, DcmInteractionException 
    {   
        // A failed configure records nothing; since configureMonitoring does not require an
        // association, there may be no row to mark as ERROR.
        if (!success) {
            return;
        }
        
        Connection conn = makeConnection();
        
        try { 
            
            int monAppId = validateIntParameter(conn, id, 
                    MONITORING_APPLICATION_ID_PARAM_NAME);

            int resourceId = validateIntParameter(conn, id, 
                    RESOURCE_ID_PARAM_NAME);

            int monConfigId = validateIntParameter(conn, id, 
                    MONITORING_CONFIG_ID_PARAM_NAME);
           
            MonAppConfigResourceAssociation monAssociation = 
                daos.getMonAppConfigResourceAssociationDAO().findByMonitorAppResourceId
                    (conn,monAppId,resourceId);
        
            // For an existing pair, the deployed configuration is replaced and the state is set to
            // STARTED whatever it was before, including STOPPED or ERROR.
            if (monAssociation != null){       
                monAssociation.setDeployedMonitorConfigId(new Integer(monConfigId));
                monAssociation.setMonitorStateId(MonitorState.STARTED.getId());
                daos.getMonAppConfigResourceAssociationDAO().update(conn,monAssociation);
            } else {
                // For a new pair, the row is inserted already STARTED, so this callback acts as an
                // insert-or-update keyed on application and resource IDs.
                monAssociation = new MonAppConfigResourceAssociation();
                monAssociation.setResourceDcmObjectId(resourceId);
                monAssociation.setMonitorAppId(monAppId);
                monAssociation.setMonitorStateId(MonitorState.STARTED.getId());
                monAssociation.setDeployedMonitorConfigId(new Integer(monConfigId));
                daos.getMonAppConfigResourceAssociationDAO().insert(conn,monAssociation);
            } 
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);            
        }
    }
    
    /**
     * Validates if there is a association between monitoring application definition id 
     * and its resource
     * @param conn
     * @param monitoringApplicationId
     * @param resourceId
     * @throws SQLException
     * @throws DcmInteractionException
     */
    private void validateMonAppAssociation(Connection conn, 
            int monitoringApplicationId, int resourceId) throws SQLException, DcmInteractionException {
        // Only existence is checked; the current state is not examined, so for example starting an
        // already started association is allowed.
        MonAppConfigResourceAssociation monAssociation = 
                daos.getMonAppConfigResourceAssociationDAO().
                    findByMonitorAppResourceId(conn, monitoringApplicationId, resourceId);        
        if (monAssociation == null){            
            throw new DcmInteractionException(
                    ErrorCode.COPJEE033EdeCannotFindMonitoringAppResourceAssoc, 
                    new String[] { monitoringApplicationId + "", resourceId + "" });
        } 
    }
    /**
     * Set deployed monitoring configuration association to error
     * @param requestId
     * @throws DcmInteractionException 
     * @throws EJBException
     */
    private void changeStateToError(int requestId) 
            throws DcmInteractionException {
        // This method opens its own connection; callers invoke it before opening theirs and return
        // right after.
        Connection conn = makeConnection(); 
        try {
           int monAppId = validateIntParameter(conn, requestId, 
                    MONITORING_APPLICATION_ID_PARAM_NAME);
            
            int resourceId = validateIntParameter(conn, requestId, 
                    RESOURCE_ID_PARAM_NAME);
            
            MonAppConfigResourceAssociation monAssociation = 
                daos.getMonAppConfigResourceAssociationDAO().findByMonitorAppResourceId
                    (conn,monAppId,resourceId);
            if (monAssociation != null){
                monAssociation.setMonitorStateId(MonitorState.ERROR.getId());                 
                daos.getMonAppConfigResourceAssociationDAO().update(conn,monAssociation);
            } else {
                // A failure for an association that no longer exists surfaces as COPJEE033 rather
                // than being ignored.
                throw new DcmInteractionException(
                    ErrorCode.COPJEE033EdeCannotFindMonitoringAppResourceAssoc, 
                    new String[] { monAppId + "", resourceId + "" });                
            }
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

}
