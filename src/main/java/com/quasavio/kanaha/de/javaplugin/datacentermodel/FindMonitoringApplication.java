package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.apache.log4j.Logger;

/**
 * FindMonitoringApplication command driver
 * Finds the monitoring application for the given monitoring application ID.
 */
public class FindMonitoringApplication extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Used only for the debug message that reports the host server ID.
     */
    private static Logger log = 
            Logger.getLogger(FindMonitoringApplication.class.getName());

    /** The monitoring application ID */
    public static final String MON_APP_ID_PROPNAME  = "Monitoring Application ID";
    
    // The following are outputs of this command driver 
    
    /** the name of the monitoring application */
    public static final String NAME_PROPNAME  = "Name";

    /** the version of the monitoring application */
    public static final String VERSION_PROPNAME  = "Version";

    /** the vendor of the monitoring application */
    public static final String VENDOR_PROPNAME  = "Vendor";

    /** the description of the monitoring application */
    public static final String DESCRIPTION_PROPNAME  = "Description";
    
    /** the ID of the host server */
    public static final String HOST_PROPNAME = "Host Server";
    
    //
    // Constructor
    //
    public FindMonitoringApplication( ) throws DeploymentException {
	}


    /**
     * Outputs the host server ID, name, version, vendor and description of the monitoring
     * application. An unknown ID fails with DeploymentException.
     */
    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int monAppId = stringToInt( runtimeParameters.getVariableNewValue( MON_APP_ID_PROPNAME ) );
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        MonitoringApplication monApp = dcm.findMonitoringApplication( monAppId );                    

        // Unlike the route and stack lookups, a missing record here is an error. The requested ID
        // is passed as the message argument.
        if( monApp == null ) {
            // if we cannot find the monitoring application, 
            // throw an exception
            throw new DeploymentException( 
            		ErrorCode.COPTDM077EdeCannotFindMonitoringApplication, "" + monAppId );
        }

        // The host server ID is an Integer that is unboxed with intValue. String.valueOf then
        // gives its plain decimal form, for example 12 becomes "12".
        runtimeParameters.setVariableNewValue( HOST_PROPNAME, String.valueOf( monApp.getAppHostServerId().intValue() ) );
        log.debug("The host server is " + monApp.getAppHostServerId().intValue());

        // The text fields are stored exactly as returned, with no conversion.
        runtimeParameters.setVariableNewValue( NAME_PROPNAME, monApp.getName() );
        runtimeParameters.setVariableNewValue( VERSION_PROPNAME, monApp.getVersion() );
        runtimeParameters.setVariableNewValue( VENDOR_PROPNAME, monApp.getVendor() );
        runtimeParameters.setVariableNewValue( DESCRIPTION_PROPNAME, monApp.getDescription() );
    }

}
