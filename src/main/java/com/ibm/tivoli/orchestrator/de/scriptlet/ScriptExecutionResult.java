package com.ibm.tivoli.orchestrator.de.scriptlet;

import java.io.Serializable;

/**
 * The outcome of a script run through the ExecuteScript workflow: the request's status and the
 * return code, standard output and standard error the workflow logged when it stopped.
 */
public class ScriptExecutionResult implements Serializable {

	public String status;
	public String returnCode;
	public String stdout;
	public String stderr;
}
