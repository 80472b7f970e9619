/*
 * Exception raised by objective analyzers, carrying an ErrorCode plus a cluster id, a message or a
 * cause, each passed straight to KanahaApplicationException.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Base class for all Analyzer exceptions.
 * 
 */
public class ObjectiveAnalyzerException extends KanahaApplicationException {
    public static final String IBM_COPYRIGHT = "" 
        + "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The cluster id becomes the message text, so cluster 42 gives the message "42".
	 */
	public ObjectiveAnalyzerException (final ErrorCode errorCode, final int clusterId) {
		super(errorCode, String.valueOf(clusterId));
	}

	public ObjectiveAnalyzerException (final ErrorCode errorCode, final String message) {
		super(errorCode, message);
	}

	public ObjectiveAnalyzerException (final ErrorCode errorCode, final Throwable t) {
		super(errorCode, t);
	}

}
