package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import org.apache.log4j.Logger;

/**
 * The Class AllocateVirtualResource 
 * 
 */

public class AllocateVirtualResource extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger log = Logger.getLogger(AllocateVirtualResource.class.getName());
    
   /** Variable name used to obtain value of the host platform ID */
    public static final String HOST_PLATFORM_ID_PROPNAME = "Host Platform ID";
    /** Variable name used to obtain value of the server ID */
    public static final String SERVER_ID_PROPNAME = "Server ID";
    /** Variable name used to obtain value of the resource requirement ID */
    public static final String RESOURCE_REQUIREMENT_ID_PROPNAME = "Resource Requirement ID";
   /** Variable name used to obtain value of the resource allocation ID */
    public static final String RESOURCE_ALLOCATION_ID_PROPNAME = "Resource Allocation ID";
    
    	//~ Constructors ...................................................................
    
    /**
     * Instantiates a new allocate virtual resource.
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public AllocateVirtualResource() throws DeploymentException
    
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
        int serverId = stringToInt(runtimeParameters.getVariableNewValue(SERVER_ID_PROPNAME));
        int resourceRequirementId = stringToInt(runtimeParameters.getVariableNewValue(RESOURCE_REQUIREMENT_ID_PROPNAME));
        // A new use-case object is obtained on every call and is not kept between invocations.
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // -1 only initialises the variable. The failure path throws, so -1 is never written to the
        // output.
        int resourceAllocationId = -1; 
        try {
            // Arguments go in the order host platform, server, resource requirement. Swapping the
            // int IDs would still compile.
            resourceAllocationId = dcm.allocateVirtualResource(hostPlatformId, serverId, resourceRequirementId);
        } catch (DataCenterException e) {
            // The data center error is wrapped as is, with no driver-specific error code.
            throw new DeploymentException(e);            
        }        
        // Logs the three inputs and the new allocation ID at debug level. The ID is then stored as
        // a decimal string under Resource Allocation ID.
        log.debug("AllocateVirtualServer("+hostPlatformId+","+serverId+","+resourceRequirementId+"):"+resourceAllocationId);
        //
        // Set output properties
        //
        runtimeParameters.setVariableNewValue(RESOURCE_ALLOCATION_ID_PROPNAME, integerIdToStringId(resourceAllocationId));
    }
}
