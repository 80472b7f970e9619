/*
 * Validation exception for module-type problems that falls back to one fixed error code when the
 * caller supplies none.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 *  An exception of this type is thrown when the type of a given module is unknown,
 *  or when a structural rule regarding the module type is violated.
 *
 */
public class InvalidModuleTypeException extends ValidationException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Shared default code, used by the no-argument constructor and by the one that takes only a
     * module-type string.
     */
    private static ErrorCode errCode = ErrorCode.COPJEE232EUnknownSoftwareModuleType;

    /**
     * The module-type text goes to the superclass as the message parameter, together with the
     * default code.
     */
    public InvalidModuleTypeException(String modType) {
        super(errCode, modType);
    }

    public InvalidModuleTypeException() {
        super(errCode);
    }

    /**
     * The remaining constructors take an explicit error code and forward all their arguments
     * unchanged to ValidationException.
     */
    public InvalidModuleTypeException(ErrorCode errorCode) {
        super(errorCode);
    }

    public InvalidModuleTypeException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }

    public InvalidModuleTypeException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public InvalidModuleTypeException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

}
