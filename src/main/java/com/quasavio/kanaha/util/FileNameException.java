/*
 * Defines the exception type for file-name errors, without adding any state or logic of its own.
 * Each of its six constructors takes an ErrorCode first. It hands every argument, unchanged and in
 * the same order, to the KanahaApplicationException constructor with the matching signature, so
 * message formatting and cause handling are left entirely to the superclass.
 */
package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Exception related to file names.
 */
public class FileNameException extends KanahaApplicationException
{
    /** Full copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** @see KanahaApplicationException#KanahaApplicationException(ErrorCode)
     */
    public FileNameException(ErrorCode errorCode)
    {
        // Forwards only the error code, for errors whose message needs no parameters.
        super(errorCode);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(ErrorCode,
      * String)
      */
    public FileNameException(ErrorCode errorCode, String messageParam)
    {
        super(errorCode, messageParam);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(ErrorCode,
      * String,Throwable)
      */
    public FileNameException(ErrorCode errorCode, String messageParam, Throwable nestedException)
    {
        // Same as the single-parameter form, plus the Throwable that led to this error.
        super(errorCode, messageParam, nestedException);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(ErrorCode,
      * String[])
      */
    public FileNameException(ErrorCode errorCode, String[] messageParams)
    {
        // Used when the message takes several parameters, passed together as an array.
        super(errorCode, messageParams);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(ErrorCode,
     * String[],Throwable)
     */
    public FileNameException(ErrorCode errorCode, String[] messageParams, Throwable nestedException)
    {
        super(errorCode, messageParams, nestedException);
    }

    /** @see KanahaApplicationException#KanahaApplicationException(ErrorCode,
      * Throwable)
      */
    public FileNameException(ErrorCode errorCode, Throwable nestedException)
    {
        // Supplies a cause but no message parameters.
        super(errorCode,nestedException);
    }
}
