package com.quasavio.kanaha.util.exception;

import java.util.Locale;

/**
 * KanahaSystemException.<br>
 * KanahaSystemException is typically thrown i.e. when an unexpected error
 * occurs that a client normally would be unable to handle.
 */
public class KanahaSystemException extends RuntimeException implements KanahaException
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
     * Constructs the kanaha system exception from another kanaha exception, which becomes its
     * cause and whose error code and message parameters it reports.
     * 
     * @param kanahaException the kanaha exception
     */
    public KanahaSystemException( KanahaException kanahaException )
    {
        super( (Throwable) kanahaException );
        kanahaExceptionHelper = new KanahaBaseException( this, kanahaException );
    }


    /**
     * Constructs the kanaha system exception with <code>null</code> as 
     * its detail.
     * 
     * @param errorCode the error code of this kanaha system exception
     */
    public KanahaSystemException( ErrorCode errorCode ) 
    {
        // Unchecked counterpart of KanahaApplicationException, with the same delegation to the
        // helper. Without a cause argument the Throwable cause stays unset, so initCause may still
        // be called once, and the log string picks up that cause.
        kanahaExceptionHelper = new KanahaBaseException( this, errorCode );
    }

    
    /**
     * Constructs the kanaha system exception.
     * 
     * @param errorCode the error code of this kanaha system exception
     * @param msgParam one of kanaha system exception message parameters
     */
    public KanahaSystemException( ErrorCode errorCode, String msgParam ) 
    {
        kanahaExceptionHelper = 
            new KanahaBaseException( this, errorCode, msgParam );
    }


    /**
     * Constructs the kanaha system exception.
     * 
     * @param errorCode the error code of this kanaha system exception
     * @param msgParam one of kanaha system exception message parameters
     * @param cause the causal exception
     */
    public KanahaSystemException( ErrorCode errorCode, String msgParam, Throwable cause )
    {
        // Throwable derives a detail message from the cause here. getMessage is overridden, so
        // only the error-code text is reported.
        super( cause );
        kanahaExceptionHelper = 
            new KanahaBaseException( this, errorCode, msgParam );
    }

    
    /**
     * Constructs the kanaha system exception.
     * 
     * @param errorCode the error code of this kanaha system exception
     * @param msgParams the kanaha system exception message parameters
     */
    public KanahaSystemException( ErrorCode errorCode, String[] msgParams )
    {
        kanahaExceptionHelper = new KanahaBaseException( this, errorCode, msgParams );
    }

    
    /**
     * Constructs the kanaha system exception.
     * 
     * @param errorCode the error code of this kanaha system exception
     * @param msgParams the kanaha system exception message parameters
     * @param cause the causal exception
     */
    public KanahaSystemException(
        ErrorCode errorCode, String[] msgParams, Throwable cause )
    {
        super( cause );
        kanahaExceptionHelper = new KanahaBaseException( this, errorCode, msgParams );
    }

    
    /**
     * Constructs the kanaha system exception.
     * 
     * @param errorCode the error code of this kanaha system exception
     * @param cause the causal exception
     */
    public KanahaSystemException( ErrorCode errorCode, Throwable cause )
    {
        super( cause );
        kanahaExceptionHelper = new KanahaBaseException( this, errorCode );
    }

    
    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getErrorCode()
     */
    public ErrorCode getErrorCode()
    {
        // Never null. A null code given to any constructor is replaced by
        // COPCOM140EunexpectedKanahaException, and a warning is logged.
        return kanahaExceptionHelper.getErrorCode();
    }


     /* (non-Javadoc)
      * @see com.quasavio.kanaha.util.exception.KanahaException#getLogString()
      */
     public String getLogString()
     {
         // Uses the default locale. The result spans several CR LF separated lines and ends with
         // the full stack trace.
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
        return kanahaExceptionHelper.getMessage();
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.util.exception.KanahaException#getMessage(java.util.Locale)
     */
    public String getMessage( Locale locale )
    {
        // A null locale falls back to the default locale.
        return kanahaExceptionHelper.getMessage( locale );
    }
        
        
    public String[] getMessageParameters()
    {
        // The same array the caller passed in, so changes to it alter later messages.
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
