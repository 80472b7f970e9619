package com.quasavio.kanaha.util.exception;

import java.util.Locale;

/**
 * KanahaApplicationException.<br>
 * KanahaApplicationException is i.e. thrown when one of predictable exception
 * conditions occurs for an object.
 */
public class KanahaApplicationException 
    extends Exception 
    implements KanahaException
{
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
    
    
    /**
     * The instance of Kanaha base exception class 
     */ 
    private KanahaBaseException kanahaExceptionHelper = null;

    
    /**
     * Constructs the kanaha application exception.
     * 
     * @param kanahaException the kanaha application exception
     */
    public KanahaApplicationException( KanahaApplicationException kanahaException )
    {
        // The copied exception becomes the Throwable cause. Its error code and message parameters
        // are carried into the new helper, so both exceptions report the same message.
        super( kanahaException );
        kanahaExceptionHelper = new KanahaBaseException( this, kanahaException );
    }
    
    
    /**
     * Constructs the kanaha application exception with <code>null</code> as 
     * its detail.
     * 
     * @param errorCode the error code of this kanaha application exception
     */
    public KanahaApplicationException( ErrorCode errorCode ) 
    {
        // The Throwable cause stays unset here. The helper reads getCause() only when a log string
        // is built, so a cause added later through initCause still appears in it.
        kanahaExceptionHelper = new KanahaBaseException( this, errorCode );
    }

    
    /**
     * Constructs the kanaha application exception.
     * 
     * @param errorCode the error code of this kanaha application exception
     * @param msgParam one of kanaha application exception message parameters
     */
    public KanahaApplicationException( ErrorCode errorCode, String msgParam ) 
    {
        kanahaExceptionHelper = 
            new KanahaBaseException( this, errorCode, msgParam );
    }


    /**
     * Constructs the kanaha application exception.
     * 
     * @param errorCode the error code of this kanaha application exception
     * @param msgParam one of kanaha application exception message parameters
     * @param cause the causal exception
     */
    public KanahaApplicationException( ErrorCode errorCode, String msgParam, Throwable cause )
    {
        // The cause is handed to Throwable, and the helper's nested-exception section in the log
        // string starts from it.
        super( cause );
        kanahaExceptionHelper = 
            new KanahaBaseException( this, errorCode, msgParam );
    }

    
    /**
     * Constructs the kanaha application exception.
     * 
     * @param errorCode the error code of this kanaha application exception
     * @param msgParams the kanaha application exception message parameters
     */
    public KanahaApplicationException( ErrorCode errorCode, String[] msgParams )
    {
        kanahaExceptionHelper = 
            new KanahaBaseException( this, errorCode, msgParams );
    }

    
    /**
     * Constructs the kanaha application exception.
     * 
     * @param errorCode the error code of this kanaha application exception
     * @param msgParams the kanaha application exception message parameters
     * @param cause the causal exception
     */
    public KanahaApplicationException(
        ErrorCode errorCode, String[] msgParams, Throwable cause )
    {
        super( cause );
        kanahaExceptionHelper = 
            new KanahaBaseException( this, errorCode, msgParams );
    }

    
    /**
     * Constructs the kanaha application exception.
     * 
     * @param errorCode the error code of this kanaha application exception
     * @param cause the causal exception
     */
    public KanahaApplicationException( ErrorCode errorCode, Throwable cause )
    {
        super( cause );
        kanahaExceptionHelper = new KanahaBaseException( this, errorCode );
    }

    
    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getErrorCode()
     */
    public ErrorCode getErrorCode()
    {
        // Never null, because the helper substitutes COPCOM140EunexpectedKanahaException for a
        // null code.
        return kanahaExceptionHelper.getErrorCode();
    }


     /* (non-Javadoc)
      * @see com.quasavio.kanaha.util.exception.KanahaException#getLogString()
      */
     public String getLogString()
     {
         return kanahaExceptionHelper.getLogString();
     }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getLogString(java.util.Locale)
     */
    public String getLogString( Locale locale )
    {
        return kanahaExceptionHelper.getLogString( locale );
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getMessage()
     */
    public String getMessage()
    {
        // Overrides Throwable's message, so toString and stack traces show the localized text for
        // the error code instead of the detail message set by super(cause).
        return kanahaExceptionHelper.getMessage();
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getMessage(java.util.Locale)
     */
    public String getMessage( Locale locale )
    {
        return kanahaExceptionHelper.getMessage( locale );
    }
        
        
    public String[] getMessageParameters()
    {
        // Null when only an error code was given, and a one-element array when a single parameter
        // was given.
        return kanahaExceptionHelper.getMessageParameters();
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getStackTraceAsString()
     */
    public String getStackTraceAsString()
    {
        return kanahaExceptionHelper.getStackTraceAsString();
    }
}
