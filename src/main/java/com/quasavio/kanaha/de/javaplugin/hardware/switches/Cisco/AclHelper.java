/*
 * Drives a network device's ACL from the data center model by building shell command lines and
 * running each one locally with a five-minute timeout. The constructor reads the ACL id, device
 * id, credentials key and five command names from the parameter stack, looks up the device's
 * username, password and enable password, and loads the ACL record. After that, addAcl issues one
 * create-entry command per access rule and removeAcl issues a single remove command. enableAcl and
 * disableAcl bind or unbind the ACL on the interface named by DestinationNetworkInterfaceID. Every
 * command path is rooted at the bin directory under the tio.home.unix system property.
 */
package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.OSILayer1InterfaceType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.ExecuteLocalCommand;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Helper class for ACL operations for a switch
 *
 */
public class AclHelper {

    public static final String IBM_COPYRIGHT =
    	"Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
    	"(C) Copyright Example Vendor Co.  2003, 2004\n" +
    	"All Rights Reserved\n" +
    	"US Government Users Restricted Rights -Use, duplication or \n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

    /**
     * Joins path pieces with a fixed forward slash whatever the host platform, matching the
     * unix-style base directory the commands are built under.
     */
    public final static String FILE_SEPARATOR = "/";

    /**
     * Log4J references
     */
    private static Logger log = Logger.getLogger(AclHelper.class.getName());

    /**
     * The names of the properties
     */

    	//The unique ID of the ACL
    public static final String ACL_ID_PARAM_NAME = "ACLID";
        //The unique ID of the device (firewall) which the ACL is connected to
    public static final String FIREWALL_ID_PARAM_NAME = "FirewallID";

    /**
     * Read only by enableAcl and disableAcl to pick the interface whose ACL binding changes; it
     * must hold a decimal integer, or parsing throws NumberFormatException.
     */
    public static final String INTERFACE_ID_PARAM_NAME = "DestinationNetworkInterfaceID";
    /**
     * Selects which stored credentials of the device are used; a value that
     * CommandDriver.isValidString rejects falls back to the key "default" in setDeviceId.
     */
    public static final String DEVICE_CREDENTIALS_KEY = "DeviceCredentialsKey";
    public static final String ACL_TYPE_PARAM_NAME = "ACLType";

    		// 5 minutes timeout (in milliseconds)
    public static final int _5_MINUTES = 300000;

    	//Parameter names of the commands
    protected static final String ACL_CREATE_ENTRY = "AclCreateEntryCommand";
    private static final String ACL_REMOVE_ENTRY = "AclRemoveEntryCommand";
    protected static final String ACL_REMOVE = "AclRemoveCommand";
    protected static final String ACL_APPLY = "AclApplyCommand";
    protected static final String ACL_RESET = "AclResetCommand";

    //The unique ID of the ACL
	private int aclId;
	//Connection with DCM
	private DeploymentEngineUC dcm;

	/**
	 * Device login values filled once by setDeviceId during construction and appended, in this
	 * order, to the end of every command line.
	 */
	private String username;
    private String password;
    private String enabledPassword;

	//ACL information
	private Acl acl;
    //The device the ACL is configured on
    private int deviceId;
    //Command to configure an ACL entry in the router
    private String aclCreateEntryCommand;
    //Command to remove an ACL entry
    private String aclRemoveEntryCommand;
    /**
     * Script names run by removeAcl, enableAcl and disableAcl; enableAcl and disableAcl also
     * compare the apply and reset names against pix_apply_acl and pix_reset_acl to choose how the
     * interface is named.
     */
    private String aclRemoveCommand;
    private String aclApplyCommand;
    private String aclResetCommand;

    /**
     * Main constructor
     * @param runtimeParameters The values for every parameter
     */
    public AclHelper(ParameterStack runtimeParameters)
                    throws DeploymentException {
    	// All state is filled here, so the public operations need no further setup; the stack
    	// passed to them later is only read for the interface id and handed to the command runner.
    	init(runtimeParameters);

    }

    /**
     * Initialize this class
     * @param aclId
     * @param firewallId
     * @throws DeploymentException
     */
    private void init(int aclId, int firewallId, String credentialsKey) throws DeploymentException {

    	// The engine connection must exist before setDeviceId and findAcl run, because both read
    	// through it.
    	dcm = UCFactory.newDeploymentEngineUC();
    	log.debug("FirewallID=" + firewallId);
    	setAclId(aclId);
    	setDeviceId(firewallId, credentialsKey);
    	acl = dcm.findAcl(aclId);
    }

    /**
     * Initialize this class
     * @param runtimeParameters
     * @throws DeploymentException
     */
    private void init(ParameterStack runtimeParameters) throws DeploymentException {

    	// Arguments are evaluated left to right, so a non-numeric ACLID fails before FirewallID is
    	// parsed; either failure surfaces as NumberFormatException rather than
    	// DeploymentException.
    	init(Integer.parseInt(runtimeParameters.getVariableNewValue(ACL_ID_PARAM_NAME)), Integer.parseInt(runtimeParameters.getVariableNewValue(FIREWALL_ID_PARAM_NAME)), runtimeParameters.getVariableNewValue(DEVICE_CREDENTIALS_KEY));

    	// The script names are read only after the lookups above succeed; any of them is whatever
    	// the stack returns for a parameter that is absent.
    	aclCreateEntryCommand = runtimeParameters.getVariableNewValue(ACL_CREATE_ENTRY);
    	aclRemoveEntryCommand = runtimeParameters.getVariableNewValue(ACL_REMOVE_ENTRY);
    	aclRemoveCommand = runtimeParameters.getVariableNewValue(ACL_REMOVE);
    	aclApplyCommand = runtimeParameters.getVariableNewValue(ACL_APPLY);
    	aclResetCommand = runtimeParameters.getVariableNewValue(ACL_RESET);
    }

    /**
     * Add an ACL entry
     * 
     * @param runtimeParameters
     * @param routerIP
     * @param aclName
     * @param action
     * @param accessRule
     * @param source
     * @param srcmask
     * @param destination
     * @param dstmask
     * @param username
     * @param password
     * @throws DeploymentException
     */
    private void addAclEntry(ParameterStack runtimeParameters, String routerIP,
    		String aclName, String action, AccessRule accessRule, String source, String srcmask, String destination, String dstmask, String username, String password, String enablePassword) throws DeploymentException {

    	ExecuteLocalCommand localCommand = new ExecuteLocalCommand();

    	// If tio.home.unix is unset this is null, and string concatenation then starts the path
    	// with the text "null".
    	String baseDir = System.getProperty("tio.home.unix");

    	// Build the command to run as a sub process
    	String command  = baseDir + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + aclCreateEntryCommand + " -H " + routerIP + " -name " + aclName + " -act " + action;

   		// Unlike the other scripts, the create-entry script is run directly rather than through
   		// expect. Options follow a fixed order: host, name, action, optional protocol, source and
   		// mask, source range, destination and mask, destination range, then credentials.
   		String protocol = accessRule.getProtocol();

    	// Without a protocol the -proto option is left out, and because null matches neither tcp
    	// nor udp, no port ranges are added either.
    	if (protocol != null) {
    		command  += " -proto " + protocol;
    	}

    	command   += " -src " + source + " -smask " + srcmask;

    	// Port ranges apply only to tcp and udp, in any case. A missing bound defaults to the full
    	// range: first port 1024 with no last port gives "-srange 1024 65535", and with neither
    	// bound set it gives "-srange 0 65535".
    	if ("udp".equalsIgnoreCase(protocol) || "tcp".equalsIgnoreCase(protocol)) {
    		int sourcePortFirst = 0;
    		if (accessRule.getSourceFirstPort() != null) {
    			sourcePortFirst = accessRule.getSourceFirstPort().intValue();
    		}

    		int sourcePortLast = 65535;
    		if (accessRule.getSourceLastPort() != null) {
    			sourcePortLast = accessRule.getSourceLastPort().intValue();
    		}
    		command  += " -srange " + sourcePortFirst + " " + sourcePortLast;
    	}

    	command += " -dst " + destination + " -dmask " + dstmask;

    	// Same defaults as the source range, applied to the destination port bounds.
    	if ("udp".equalsIgnoreCase(protocol) || "tcp".equalsIgnoreCase(protocol)) {
			int destinationPortFirst = 0;
    		if (accessRule.getDestinationFirstPort() != null) {
        		destinationPortFirst = accessRule.getDestinationFirstPort().intValue();
    		}

    		int destinationPortLast = 65535;
    		if (accessRule.getDestinationLastPort() != null) {
        		destinationPortLast = accessRule.getDestinationLastPort().intValue();
    		}
    		command  += " -drange " + destinationPortFirst + " " + destinationPortLast;
    	}

    	command += " -U " + username + " -P " + password + " -E " + enablePassword;

    	// Runs with the five-minute limit; any exception thrown here propagates, so addAcl's loop
    	// stops before later rules are sent.
    	localCommand.execute(runtimeParameters, null, command, _5_MINUTES);
    }

    /**
     * Add the Access Rules to create an ACL
     * 
     * @param runtimeParameters
     * @throws DeploymentException
     */
    public void addAcl(ParameterStack runtimeParameters) throws DeploymentException {
    	// The device address and ACL name are looked up once and shared by all entries, and rules
    	// are sent in the collection's iteration order; an ACL with no rules sends nothing.
    	Collection aclRules = dcm.findAclRules(aclId);
    	String routerIp = dcm.findManagementIpaddress(deviceId);
    	String aclname = acl.getName();

    	// Issue one command for every ACL access rule
    	Iterator iterRules = aclRules.iterator();
    	while (iterRules.hasNext()) {
    		AccessRule accessRule = (AccessRule) iterRules.next();
			// A target is kept only if it equals permit after trimming, in any case, and it keeps
			// its case, so " Permit " becomes "Permit"; every other target, such as reject, is
			// sent as deny.
			String action = accessRule.getTarget();
	    	if (action.trim().equalsIgnoreCase("permit")) {
	    		action = action.trim();
	    	} else {
	    	    action = "deny";
	    	}
	    	int sourceSubnetId = accessRule.getSourceSubnetId();
	    	int destinationSubnetId = accessRule.getDestinationSubnetId();
	    	// Source and destination of each rule are whole subnets, passed on as their address
	    	// and netmask.
	    	Subnetwork sourceSubnet = dcm.findSubnetwork(sourceSubnetId);
	    	Subnetwork destinationSubnet = dcm.findSubnetwork(destinationSubnetId);
	    	addAclEntry(runtimeParameters, routerIp, aclname, action, accessRule, sourceSubnet.getIpaddress(), sourceSubnet.getNetmask(), destinationSubnet.getIpaddress(), destinationSubnet.getNetmask(), username, password, enabledPassword);
    	}
    }


    /**
     * Remove the Acl with all Access Rules from the router
     * 
     * @param runtimeParameters
     * @throws DeploymentException
     */
    public void removeAcl(ParameterStack runtimeParameters) throws DeploymentException {
    	// One expect call removes the ACL by name together with its entries; the positional
    	// arguments are host, ACL name, username, password and enable password.
    	String routerIp = dcm.findManagementIpaddress(deviceId);
    	String aclname = acl.getName();

    	// Create the expect command to be executed
    	String baseDir = System.getProperty("tio.home.unix");
    	String command  = "expect -f " + baseDir + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + aclRemoveCommand + " " + routerIp + " " + aclname + " " + username + " " + password + " " + enabledPassword;

    	// Execute this command locally
    	ExecuteLocalCommand localCommand = new ExecuteLocalCommand();
    	localCommand.execute(runtimeParameters, null, command, _5_MINUTES);
    }

	/**
	 * Build the switch port id of a network interface as "type [module/]port"
	 * @param interfaceId
	 * @return the composite interface id
	 * @throws DeploymentException
	 */
	private String getCompositeInterfaceId(int interfaceId) throws DeploymentException {
		// Builds the device-side interface name: the layer-1 type name, a space, then module/port,
		// or just the port when the module name is null or empty. Module "2" with port 5 gives
		// "<type> 2/5", and no module gives "<type> 5".
		NetworkInterface netIntf = dcm.findNetworkInterface(interfaceId);

		// Fails early when the interface has no NIC, since the switch port is found through the
		// NIC id.
		if (netIntf.getNicId() == null) {
    		throw new DeploymentException(
					ErrorCode.COPCOM013EcannotFindInterfaceNIC, 
					netIntf.getIpaddress());
    	}

		SwitchPort sport = dcm.findSwitchPort(netIntf.getNicId());
    	if (sport == null) {
    		throw new DeploymentException(
    				ErrorCode.COPTDM089EdeCannotFindSwitchPort, 
    				String.valueOf(netIntf.getNicId()));
    	}

		// A port of unknown layer-1 type has no type name to use, so it is reported with its
		// module, port and system id.
		if (sport.getLayer1InterfaceType() == OSILayer1InterfaceType.UNKNOWN.getId())
        {
    		throw new DeploymentException(
    				ErrorCode.COPTDM068EdeCannotDetermineLayer1InterfaceType,
    				new String[] {
    						String.valueOf(sport.getModuleName()),
    						String.valueOf(sport.getPortNumber()),
    						String.valueOf(sport.getSystemId())
    				});
        }

		String compositeIntfId = OSILayer1InterfaceType.getOSILayer1InterfaceType(sport.getLayer1InterfaceType()).getName() + " ";
		if ((sport.getModuleName() != null) && (sport.getModuleName().length() != 0)) {
			compositeIntfId = compositeIntfId + sport.getModuleName() + "/";
		}
		compositeIntfId = compositeIntfId + sport.getPortNumber();
		return compositeIntfId;
	}

    /**
     * Enable an ACl
     * 
     * @param runtimeParameters
     * @throws DeploymentException
     */
    public void enableAcl(ParameterStack runtimeParameters) throws DeploymentException {
    	// Parsed before any lookup, so a missing or non-numeric interface id throws
    	// NumberFormatException.
    	int destinationInterfaceId = Integer.parseInt(runtimeParameters.getVariableNewValue(INTERFACE_ID_PARAM_NAME));
    	String routerIp = dcm.findManagementIpaddress(deviceId);

    	// A null or blank management address throws before any command is built.
    	if ((routerIp == null) || (routerIp.trim().length() == 0)) {
    		throw new DeploymentException(
    				ErrorCode.COPTDM075EdeCannotFindManagementIPAddress,
					String.valueOf(deviceId));
    	}

    	String aclname = acl.getName();

	   	// Every binding of this ACL is scanned, and a command runs for each one on the requested
	   	// interface; if none matches, the method returns without running anything.
	   	Collection aclInterfaces = dcm.findAclInterface(aclId);
    	Iterator iter = aclInterfaces.iterator();
    	while (iter.hasNext()) {
    		AclNetworkInterface aclIntf = (AclNetworkInterface) iter.next();
	    	int interfaceId = aclIntf.getNetworkInterfaceId();
	    	if (destinationInterfaceId == interfaceId) {
				String compositeIntfId;
				String way;
	    		// For pix_apply_acl the interface is addressed by its model name and no direction
	    		// is passed, which leaves an empty slot in the argument list; other scripts get a
	    		// direction and the type module/port name.
	    		if (aclApplyCommand.trim().equalsIgnoreCase("pix_apply_acl")) {
	    			way = "";
	    	    	NetworkInterface netIntf = dcm.findNetworkInterface(interfaceId);
	    			compositeIntfId = netIntf.getName();
		    		if ((compositeIntfId == null) || (compositeIntfId.trim().length() == 0)) {
		    			throw new DeploymentException(
		    					ErrorCode.COPTDM079EdeCannotFindNetworkInterfaceName, 
		    					String.valueOf(netIntf.getId()));
		    		}
		    		compositeIntfId = compositeIntfId.trim();
	    		} else {
		    		// Egress ACL has type 2, otherwise ingress
		    		if ( 2 == aclIntf.getType() ) {
		    			way = "out";
		    		} else {
		    			way = "in";
		    		}

		    		compositeIntfId = getCompositeInterfaceId(interfaceId);
	    		}

		    	// Create the expect command to be executed
		    	String baseDir = System.getProperty("tio.home.unix");
		    	// Positional arguments are host, interface, ACL name, direction, username,
		    	// password and enable password.
		    	String command  = "expect -f " + baseDir + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + aclApplyCommand + " " + routerIp + " " + compositeIntfId + " " + aclname + " " + way + " " + username + " " + password + " " + enabledPassword;

		    	// Execute this command locally
		    	ExecuteLocalCommand localCommand = new ExecuteLocalCommand();
		    	localCommand.execute(runtimeParameters, null, command, _5_MINUTES);
	    	}
    	}

    }


    /**
     * Disable an Acl
     * 
     * @param runtimeParameters
     * @throws DeploymentException
     */
    public void disableAcl(ParameterStack runtimeParameters) throws DeploymentException {
    	int destinationInterfaceId = Integer.parseInt(runtimeParameters.getVariableNewValue(INTERFACE_ID_PARAM_NAME));
    	String routerIp = dcm.findManagementIpaddress(deviceId);

    	if ((routerIp == null) || (routerIp.trim().length() == 0)) {
    		throw new DeploymentException(
    				ErrorCode.COPTDM075EdeCannotFindManagementIPAddress,
					String.valueOf(deviceId));
    	}

    	String aclname = acl.getName();

    	// Here the binding is looked up by interface alone rather than scanned from this ACL's
    	// bindings, and a missing binding is an error instead of a silent return.
    	AclNetworkInterface aclIntf = dcm.findAclByNetworkInterface(destinationInterfaceId);
    	if (aclIntf == null) {
			throw new DeploymentException(ErrorCode.COPTDM069EdeCannotFindAclByNetInterface,
					String.valueOf(destinationInterfaceId));
    	}
		String compositeIntfId;
		String way;
    	// Mirrors enableAcl: pix_reset_acl uses the trimmed interface name and an empty direction,
    	// while other scripts use in or out with the type module/port name.
    	if (aclResetCommand.trim().equalsIgnoreCase("pix_reset_acl")) {
    		way = "";
	    	NetworkInterface netIntf = dcm.findNetworkInterface(destinationInterfaceId);
			compositeIntfId = netIntf.getName();
    		if ((compositeIntfId == null) || (compositeIntfId.trim().length() == 0)) {
    			throw new DeploymentException(
    					ErrorCode.COPTDM079EdeCannotFindNetworkInterfaceName, 
    					String.valueOf(netIntf.getId()));
    		}
    		compositeIntfId = compositeIntfId.trim();
    	} else {
    		// Egress ACL has type 2, otherwise ingress
    		if ( 2 == aclIntf.getType() ) {
    			way = "out";
    		} else {
    			way = "in";
    		}

    		compositeIntfId = getCompositeInterfaceId(destinationInterfaceId);
    	}

    	// Create the expect command to be executed
    	String baseDir = System.getProperty("tio.home.unix");
    	String command  = "expect -f " + baseDir + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + aclResetCommand + " " + routerIp + " " + compositeIntfId + " " + aclname + " " + way + " " + username + " " + password + " " + enabledPassword;

    	// Execute this command locally
    	ExecuteLocalCommand localCommand = new ExecuteLocalCommand();
    	localCommand.execute(runtimeParameters, null, command, _5_MINUTES);

    }


    /**
     * @param aclId The aclId to set.
     */
    private void setAclId(int aclId) {
        this.aclId = aclId;
    }

    /**
     * @param deviceId The deviceId to set.
     * @throws DeploymentException
     */
    private void setDeviceId(int deviceId, String deviceCredentialsKey) throws DeploymentException {
        this.deviceId = deviceId;

        // Blank or otherwise invalid keys fall back to "default", so a missing
        // DeviceCredentialsKey parameter still finds credentials.
        if (!CommandDriver.isValidString(deviceCredentialsKey)) {
            deviceCredentialsKey = "default";
        }

        // Get device username and password
        PasswordCredentials passwordCred = DeviceOperationHelper.getDevicePasswordCredentials(dcm, deviceId, deviceCredentialsKey);
        this.username = passwordCred.getUsername();
        this.password = passwordCred.getPassword();
        this.enabledPassword = passwordCred.getEnablePassword();
    }
}
