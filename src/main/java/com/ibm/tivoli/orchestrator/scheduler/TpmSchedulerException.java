package com.ibm.tivoli.orchestrator.scheduler;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Base of the errors of the scheduler that starts scheduled workflows.
 */
public class TpmSchedulerException extends DeploymentException
{
   public TpmSchedulerException ( ErrorCode errorCode, String messageParam )
   {
      super ( errorCode, messageParam );
   }

   public TpmSchedulerException ( ErrorCode errorCode, String[] messageParams )
   {
      super ( errorCode, messageParams );
   }

   public TpmSchedulerException ( ErrorCode errorCode, String messageParam, Throwable cause )
   {
      super ( errorCode, messageParam, cause );
   }
}
