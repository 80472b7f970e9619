/*
 * Reads one SNMP value with a Get request and stores it as text in the parameter stack under
 * ReturnResult. doIt first looks up the community string from the credentials ID, if one is given.
 * It then reads the destination address and OID, calls SNMPHelper.doGetRequest and formats only
 * the first returned varbind. ObjectNotFoundException and SNMPException are rethrown as
 * DeploymentException.
 */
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

import jmgmt.snmp.io.Varbind;

/**
 * Sends an SNMP Get request to the given destination.
 * 
 * 
 */
public class SNMPGetAttribute extends GenericProtocolDriver {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String DESTINATION_IP_ADDRESS = "DestinationIPAddress";

  public static final String CREDENTIALS_ID = "SNMPCredentialsID";

  public static final String OID = "OID";

  public static final String RETURN_RESULT = "ReturnResult";

  public void doIt(final ParameterStack runtimeParameters)
      throws DeploymentException {
    String destinationIPAddress = null;
    String snmpCommunity = null;
    String stringOID = null;

    if (runtimeParameters == null) {
      throw new DeploymentException(
          ErrorCode.COPTDM044EccInvalidargument_Parametersisnull);
    }

    // Obtain the SNMP Credentials / SNMP Community string.
    String credentialsId = runtimeParameters.getVariableNewValue(CREDENTIALS_ID);
    // With no ID or an empty ID, snmpCommunity stays null and is passed to the helper as it is.
    if (credentialsId != null && credentialsId.length() != 0) {
      int iCredentialsId = this.stringToInt(credentialsId);
      CredentialsManagerProxy credentialsMgr = new CredentialsManagerProxy();
      try {
        SNMPCredentials snmpCredentials = credentialsMgr
            .findSNMPCredentials(iCredentialsId);
        // Exception for null credentials or empty community string.
        if ((snmpCredentials == null)
            || (!isValidString(snmpCredentials.getCommunity()))) {

          // Reports the numeric credentials ID when the lookup returns nothing or the community
          // fails isValidString.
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

    // Obtain the OID to GET
    stringOID = runtimeParameters.getVariableNewValue(OID);

    try {
      // Only result[0] is read; any further varbinds are ignored.
      Varbind[] result = SNMPHelper.doGetRequest(destinationIPAddress,
          snmpCommunity, stringOID);

      // We get the data type of the value identifier
      int type = result[0].value.identifier;

      String str = "";
      // If the type received is an Octet string (4), then using an
      // OctetString to convert the values to hex
      if (type == 4) {
        byte[] byteArray = result[0].value.getByteArray();
        OctetString octet = new OctetString(byteArray);
        str = octet.toHexString();
      } else {
        // For every type other than 4, the value's content object is stored in its toString form.
        str = result[0].value.content.toString();
      }
      runtimeParameters.setVariableNewValue(RETURN_RESULT, str);
    } catch (SNMPException ex) {
      // Keeps the helper's message and the cause in the error raised to the caller.
      throw new DeploymentException(
          ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex);
    }
  }
}
