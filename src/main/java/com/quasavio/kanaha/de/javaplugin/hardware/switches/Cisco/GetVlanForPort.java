package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;

/**
 * Get the vlan id for a given switch and port.
 * 
 */
public class GetVlanForPort extends BaseCiscoDriver 
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Co.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

	/* Driver's parameter variable names */
	public static final String DEVICE_ID_PROPNAME = "Device ID";
	public static final String ACCESS_CONTEXT_PROPNAME = "Access Context";
	public static final String PORT_NUMBER_PROPNAME = "Port Number";
	public static final String VLAN_NUMBER_PROPNAME = "Vlan Number";
	/**
	 * Name of the offset that is added to the port number to form the SNMP table index.
	 */
	public static final String INDEX_TO_PORT_INCREMENT_PROPNAME = "Index To Port Increment";

	/**
	 * The constructor for the deployment driver.
	 */
	public GetVlanForPort() throws DeploymentException {

	}

	private int switchPortNumber = 0;
	private int portIncrement = 0;

	/**
	 * Method inherited from BaseCiscoDriver.
	 * @param runtimeParameters the runtime parameters
	 */
	protected void init(ParameterStack runtimeParameters) throws DeploymentException
	{
		// The port values are read before the base init, so the base init runs only after both
		// have been parsed.
		String stringPortNumber = runtimeParameters.getVariableNewValue(PORT_NUMBER_PROPNAME);
		switchPortNumber = stringToInt(stringPortNumber);

		String stringPortIncrement = runtimeParameters.getVariableNewValue(INDEX_TO_PORT_INCREMENT_PROPNAME);
		portIncrement = stringToInt(stringPortIncrement);
		
		super.init(runtimeParameters);
	}

	/**
	 * Get the VLANID for the corresponding switch port number
	 *
	 * @param runtimeParameters the runtime parameters
	 * @throws DeploymentException indicates an error in executing the driver
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
		try 
		{
			//
			// Initialize
			//

			init(runtimeParameters);

			//
			// Get VlanID for the given switch port
			//

			// 1.3.6.1.4.1.9.9.68.1.2.2.1.2
			String stringOID = "1.3.6.1.4.1.9.9.68.1.2.2.1.2." + (switchPortNumber + portIncrement);
			// The OID ends with port number plus increment. For example, port 5 with increment 10
			// queries ...68.1.2.2.1.2.15.
			String returnedVLANId = SNMPHelper.doStringGetRequest(switchIPAddressString, community, stringOID);
			// The value is stored exactly as returned, as a string, and it reaches the caller
			// through the parameter stack.
			runtimeParameters.setVariableNewValue(VLAN_NUMBER_PROPNAME, returnedVLANId);
		} 
		catch(DeploymentException ex) 
		{
			// Rethrown as is, so errors raised by init keep their own code and are not wrapped.
			throw ex;
		} 
		catch(SNMPException ex) 
		{
			// SNMP failures become a generic unexpected-driver error that carries the SNMP
			// message.
			throw new DeploymentException (ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(),
					ex);
		}
	}


	/**
	 * undoIt method
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
	}
}
