package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;
import com.quasavio.kanaha.util.snmp.SNMPValue;

import org.apache.log4j.Logger;

/**
 * Move a switch port from one vlan to another by changing the vlan id of the
 * port.
 */
public class MovePort extends BaseCiscoDriver {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Co.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

	private static Logger log = Logger.getLogger(MovePort.class.getName());

	/* Driver's parameter variable names */
	public static final String DEVICE_ID_PROPNAME = "Device ID";
	public static final String ACCESS_CONTEXT_PROPNAME = "Access Context";
	public static final String PORT_NUMBER_PROPNAME = "Port Number";
	public static final String SOURCE_VLAN_NUMBER_PROPNAME = "Source Vlan Number";
	public static final String DESTINATION_VLAN_NUMBER_PROPNAME = "Destination Vlan Number";
	/**
	 * Name of the offset that is added to the port number to form the SNMP table index.
	 */
	public static final String INDEX_TO_PORT_INCREMENT_PROPNAME = "Index To Port Increment";

	/**
	 * The constructor for the deployment driver.
	 */
	public MovePort() throws DeploymentException {
	}

	private int switchPortNumber = 0;
	/**
	 * Target VLAN for the next movePort call. It is set by doIt or undoIt just before each call.
	 */
	private int vlanNumber = 0;
	private int portIncrement = 0;

	/**
	 * Method inherited from BaseCiscoDriver.
	 *
	 * @param runtimeParameters the runtime parameters
	 */
	protected void init(ParameterStack runtimeParameters) throws DeploymentException
	{
		// Here the base init runs first, and the port values are parsed after it.
		super.init(runtimeParameters);

		String stringPortNumber = runtimeParameters.getVariableNewValue(PORT_NUMBER_PROPNAME);
		switchPortNumber = stringToInt(stringPortNumber);

		String stringPortIncrement = runtimeParameters.getVariableNewValue(INDEX_TO_PORT_INCREMENT_PROPNAME);
		portIncrement = stringToInt(stringPortIncrement);
	}


	/**
	 * Move a port from one vlan to another by changing the vlan number 
	 *
	 * @throws DeploymentException
	 */
	private void movePort() throws DeploymentException 
	{
		// Start time for the duration debug log. The log is written only when the set succeeds,
		// because a failure throws first.
		long start = System.currentTimeMillis();

		// 1.3.6.1.4.1.9.9.68.1.2.2.1.2
		String stringOID = "1.3.6.1.4.1.9.9.68.1.2.2.1.2." + (switchPortNumber + portIncrement);
		// The OID suffix is port number plus increment. For example, port 3 with increment 100
		// sets index 103 to vlanNumber.
		SNMPValue snmpSetParameter = new SNMPValue(stringOID, vlanNumber);
		try 
		{
			SNMPHelper.doSetRequest(switchIPAddressString, community, snmpSetParameter);
		}
		catch(SNMPException ex) 
		{
			// The message reports the port number as given, not the offset index used in the OID.
			throw new DeploymentException(ErrorCode.COPTDM098EdeCannotMoveSwitchPort,
					new String[] {"" + switchPortNumber, switchIPAddressString}, ex);
		}

		log.debug("driver.hardware.switches.Cisco.MovePort.movePort() duration: "
					+ (System.currentTimeMillis() - start) + " ms");
	}


	/**
	 * doIt method
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
		//
		// Initialize
		//

		init(runtimeParameters);

		//
		// Change the VLAN ID on the interface
		//

		String destSourceVlanNumber = runtimeParameters.getVariableNewValue(DESTINATION_VLAN_NUMBER_PROPNAME);
		// doIt moves the port to the destination VLAN; undoIt reverses this by using the source
		// VLAN.
		vlanNumber = stringToInt(destSourceVlanNumber);

		movePort();
	}

	/**
	 * undoIt method
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
		//
		// Initialize
		//

		init(runtimeParameters);

		//
		// Change the VLAN back to its original ID
		//

		String stringSourceVlanNumber = runtimeParameters.getVariableNewValue(SOURCE_VLAN_NUMBER_PROPNAME);
		// Undo depends on Source Vlan Number still being present in the stack, and restores the
		// port with the same SNMP set.
		vlanNumber = stringToInt(stringSourceVlanNumber);

		movePort();
	}
}
