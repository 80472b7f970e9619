/*
 * Wraps failures of the migration tool in the platform's system exception, carrying an error code
 * and a message parameter.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

public class DataMigrationSystemException extends KanahaSystemException {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	public DataMigrationSystemException(Throwable cause) {

		// Uses the general data-migration error code and builds the parameter from the cause's
		// class and message, for example "class java.io.IOException:Stream closed".
		super(ErrorCode.COPUTL001EdataMigrationSystemError, cause.getClass() + ":" + cause.getMessage(), cause);
	}

	public DataMigrationSystemException(ErrorCode errorCode, Throwable cause) {
		// Same parameter format, with the caller's error code.
		super(errorCode, cause.getClass() + ":" + cause.getMessage(), cause);
	}
	public DataMigrationSystemException(ErrorCode errorCode, String messageParam, Throwable t) {
		super(errorCode, messageParam, t);
	}
	
	public DataMigrationSystemException(ErrorCode errorCode, String messageParam) {
		super(errorCode, messageParam);
	}
}
