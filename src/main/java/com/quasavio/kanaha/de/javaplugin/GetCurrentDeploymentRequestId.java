package com.quasavio.kanaha.de.javaplugin;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * This class contains code for get the current deployment request id
 * 
 */
public class GetCurrentDeploymentRequestId extends CommandDriver {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Name of the output variable that doIt sets to the current deployment request id, converted to
   * a string.
   */
  public static final String DEPLOYMENT_REQUEST_ID = "Current Deployment Request Id";

  /**
   * Creates a new GetCurrentDeploymentRequestId instance.
   * 
   * @throws DeploymentException
   */
  public GetCurrentDeploymentRequestId() throws DeploymentException {
    super();
  }

  /**
   * performs the command execution.
   * 
   * @param runtimeParameters ParameterStack of runtime variable
   */
  public void doIt(final ParameterStack runtimeParameters)
      throws DeploymentException {

    // Get current deployment request id and set it to the output deployment
    // request id
    runtimeParameters.setVariableNewValue(DEPLOYMENT_REQUEST_ID, ""
        + runtimeParameters.getCurrentDeploymentRequestId());
  }
}
