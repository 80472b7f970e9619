package com.ibm.tivoli.orchestrator.de.engine;

import java.io.Serializable;

/**
 * A line and column in a workflow's source text; 0,0 where the position is unknown.
 */
public class WorkflowSourceCodePosition implements Serializable {

	public final int line;
	public final int column;

	public WorkflowSourceCodePosition(int line, int column) {
		this.line = line;
		this.column = column;
	}

	public String toString() {
		return line + ":" + column;
	}
}
