package com.ibm.tivoli.orchestrator.scheduler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * Scheduler exception: the deployment request of the task's previous run has not finished, so
 * the task is not started again.
 */
public class TpmSchedulerTaskStillRunningException extends TpmSchedulerException
{
   public TpmSchedulerTaskStillRunningException ( String taskName, long deploymentRequestId )
   {
      super ( DEErrorCode.COPDEX041EunexpectedDeploymentError,
         "task " + taskName + " still running as request " + deploymentRequestId );
   }
}
