/*
 * Callback that clients implement to be told about driver failures. Each call receives a Failure
 * carrying the affected context and the DriverException.
 */
package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Client listener for Driver failure events 
 */
public interface FailureListener {
    
   public static final String IBM_COPYRIGHT = 
       "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
       "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
       "US Government Users Restricted Rights -Use, duplication or \n" + 
       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
   
   void onFailure(Failure failure);
}
