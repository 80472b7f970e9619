package com.ibm.tivoli.orchestrator.scheduler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * This exception is thrown when the arguments associated with
 * the scheduled deployment do not match the formal
 * parameters of the workflow to be executed.
 */
public class TpmSchedulerInvalidArgumentException extends TpmSchedulerException
{
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * name1 and name2 become the two message arguments. They are the parameter and argument names,
    * or the input and argument counts.
    */
   public TpmSchedulerInvalidArgumentException ( DEErrorCode errorCode, String name1, String name2)
   {
      super (  errorCode, new String [] { name1, name2 } );
   }
}
