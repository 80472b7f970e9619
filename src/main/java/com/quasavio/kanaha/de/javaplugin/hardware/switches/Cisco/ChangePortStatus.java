/*
 * Switches one switch port on or off over SNMP: doIt reads the port number, index-to-port
 * increment and desired status, lets the base class set up the SNMP helper, then asks that helper
 * to change the port.
 */
package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * This driver turns a switch port on or off.
 *
 */
public class ChangePortStatus extends BaseCiscoDriver {

    public static final String IBM_COPYRIGHT =
    	"Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
    	"(C) Copyright Example Vendor Co.  2003, 2004\n" +
    	"All Rights Reserved\n" +
    	"US Government Users Restricted Rights -Use, duplication or \n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

    /**
     * The name of the device parameter */
	public static final String DEVICE_ID_PROPNAME = "Device ID";
	public static final String ACCESS_CONTEXT_PROPNAME = "Access Context";
    public static final String PORT_NUMBER_PROPNAME = "Port Number";
    public static final String INDEX_TO_PORT_INCREMENT_PROPNAME = "Index To Port Increment";
    public static final String NEW_PORT_STATUS = "New Port Status";
 
    private String switchIPAddressString = null;
    private int switchPortNumber = 0;
    private int portIncrement = 0;
    private SwitchHelper helper = null;
    private String newPortStatus = null;
    
    public ChangePortStatus() throws DeploymentException {
    }
    
    /**
     * The port values are read before super.init, so they are in place before any SNMP lookup
     * runs; helper then just aliases the base class's switchHelper.
     */
    protected void init(ParameterStack runtimeParameters) throws DeploymentException { 

    	switchPortNumber = stringToInt(runtimeParameters.getVariableNewValue(PORT_NUMBER_PROPNAME));
	    portIncrement = stringToInt(runtimeParameters.getVariableNewValue(INDEX_TO_PORT_INCREMENT_PROPNAME));
	    newPortStatus = runtimeParameters.getVariableNewValue(NEW_PORT_STATUS);

	    super.init(runtimeParameters); // SNMP init.
	    helper = super.switchHelper;
    }
    
    /**
     * Turns the port on or off.
     */
    public void doIt(ParameterStack runtimeParameters)
    throws DeploymentException {

        init(runtimeParameters);
        boolean turnON = false;
    	// Only ON or true, in any case, turn the port on; anything else, including a missing
    	// value, turns it off.
    	if ( "ON".equalsIgnoreCase(newPortStatus) || "true".equalsIgnoreCase(newPortStatus) ) {
    		turnON = true;
    	}
        
        helper.changePortStatus(switchPortNumber, portIncrement, turnON);
    }



    public void undoIt(ParameterStack runtimeParameters)
            throws DeploymentException {
            
    	// Throws an unchecked exception rather than DeploymentException, so callers that catch
    	// only the declared exception will not catch this one.
    	throw new UnsupportedOperationException(ChangePortStatus.class.getName() + " is not undoable.");
    	
    }
}
