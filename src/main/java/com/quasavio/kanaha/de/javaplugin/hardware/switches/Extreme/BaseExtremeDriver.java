package com.quasavio.kanaha.de.javaplugin.hardware.switches.Extreme;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class provides common methods for any java plugin that needs to talk to an Extreme switch.
 * <p>
 */
abstract class BaseExtremeDriver extends CommandDriver {
	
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
	 * Access Context values.
	 */
	private final static String ACCESS_CONTEXT_READ = "read";
	private final static String ACCESS_CONTEXT_WRITE = "write";
		
	/**
	 * A "SwitchHelper" object to perform CIR framework related tasks.
	 * <p>
	 * Subclasses needs to use it.
	 * <p>
	 */
	protected SwitchHelper switchHelper = null;
        
	/**
	 * The Extreme switch CIR's unique ID
	 * <p>
	 * Subclasses needs to use it.
	 * <p>
	 */
	protected int deviceId;
	
	/**
	 * The switch IP address in String format
	 * <p>
	 * Subclasses needs to use it.
	 * <p>
	 */
    protected String switchIPAddressString = null;
    
	/**
	 * The switch SNMP access community (Read/Write)
	 * <p>
	 * Subclasses needs to use it.
	 * <p>
	 */
    protected String community = null;

	/**
	 * The switch SNMP community (Read)
	 * <p>
	 * Subclasses needs to use it.
	 * <p>
	 */
    protected String readCommunity = null;

	/**
	 * The switch SNMP community (Write)
	 * <p>
	 * Subclasses needs to use it.
	 * <p>
	 */
    protected String writeCommunity = null;
	
	
    public BaseExtremeDriver() throws DeploymentException {
        super();
    }
    
    /**
     * Initialize variables common to the device being tasked.
     * @throws DeploymentException
     */
	protected void init(ParameterStack runtimeParameters) throws DeploymentException {
			// Device ID must be present and non-empty. Its int value keys both the SNMP endpoint
			// lookup and the management IP lookup below.
			String stringDeviceId = getNonEmptyString(runtimeParameters, DEVICE_ID_PROPNAME);
			deviceId = stringToInt(stringDeviceId);
			DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
			CredentialsManagerProxy credManager = new CredentialsManagerProxy();
			String accessContext = runtimeParameters.getVariableNewValue(ACCESS_CONTEXT_PROPNAME);
			// get the credentials 
			ApplicationProtocol appProtocol = deUC.findApplicationProtocolByName("SNMP");
			// The read community is always resolved, even for a write context. If no read endpoint
			// with credentials exists, this throws and the driver cannot start.
			readCommunity = getSNMPComunityForSAP(deUC, credManager, appProtocol, ACCESS_CONTEXT_READ);
			// The write community is fetched only when the context is exactly "write". Otherwise
			// writeCommunity stays null.
			if(accessContext.equals(ACCESS_CONTEXT_WRITE))
				writeCommunity = getSNMPComunityForSAP(deUC, credManager, appProtocol, ACCESS_CONTEXT_WRITE);
			// The comparison is case-sensitive. A value other than "read" or "write" leaves
			// community null.
			if(accessContext.equals(ACCESS_CONTEXT_READ))
				community = readCommunity;
			else if(accessContext.equals(ACCESS_CONTEXT_WRITE))
				community = writeCommunity;
			// The helper is built only after community has been chosen, so its lookups use the
			// community of the requested context.
			switchIPAddressString = deUC.findManagementIpaddress(deviceId);
			switchHelper = new SwitchHelper(switchIPAddressString, community);
		}
		
	/**
	 * Get the SNMP Community ID.
	 * 
	 * @param accessCtx Access Context as stored in the CIR for Extreme Switches
	 * @return The SNMP Community ID
	 * @throws DeploymentException if the community ID can not be found
	 */
	private String getSNMPComunityForSAP(DeploymentEngineUC deUC, CredentialsManagerProxy credManager,
											ApplicationProtocol appProtocol, String accessCtx)
	throws	DeploymentException {
			
		// Endpoints are matched on device id, SNMP protocol id and access context together.
		Collection snmpSAPs = deUC.findProtocolEndPointBySystemAppProtocolContext(deviceId, appProtocol.getId(), accessCtx);
		// No endpoint at all gives COPTDM070. This is distinct from COPTDM071 below, where
		// endpoints exist but none has SNMP credentials.
		if (snmpSAPs.isEmpty()) {
			throw new DeploymentException(
				ErrorCode.COPTDM070EdeCannotFindDeviceAppProtocolSAP,
				new String[] {String.valueOf(deviceId), 
						"SNMP",
						accessCtx});
		}

		// use first SAP that has credentials
		for (Iterator it = snmpSAPs.iterator(); it.hasNext(); ) {
			ProtocolEndPoint snmpSAP = (ProtocolEndPoint)it.next();
			
			// Endpoints are tried in collection order, and the first with SNMP credentials under
			// key "default" wins.
			try {             
                UserCredentials userCred = credManager.findCredentialsBySAPAndKey(snmpSAP.getId(), "default");
				SNMPCredentials snmpCred = credManager.findSNMPCredentials(userCred.getId());
                // Missing SNMP credentials, or an ObjectNotFoundException, skip to the next
                // endpoint instead of failing.
                if (snmpCred == null)
                    continue;
					
				return snmpCred.getCommunity();
			} catch (ObjectNotFoundException e) {
				// ignore and do not throw exception
			}
		}
		
		// at this point, we were not able to find community associated with this SAP
		throw new DeploymentException(
				ErrorCode.COPTDM071EdeCannotFindDeviceAppProtocolSAPWithCredentials,
				new String[] {String.valueOf(deviceId), 
						"SNMP",
						String.valueOf("default")});

	}
	
}
