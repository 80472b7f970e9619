/*
 * Signals a failed metric subscription through the application's error-code exception type, and
 * each constructor picks the error code in its own way.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown when a metric subscription fails
 */
public class SubscriptionException extends KanahaApplicationException
{
    public static final String IBM_COPYRIGHT = 
            "Licensed Materials - Property of Example\n" +
            "5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

	/**
	 * Any cause is reported under the fixed code COPPEZ046EdaeSubscriptionException, with the
	 * original exception kept as the cause.
	 */
	public SubscriptionException(Exception cause) 
	{
		super(ErrorCode.COPPEZ046EdaeSubscriptionException, cause);
	}
	
	public SubscriptionException(ErrorCode errorCode) 
	{
		super(errorCode);
	}
    
	/**
	 * The params fill the error message, and ServerCountMetric passes the metric name and the
	 * context string.
	 */
	public SubscriptionException(ErrorCode errorCode, String[] param) 
	{
		super(errorCode, param);
	}
}
