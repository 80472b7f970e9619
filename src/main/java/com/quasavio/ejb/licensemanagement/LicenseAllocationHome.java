package com.quasavio.ejb.licensemanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the LicenseAllocation session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface LicenseAllocationHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/LicenseAllocation"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/LicenseAllocation";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/LicenseAllocation"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/LicenseAllocation";

    public LicenseAllocation create() throws CreateException, RemoteException;
}
