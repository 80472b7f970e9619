package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Application exception for the driver manager. Because it extends KanahaApplicationException,
 * StandaloneDriverManager catches it, logs it under its error code and prints its log string to
 * stderr. All constructors pass their arguments unchanged to the parent class.
 */
public class TCDriverManagerException extends KanahaApplicationException
{
        public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-F75\n(C) "

                    + "Copyright Examplesoft Corp.  2003, 2004"

                    + "\nAll Rights Reserved\n"

                    + "US Government Users Restricted Rights -Use, duplication or \n"

                    + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    /** 
     * Creates a TCDriverManagerException with the specified error code (generally as a constant from 
     * ErrorCode), and no message parameters.
     * 
     * @param errorCode Error Code as constant (e.g. ErrorCode.COPCOM102EresourceFileNotFound)
     */
    public TCDriverManagerException(ErrorCode errorCode) {
        super(errorCode);
    }
    
    /** 
     * Creates an TCDriverManagerException with the specified error code (generally as a constant from 
     * ErrorCode), and the specified message parameter. 
     * 
     * @param errorCode Error code.
     * @param messageParam The String message parameter associated with this exception.
     */
    public TCDriverManagerException(ErrorCode errorCode, String messageParam) { 
        super(errorCode, messageParam);
    }
    
    /**
     * Creates an TCDriverManagerException with the specified error code, message parameter
     * and nested exception
     * @param errorCode Error code.
     * @param messageParam The String message parameter associated with this exception.
     * @param nestedException Nested exception
     */
    public TCDriverManagerException(ErrorCode errorCode, String messageParam, Throwable nestedException) { 
        // Used when option parsing fails. The nested NoSuchElementException is kept as the cause,
        // and its message becomes the parameter.
        super(errorCode, messageParam, nestedException);
    }
        
    /**
     * Creates an TCDriverManagerException with the specified error code, and a set
     * of message parameters.
     * @param errorCode Error code.
     * @param messageParams Message parameters 
     */
    public TCDriverManagerException(ErrorCode errorCode, String[] messageParams) {
        // Use this when a message needs several parameters. Their order must match the
        // placeholders of the error code's message.
        super(errorCode, messageParams);
    }
    
    /**
     * Creates an TCDriverManagerException with the specified error code, a set
     * of message parameters, and a nested exception
     * @param errorCode Error code.
     * @param messageParams Message parameters 
     * @param nestedException Nested exception
     */
    public TCDriverManagerException(ErrorCode errorCode, String[] messageParams, Throwable nestedException) {
        super(errorCode, messageParams, nestedException);
    }
    
    /** 
     * Creates an TCDriverManagerException with the specified error code (generally as a constant from 
     * ErrorCode), and the specified nested exception.
     * 
     * @param errorCode Error Code as constant (e.g. ErrorCode.COPCOM102EresourceFileNotFound)
     * @param nestedException Nested exception
     */
    public TCDriverManagerException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }
}
