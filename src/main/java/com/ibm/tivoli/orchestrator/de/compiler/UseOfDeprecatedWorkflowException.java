package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;

/**
 * Warning: a deprecated workflow is called. The message takes the workflow's name, then its
 * deprecation text.
 */
public class UseOfDeprecatedWorkflowException extends WorkflowCompilationException {

    public UseOfDeprecatedWorkflowException(Workflow workflow, int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX057EwlcUseOfDeprecatedWorkflow,
                new String[] { workflow.getName(), workflow.getDeprecated() }, sourceLine, sourceColumn);
    }
}
