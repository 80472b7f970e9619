package com.quasavio.kanaha.de.javaplugin.hardware.switches.Extreme;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;

/**
 * Determines if a port is on the VLAN provided.
 * <p>
 * 
 * 1- <b><i>Parameters</i></b>
 * <p>
 * 
 * 1.1- <b>Input mandatory</b>
 * <p>
 * <ul>
 * <li><b><tt>Device ID</tt></b> : (String) database unique Id of the switch on which
 * the port is connected</li>
 * <li><b><tt>Access Context</tt></b> : (String) access context for the SNMP SAP (read or write)</li>
 * <li><b><tt>Port Number</tt></b> : (String) The integer value of the device port number
 * <li><b><tt>Vlan Number</tt></b> : (String) The integer value of the VLAN tag
 * </ul>
 * 
 * 1.2- <b>Output</b>
 * <p>
 * <ul>
 * <li><b><tt>Result</tt></b>: (String) 1 - if port on VLAN, 0 - if port not on VLAN </li>
 * </ul>
 * <p>
 * 2- <b>Throws</b>: 
 * <ul> 
 * <li><b>DeploymentException</b> - in case of error</li>
 * </ul>
 * 
 */
public class IsPortOnVlan extends BaseExtremeDriver {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" + 
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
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
	 * Vlan Number Property Name.
	 */
	public static final String VLAN_NUMBER_PROPNAME = "Vlan Number";
	
	/**
	 * Result Property Name.
	 */
	public static final String RESULT_PROPNAME = "Result";
	
	/**
	 * Results Property Values.
	 */
	public static final String TRUE_VALUE_PROPNAME = "TrueValue";
	public static final String TRUE  = "1";
	public static final String FALSE = "0";

	
	public IsPortOnVlan() throws DeploymentException {
        super();
    }
    /**
     * Both stay 0 until init runs.
     */
    private int switchPortNumber = 0;
    private int vlanNumber = 0;
	
	private static final int BYTE_LENGTH = 8;
	private static final int HIGH_BIT = 128;
    /*
     * 
     * Initialize variables common to the device being tasked.
     * 
     * @param ParameterStack runtimeParameters which is passed to the DoIt method.
     * @throws DeploymentException
     */
    protected void init(ParameterStack runtimeParameters) throws DeploymentException {
    	super.init(runtimeParameters);
        // Port and VLAN are parsed after the base init, so credential and device failures surface
        // first.
        String stringPortNumber = runtimeParameters.getVariableNewValue(PORT_NUMBER_PROPNAME);
        switchPortNumber = stringToInt(stringPortNumber);
        String stringVlanNumber = runtimeParameters.getVariableNewValue(VLAN_NUMBER_PROPNAME);
        vlanNumber = stringToInt(stringVlanNumber);
    }
	/**
	 * determine if a switch port is on VLAN.
	 * <p>
	 * 
	 * @param portNumber (int) at switch level
	 * @param vlanId (int) An internal VLAN_ID to the Extreme switch
	 * @return true if the port is on the VLAN
	 * @throws DeploymentException in case of error
	 */

    private boolean isPortOnVLAN( int portNumber, int vlanId )
    throws DeploymentException {
        
        // Retrieve the byte array that indicates which ports are on this VLAN
        String stringOID =
                ".1.3.6.1.4.1.1916.1.2.6.1.1.2." + vlanId + ".1";
        // The OID is indexed by the switch's internal VLAN id, not the 802.1Q tag. The reply is a
        // port bitmap.
        byte[] snmpResponse = null;
        try {
            snmpResponse =
                    SNMPHelper.doByteArrayGetRequest(
                        switchIPAddressString,
                        community,
                        stringOID);
        } catch (SNMPException ex) {
            // Every SNMP failure is reported as COPTDM121, with the cause attached.
            throw new DeploymentException(
                    ErrorCode.COPTDM121EdeUnexpectedDriverError,
                    ex.getMessage(),
                    ex);
        }
        
       
		// A null or empty bitmap is treated as "no ports on this VLAN", not as an error.
		if( snmpResponse == null || snmpResponse.length == 0 )
		return false;
        return isPortOnVLAN( portNumber, snmpResponse );
        
       
    }
    
	/**
	 * Ports map to bits most-significant first. Port 1 is byte 0 mask 0x80. Port 10 is byte
	 * (9/8)=1, bit 9%8=1, mask 128>>1=0x40.
	 */
	private boolean isPortOnVLAN( int portNumber, byte[] vlanPorts )
	{
		// The ports in the vlanPorts array are labeled from 1 with the 
		// last byte being padded if necessary. So, find the byte that
		// contains the information for the port.
		int byteIndex = (int)Math.floor( (portNumber - 1 ) / (double)BYTE_LENGTH );
		
		// Now, find the bit within the byte that is represented by this port.
		byte offset = (byte)((portNumber - 1) % BYTE_LENGTH);
		
		// For offset 0 the cast turns 0x80 into -128. The & still tests only bit 7, because both
		// operands sign-extend the same way.
		offset = (byte)(HIGH_BIT >> offset);

		
		// Now, determine if the bit is flipped on.
		if( vlanPorts == null || vlanPorts.length <= byteIndex )
		{
			return false;
		}
		else if( (vlanPorts[byteIndex] & offset) != 0 )
		{
			return true;
		}
		else // The bit is not flipped as needed.
		{
			return false;
		}
		
	}
	
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException
	
	{
		// TrueValue is set before init, so it is on the stack even if init throws.
		runtimeParameters.setVariableNewValue(TRUE_VALUE_PROPNAME, TRUE);
			init(runtimeParameters);
			// The tag is converted to the internal VLAN id. This throws DeploymentException if the
			// switch has no such tag.
			String stringVlanId = switchHelper.getVLANIdFromVLANTag(this.vlanNumber);
			int vlanId = stringToInt(stringVlanId);
            if (isPortOnVLAN(this.switchPortNumber, vlanId)) {
                // Result is the string "1" or "0", matching TRUE and FALSE.
                runtimeParameters.setVariableNewValue(RESULT_PROPNAME, TRUE);
            } else {
                runtimeParameters.setVariableNewValue(RESULT_PROPNAME, FALSE);
 
			}
	}
}
