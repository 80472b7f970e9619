/*
 * Stand-in for the management framework's name registry exception
 * com.tivoli.framework.TMF_TNR.ResourcePackage.ExAmbiguousReference: a name matches more than one
 * registered resource.
 */
package com.tivoli.framework.TMF_TNR.ResourcePackage;

import org.omg.CORBA.UserException;

public class ExAmbiguousReference extends UserException {

    private static final long serialVersionUID = 1L;
}
