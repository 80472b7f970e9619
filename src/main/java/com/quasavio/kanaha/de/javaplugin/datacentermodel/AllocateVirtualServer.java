package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.apache.log4j.Logger;

/**
 * The Class AllocateVirtualServer 
 * 
 */

public class AllocateVirtualServer extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static Logger log = Logger.getLogger(AllocateVirtualServer.class.getName());

    /** Variable name used to obtain value of the host platform ID */
    public static final String HOST_PLATFORM_ID_PROPNAME = "Host Platform ID";
    /** Variable name used to obtain value of the server template ID */
    public static final String SERVER_TEMPLATE_ID_PROPNAME = "Server Template ID";
    /** Variable name used to obtain value of the name */
    public static final String NAME_PROPNAME = "Name";
    /** Variable name used to obtain value of the virtual server ID */
    public static final String SERVER_ID_PROPNAME = "Server ID";

	//~ Constructors ...................................................................
    
    /**
     * Instantiates a new allocate virtual server.
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public AllocateVirtualServer() throws DeploymentException
    
    {
        super();
    }

	//~ Instance methods ...............................................................

    /**
     * doIt method (required for Deployment Engine Command)
     * 
     * @param runtimeParameters the runtime parameters
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        //
        // Get input properties
        //
        int hostPlatformId = stringToInt(runtimeParameters.getVariableNewValue(HOST_PLATFORM_ID_PROPNAME));
        // Both IDs are converted with stringToInt, while the name below is passed through
        // unconverted and may be null.
        int serverTemplateId = stringToInt(runtimeParameters.getVariableNewValue(SERVER_TEMPLATE_ID_PROPNAME));
        String name = runtimeParameters.getVariableNewValue(NAME_PROPNAME);
        // A new use-case object is obtained on every call and is not kept between invocations.
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // -1 only initialises the variable. The failure path throws, so -1 is never written to the
        // output.
        int serverId = -1; 
        try {
            serverId = dcm.allocateVirtualServer(hostPlatformId, serverTemplateId, name);
        } catch (DataCenterException e) {
            // The error carries the requested name, so the message shows which virtual server
            // could not be allocated.
            throw new DeploymentException(ErrorCode.COPTDM064EdeCannotAllocateVirtualServer, name, e);            
        }        
        // Logs the inputs and the new server ID at debug level. The ID is then published as a
        // decimal string under Server ID.
        log.debug("AllocateVirtualServer("+hostPlatformId+","+serverTemplateId+","+name+"):"+serverId);
        //
        // Set output properties
        //
        runtimeParameters.setVariableNewValue(SERVER_ID_PROPNAME, integerIdToStringId(serverId));
    }
}
