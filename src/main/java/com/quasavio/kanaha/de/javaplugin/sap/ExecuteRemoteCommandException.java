/*
 * Carries a deployment error code, together with an optional request id, out of remote command
 * execution. Each constructor passes its error code, message parameters and nested cause to the
 * matching DeploymentException constructor, then stores the request id through setRequestId. The
 * id is kept as given, so it may be null, and callers read it back with getRequestId.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.sysmgmt.utils.Copyright;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class ExecuteRemoteCommandException extends DeploymentException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Stays null when a constructor receives a null id; it is boxed so that "no request" can be
     * told apart from any numeric id.
     */
    private Integer requestId = null;

    /**
     * Every constructor sets the id after the super call, so the id is set once the constructor
     * returns.
     */
    public ExecuteRemoteCommandException(ErrorCode errorCode, Integer requestId) {
        super(errorCode);
        setRequestId(requestId);
    }

    public ExecuteRemoteCommandException(ErrorCode errorCode, String messageParam, Integer requestId) {
        super(errorCode, messageParam);
        setRequestId(requestId);
    }

    public ExecuteRemoteCommandException(ErrorCode errorCode, String messageParam, Throwable nestedException, Integer requestId) {
        super(errorCode, messageParam, nestedException);
        setRequestId(requestId);
    }

    public ExecuteRemoteCommandException(ErrorCode errorCode, String[] messageParams, Integer requestId) {
        super(errorCode, messageParams);
        setRequestId(requestId);
    }

    public ExecuteRemoteCommandException(ErrorCode errorCode, String[] messageParams, Throwable nestedException, Integer requestId) {
        super(errorCode, messageParams, nestedException);
        setRequestId(requestId);
    }

    public ExecuteRemoteCommandException(ErrorCode errorCode, Throwable nestedException, Integer requestId) {
        super(errorCode, nestedException);
        setRequestId(requestId);
    }

    public Integer getRequestId() {
        return this.requestId;
    }

    /**
     * Public and unchecked, so the id can be replaced or cleared after construction.
     */
    public void setRequestId(Integer integer) {
        requestId = integer;
    }
}
