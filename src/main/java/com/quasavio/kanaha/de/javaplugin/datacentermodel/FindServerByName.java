/*
 * Resolves a server name to its ID. The name is read from the stack and looked up through the
 * deployment engine service, and the numeric ID is written back as a string.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * <p>Get the server id given the server name.</p>
 *
 */
public class FindServerByName extends BaseDcmDriver {
        
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                               "5724-F75\n" +
                                               "(C) Copyright IBM Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -" +
                                               "Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule " +
                                               "Contract with IBM Corp.";

    /**
     * The empty body still runs the superclass's no-argument constructor implicitly.
     */
    public FindServerByName() throws DeploymentException
    {}

    public void doIt(ParameterStack runtimeParameters) 
        throws DeploymentException
    {
        // get the input parameter
        String serverName  = runtimeParameters.getVariableNewValue(SERVER_NAME_PROPNAME);
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        Server server = dcm.findServer(serverName);
        // A name with no matching server stops the deployment with a cannot-find-server error
        // carrying the name, so no Server ID output is written.
        if (server == null) {
            throw new DeploymentException(ErrorCode.COPTDM086EdeCannotFindServer, serverName);
        }
        else {
            // String.valueOf turns the ID into decimal text; for example, 17 becomes "17".
            runtimeParameters.setVariableNewValue(SERVER_ID_PROPNAME, String.valueOf(server.getId()));
        }
    }


    /**
     * Nothing to undo, because the driver only reads.
     */
    public void undoIt(ParameterStack runtimeParameters)
                throws DeploymentException {
    }

    // property names for the input and output parameters
    public static final String SERVER_NAME_PROPNAME = "Server Name";
    public static final String SERVER_ID_PROPNAME = "Server ID";
}
