/*
 * A deployment exception that always uses the duplicated-variable error code and carries the
 * offending variable name as the argument for that code's message.
 */
package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

public class DuplicatedVariableException extends DeploymentException {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or "
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	public DuplicatedVariableException(String variableName) {
        // The name is passed on unchanged, so a null or empty name reaches the superclass as it
        // is.
        super(DEErrorCode.COPDEX043EwiDuplicatedVariable, variableName);
    }

}
// vim: tabstop=4 shiftwidth=4 noexpandtab:
