/*
 * Stand-in for the management framework's exception com.tivoli.framework.SysAdminException.ExUsage:
 * an operation was called with arguments it does not accept.
 */
package com.tivoli.framework.SysAdminException;

import org.omg.CORBA.UserException;

public class ExUsage extends UserException {

    private static final long serialVersionUID = 1L;

    public ExUsage(String reason) {
        super(reason);
    }
}
