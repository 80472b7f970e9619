/*
 * Wraps any failure of the post-migration fix in a KanahaSystemException. It carries the shared
 * data-migration error code and a message made of the cause's class followed by its message, for
 * example "class java.sql.SQLException:" plus the driver's text. The cause itself is passed on as
 * well.
 */
package com.ibm.tivoli.orchestrator.postMigrationFix;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

public class PostMigrationSystemException extends KanahaSystemException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	
	/**
	 * Constructor
	 */
	public PostMigrationSystemException(Throwable cause) {
		super(ErrorCode.COPUTL001EdataMigrationSystemError, cause.getClass()+":"+cause.getMessage() , cause);
	}
}
