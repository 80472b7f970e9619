/*
 * Defines the exception that GenericConfig.init declares in its throws clause for initialization
 * failures. It carries no state or logic of its own. Each of its six constructors passes its
 * ErrorCode, and any message parameters or cause, straight to the KanahaApplicationException
 * constructor with the same signature and in the same order.
 */
package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Exception for failure to initialize one of the Kanaha components,
 * subclass of KanahaApplicationException.
 */
public class InitException extends KanahaApplicationException
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * @see KanahaApplicationException#KanahaApplicationException(ErrorCode)
     */
    public InitException(ErrorCode errorCode)
    {
        // Forwards only the error code, with no message parameters or cause.
        super(errorCode);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(
      * ErrorCode,String)
      */
    public InitException(ErrorCode errorCode, String messageParam)
    {
        super(errorCode, messageParam);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(
      * ErrorCode,String,Throwable)
      */
    public InitException(ErrorCode errorCode, String messageParam, Throwable nestedException)
    {
        // A single message parameter plus the Throwable that caused the failure.
        super(errorCode, messageParam, nestedException);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(
      * ErrorCode,String[])
      */
    public InitException(ErrorCode errorCode, String[] messageParams)
    {
        super(errorCode, messageParams);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(
      * ErrorCode,String[],Throwable)
      */
    public InitException(ErrorCode errorCode, String[] messageParams, Throwable nestedException)
    {
        // Array form for messages that take several parameters, with a cause.
        super(errorCode, messageParams, nestedException);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(
      * ErrorCode,Throwable)
      */
    public InitException(ErrorCode errorCode, Throwable nestedException)
    {
        // Cause only; the superclass receives no message parameters.
        super(errorCode,nestedException);
    }
}
