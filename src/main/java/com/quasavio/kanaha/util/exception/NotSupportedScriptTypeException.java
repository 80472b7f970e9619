package com.quasavio.kanaha.util.exception;

/**
 * Thrown when a script is of a type (its interpreter, such as "sh" or "perl") that no command can
 * be built for. The type goes into the message.
 */
public class NotSupportedScriptTypeException extends KanahaApplicationException {

    public NotSupportedScriptTypeException(ErrorCode errorCode, String scriptType) {
        super(errorCode, scriptType);
    }
}
