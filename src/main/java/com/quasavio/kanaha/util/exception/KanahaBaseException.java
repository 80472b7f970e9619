package com.quasavio.kanaha.util.exception;

import com.quasavio.kanaha.util.PrintWriterHelper;

import java.io.Serializable;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * KanahaBaseException
 * KanahaBaseException is the helper shared by all Kanaha exceptions.  It is 
 * marked as final and package-scoped as it should never be extended or used 
 * outside this package.  Wrapper exception classes should themselves implement 
 * the KanahaException interface and include a KanahaBaseException to which they 
 * delegate their various calls.
 */
final class KanahaBaseException 
    implements Serializable
{

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
    
    private final static transient Logger log = 
        Logger.getLogger( KanahaBaseException.class );
    
    /**
     * Every log-string line starts with CR LF followed by four tabs.
     */
    private final static String tabSpacing = "\t\t\t\t";
    private final static String lineFeed = "\r\n";

    private ErrorCode errorCode;
    private ExceptionLocation location;

    private String logString = null;
    
    /**
     * The wrapping exception. Its cause chain and stack trace feed the log string.
     */
    private Throwable parent = null;

    /**
     * Kept as passed and not copied. May be null, and getMessageParameters returns it unchanged.
     */
    private String[] messageParameters = null;
    
    /**
     * Contructs a kanaha exception with parent's arguments.
     * 
     * @param parent the parent exception to be logged with this exception
     * @param kanahaException KanahaException is one of classes that implements 
     *              KanahaException interface. KanahaException needs error code 
     *              and message parameters that are set in constructor.
     */
    KanahaBaseException( Throwable parent, KanahaException kanahaException )
    {    
        // Takes the code and parameters from another Kanaha exception. The parameter array is
        // shared with it, not copied.
        init( parent, kanahaException.getErrorCode(), kanahaException.getMessageParameters() );
    }

    
    /**
     * Constructs exception instance with the specified error code.
     *
     * @param parent the parent exception to be logged with this exception
     * @param errorCode the error code of this exception
     */
    KanahaBaseException( Throwable parent, ErrorCode errorCode )
    {
        init( parent, errorCode, null );
    }


    /**
     * Constructs exception instance with a single message parameter.
     *
     * @param parent the parent exception to be logged with this exception
     * @param errorCode the error code of this exception
     * @param messageParameter the message parameter
     */
    KanahaBaseException( Throwable parent, ErrorCode errorCode, String messageParameter )
    {
        // A single parameter is always wrapped in a one-element array, even when it is null.
        init( parent, errorCode, new String[] { messageParameter } );
    }

    
    /**
     * Constructs exception instance with message parameters.
     *
     * @param parent the parent exception to be logged with this exception
     * @param errorCode the error code of this exception
     * @param messageParameters the message parameters
     */
    KanahaBaseException( Throwable parent, ErrorCode errorCode, String[] messageParameters )
    {
        init( parent, errorCode, messageParameters );
    }


    /**
     * Set up the member variables and do the default error processing
     * @param parent the parent exception to be logged with this exception
     * @param errorCode the error code of this exception
     * @param messageParameters the message parameters
     */
    private void init( 
        Throwable parent, ErrorCode errorCode, String[] messageParameters )
    {
        this.parent = parent;
        this.messageParameters = messageParameters;

        this.errorCode = errorCode;
            
        // A null code is replaced rather than rejected, so later message lookups never see null.
        // The warning exception built here has a non-null code, so its own init does not come back
        // here.
        if ( this.errorCode == null )
        {
            KanahaSystemException kEx = new KanahaSystemException( 
                ErrorCode.COPCOM140EunexpectedKanahaException,
                "KanahaBaseException.init() - ErrorCode is null." );
            log.warn( kEx.getLogString() );
            this.errorCode = ErrorCode.COPCOM140EunexpectedKanahaException;
        }
        
        // The location is captured when the wrapping exception is constructed, not when it is
        // logged.
        location = new ExceptionLocation();
    }

    
    /**
     * Gets the localized logString for this exception in default locale.
     * 
     * @return String the localized logString information
     */
    public String getLogString()
    {
        return getLogString( Locale.getDefault() );
    }
    

    /**
     * Gets the localized logString for this exception.
     * 
     * @return java.lang.String The localized log string.
     */
    public String getLogString( Locale locale )
    {
        // Prepare log string
        logString = new String();
        
        // The field is rebuilt from scratch on every call, so it reflects the locale of the latest
        // call.
        if ( errorCode != null )
            logString += lineFeed + tabSpacing + "Error Code = " + errorCode.getName();
        else
            logString += lineFeed + tabSpacing + "Error Code = None";

        // The message text is resolved from the error code's name and the parameters for the
        // requested locale.
        String errorMessage = 
            (new MessageExtractor( errorCode.getName(), messageParameters ))
            .getMessage( locale );

        logString += lineFeed + tabSpacing + "ERROR MESSAGE = " + errorMessage;

        int iNestedLevel = 0;

        // Walks the cause chain starting at the wrapper's direct cause, numbering levels from 1.
        // Kanaha causes show their code and localized message; other causes show only their plain
        // message.
        for ( 
            Throwable throwable = parent.getCause(); 
            throwable != null; 
            throwable = throwable.getCause() )
        {
            iNestedLevel++;
            
            logString += 
                lineFeed + tabSpacing +
                iNestedLevel + ". NESTED EXCEPTION: ";
            
            if ( throwable instanceof KanahaException )
            {
                KanahaException kanahaException = (KanahaException) throwable;
                
                logString += 
                    "CODE = " + kanahaException.getErrorCode().getName() +
                    ", " 
                    + "MESSAGE = " + 
                          trimRightWhiteSpaces( kanahaException.getMessage( locale ) );
            }
            else
                logString += 
                    "MESSAGE = " + trimRightWhiteSpaces( throwable.getMessage() );
        }

        logString += lineFeed + tabSpacing + "IP = " + location.getIp();
        logString += lineFeed + tabSpacing + "THREAD = " + location.getThread();
        logString += 
            lineFeed + tabSpacing + "STACK TRACE ==> " + lineFeed + getStackTraceAsString();

        return logString;
    }


    /**
     * Gets the error code for this kanaha exception.
     * 
     * @return ErrorCode the error code for this exception
     */
    public ErrorCode getErrorCode()
    {
        return errorCode;
    }


    /**
     * Gets the stack trace as a String
     * 
     * @return String The stack trace as a String.
     */
    String getStackTraceAsString()
    {
        PrintWriterHelper printWriterHelper = new PrintWriterHelper();
        // The trace is printed from the wrapping exception, so it includes the cause sections that
        // Throwable prints.
        parent.printStackTrace( printWriterHelper.getWriter() );
        return trimRightWhiteSpaces( printWriterHelper.toString() );
    }


    /**
     * Gets the localized message in default locale.
     * 
     * @return String the message in default locale
     */
    public String getMessage()
    {
        return 
            (new MessageExtractor( 
                errorCode.getName(), messageParameters )).getMessage();
    }
    
    
    /**
     * Gets the localized message for the specified locale.
     * 
     * @param locale the locale requested
     * @return String the message for the specified locale
     */
    public String getMessage( Locale locale )
    {
        // A null locale falls back to the default locale.
        if ( null == locale )
            locale = Locale.getDefault();
        
        return 
            (new MessageExtractor( 
                errorCode.getName(), messageParameters )).getMessage( locale );
    }

    
    /**
     * Removes trailing whitespace only. "abc" followed by a space and CR LF becomes "abc", an
     * all-whitespace string becomes the empty string, and null stays null.
     */
    private static String trimRightWhiteSpaces( String s )
    {
       if ( s == null )
          return null;
       
       int i;
       char ch = 0;
       
       for ( i = s.length() - 1; i >= 0; i-- )
       {
          ch = s.charAt( i );
          
          if ( !Character.isWhitespace( ch ) )
             return s.substring( 0, i + 1 );
       }
       
       return "";
    }


    public String[] getMessageParameters()
    {
        return messageParameters;
    }
    
}
