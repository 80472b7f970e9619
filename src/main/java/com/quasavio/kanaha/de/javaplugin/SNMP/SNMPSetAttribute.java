package com.quasavio.kanaha.de.javaplugin.SNMP;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.GenericProtocolDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.snmp.SNMPException;
import com.quasavio.kanaha.util.snmp.SNMPHelper;
import com.quasavio.kanaha.util.snmp.SNMPValue;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Sends an SNMP Set request to the given destination.
 * 
 * 
 */
public class SNMPSetAttribute extends GenericProtocolDriver {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String DESTINATION_IP_ADDRESS = "DestinationIPAddress";

  public static final String CREDENTIALS_ID = "SNMPCredentialsID";

  public static final String OID = "OID";

  public static final String NEW_VALUE = "NewValue";

  public static final String SNMP_VALUE_TYPE = "SNMPValueType";

  public static final String SNMP_TYPE_STRING = "String";

  public static final String SNMP_TYPE_IPADDRESS = "IPAddress";

  public static final String SNMP_TYPE_INTEGER = "Integer";

  public static final String SNMP_TYPE_OCTET = "OctetString";

  /**
   * Looks up the community, converts NewValue according to SNMPValueType, and sends a SET for OID
   * to DestinationIPAddress.
   */
  public void doIt(final ParameterStack runtimeParameters)
      throws DeploymentException {
    String destinationIPAddress = null;
    String snmpCommunity = null;

    if (runtimeParameters == null) {
      throw new DeploymentException(
          ErrorCode.COPTDM044EccInvalidargument_Parametersisnull);
    }

    // Obtain the SNMP Credentials / SNMP Community string.
    String credentialsId = runtimeParameters.getVariableNewValue(CREDENTIALS_ID);

    // The credentials are looked up only when an id is given. Otherwise the request is sent with a
    // null community.
    if (credentialsId != null && credentialsId.length() != 0) {
      int iCredentialsId = this.stringToInt(credentialsId);
      CredentialsManagerProxy credentialsMgr = new CredentialsManagerProxy();

      // Get the SNMP Credentials using the ID
      try {
        SNMPCredentials snmpCredentials = credentialsMgr
            .findSNMPCredentials(iCredentialsId);
        // Exception for null credentials or empty community string.
        if ((snmpCredentials == null)
            || (!isValidString(snmpCredentials.getCommunity()))) {

          // A record with an empty community is rejected in the same way as a missing one.
          throw new DeploymentException(
              ErrorCode.COPTDM130EinvalidSNMPCredentials, String
                  .valueOf(iCredentialsId));
        } else {
          snmpCommunity = snmpCredentials.getCommunity();
        }
      } catch (ObjectNotFoundException e) {
        throw new DeploymentException(e);
      }
    }

    // Obtain the destination IP address.
    destinationIPAddress = runtimeParameters
        .getVariableNewValue(DESTINATION_IP_ADDRESS);

    // Get the OID to set
    String stringOID = runtimeParameters.getVariableNewValue(OID);

    // Get the new value
    String newValue = runtimeParameters.getVariableNewValue(NEW_VALUE);

    // Get the SNMP data type of the corresponding value
    String snmpValueType = runtimeParameters
        .getVariableNewValue(SNMP_VALUE_TYPE);
    SNMPValue snmpSetParameter = null;

    // Type names match case-insensitively. A null or unlisted type falls through to the final else
    // and fails with COPTDM123.
    if (SNMP_TYPE_STRING.equalsIgnoreCase(snmpValueType)) {
      // If the type is String , then set the value
      snmpSetParameter = new SNMPValue(stringOID, newValue);
    } else if (SNMP_TYPE_IPADDRESS.equalsIgnoreCase(snmpValueType)) {
      // If the type is IPaddress , then get the InetAddress and set it
      InetAddress ipAddress = null;
      try {
        // Accepts a host name as well as a literal address, and a name is resolved here. A null
        // value gives the loopback address.
        ipAddress = InetAddress.getByName(newValue);
      } catch (UnknownHostException ex) {
        throw new DeploymentException(ErrorCode.COPTDM110EdeInvalidSNMPValue,
            new String[] { NEW_VALUE, newValue, snmpValueType }, ex);
      }
      snmpSetParameter = new SNMPValue(stringOID, ipAddress);
    } else if (SNMP_TYPE_INTEGER.equalsIgnoreCase(snmpValueType)) {
      // If the type is integer, then get the integer value and set it.
      int intValue = 0;
      try {
        // A null value, a non-numeric value, or a value outside the int range, such as
        // "4294967295", raises NumberFormatException and is reported as an invalid SNMP value.
        intValue = new Integer(newValue).intValue();
      } catch (NumberFormatException ex) {
        throw new DeploymentException(ErrorCode.COPTDM110EdeInvalidSNMPValue,
            new String[] { NEW_VALUE, newValue, snmpValueType }, ex);
      }
      snmpSetParameter = new SNMPValue(stringOID, intValue);
    } else if (SNMP_TYPE_OCTET.equalsIgnoreCase(snmpValueType)) {
      // Use an OctetString to convert the string value to a byte[] array.
      OctetString octet = new OctetString(newValue);
      // The bytes come from the OctetString built from NewValue, not from the characters of the
      // string itself.
      snmpSetParameter = new SNMPValue(stringOID, octet.getBytes());
    } else {

      throw new DeploymentException(ErrorCode.COPTDM123EdeUnknownSNMPType,
          snmpValueType);// we donot know this type
    }

    try {
      SNMPHelper.doSetRequest(destinationIPAddress, snmpCommunity,
          snmpSetParameter);
    } catch (SNMPException ex) {
      // SNMP failures are wrapped as an unexpected driver error that keeps the original message.
      throw new DeploymentException(
          ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
    }
  }
}
