package com.quasavio.kanaha.de.messagetranslator;

import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Finds the workflow name for a DCM object and logical operation by searching, in order, the
 * object's own workflow associations, those of its device model, and those of DCM object 1.
 */
public class WorkflowResolver {


    public static final String IBM_COPYRIGHT = 
"Licensed Materials - Property of Northwind Systems\n" +
"5724-F75\n" +
"(C) Copyright Northwind Systems  2003, 2004\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -Use, duplication or \n" +
"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    private static DTOFactory dtos = new DTOFactoryImpl();
    private static com.quasavio.kanaha.datacentermodel.dao.DAOFactory daos = new DAOFactory();
    
    /** 
     * Retrieve DCMWorkflowAssociation for specified DcmObject and LogicalDeviceOperation
     * 
     * @param dcmObjectId
     * @param ldoId
     * @return - DCMObjectWorkflowAssoc or null if there is no DCMObjectWorkflowAssoc
     *             associated with the device.
     */
    private static DCMObjectWorkflowAssoc getDCMObjectWorkflowAssoc(Connection conn, int dcmObjectId, String ldoId) {
        // A null operation id never matches an association.
        if (ldoId == null) {
            return null;
        }
        try {
            // Matching is by operation name. An association matches when its workflow implements
            // an operation whose name equals this operation's name. The first match in collection
            // order wins, and associations whose workflow is not found are skipped.
            LogicalOperationInfo ldo = dtos.getLogicalOperationInfoDto().findByPrimaryKey(conn, ldoId);

            Collection assocs = daos.getDCMObjectWorkflowAssocDto().findByDCMObjectId(conn, dcmObjectId);
            for (Iterator iterAssoc = assocs.iterator(); iterAssoc.hasNext(); ) {
                DCMObjectWorkflowAssoc assoc = (DCMObjectWorkflowAssoc)iterAssoc.next();
                String workflowName = assoc.getWorkflowName();
                Workflow workflow = dtos.getWorkflowDto().findByName(conn, workflowName);
                if ((workflow != null) && (workflow.getImplementsLogicalOperation() != null)) {
                    if (ldo.getName().equals(workflow.getImplementsLogicalOperation())) {
                        // Found matching logical device operation.
                        return assoc;
                    }
                }
            }
        } 
        catch (SQLException e) {
            // Thrown without being declared, so it passes unchecked through getWorkflowName, which
            // declares only DeploymentException.
            throw new PersistentStateException(e);
        }
        return null;
    }
    
    /**
     * Retrieves a WorkflowName for specified DCM object and LogicalDeviceOperation. 
     * The following steps are to be performed:
     *    - Retrieve DCM object (if it is not found, exception is thrown)
     *    - If the DCM object is found, get its DcmObjectId from the DCM object. 
     *      The DcmObjectWorkflowAssociationsTable is then searched for the following index:
     *          - DcmObjectId + LogicalDeviceOperationType 
     *   - If there is no entry in the DcmObjectWorkflowAssociationsTable, then the following index is searched:
     *          - DeviceModelId + LogicalDeviceOperationType 
     *   - If there is still no entry, the associations of DCM object 1 are searched.
     * @param dcmObjectId
     * @param ldoId
     * @return - workflow name, or null if none is found
     * @throws DeploymentException
     */
    public static String getWorkflowName(Connection conn, int dcmObjectId, String ldoId)
        throws DeploymentException
    {
        // Existence of the object is checked through the use-case object, not through the given
        // connection.
        DeploymentEngineUC dcm = getDCM();
        
        // Get dcm object
        DcmObject dcmObject =  dcm.findDcmObject(dcmObjectId);
        if (dcmObject == null) {
            // Object was not found
            throw new DeploymentException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] {"Unknown", ""+dcmObjectId});
        }

        DCMObjectWorkflowAssoc assoc = getDCMObjectWorkflowAssoc(conn, dcmObjectId, ldoId);
        
        if (assoc == null) {
            // Retrieve associated model id
            Integer devModelId = dcmObject.getDeviceModelId();
            if (devModelId != null) {
                // There is a device model associated with this dcm object.
                // Note that a device may not be associated with a model. 
                assoc = getDCMObjectWorkflowAssoc(conn, devModelId, ldoId);                
            }
        }
        
        // Fall back to the associations of DCM object 1
        if (assoc == null) {
            // Last resort: associations stored under DCM object id 1 apply to any object with no
            // own or model-level match.
            assoc = getDCMObjectWorkflowAssoc(conn, 1, ldoId);      
        }

        // Try to get a name
        if (assoc != null) {
            return assoc.getWorkflowName();
        }
        else {
            return null;
        }
    }


    /**
     * Retrieves a WorkflowName for specified DCM object and LogicalDeviceOperation,
     * using a connection of its own. See getWorkflowName(Connection, int, String).
     * @param dcmObjectId
     * @param ldoId
     * @return - workflow name, or null if none is found
     * @throws DeploymentException
     */
    public static String getWorkflowName(int dcmObjectId, String ldoId)
        throws DeploymentException
    {
        // Opens its own read-write connection and always closes it, even when the lookup throws.
        Connection conn = getConnection();
        try {
            return getWorkflowName(conn, dcmObjectId, ldoId);
        }
        finally {
            closeConnection(conn);
        }
    }
    
    
    private static DeploymentEngineUC getDCM() {
        return UCFactory.newDeploymentEngineUC();
    }

    private static Connection getConnection() {
        return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
    }
    
    private static void closeConnection(Connection connection) {
        if (connection == null) return;
        ConnectionManager.closeConnection(connection);
    }
    
    
}
