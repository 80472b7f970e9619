package com.ibm.tivoli.orchestrator.apptopo.template;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Raised when module types have hosting requirements the topology cannot satisfy. Every
 * constructor reports the same fixed error code.
 */
public class ModuleTypeHostingException extends KanahaApplicationException  {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /**
     * All four constructors pass this one code, so callers can tell failures apart only by the
     * message parameters.
     */
    private static final ErrorCode ERROR_CODE = ErrorCode.COPJEE257ENoIpSystemCanHostModuleTypes;
       
    /**
     * Constructor
     */
    public ModuleTypeHostingException() {
        super(ERROR_CODE);
    }
    
    /**
     * Constructor
     * 
     * @param messageParameter
     *        explanation of the circumstances surrounding the exception.
     */
    public ModuleTypeHostingException(String messageParameter) {
        super(ERROR_CODE, messageParameter);
    }
    
    /**
     * Constructor
     * 
     * @param messageParameter
     *        explanation of the circumstances surrounding the exception.
     * @param nestedException
     *        the original exception
     */
    public ModuleTypeHostingException(String messageParameter, 
        Throwable nestedException) {
        super(ERROR_CODE, messageParameter, nestedException);
    }
    
    /**
     * Constructor
     * 
     * @param messageParameters
     *        a String array of object descriptions that is used for
     *        values substitution in the ErrorCode message text.
     */
    public ModuleTypeHostingException(String[] messageParameters) {
        // The entries fill the placeholders of the error code's message text, so their order must
        // match that text.
        super(ERROR_CODE, messageParameters);
    } 
}
