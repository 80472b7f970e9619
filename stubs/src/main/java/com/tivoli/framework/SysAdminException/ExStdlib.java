/*
 * Stand-in for the management framework's exception com.tivoli.framework.SysAdminException.ExStdlib:
 * a standard library call on the managed node failed.
 */
package com.tivoli.framework.SysAdminException;

import org.omg.CORBA.UserException;

public class ExStdlib extends UserException {

    private static final long serialVersionUID = 1L;
}
