package com.ibm.tivoli.orchestrator.scheduler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * Scheduler exception: cannot find the deployment request on which to 
 * check schedule status (deployment request in progress or failed to start
 * for some reason).
 */
public class TpmSchedulerNoSuchDeploymentRequestException extends TpmSchedulerException
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The id is turned into a string and passed as the single message argument.
     */
    public TpmSchedulerNoSuchDeploymentRequestException ( long deploymentRequestId ) 
    {
        super(DEErrorCode.COPDEX140EschCannotFindDeploymentRequest, "" + deploymentRequestId);
    }
    
    /**
     * Same message as the id-only constructor, with the underlying cause kept for the stack trace.
     */
    public TpmSchedulerNoSuchDeploymentRequestException ( long deploymentRequestId, Throwable cause)
    {
        super (DEErrorCode.COPDEX140EschCannotFindDeploymentRequest, "" + deploymentRequestId, cause );
    }
}
