package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The same permission is required twice for one parameter; the parameters are the parameter and
 * the permission.
 */
public class DuplicateParameterPermissionException extends WorkflowCompilationException {

    public DuplicateParameterPermissionException(String parameterName, String permissionName,
            int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX053EwlcDuplicateParameterPermission,
                new String[] { parameterName, permissionName }, sourceLine, sourceColumn);
    }
}
