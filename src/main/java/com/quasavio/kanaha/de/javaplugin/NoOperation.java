package com.quasavio.kanaha.de.javaplugin;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * This class does nothing - a kind of "noop".
 * 
 */
public class NoOperation extends CommandDriver {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Creates a new NoOperation instance.
   * 
   * @throws DeploymentException
   */
  public NoOperation() throws DeploymentException {
    super();
  }

  /**
   * Performs the command execution.
   * 
   * @param runtimeParameters ParameterStack of runtime variable
   */
  public void doIt(final ParameterStack runtimeParameters)
      throws DeploymentException {
    // Returns at once without reading or writing any runtime variable, so the step always succeeds
    // and changes nothing.
    return;
  }
}
