package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A call passes a number of arguments other than the workflow or Java plug-in declares. The
 * message takes the operation, the number declared and the number passed.
 */
public class InvalidNumberOfParametersException extends WorkflowCompilationException {

    public InvalidNumberOfParametersException(String operation, int expected, int actual,
            int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX138EschInconsistentNumberOfArguments,
                new String[] { operation, String.valueOf(expected), String.valueOf(actual) },
                sourceLine, sourceColumn);
    }
}
