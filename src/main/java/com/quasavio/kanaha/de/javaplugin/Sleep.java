package com.quasavio.kanaha.de.javaplugin;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Sleeps for a specified number of milliseconds.
 * 
 */
public class Sleep extends CommandDriver {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String DURATION_PROPNAME = "Duration";

  /**
   * Creates a new Sleep instance.
   * 
   * @throws DeploymentException
   */
  public Sleep() throws DeploymentException {
    super();
  }

  /**
   * Sleeps for a specified number of milliseconds.
   * 
   * @param runtimeParameters ParameterStack of runtime variable
   * @throws DeploymentException
   */
  public void doIt(final ParameterStack runtimeParameters)
      throws DeploymentException {
    // Duration is in milliseconds. Thread.sleep throws IllegalArgumentException for a negative
    // value.
    final int duration = this.stringToInt(runtimeParameters
        .getVariableNewValue(DURATION_PROPNAME));

    try {
      // An interruption ends the sleep early and is reported as an unexpected deployment error
      // that carries the interrupt message.
      Thread.sleep(duration);
    } catch (InterruptedException ex) {
      throw new DeploymentException(
          ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
    }
  }
}
