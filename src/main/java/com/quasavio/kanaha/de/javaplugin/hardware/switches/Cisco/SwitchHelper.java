package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;
import com.quasavio.kanaha.util.snmp.SNMPValue;

import org.apache.log4j.Logger;

/**
 * Helper for Cisco switches over SNMP: saves the switch configuration
 * and enables/disables switch interfaces.
 */
public class SwitchHelper 
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Co.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

	private static Logger log = Logger.getLogger(MovePort.class.getName());

	String ipAddress;
	String community;

	/**
	 * Values that changePortStatus writes to the interface admin status: 1 turns the interface on
	 * and 2 turns it off.
	 */
	private static final int ACTION_TURN_PORT_ON = 1;
	private static final int ACTION_TURN_PORT_OFF = 2;

	/**
	 * Constructor taking the switch IP address and SNMP community.
	 */
	public SwitchHelper(String newIpAddress, String newCommunity) {
		ipAddress = newIpAddress;
		community = newCommunity;
	}

	/**
	 * Save the running configration to the startup-configuration in the switch.
	 * This saves the configuration changes permanently in the switch.
	 * @throws DeploymentException
	 */
	public void saveSwitchConfiguration() throws DeploymentException
	{
		log.debug("Saving Cisco switch configuration...");
		// Setting this object to 1 asks the switch to write its running configuration to the
		// startup configuration.
		String stringOIDSet = "1.3.6.1.4.1.9.2.1.54.0";
		int actionSave = 1;
		SNMPValue snmpSetParameter = new SNMPValue(stringOIDSet, actionSave);
		// A failure is passed to the caller as a DeploymentException, so the calling drivers fail
		// when the save did not happen.
		try {
			SNMPHelper.doSetRequest(ipAddress, community, snmpSetParameter);
		} catch (SNMPException ex) {
			throw new DeploymentException(ex);
		}
	}
	
	/**
	 * Enables/Disables the Cisco switch interface.
	 * @param portNumber
	 * @param portToIndexOffset
	 * @param turnON Indicate the interface to be Enabled or Disabled.
	 * @throws DeploymentException
	 */
	public void changePortStatus(int portNumber, int portToIndexOffset, boolean turnON) throws DeploymentException
	{
		// The index is port number plus offset. For example, port 4 with offset 2 sets
		// ...2.2.1.7.6.
		String stringOIDSet = "1.3.6.1.2.1.2.2.1.7." + (portNumber + portToIndexOffset);
		int action;
		if (turnON)
			action = ACTION_TURN_PORT_ON;
		else
			action = ACTION_TURN_PORT_OFF;
		SNMPValue snmpSetParameter = new SNMPValue(stringOIDSet, action);
		try {
			SNMPHelper.doSetRequest(ipAddress, community, snmpSetParameter);
		} catch (SNMPException ex) {
			// As with a failed save, a failed port change is passed to the caller as a
			// DeploymentException.
			throw new DeploymentException(ex);
		}
	}
}
