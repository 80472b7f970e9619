package com.quasavio.ejb.deadaptor;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the DEAdaptor session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface DEAdaptorHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/DEAdaptor"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/DEAdaptor";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/DEAdaptor"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/DEAdaptor";

    public DEAdaptor create() throws CreateException, RemoteException;
}
