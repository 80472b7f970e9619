package com.quasavio.ejb.licensemanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the DedicatedPoolLicenseBroker session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface DedicatedPoolLicenseBrokerHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/DedicatedPoolLicenseBroker"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/DedicatedPoolLicenseBroker";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/DedicatedPoolLicenseBroker"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/DedicatedPoolLicenseBroker";

    public DedicatedPoolLicenseBroker create() throws CreateException, RemoteException;
}
