/*
 * Stand-in for the management framework's exception com.tivoli.framework.SysAdminException.ExNotFound:
 * a resource or object was not found.
 */
package com.tivoli.framework.SysAdminException;

import org.omg.CORBA.UserException;

public class ExNotFound extends UserException {

    private static final long serialVersionUID = 1L;

    public ExNotFound(String reason) {
        super(reason);
    }
}
