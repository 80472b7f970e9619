/*
 * Given a service access point ID, fetches the matching protocol end point from the data center
 * model. It copies the end point's credentials ID, domain, protocol type, context, port,
 * authentication flag, managed system ID and other-type description into the parameter stack. A
 * missing end point ends the run with a deployment error before any output is written.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Given a service access point id, find its data from the data center model.
 */
public class FindServiceAccessPoint extends BaseDcmDriver {
          
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                               "5724-F75\n" +
                                               "(C) Copyright IBM Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -" +
                                               "Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule " +
                                               "Contract with IBM Corp.";

    /**
     * The empty body still runs the superclass's no-argument constructor implicitly.
     */
    public FindServiceAccessPoint() throws DeploymentException
    {}

    /**
     * Run the Find Service Access Point driver
     * @param runtimeParameters - Deployment Engine runtime parameter stack
     * @throws DeploymentException
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        // The ID is parsed from its string form, and the same number is reused as the argument of
        // the error raised below.
        int sapId = stringToInt(runtimeParameters.getVariableNewValue(SERVICE_ACCESS_POINT_ID_PROPNAME));
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // The service access point ID is passed unchanged as the protocol end point ID.
        ProtocolEndPoint pep = dcm.findProtocolEndPoint(sapId);

        if (pep == null)
        {
            // Failing here, before any setVariableNewValue call, leaves every output variable
            // unchanged.
            throw new DeploymentException(ErrorCode.COPTDM020EcannotFindSAP, String.valueOf(sapId));
        }

        // Numeric and boolean values pass through String.valueOf, while domain, context and
        // description are written as returned. So a port of 22 becomes "22" and a true
        // authentication flag becomes "true".
        runtimeParameters.setVariableNewValue(DEF_CREDENTIALS_PROPNAME,String.valueOf(pep.getDefaultCredentialsId()));
        runtimeParameters.setVariableNewValue(DOMAIN_PROPNAME,pep.getDomain());
        runtimeParameters.setVariableNewValue(PROTOCOL_TYPE_PROPNAME, String.valueOf(pep.getProtocolTypeId()));
        runtimeParameters.setVariableNewValue(CONTEXT_PROPNAME, pep.getContext());
        runtimeParameters.setVariableNewValue(PORT_PROPNAME, String.valueOf(pep.getPort()));
        runtimeParameters.setVariableNewValue(AUTHENTICATION_PROPNAME, String.valueOf(pep.isAuthentication()));
        runtimeParameters.setVariableNewValue(MANAGED_SYSTEM_PROPNAME, String.valueOf(pep.getManagedSystemId()));
        runtimeParameters.setVariableNewValue(OTHER_DESCRIPTION_PROPNAME, pep.getOtherTypeDescription());
        
    }

    /**
     * Undo the Find Service Access Point driver. This action is not necessary since this driver method is only a read operation  
     * @param runtimeParameters - Deployment Engine runtime parameter stack
     * @throws DeploymentException
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }

    // property names for the input and output parameters
    public static final String SERVICE_ACCESS_POINT_ID_PROPNAME = "Service Access Point ID";
    /**
     * Output variable names; each is the key that doIt writes one end point property under.
     */
    public static final String DEF_CREDENTIALS_PROPNAME = "Default Credentials ID";
    public static final String PROTOCOL_TYPE_PROPNAME = "Protocol Type ID";
    public static final String DOMAIN_PROPNAME = "Domain";
    public static final String CONTEXT_PROPNAME = "Context";
    public static final String PORT_PROPNAME = "Port";
    public static final String AUTHENTICATION_PROPNAME = "Authentication";
    public static final String MANAGED_SYSTEM_PROPNAME = "Managed System ID";
    public static final String OTHER_DESCRIPTION_PROPNAME = "Other Description";
}
