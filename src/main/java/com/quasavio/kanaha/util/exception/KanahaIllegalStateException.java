/*
 * Reports a method called at an illegal time as an unchecked Kanaha exception. It adds nothing of
 * its own: every constructor forwards to the KanahaSystemException constructor with the same
 * parameters, which builds the helper holding the error code, message parameters and the location
 * where the exception was made.
 */
package com.quasavio.kanaha.util.exception;

/**
 * KanahaIllegalStateException.<br>
 * KanahaIllegalStateException is thrown when a method has been invoked at 
 * an illegal time.
 */
public class KanahaIllegalStateException 
        extends KanahaSystemException
{
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";


    public KanahaIllegalStateException( ErrorCode errorCode )
    {
        super( errorCode );
    }


    public KanahaIllegalStateException(
            ErrorCode errorCode, 
            String msgParam )
    {
        super( errorCode, msgParam );
    }


    public KanahaIllegalStateException(
            ErrorCode errorCode, 
            String msgParam, 
            Throwable cause )
    {
        // Here the cause is passed to Throwable and msgParam is wrapped as a one-element parameter
        // array, so both the message and the nested cause reach the log string.
        super( errorCode, msgParam, cause );
    }


    public KanahaIllegalStateException(
            ErrorCode errorCode, 
            String[] msgParams )
    {
        super( errorCode, msgParams );
    }


    public KanahaIllegalStateException(
        ErrorCode errorCode, 
        String[] msgParams, 
        Throwable cause )
    {
        super( errorCode, msgParams, cause );
    }


    public KanahaIllegalStateException(
            ErrorCode errorCode, 
            Throwable cause )
    {
        // With no message parameters the helper holds a null parameter array.
        super( errorCode, cause );
    }

}
