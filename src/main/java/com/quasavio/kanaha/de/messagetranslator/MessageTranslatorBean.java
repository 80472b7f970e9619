/*
 * Exposes creation and cancellation of deployment requests as a session bean, with each business
 * method building a fresh MessageTranslatorImpl around the SessionContext that the EJB container
 * handed to setSessionContext and then delegating to it. The three create overloads differ in what
 * the caller names: a target DCM object id (the workflow is resolved later), the same plus objects
 * to lock, or a workflow name with no object id. Argument slots the caller cannot supply are
 * filled with the null constants. The lifecycle callbacks are empty, so the only state the bean
 * holds is the context.
 */
package com.quasavio.kanaha.de.messagetranslator;

import com.quasavio.kanaha.de.DeploymentException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MessageTranslatorBean
    implements SessionBean
{

    public static final String IBM_COPYRIGHT = 
"Licensed Materials - Property of Northwind Systems\n" +
"5724-F75\n" +
"(C) Copyright Northwind Systems  2003, 2004\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -Use, duplication or \n" +
"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Named nulls passed in the absent-argument positions of the impl calls, so each call shows
     * which slot is deliberately left empty.
     */
    private static final Integer DCM_OBJECT_ID_NULL = null;
    private static final String JMS_MESSAGE_ID_NULL = null;
    private static final String WORKFLOW_ID_NULL = null;

    
    /**
     * Creates a new request
     * 
     * @param dcmObjectId
     * @param logicalOperationInfoId
     * @param variables
     * @return - deployment request id
     */
    public java.lang.Integer createDeploymentRequest(int dcmObjectId, String logicalOperationInfoId, java.util.Properties variables) throws DeploymentException {
        // A new impl is built per call and nothing is cached between calls; the impl reads the
        // caller principal from this context, so setSessionContext must have run before any
        // business method.
        MessageTranslatorImpl impl = new MessageTranslatorImpl(getSessionContext());
        // With the workflow name null, the impl resolves the workflow from the DCM object and the
        // logical operation id, so logicalOperationInfoId must be non-null and not "0" or the
        // request fails for a missing WorkflowName; no originating JMS message id is recorded.
        return impl.createDeploymentRequest(JMS_MESSAGE_ID_NULL,
                                            logicalOperationInfoId,
                                            WORKFLOW_ID_NULL,
                                            new Integer(dcmObjectId),
                                            variables);
    }

    /**
     * Creates a new request
     * 
     * @param dcmObjectId
     * @param logicalOperationInfoId
     * @param variables
     * @param dcmObjectsToLock
     * @return - deployment request id
     */
    public java.lang.Integer createDeploymentRequest(int dcmObjectId, String logicalOperationInfoId, java.util.Properties variables, DcmObjectLock [] dcmObjectsToLock) throws DeploymentException {
        MessageTranslatorImpl impl = new MessageTranslatorImpl(getSessionContext());
        // Same resolution as the three-argument form, but after the request row exists each
        // DcmObjectLock is stamped with the new request id and locked in array order, and its lock
        // key is written back into the caller's element.
        return impl.createDeploymentRequest(JMS_MESSAGE_ID_NULL,
                                            logicalOperationInfoId,
                                            WORKFLOW_ID_NULL,
                                            new Integer(dcmObjectId),
                                            variables,
                                            dcmObjectsToLock);
    }

    /**
     * Creates a new request
     * 
     * @param logicalOperationInfoId
     * @param workflowName
     * @param variables
     * @return - deployment request id
     */
    public java.lang.Integer createDeploymentRequest(String logicalOperationInfoId, String workflowName, java.util.Properties variables) throws DeploymentException {
        MessageTranslatorImpl impl = new MessageTranslatorImpl(getSessionContext());
        // No DCM object id is given, so workflowName must name an existing workflow or a
        // DeploymentException is thrown; on this path the impl takes the logical operation from
        // the workflow, and logicalOperationInfoId is not consulted.
        return impl.createDeploymentRequest(JMS_MESSAGE_ID_NULL,
                                            logicalOperationInfoId,
                                            workflowName,
                                            DCM_OBJECT_ID_NULL,
                                            variables);
    }


    /**
     * Cancels a deployment request by marking it as cancelled.
     */
    public void cancelDeploymentRequest(long deploymentRequestId) throws DeploymentException {
        // Only sets and persists the cancelled flag on the stored request; an id with no stored
        // request raises DeploymentException.
        MessageTranslatorImpl impl = new MessageTranslatorImpl(getSessionContext());
        impl.cancelDeploymentRequest(deploymentRequestId);
    }


	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() throws RemoteException {
	}

    /**
     * Assigned by the container through setSessionContext and read by every business method.
     */
    private SessionContext ctx = null;
    
	public void setSessionContext(SessionContext ctx) throws RemoteException {
	    this.ctx = ctx;
	}

    public SessionContext getSessionContext() {
        return ctx;
    }
    
	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws RemoteException {
	}


}
