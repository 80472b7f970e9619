package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Deletes the network interface whose ID is given in Network Interface ID.
 */
public class DeleteNetworkInterface extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /** Variable name used to obtain value of the ID of the Network Interface to be deleted */
    public static final String NETWORK_INTERFACE_ID_PROPNAME = "Network Interface ID";
    
    //~ Constructors ...................................................................
        /**
         * Instantiates a new deleteNetworkInterface command driver.
         * 
         * @throws DeploymentException the Deployment Engine Exception
         * @see com.quasavio.kanaha.de.javaplugin.CommandDriver
         */
        public DeleteNetworkInterface() throws DeploymentException {
            super();
        }

        //~ Instance methods ...............................................................

        /**
         * doIt method.  This method is required for all Deployment Engine Commands.
         * 
         * @param runtimeParameters the runtime parameters
         * 
         * @throws DeploymentException the Deployment Engine Exception
         */
        public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
        {
            // Get the input arguments
            Integer netItfId = stringIdToIntegerId(runtimeParameters.getVariableNewValue(NETWORK_INTERFACE_ID_PROPNAME));
            // A missing, blank or "null" ID makes the delete a no-op rather than an error.
            if (netItfId == null) {
                return; // for null ids, don't try to delete the netItf.
            }
            try {
                // The use-case object is created only after the ID check passes.
                DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
                dcm.deleteNetworkInterface(netItfId);
            } catch (DataCenterException ex) {
                // Any data center failure becomes COPTDM121 and keeps the original message and
                // cause.
                throw new DeploymentException(ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
            }
        }

        /**
         * This throws an unchecked UnsupportedOperationException, not a DeploymentException.
         */
        public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
            throw new UnsupportedOperationException(DeleteNetworkInterface.class.getName() + " is not undoable.");
        }
}
