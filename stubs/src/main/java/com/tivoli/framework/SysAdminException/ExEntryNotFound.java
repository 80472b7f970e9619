/*
 * Stand-in for the management framework's exception com.tivoli.framework.SysAdminException.ExEntryNotFound:
 * a directory entry was not found.
 */
package com.tivoli.framework.SysAdminException;

import org.omg.CORBA.UserException;

public class ExEntryNotFound extends UserException {

    private static final long serialVersionUID = 1L;

    public ExEntryNotFound(String reason) {
        super(reason);
    }
}
