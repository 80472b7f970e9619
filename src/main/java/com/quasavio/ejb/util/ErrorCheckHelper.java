/*
 * Rejects a null, empty or whitespace-only string argument by throwing DcmInteractionException
 * with the invalid-argument code and the parameter's name and value as message arguments.
 */
package com.quasavio.ejb.util;

import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class ErrorCheckHelper {

    public static void checkNullAndEmpty(String paramName, String paramValue) throws DcmInteractionException {

        if (paramValue == null || paramValue.trim().length() == 0) {
            throw new DcmInteractionException(ErrorCode.COPJEE039EdeInvalidArgument, new String[] {
                    paramName,
                    paramValue });
        }
    }
}
