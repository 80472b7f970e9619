package com.ibm.tivoli.orchestrator.de.scriptlet;

import com.quasavio.kanaha.de.DeploymentException;

/**
 * Runs the script of a SCRIPTLET instruction on this server; the engine loads the implementation
 * (ScriptletImpl) by name. A scriptlet whose target is another device is run there through the
 * ExecuteRemoteScriptlet workflow instead.
 */
public interface IScriptlet {

	/**
	 * The id of the device this server runs on.
	 */
	int getLocalId();

	/**
	 * The id of the device the scriptlet of the instruction targets, resolved in the frame.
	 */
	int getTargetId(Long instructionId, long stackFrameId) throws DeploymentException;

	void executeLocal(Long instructionId, long stackFrameId) throws DeploymentException;

	void executeExpect(Long instructionId, long stackFrameId) throws DeploymentException;
}
