package com.ibm.tivoli.orchestrator.apptopo.template;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Reports an incorrect NTT node definition. Every constructor uses the single fixed error code.
 */
public class NttDefinitionException extends KanahaApplicationException {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc."
            + "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -"
            + "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /**
     * Shared by all constructors, so the message parameters are what distinguish one failure from
     * another.
     */
    private static final ErrorCode ERROR_CODE = ErrorCode.COPJEE005EatIncorrectNttNodeDefinition;

    /**
     * Constructor
     */
    public NttDefinitionException() {
        super(ERROR_CODE);
    }

    /**
     * Constructor
     * 
     * @param messageParameter
     *            explanation of the circumstances surrounding the exception.
     */
    public NttDefinitionException(String messageParameter) {
        super(ERROR_CODE, messageParameter);
    }

    /**
     * Constructor
     * 
     * @param messageParameter
     *            explanation of the circumstances surrounding the exception.
     * @param nestedException
     *            the original exception
     */
    public NttDefinitionException(String messageParameter, Throwable nestedException) {
        super(ERROR_CODE, messageParameter, nestedException);
    }

    /**
     * Constructor
     * 
     * @param messageParameters
     *            a String array of object descriptions that is used for values
     *            substitution in the ErrorCode message text.
     */
    public NttDefinitionException(String[] messageParameters) {
        // The entries fill the message placeholders in order.
        super(ERROR_CODE, messageParameters);
    }
}
