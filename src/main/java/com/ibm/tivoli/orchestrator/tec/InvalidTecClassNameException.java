package com.ibm.tivoli.orchestrator.tec;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * An event's class name is missing (COPCOM264E) or is not a name the event server takes
 * (COPCOM263E); the name is the message parameter.
 */
public class InvalidTecClassNameException extends KanahaApplicationException {

    public InvalidTecClassNameException(ErrorCode errorCode, String className) {
        super(errorCode, className);
    }
}
