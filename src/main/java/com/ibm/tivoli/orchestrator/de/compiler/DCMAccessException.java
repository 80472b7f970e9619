/*
 * Compile error raised when a DCM query fails; it carries the query engine's exception as its
 * cause, together with the source line and column where the failure arose.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;

public class DCMAccessException extends WorkflowCompilationException {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";

    public DCMAccessException(DcmQueryEngineException cause, int sourceLine, int sourceColumn) {
        // The cause and position are passed unchanged to WorkflowCompilationException.
        super(cause, sourceLine, sourceColumn);
    }

}
