/*
 * Turns a create call into a stored deployment request and announces it over JMS. The public
 * createDeploymentRequest opens a connection and resolves the logical operation from a workflow
 * name or an explicit id; the private overload then inserts a placeholder row, fills in the
 * workflow and typed parameters (asking WorkflowResolver for the workflow when only an object and
 * an operation are known), locks requested DCM objects with retry, and publishes the request,
 * after which the public method updates the row and returns its id. On failure the error is
 * logged, attached to the request, and a failure result is published. Cancellation loads a
 * request, flags it and updates it. The EJB context is the only per-instance state.
 */
package com.quasavio.kanaha.de.messagetranslator;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dao.LogicalOperationInfoDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.WorkflowDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender;
import com.quasavio.ejb.DEAdaptorLocalProxy;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.ejb.util.KanahaEJBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import javax.ejb.EJBContext;

class MessageTranslatorImpl
    extends KanahaEJBHelper
{

    public static final String IBM_COPYRIGHT = 
"Licensed Materials - Property of Northwind Systems\n" +
"5724-F75\n" +
"(C) Copyright Northwind Systems  2003, 2004\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -Use, duplication or \n" +
"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    private static TIOLogger log = TIOLogger.getTIOLogger(MessageTranslatorImpl.class);
    /**
     * Static factories shared by every instance; each lookup passes in the connection opened by
     * the public entry point.
     */
    private static DTOFactory dtos = new DTOFactoryImpl();
    private static com.quasavio.kanaha.datacentermodel.dao.DAOFactory daos = new DAOFactory();

    /**
     * Used only to read the caller principal when the request row is first inserted.
     */
    private EJBContext ctx = null;

    
    MessageTranslatorImpl(EJBContext ctx) {
        setEJBContext(ctx);
    }


    void setEJBContext(EJBContext ctx) {
        this.ctx = ctx;
    }
 
    private EJBContext getEJBContext() {
        return ctx;
    }


    /**
     * Creates an empty deployment request
     */
    private DeploymentRequest createEmptyRequest(Connection conn)
        throws SQLException
    {
        // The row is inserted before anything else is known so its generated id exists for
        // parameters, locks and error reports; "0" is a placeholder that the rest of this class
        // treats as "no specific logical operation".
        DeploymentRequest deploymentRequest = new DeploymentRequest();
        deploymentRequest.setLogicalOperationInfoId("0");
        Principal pri = getEJBContext().getCallerPrincipal();
        // With no caller principal the create user name is left unset rather than failing.
        if (pri != null) {
            deploymentRequest.setCreateUserName(pri.getName());
        }
        // insert returns the generated key, which is stored on the object because later steps read
        // deploymentRequest.getId().
        deploymentRequest.setId(dtos.getDeploymentRequestDto().insert(conn, deploymentRequest));
        return deploymentRequest;
    }

    
    /**
     * Initialize the deployment request's work flow id and parameters
     * @param ldo - logical operation, or null if not known.
     */
    private void fillInDeploymentRequest(Connection conn,
                                         String jmsMessageId,
                                         LogicalOperationInfo ldo, 
                                         String workflowName, 
                                         Integer dcmObjectId, 
                                         Properties requestParameters,
                                         DeploymentRequest deploymentRequest)
        throws DeploymentException
    {
        try {
            deploymentRequest.setOriginalJmsMessageId(jmsMessageId);

            // Without a workflow name, both a target object and a logical operation are needed to
            // resolve one; either missing fails as a missing WorkflowName parameter.
            if (workflowName == null) {
                if ((dcmObjectId == null) || (ldo == null)) {
                    throw new DeploymentException(DEErrorCode.COPJEE068EmissingRequestParameter,
                                                  "WorkflowName");
                }
                // If workflowName was not given, retrieve its name from the workflow associations
                // by the logical operation and the targeted dcm object id.
                workflowName = WorkflowResolver.getWorkflowName(conn, dcmObjectId.intValue(), ldo.getId());
                // No association matched; the error names the operation and the object, using the
                // object's name when the lookup finds one and otherwise a label such as "id=42"
                // for object 42.
                if (workflowName == null) {
                    String dcmObjectDisplayName = null;
                    DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(conn, dcmObjectId.intValue());
                    if (dcmObject != null) {
                        dcmObjectDisplayName = dcmObject.getName();
                    }
                    if (dcmObjectDisplayName == null) {
                        dcmObjectDisplayName = "id=" + dcmObjectId;
                    }
                    throw new DeploymentException(DEErrorCode.COPJEE041EdeNoWorkflowForLogicalDeviceOperation,
                                                  new String[] {ldo.getName(), dcmObjectDisplayName});
                }
            }
            deploymentRequest.setWorkflowName(workflowName);

            // Update logical operation and workflow information
            if (ldo == null) {
                // With a workflow name but no operation, the operation is taken from the
                // workflow's implemented operation name, or the "0" row when it names none.
                ldo = getLogicalOperationInfoFromWorkflowName(conn, workflowName);
            }
            Workflow workflow = null;
            
            // Replaces the "0" placeholder written at insert time.
            if (ldo != null) {
                deploymentRequest.setLogicalOperationInfoId(ldo.getId());
            }
            // Get the work flow information (name)
            if ((ldo == null) || (ldo.getId().equals("0"))) {
                // No specific logical operation.
                workflow = dtos.getWorkflowDto().findByName(conn, workflowName);
            }


            // set deployment request parameters
            if (requestParameters == null) requestParameters = new Properties();
            // Each supplied property becomes a stored parameter only if a definition with the same
            // name exists: on the operation when its id is not "0", else on the workflow found
            // above; an unmatched name yields null and is skipped without error.
            Enumeration _enum = requestParameters.propertyNames();
            while ( _enum.hasMoreElements() ) {
                String name = (String)_enum.nextElement();
                String value = requestParameters.getProperty(name);
                DeploymentRequestParameter requestParam  = null;
                // A real operation takes priority, so workflow-level formal parameters are
                // consulted only for the "0" operation or when none was found.
                if ((ldo != null) && (!ldo.getId().equals("0"))) {
                    // Get request parameter from operation
                    LogicalOperationParameterInfo ldoParam =
                        getLogicalOperationInfoDAO().getParameterByName(conn,
                                                                        ldo.getId(),
                                                                        name);
                    requestParam = createRequestParameter(ldoParam);
                }
                else if (workflow != null) {
                    // Get the request parameter from workflow
                    FormalParameter workflowParam= getWorkflowDAO().getParameterByName(conn,
                                                                                       workflow.getId(), 
                                                                                       name);
                    requestParam = createRequestParameter(workflowParam);                    
                }
               
                if (requestParam != null) {
                    requestParam.setDeploymentRequestId(deploymentRequest.getId());
                    requestParam.setInputValue(value);
                    // Called after the input value is set and before the insert, using the
                    // encrypted flag copied from the parameter definition.
                    requestParam.encrypt();
                    dtos.getDeploymentRequestParameterDto().insert(conn, requestParam);
                }
            }
        } 
        catch (SQLException e) {
            // Only SQL failures are wrapped here, tagged with the request id; DeploymentExceptions
            // pass through unchanged.
            throw new KanahaSystemException(DEErrorCode.COPJEE013EcannotInitDeploymentRequest, new String[]{""+deploymentRequest.getId(), e.getMessage()}, e);
        }
    }

    /**
     * Maps a workflow to the logical operation it implements, falling back to the "0" row; a null
     * name gives null so the caller skips the operation id.
     */
    private LogicalOperationInfo getLogicalOperationInfoFromWorkflowName(Connection conn,
                                                                         String workflowName)
        throws SQLException
    {
        if (workflowName == null) {
            return null;
        }
        LogicalOperationInfo ldo = null;
        Workflow workflow = dtos.getWorkflowDto().findByName(conn, workflowName);

        String implementsLogicalOperationName = workflow.getImplementsLogicalOperation();
        if (implementsLogicalOperationName != null) {
            ldo = dtos.getLogicalOperationInfoDto().findByName(conn,
                                                               implementsLogicalOperationName);
        }
        if (ldo == null) {
            ldo = dtos.getLogicalOperationInfoDto().findByPrimaryKey(conn, "0");
        }
        return ldo;
    }

    /**
     * Copies only the definition's name and input/output/encrypted flags; the value is set by the
     * caller. A null definition gives null, which makes the parameter loop drop that property.
     */
    private DeploymentRequestParameter createRequestParameter(LogicalOperationParameterInfo ldoParam) {
        DeploymentRequestParameter result;
        if (ldoParam == null) {
            return null;
        }
        result = new DeploymentRequestParameter();
        result.setName(ldoParam.getName());
        result.setInput(ldoParam.isInput());
        result.setOutput(ldoParam.isOutput());
        result.setEncrypted(ldoParam.isEncrypted());
        return result;
    }

    /**
     * Same copy as the operation-parameter form, taken from a workflow's formal parameter.
     */
    private DeploymentRequestParameter createRequestParameter(FormalParameter workflowParam) {
        DeploymentRequestParameter result;
        if (workflowParam == null) {
            return null;
        }
        result = new DeploymentRequestParameter();
        result.setName(workflowParam.getName());
        result.setInput(workflowParam.isInput());
        result.setOutput(workflowParam.isOutput());
        result.setEncrypted(workflowParam.isEncrypted());
        return result;
    }
    
    /**
     * Creates a new request
     * 
     * @param workflowName
     * @param requestParameters
     * @return - deployment request id
     */
    public Integer createDeploymentRequest(String jmsMessageId, String logicalOperationInfoId,
                                           String workflowName, 
                                           Integer dcmObjectId,
                                           Properties requestParameters)
         throws DeploymentException
    {
        // Convenience form with no objects to lock.
        return createDeploymentRequest(jmsMessageId,
                                       logicalOperationInfoId,
                                       workflowName,
                                       dcmObjectId,
                                       requestParameters,
                                       null);
    }

    /**
     * Creates a new request
     * 
     * @param workflowName
     * @param requestParameters
     * @return - deployment request id
     */
    public Integer createDeploymentRequest(String jmsMessageId, String logicalOperationInfoId,
                                           String workflowName, 
                                           Integer dcmObjectId,
                                           Properties requestParameters,
                                           DcmObjectLock[] dcmObjectsToLock)
         throws DeploymentException
    {
        // Opens one connection for the whole creation and closes it in finally, whatever the
        // outcome.
        Connection conn = null;
        try {
            LogicalOperationInfo ldo = null;
            conn = makeConnection();
            // A named workflow must exist; its implemented operation, if it names one, becomes the
            // logical operation, and the explicit logicalOperationInfoId is ignored on this
            // branch.
            if (workflowName != null) {
                Workflow workflow = dtos.getWorkflowDto().findByName(conn, workflowName);
                if (workflow == null) {
                    throw new DeploymentException(DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName);
                }
                String logicalOperationInfoName = workflow.getImplementsLogicalOperation(); 
                if (logicalOperationInfoName != null) {
                    ldo = dtos.getLogicalOperationInfoDto().findByName(conn, logicalOperationInfoName);        
                }
            } 
            else {
                // Both null and "0" mean no explicit operation, leaving ldo null so the fill-in
                // step decides.
                if (!"0".equals(logicalOperationInfoId) && logicalOperationInfoId != null) {
                    // Logical device operation was explicitly specified.
                    ldo = dtos.getLogicalOperationInfoDto().findByPrimaryKey(conn, logicalOperationInfoId);
                }
            }

            DeploymentRequest deploymentRequest = createDeploymentRequest(conn,
                                                                          jmsMessageId,
                                                                          ldo,
                                                                          workflowName,
                                                                          dcmObjectId,
                                                                          requestParameters,
                                                                          dcmObjectsToLock);
            if (deploymentRequest == null) {
                return null;
            }
            else {
                // Writes back the fields set after the insert, such as workflow name, operation id
                // and JMS message id.
                dtos.getDeploymentRequestDto().update(conn, deploymentRequest);
                // The stored id is a long and is narrowed to int for the returned Integer.
                return new Integer((int)deploymentRequest.getId());
            }
        } 
        catch (DeploymentException e) {
            log.errorMessage(e);
            throw e;
        }
        catch (KanahaSystemException e) {
            log.errorMessage(e);
            throw e;
        }
        catch (SQLException e) {
            // SQL and other unexpected failures are wrapped as an unexpected deployment engine
            // error, logged, and rethrown.
            KanahaSystemException kEx = new KanahaSystemException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, e.getMessage(), e);
            log.errorMessage(kEx);
            throw kEx;
        }
        catch (RuntimeException e) {
            KanahaSystemException kEx = new KanahaSystemException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, e.getMessage(), e);
            log.errorMessage(kEx);
            throw kEx;
        }
        finally {
            closeConnection(conn);
        }
    }


    private DeploymentRequest createDeploymentRequest(Connection conn,
                                                      String jmsMessageId,
                                                      LogicalOperationInfo ldo, 
                                                      String workflowName, 
                                                      Integer dcmObjectId,
                                                      Properties requestParameters,
                                                      DcmObjectLock[] dcmObjectsToLock)
         throws DeploymentException
    {
        // Set by every catch below so the finally block can tell failure from success without
        // inspecting the exception itself.
        KanahaException error = null;
        DeploymentRequest deploymentRequest = null;
        // Stays -1 until the insert succeeds; it is the id reported in any failure result.
        long requestId = -1;
        log.info("createDeploymentRequest(jmsMessageId=" + jmsMessageId + ",workflowName=" + workflowName + ")");
        try {
            // create the DeploymentRequest
            deploymentRequest = createEmptyRequest(conn);
            requestId = deploymentRequest.getId();
            log.info("New deployment request was created (id=" + requestId + ")");

            fillInDeploymentRequest(conn,
                                    jmsMessageId,
                                    ldo,
                                    workflowName,
                                    dcmObjectId,
                                    requestParameters,
                                    deploymentRequest);

            // Lock implied DcmObjects 
            if ((dcmObjectsToLock != null) && (dcmObjectsToLock.length > 0)) {
                // Each lock gets the request id before obtainLock, because the lock is requested
                // under that id; a lock failure stops the loop and skips publishing.
                for (int iObjectToLock = 0; iObjectToLock < dcmObjectsToLock.length; iObjectToLock++) {
                    dcmObjectsToLock[iObjectToLock].setDeploymentRequestId(new Integer((int)deploymentRequest.getId()));
                    lockDcmObject(dcmObjectsToLock[iObjectToLock]);
                }
            }
            
            // Reached only after the row is filled and every requested object is locked.
            JMSMessageSender.publishTranslatedDeploy(deploymentRequest);
        }
        catch (DeploymentException e) {
            error = e;
            throw e;
        }
        catch (KanahaSystemException e) {
            error = e;
            throw e;
        }
        catch (SQLException e) {
            // Unexpected failures here use a different error code from the public entry point,
            // which identifies that the failure arose during creation.
            KanahaSystemException kEx = new KanahaSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                                                  e.getMessage(),
                                                                  e);
            error = kEx;
            throw kEx;
        }
        catch (RuntimeException e) {
            KanahaSystemException kEx = new KanahaSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                                                  e.getMessage(),
                                                                  e);
            error = kEx;
            throw kEx;
        }
        finally {
            // On failure the error is logged and attached to the request, and a failure result
            // carrying the request id and originating JMS message id is published; if the insert
            // itself failed, deploymentRequest is null and nothing is published.
            if (error != null) {
                log.errorMessage(error);
                if (deploymentRequest != null) {
                    deploymentRequest.setErrorInfo((Exception) error);
                }

                if (deploymentRequest != null) {
                    // There has been a failure.  
                    // Publish the error result.
                    JMSMessageSender.publishPrivateDeployResult(requestId,
                                                                jmsMessageId,
                                                                error);
                }
            }
        }
        return deploymentRequest;
    }


    /**
     * Cancels a deployment request by marking it as cancelled.
     * 
     * @param deploymentRequestId - deployment request id
     */
    public void cancelDeploymentRequest(long deploymentRequestId) throws DeploymentException {
        // Uses its own connection, closed in finally on every path.
        Connection conn = null;
        try {
            conn = makeConnection();
            
            DeploymentRequest deploymentRequest = dtos.getDeploymentRequestDto().findByPrimaryKey(conn, deploymentRequestId);
            // An unknown id is reported as a DeploymentException carrying the id as text.
            if (deploymentRequest == null) {
                throw new DeploymentException(ErrorCode.COPJEE289ENoSuchDeploymentRequestId, 
                                                          "" + deploymentRequestId);
            }
            // Only the flag changes; the shown code does not stop any work already under way.
            deploymentRequest.setCancelled(true);

            dtos.getDeploymentRequestDto().update(conn, deploymentRequest);
        }
        catch (KanahaSystemException e) {
            log.errorMessage(e);
            throw e;
        }
        catch (SQLException e) {
            KanahaSystemException kEx = new KanahaSystemException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, e.getMessage(), e);
            log.errorMessage(kEx);
            throw kEx;
        }
        catch (RuntimeException e) {
            KanahaSystemException kEx = new KanahaSystemException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, e.getMessage(), e);
            log.errorMessage(kEx);
            throw kEx;
        }
        finally {
            closeConnection(conn);
        }
    }


    /**
     * Retries obtainLock with no pause between attempts for as long as the object is busy
     * (ObjectStateException). The deadline is startTime plus getTimeout() in milliseconds, e.g. a
     * timeout of 5000 keeps retrying for about five seconds and then throws with the lock's own
     * error code. A missing object or any runtime error aborts at once.
     */
    private void lockDcmObject(DcmObjectLock dcmObjectToLock)
        throws DeploymentException
    {
        long startTime = System.currentTimeMillis();
        ObjectLock objectLock;
        // Obtain a lock, retrying until the timeout expires
        while (true) {
            try {
                // Request id, object id and expiry are passed as strings by concatenation with "".
                objectLock = DEAdaptorLocalProxy.obtainLock("" + dcmObjectToLock.getDeploymentRequestId(),
                                                            "" + dcmObjectToLock.getDcmObjectId(),
                                                            ""+dcmObjectToLock.getExpiry());
                // The key is stored on the caller's DcmObjectLock, so the array passed in carries
                // the keys after creation.
                dcmObjectToLock.setLockKey(objectLock.getKey());
                return;
            }
            catch (ObjectStateException e) {
                // Object is not ready; this is ok - keep trying until timeout expires.
                if (System.currentTimeMillis() > (startTime + dcmObjectToLock.getTimeout())) {
                    // Timeout has expired.
                    throw new DeploymentException(e.getErrorCode(),
                                                  e.getMessage(),
                                                  e);
                }
            }
            catch (ObjectNotFoundException e) {
                // Unexpected lock error; give up.
                throw new DeploymentException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                              e.getMessage(),
                                              e);
            }
            catch (RuntimeException e) {
                // Unexpected lock error; give up.
                throw new DeploymentException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                              e.getMessage(),
                                              e);
            }
        }
    }


    /**
     * Each call returns a new DAO bean; no instance is kept.
     */
    private WorkflowDAOBean getWorkflowDAO() {
        return new WorkflowDAOBean();
    }

    /**
     * Each call returns a new DAO bean, used once per parameter lookup in the fill-in loop.
     */
    private LogicalOperationInfoDAOBean getLogicalOperationInfoDAO() {
        return new LogicalOperationInfoDAOBean();
    }
}
