package com.quasavio.kanaha.de.javaplugin.hardware.switches.Extreme;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;
import com.quasavio.kanaha.util.snmp.SNMPValue;

/**
 * This class provides common methods for any java plugin that needs to get information from a Extreme switch. 
 * <p>
 */
class SwitchHelper {	
	
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" + 
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The switch IP address in String format
	 */
    private String switchIPAddressString = null;
    
	/**
	 * The SNMP access community (Read/Write)
	 */
    private String community = null;
	
    /**
     * This only stores the address and community. No SNMP traffic happens until a lookup is
     * called.
     */
    public SwitchHelper(String switchIPAddress, String snmpCommunity) throws DeploymentException {
    	switchIPAddressString = switchIPAddress;
    	community = snmpCommunity;
    }
    
	/**
	 * Convert Vlan Tag of 802.1Q to Vlan ID of Extreme Switch
	 * 
	 * @param vlanTag Vlan Tag to be converted (int)
	 * @return String Internal VLAN ID of Extreme Switch
	 * @throws DeploymentException in case of error
	 */
        
	public String getVLANIdFromVLANTag(int vlanTag)
																								throws DeploymentException {
		
		// Two walks are made, tag to tag index and then tag index to internal VLAN id. Either one
		// may throw DeploymentException.
		String stringVLANTagIndex = getVLANTagIndexFromVLANTag(vlanTag);
		return getVLANIdFromVLANTagIndex(stringVLANTagIndex, vlanTag);
	}
    
    /**
     * Extreme switch allows the VLAN ID to be different from its corresponding VLAN Tag. We need to find the VLAN Tag Index from the VLAN Tag.
     * @param vlanTag
     * @return Internal VLAN Tag Index for the Extreme Switch
     * @throws DeploymentException
     */
    public String getVLANTagIndexFromVLANTag ( int vlanTag ) throws DeploymentException {
           String stringVLANTagIndex;
		// get vlan tag index for the vlan with specified vlan tag
		String stringOID = ".1.3.6.1.4.1.1916.1.2.3.1.1.3";
			
		// The tag is compared as its decimal string against each walked value.
		String stringVLANTag = "" +vlanTag;
		SNMPValue[] snmpResponse;
		try {
			snmpResponse = SNMPHelper.doWalkRequest( switchIPAddressString, community, stringOID, stringVLANTag );
		} catch ( SNMPException ex ) {
                throw new DeploymentException(
                    ErrorCode.COPTDM121EdeUnexpectedDriverError,
                    ex.getMessage(),
                    ex );
		}
		
		// An empty walk is reported as COPTDM167, the same code as a tag not found below.
		if ( snmpResponse == null || snmpResponse.length == 0 )
			throw new DeploymentException( ErrorCode.COPTDM167EvlanDoesNotExist, "" +vlanTag );
            
            stringVLANTagIndex = null;
            for (int iVLAN=0; iVLAN < snmpResponse.length; iVLAN++) {
                // The first row whose value equals the tag wins. Its OID instance becomes the tag
                // index.
                if (stringVLANTag.equalsIgnoreCase( 
                    snmpResponse[iVLAN].getStringValue()) ) {
                    stringVLANTagIndex = 
                            SNMPHelper.getInstanceFromOID(
                                snmpResponse[iVLAN].getOID());
                    
                    break;
                }
            }
            // No matching row means the switch has no VLAN with this tag.
            if (stringVLANTagIndex == null) {
                throw new DeploymentException(
                    ErrorCode.COPTDM167EvlanDoesNotExist,
                    "" +vlanTag );
                
            }
		
		return stringVLANTagIndex;
    }
    
    /**
     * Extreme switch allows the VLAN ID to be different from its corresponding VLAN Tag. This converts
     * a VLAN Tag Index to the vlanId. (These values are validated to insure correctness.)
     * @param stringVLANTagIndex is the VLAN Tag Index of the Extreme Switch
     * @param vlanTag is the requested VLAN Tag in int type.
     * @return the internal VLANId of the Extreme Switch.
     * @throws DeploymentException
     */
    public String getVLANIdFromVLANTagIndex(String stringVLANTagIndex, int vlanTag) throws DeploymentException {
        // validate the twin VLAN Id
        String stringOID = ".1.3.6.1.4.1.1916.1.2.7.1.1.2";
            
        SNMPValue[] snmpResponse = null;
        try {
                snmpResponse = SNMPHelper.doWalkRequest( switchIPAddressString, community, stringOID, stringVLANTagIndex );
        } catch ( SNMPException ex ) {
            throw new DeploymentException
            (
                ErrorCode.COPTDM121EdeUnexpectedDriverError,
                ex.getMessage(),
                ex
            );
        }

        // An empty walk here is COPTDM134, unlike the COPTDM167 of the tag lookup.
        if ( snmpResponse == null || snmpResponse.length == 0 )
            throw new DeploymentException(
                    ErrorCode.COPTDM134EinvalidVLAN,
                    "" +vlanTag );
            
          //Find the VLAN entry that has, as a value, the VLAN Tag index that we are looking for.
            String stringVLANId = null;
            int iVLAN = 0;
            for ( iVLAN=0; iVLAN < snmpResponse.length; iVLAN++ )
            {
                // A row matches only if its value equals the tag index. Its OID instance must then
                // also equal the tag index, or the VLAN is rejected.
                if ( stringVLANTagIndex.equalsIgnoreCase( 
                    snmpResponse[iVLAN].getStringValue() ) )
                {
                    // Not done yet... check the instance to VLAN ID
                    if ( !stringVLANTagIndex.equalsIgnoreCase( 
                            SNMPHelper.getInstanceFromOID( snmpResponse[iVLAN].getOID() ) ) )
                    {
                        throw new DeploymentException(
                                ErrorCode.COPTDM134EinvalidVLAN,
                                "" +vlanTag);
                    }
                    else
                    {
                        // Great, the value is found just where expected. However, instead of storing the
                        // vlan tag index number, which we already have, we need to store the vlan id number.
                        // So, what we are after is the oid of the value:
                        stringVLANId = snmpResponse[iVLAN].getOID();
                        
                        
                        // Now, lop the stringVLANTagIndex and "." off the end of the stringVLANId to get the vlan id.
                      stringVLANId = stringVLANId.substring( 0, stringVLANId.length() - stringVLANTagIndex.length() - 1 );                           
                           
                        // Whew, now get the instance, which we know is just the last value.
                        stringVLANId = SNMPHelper.getInstanceFromOID( stringVLANId );
                        break;
                    }
                }
            }
            // No row carrying the tag index as its value means the VLAN is invalid.
            if (stringVLANId == null) {
                throw new DeploymentException(
                    ErrorCode.COPTDM134EinvalidVLAN,
                    "" +vlanTag );
            }
		return stringVLANId;
	}
}
