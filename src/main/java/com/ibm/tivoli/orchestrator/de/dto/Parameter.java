package com.ibm.tivoli.orchestrator.de.dto;

/**
 * What the compiler needs to know of a parameter, whether it belongs to a workflow
 * (FormalParameter) or to a Java plug-in (JavaPluginParameterInfo).
 */
public interface Parameter {

	String getName();

	boolean isInput();

	boolean isOutput();

	boolean isEncrypted();

	boolean isArray();

	/**
	 * The parameter's place in the parameter list, or -1 where there is none.
	 */
	int getPosition();
}
