/*
 * Reports an illegal or inappropriate argument as an unchecked Kanaha exception. Each constructor
 * hands its arguments unchanged to the matching KanahaSystemException constructor, so a null error
 * code is replaced there by the unexpected-exception code and a given cause is listed as a nested
 * exception in the log string.
 */
package com.quasavio.kanaha.util.exception;

/**
 * KanahaIllegalArgumentException.<br>
 * KanahaIllegalArgumentException is thrown when an illegal or inappropriate 
 * argument has been passed.
 */
public class KanahaIllegalArgumentException 
        extends KanahaSystemException
{

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";


    public KanahaIllegalArgumentException( ErrorCode errorCode )
    {
        super( errorCode );
    }


    public KanahaIllegalArgumentException(
            ErrorCode errorCode, 
            String msgParam )
    {
        // The single msgParam is wrapped into a one-element array, so getMessageParameters returns
        // length 1 even for a null msgParam.
        super( errorCode, msgParam );
    }


    public KanahaIllegalArgumentException(
            ErrorCode errorCode, 
            String msgParam, 
            Throwable cause )
    {
        super( errorCode, msgParam, cause );
    }


    public KanahaIllegalArgumentException(
            ErrorCode errorCode, 
            String[] msgParams )
    {
        // The array is kept as given, not copied, so later changes to it show up in
        // getMessageParameters.
        super( errorCode, msgParams );
    }


    public KanahaIllegalArgumentException(
        ErrorCode errorCode, 
        String[] msgParams, 
        Throwable cause )
    {
        super( errorCode, msgParams, cause );
    }


    public KanahaIllegalArgumentException(
            ErrorCode errorCode, 
            Throwable cause )
    {
        super( errorCode, cause );
    }

}
