package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class CreateNetworkInterface  extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /** Variable name used to obtain value of the server ID */
    public static final String SERVER_ID_PROPNAME = "Server ID";
    /** Variable name used to obtain value of the ID of the NIC on the server that is used for this NI */
    public static final String NIC_ID_PROPNAME = "NIC ID";
    /** Variable name used to obtain value of the ID of the Subnetwork into which this NI is placed */
    public static final String SUBNETWORK_ID_PROPNAME = "Subnetwork ID";
    /** Variable name used to obtain value of the IPAddress for this NI */
    public static final String IP_ADDRESS_PROPNAME = "IP Address";
    /** Variable name used to obtain value of the name of this NI */
    public static final String NAME_PROPNAME = "Name";
    /** Variable name used to obtain value of the is managed state for this NI */
    public static final String IS_MANAGED_PROPNAME = "Is Managed";

    
    // Output property:
    /** Variable name used to store the ID of the newly created Network Interface */
    public static final String NETWORK_INTERFACE_ID_PROPNAME = "Network Interface ID";
    
	//~ Constructors ...................................................................
    
    /**
     * Instantiates a new create network interface 
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public CreateNetworkInterface() throws DeploymentException
    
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
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
    {
        // The use-case object is obtained before any input is read.
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        // Read the input arguments.
        String name = runtimeParameters.getVariableNewValue(NAME_PROPNAME);
        // A missing Is Managed value gives false.
        boolean isManaged = stringBooleanToBoolean(runtimeParameters.getVariableNewValue(IS_MANAGED_PROPNAME));
        String ipAddress = runtimeParameters.getVariableNewValue(IP_ADDRESS_PROPNAME);
       
        // Server ID and NIC ID are converted without a null check of their own.
        int serverId = stringToInt(runtimeParameters.getVariableNewValue(SERVER_ID_PROPNAME));
        int nicId = stringToInt(runtimeParameters.getVariableNewValue(NIC_ID_PROPNAME));

        // Subnetwork ID is checked for null first, so a missing value raises COPTDM088 before
        // stringToInt sees it.
        if (runtimeParameters.getVariableNewValue(SUBNETWORK_ID_PROPNAME) == null) {
            throw new DeploymentException(ErrorCode.COPTDM088EdeCannotFindSubnetworkId);
        }
        int subnetworkId = stringToInt(runtimeParameters.getVariableNewValue(SUBNETWORK_ID_PROPNAME));

        
        // The published ID is the one returned by createNetworkInterface, not the -1 passed to the
        // constructor.
        try {
            // Create the new network interface from the input arguments.
            NetworkInterface newNetworkInterface = new NetworkInterface(-1, null, name, isManaged, false, // not deleted
                                    ipAddress, serverId, new Integer(nicId), new Integer(subnetworkId));
            int newId = dcm.createNetworkInterface(newNetworkInterface);
            // The output is set only after the create succeeds, so a failure leaves Network
            // Interface ID unchanged.
            runtimeParameters.setVariableNewValue(NETWORK_INTERFACE_ID_PROPNAME, integerIdToStringId(newId));
        } catch (DataCenterException ex) {
            // Any data center failure becomes COPTDM121 and keeps the original message and cause.
            throw new DeploymentException(ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
        }
    }
 }
