package com.ibm.tivoli.orchestrator.scheduler;

/**
 * Hands out the one scheduler of this server.
 */
public class TpmSchedulerFactory
{
   private static TpmScheduler tpmScheduler = null;

   private TpmSchedulerFactory()
   {
   }

   public static synchronized TpmScheduler getTpmScheduler()
   {
      if (tpmScheduler == null)
      {
         tpmScheduler = new TpmScheduler();
      }
      return tpmScheduler;
   }
}
