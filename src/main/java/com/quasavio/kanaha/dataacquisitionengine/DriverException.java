/*
 * Checked exception that drivers throw for non-fatal errors, built from an error code and its
 * message parameters. The two context-based constructors pass the context's toString() as the only
 * parameter, so the context must not be null.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Checked exception type to be thrown by drivers when they 
 * encounter a non fatal error.
 */
public class DriverException extends KanahaApplicationException {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    /**
     * Always uses the generic driver-exception error code and keeps the cause as the nested
     * exception.
     */
    public DriverException(MetricContext context, Throwable nested) {
        super(ErrorCode.COPPEZ039EdaeDriverException, context.toString(), nested);
    }

    public DriverException(MetricContext context, ErrorCode error) {
        super(error, context.toString());
    }

	public DriverException(ErrorCode code, String[] parms) {
		super(code, parms);
	}
}
