package com.ibm.tivoli.orchestrator.de.instruction;

import com.quasavio.kanaha.de.DeploymentException;

/**
 * Runs one kind of workflow instruction. The engine finds the implementation by opcode, as the
 * class impl.&lt;OPCODE&gt;, and builds it with its no-argument constructor.
 */
public interface InstructionExecutor {

	/**
	 * Runs the current instruction of the thread and moves the thread to the next one.
	 *
	 * @return 1 when the thread goes on with another instruction, 3 when it has ended
	 */
	int execute(long workflowExecutionThreadId, int retry) throws DeploymentException;

	String getOpcode();
}
