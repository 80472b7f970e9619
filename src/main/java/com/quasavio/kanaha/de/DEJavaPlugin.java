/*
 * Contract for a deployment plugin, which is run with the runtime parameters and may fail with a
 * DeploymentException.
 */
package com.quasavio.kanaha.de;

public interface DEJavaPlugin {
	public void doIt(ParameterStack runtimeParameters) 
		throws DeploymentException;
    public final static String IBM_COPYRIGHT = com.ibm.tivoli.orchestrator.de.util.Copyright.IBM_COPYRIGHT;
}
