package com.quasavio.ejb.resource;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the LockManager session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface LockManagerHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/LockManager"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/LockManager";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/LockManager"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/LockManager";

    public LockManager create() throws CreateException, RemoteException;
}
