package com.quasavio.kanaha.de.javaplugin.hardware.switches.Extreme;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;
import com.quasavio.kanaha.util.snmp.SNMPValue;

import org.apache.log4j.Logger;

/**
 * Changes VLAN association of a switch port.
 * <p>
 * 
 * 1- <b><i>Parameters</i></b>
 * <p>
 * 
 * 1.1- <b>Input mandatory</b>
 * <p>
 * <ul>
 * <li><b><tt>Device ID</tt></b> : (String) CIR database unique Id of the switch to be tasked</li>
 * <li><b><tt>Access Context</tt></b> : (String) access context for the SNMP SAP (read or write)</li>
 * <li><b><tt>Port Number</tt></b> : (String) The string value of the device port number</li>
 * <li><b><tt>Destination Vlan Number</tt></b> : (String) The string value of the VLAN tag in the Extreme switch</li>
 * </ul>
 * 
 * 1.2- <b>Output</b>
 * <p>
 * <ul>
 * <li><b><tt>None</tt></b>: </li>
 * </ul>
 * <p>
 * 2- <b>Throws</b>: 
 * <ul> 
 * <li><b>DeploymentException</b> - in case of error</li>
 * </ul>
 * 
 */
public class MovePort extends BaseExtremeDriver {
	
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" + 
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	/**
	 * Our logger class
	 */
	private static Logger log = Logger.getLogger(MovePort.class.getName());

	/**
	 * Device ID Property Name.
	 */
	public static final String DEVICE_ID_PROPNAME = "Device ID";

	/**
	 * Access Context Property Name.
	 * <p>
	 * The following is the access context used by CIR framework to store user credentials (login/password).
	 * <p>
	 */
	public static final String ACCESS_CONTEXT_PROPNAME = "Access Context";
			
	/**
	 * Port Number Property Name.
	 */
	public static final String PORT_NUMBER_PROPNAME = "Port Number";
		
	/**
	 * Source Vlan Number Property Name.
	 */
	public static final String SOURCE_VLAN_NUMBER_PROPNAME = "Source Vlan Number";

	/**
	 * Destination Vlan Number Property Name.
	 */
	public static final String DESTINATION_VLAN_NUMBER_PROPNAME = "Destination Vlan Number";
			
    public MovePort() throws DeploymentException {
        super();
    }

    /**
     * The lock is a static interned literal, so every move in this JVM serializes on it. Any other
     * code locking on an equal literal shares it.
     */
    private static final String synchronizer = "synchronizer";
    
    private int switchPortNumber = 0;
    /**
     * This is set in doIt from the destination VLAN, not in init.
     */
    private int vlanNumber = 0;
    
    /**
	 * This function reads any variables passed to it called runtimeParameters. 
	 * runtimeParameters is the actual parameter stack that is used throughout
	 * the deployment engine.
	 *@see BaseExtremeDriver	 
	 * @param runtimeParameters Parameter stack that carries some of the variables
	 * to the Deployment Engine.
	 * @throws DeploymentException If not all variables are found.
	 */
	protected void init(ParameterStack runtimeParameters) throws DeploymentException {
		super.init(runtimeParameters);
		String stringPortNumber = runtimeParameters.getVariableNewValue(PORT_NUMBER_PROPNAME);
		switchPortNumber = stringToInt(stringPortNumber);
	}
		
	/**
	 * Change VLAN association of a port.
	 * 
	 * @throws DeploymentException in case of error
	 */
    private void movePort() throws DeploymentException {
		// The measured duration includes time spent waiting for the lock.
		long start = System.currentTimeMillis();
        // VLAN Operations are synchronized
		synchronized (synchronizer) {
			// Add port to destination VLAN
			int vlanTag = this.vlanNumber;
			String stringVlanId = null;
			try {
				// The lookup uses the helper's community, chosen by Access Context. The set below
				// always uses writeCommunity.
				stringVlanId = switchHelper.getVLANIdFromVLANTag(vlanTag);
				// Set memberships
				int actionCreate = 1;
					// The OID is indexed by internal VLAN id, then switch port number.
					String stringOIDSet = 
						".1.3.6.1.2.1.31.1.2.1.3." + stringVlanId + "." + switchPortNumber;
					SNMPValue snmpSetParameter = new SNMPValue( stringOIDSet, actionCreate );
                        // writeCommunity is null unless Access Context was "write".
                        SNMPHelper.doSetRequest( switchIPAddressString,
                            writeCommunity,
                            snmpSetParameter );
		
                } catch (SNMPException ex) {
                    // Only SNMPException is wrapped as COPTDM098. A DeploymentException from the
                    // VLAN lookup propagates unchanged.
                    throw new DeploymentException(
                        ErrorCode.COPTDM098EdeCannotMoveSwitchPort,
                        new String[] { "" + switchPortNumber, switchIPAddressString},
                        ex);
            }
			// The save runs inside the lock, and only when the set succeeded, since any exception
			// leaves before this line.
			saveSwitchConfiguration();
		} // end of synchronized block
		log.debug("driver.hardware.switches.Extreme.MovePort.movePort() duration: " 
			+ (System.currentTimeMillis() - start) + " ms" );
    }
    
    /**
     * Causes the switch to update its configuration files.
     */
    private void saveSwitchConfiguration() throws DeploymentException {
        log.debug("Saving Extreme configuration...");
        String stringOIDSet = ".1.3.6.1.4.1.1916.1.1.1.3.0";
        int actionSaveToPrimary=1;
        SNMPValue snmpSetParameter = new SNMPValue( stringOIDSet, actionSaveToPrimary );
        // A failed save fails movePort, as a failed set does.
        try{
            SNMPHelper.doSetRequest( switchIPAddressString,
                        writeCommunity,
                        snmpSetParameter );
        }catch(SNMPException ex){
            throw new DeploymentException(ex);
        }
    }

    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        init(runtimeParameters);
		// Only the destination VLAN is read. The source VLAN property is not used here.
		String stringDestVlanNumber = runtimeParameters.getVariableNewValue(DESTINATION_VLAN_NUMBER_PROPNAME);
		vlanNumber = stringToInt(stringDestVlanNumber);
		movePort();
	}
}
