/*
 * A workflow interpreter exception for a deployment request id that has no record;
 * DeploymentResultWaiter throws it when the lookup by primary key returns null, which ends that
 * wait.
 */
package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class NoSuchDeploymentRequestIdException extends WorkflowInterpreterException {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or "
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public NoSuchDeploymentRequestIdException( long deploymentRequestId ) {
        // Concatenating with an empty string turns the long id into its decimal text, so 42
        // becomes "42" and is passed as the error code's argument.
        super( DEErrorCode.COPDEX046EwiNoSuchDeploymentRequestId, deploymentRequestId+"" );
    }

}
// vim: tabstop=4 shiftwidth=4 noexpandtab:
