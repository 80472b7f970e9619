/*
 * Holds an ErrorCode, optional message parameters and an optional nested cause for errors raised
 * while recording or playing JMS messages. Each constructor passes its arguments unchanged to the
 * matching KanahaApplicationException constructor.
 */
package com.quasavio.kanaha.util.jms.playerrecorder;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

public class PlayerException extends KanahaApplicationException
{
	public static final String IBM_COPYRIGHT =    
        "Licensed Materials - Property of IBM"
		+ "\n5724-F75"
		+ "\n(C) Copyright IBM Corp.  2003, 2004"
		+ "\nAll Rights Reserved"
		+ "\nUS Government Users Restricted Rights -Use, duplication or "
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";    
        


    public PlayerException(ErrorCode errorCode)
    {
        super(errorCode);
    }

    public PlayerException(ErrorCode errorCode, String messageParam)
    {
        super(errorCode, messageParam);
    }

    /**
     * Player mostly uses this form, with one parameter such as a file or destination name plus the
     * caught exception.
     */
    public PlayerException(ErrorCode errorCode, String messageParam, Throwable nestedException)
    {
        super(errorCode, messageParam, nestedException);
    }

    /**
     * For codes that need several parameters, such as a property's name and value.
     */
    public PlayerException(ErrorCode errorCode, String[] messageParams)
    {
        super(errorCode, messageParams);
    }

    public PlayerException(ErrorCode errorCode, String[] messageParams, Throwable nestedException)
    {
        super(errorCode, messageParams, nestedException);
    }

    public PlayerException(ErrorCode errorCode, Throwable nestedException)
    {
        super(errorCode, nestedException);
    }
  
} // PlayerException
