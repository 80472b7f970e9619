/*
 * Base for switch drivers that talk SNMP. Its init method reads the device id and access context
 * from the parameter stack, gets an SNMP community string from the device's SNMP access point
 * credentials, looks up the management address, and builds a SwitchHelper from the address and
 * community. Subclasses must call init before using switchHelper, deviceId, switchIPAddressString
 * or community, which keep their defaults until then.
 */
package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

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
 * This is the base class for driver classes that connect to a Cisco switch
 * over SNMP, using the community of the device's SNMP access point.
 *
 */
abstract class BaseCiscoDriver extends CommandDriver {

    public static final String IBM_COPYRIGHT =
    	"Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
    	"(C) Copyright Example Vendor Co.  2003, 2004\n" +
    	"All Rights Reserved\n" +
    	"US Government Users Restricted Rights -Use, duplication or \n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

    
    /**
     * The name of the device parameters*/
	public static final String DEVICE_ID_PROPNAME = "Device ID";
	public static final String ACCESS_CONTEXT_PROPNAME = "Access Context";
    
	protected SwitchHelper switchHelper = null;
    protected int deviceId;
    protected String switchIPAddressString = null;
    protected String community = null;

    public BaseCiscoDriver() throws DeploymentException { 
    }
    
    protected void init(ParameterStack runtimeParameters) throws DeploymentException { 
        
	    // deviceId must be set first, because getSNMPComunityForSAP reads the field rather than
	    // taking it as an argument.
	    deviceId = stringToInt(getNonEmptyString(runtimeParameters, DEVICE_ID_PROPNAME));
	    DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
	    CredentialsManagerProxy credManager = new CredentialsManagerProxy();        								

	    // The access context is passed as is to the end-point lookup and into the error text, even
	    // when absent.
	    String accessContext = runtimeParameters.getVariableNewValue(ACCESS_CONTEXT_PROPNAME);
	    ApplicationProtocol appProtocol = deUC.findApplicationProtocolByName("SNMP");
	    community = getSNMPComunityForSAP(deUC, credManager, appProtocol, accessContext);
	    switchIPAddressString = deUC.findManagementIpaddress(deviceId);
	    switchHelper = new SwitchHelper(switchIPAddressString, community);

    }
 
    
    /**
     * Returns the community of the first end point, in collection order, whose "default"
     * credentials have SNMP credentials. End points whose lookup throws ObjectNotFoundException or
     * yields no SNMP credentials are skipped.
     */
    private String getSNMPComunityForSAP(DeploymentEngineUC deUC, CredentialsManagerProxy credManager,
            ApplicationProtocol appProtocol, String accessCtx) 
    	throws DeploymentException {

        Collection snmpSAPs = deUC.findProtocolEndPointBySystemAppProtocolContext(deviceId, appProtocol.getId(), accessCtx);
        
        // Two failures are kept apart: no SNMP end point at all for the device and context throws
        // here, while end points that exist but have no usable credentials throw the other error
        // after the loop.
        if (snmpSAPs.isEmpty()) {
        	throw new DeploymentException(
        			ErrorCode.COPTDM070EdeCannotFindDeviceAppProtocolSAP, 
        			new String[] {String.valueOf(deviceId), "SNMP", accessCtx});
        }
        Iterator it = snmpSAPs.iterator();
        while (it.hasNext()) {
           
        	ProtocolEndPoint snmpSAP = (ProtocolEndPoint)it.next();
        	
            try { 
            	UserCredentials userCred = credManager.findCredentialsBySAPAndKey(snmpSAP.getId(), "default");
            	SNMPCredentials snmpCred = credManager.findSNMPCredentials(userCred.getId());
            	if (snmpCred == null) { 
            		continue; 
            	}
                
            	return snmpCred.getCommunity();
            	
            } catch (ObjectNotFoundException e) { 
            	
            	continue; 
            }     
        }
		throw new DeploymentException(
				ErrorCode.COPTDM071EdeCannotFindDeviceAppProtocolSAPWithCredentials,
				new String[] {String.valueOf(deviceId), "SNMP", "default"});

    }
    
}
