package com.ibm.tivoli.orchestrator.scheduler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * Scheduler exception: the workflow a scheduled task names is not in the database.
 */
public class TpmSchedulerNoSuchWorkflowException extends TpmSchedulerException
{
   public TpmSchedulerNoSuchWorkflowException ( String workflowName )
   {
      super ( DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName );
   }
}
