package com.quasavio.kanaha.util.exception;

import java.util.Locale;

/**
 * KanahaException interface implemented by the Kanaha exception classes.<br>
 * It defines methods that are used for getting an error code and localized 
 * message for this exception.
 */
public interface KanahaException 
{
    /**
     * Implemented here by Throwable subclasses, which satisfy getCause through Throwable. Their
     * getMessage overrides Throwable's, so the localized error-code text replaces any detail
     * message. The shown implementations never return a null error code, but getMessageParameters
     * returns null when only an error code was given.
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    
    /**
     * Gets the ErrorCode for this kanaha exception.
     * 
     * @return ErrorCode the error code for this exception
     */
    public ErrorCode getErrorCode();

    
    /**
     * Gets the array of message parameters for kanaha exception.
     * 
     * @return String[] the array of message parameters
     */
    public String[] getMessageParameters();
    
    
    /**
     * Gets the localized message in default locale.
     * 
     * @return String the message in default locale
     */
    public String getMessage();
    

    /**
     * Gets the localized message for the specified locale.
     * 
     * @param locale the locale requested
     * @return String the message for the specified locale
     */
    public String getMessage( Locale locale );


    /* (non-Javadoc)
     * @see java.lang.Throwable#getCause()
     */
    public Throwable getCause(); 
    
    
    /**
     * Gets the localized loging string for this exception in default locale.
     * 
     * @return String the localized logString information
     */
    public String getLogString(); 

    
    /**
     * Gets the localized logString for this exception for specified locale.
     * 
     * @param locale the locale requested
     * @return String the localized logString information
     */
    public String getLogString( Locale locale );


    /**
     * Gets the stack trace of this exception, with its causes, as a String.
     * 
     * @return String the stack trace
     */
    public String getStackTraceAsString();

}
