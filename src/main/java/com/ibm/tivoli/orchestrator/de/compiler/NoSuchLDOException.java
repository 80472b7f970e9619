package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A workflow implements a logical operation that does not exist.
 */
public class NoSuchLDOException extends WorkflowCompilationException {

    public NoSuchLDOException(String ldoName, int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX047EwlcNoSuchLDO, ldoName, sourceLine, sourceColumn);
    }
}
