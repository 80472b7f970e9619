package com.quasavio.kanaha.faultmanagement;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Indicates a problem with the Kanaha fault management service.
 *
 */
public class FaultManagementException extends KanahaApplicationException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Northwind\n5724-F75\n(C) Copyright Northwind Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";

    /**
     * Constructs a <code>FaultManagementException</code> that encapsulates
     * the <code>Throwable</code> in argument 1 and sets various 
     * exception meta data.
     *
     * @param th - the Exception that was thrown.
     */
    public FaultManagementException(Throwable th) {
        // Wraps any Throwable under the fixed error code COPJEE064EfaultManagementException,
        // keeping it as the cause.
        super(ErrorCode.COPJEE064EfaultManagementException,th);
    }

    /**
     * The caller picks the error code, and no cause is attached.
     */
    public FaultManagementException(ErrorCode ec) {
        super(ec);
    }

}
