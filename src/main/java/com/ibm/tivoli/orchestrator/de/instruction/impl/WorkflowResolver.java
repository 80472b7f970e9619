package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Maps a logical operation name to the workflow that implements it for a DCM object. The object's
 * own associations are searched first, then its device model's, then those of id 1.
 */
public class WorkflowResolver {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * One factory instance is shared by all static calls.
     */
    private static DTOFactory dtos = new DTOFactoryImpl();
    
    /**
     * Retrieve the dcmobjectWorkflowAssoc associated with the pair (dcmObjectId, logicalOperationName);
     * there is a rule because we need to point to a workflow that actually implements the input logical operation name
     * @param conn Database connection object
     * @param dcmObjectId the dcmobject id
     * @param logicalOperationName the logical operation name used for looking up
     */
    private static DCMObjectWorkflowAssoc getDCMObjectWorkflowAssoc(Connection conn,
        int dcmObjectId, String logicalOperationName) {
        
        // A null operation name never matches, so every lookup level returns null and
        // getWorkflowName returns null.
        if (logicalOperationName == null) {
            return null;
        }
        
        try {
            Collection assocs = DcmObject.getDCMObjectWorkflowAssociations(conn, dcmObjectId);
            Iterator iterAssoc = assocs.iterator();
            // The first association in collection order whose workflow declares the requested
            // logical operation wins. Associations whose workflow name finds no workflow, or whose
            // workflow declares no operation, are skipped.
            while (iterAssoc.hasNext()) {
                 DCMObjectWorkflowAssoc assoc =
                     (DCMObjectWorkflowAssoc) iterAssoc.next();
                 
                 String workflowName = assoc.getWorkflowName();
                 Workflow workflow = dtos.getWorkflowDto().findByName(conn, workflowName);
                 if (workflow != null && workflow.getImplementsLogicalOperation() != null) {
                     if (logicalOperationName.equals(workflow.getImplementsLogicalOperation())) {                     
                         return assoc;
                     }
                 }
            }
        } catch (SQLException sqle) {
            // SQLException is wrapped so that callers need not declare it.
            throw new PersistentStateException(sqle);
        }
        return null;
    }

    /**
     * Resolve the name of the workflow that implements logicalOperationName for the dcmObject denoted by dcmObjectId.
     * If no implementation is found, null is returned.
     * 
     * @param conn Database connection object
     * @param dcmObjectId the dcmobject id
     * @param logicalOperationName
     * @throws DeploymentException if the dcmObject does not exist
     */
    public static String getWorkflowName(Connection conn, int dcmObjectId, String logicalOperationName)
        throws DeploymentException {
             
        DCMObjectWorkflowAssoc assoc = null;

        // The existence check comes before any lookup, so an unknown id throws rather than
        // returning null.
        DcmObject dcmObject = DcmObject.findDcmObjectById(conn, false, dcmObjectId);
        if (dcmObject == null) {
            throw new DeploymentException(ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { "Unknown", dcmObjectId+"" });
        }

        /**
         * Search for an association for dcmObjectId first
         */
        assoc = getDCMObjectWorkflowAssoc(conn, dcmObjectId, logicalOperationName);

        /**
         * If not found, then search for an association of the device model
         */
        if (assoc == null) {
            Integer deviceModelId = dcmObject.getDeviceModelId();

            // An object without a device model goes straight to the id 1 fallback.
            if (deviceModelId != null) {
                assoc = getDCMObjectWorkflowAssoc(conn, deviceModelId, logicalOperationName);
            }
        }

        /**
         * If still not found, then we look now for workflows associated to the DefaultDeviceModel
         */
        if (assoc == null) {
            // Id 1 is searched even if it was already searched at one of the earlier levels. That
            // only repeats the query and cannot find a different association.
            assoc = getDCMObjectWorkflowAssoc(conn, 1, logicalOperationName);
        }

        /**
         * When we found the association return its workflow name, otherwise null
         */
        if (assoc != null) {
            return assoc.getWorkflowName();
        }

        return null;
    }
    
    /* Same as above, using a connection that is opened and closed here */
    public static String getWorkflowName(int dcmObjectId, String logicalOperationName) throws DeploymentException {
        // The connection is closed in finally, even when the lookup throws DeploymentException or
        // PersistentStateException.
        Connection conn = getConnection();
        try {
            return getWorkflowName(conn, dcmObjectId, logicalOperationName);
        } finally {
            closeConnection(conn);
        }
    }
    
    private static Connection getConnection() {
        return ConnectionManager.getConnection();
    }
    
    private static void closeConnection(Connection connection) {
        // A null connection is ignored.
        if (connection == null) {
            return;
        }

        ConnectionManager.closeConnection(connection);
    }
}
