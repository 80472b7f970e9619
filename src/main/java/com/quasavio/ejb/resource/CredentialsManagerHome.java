package com.quasavio.ejb.resource;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the CredentialsManager session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface CredentialsManagerHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/CredentialsManager"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/CredentialsManager";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/CredentialsManager"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/CredentialsManager";

    public CredentialsManager create() throws CreateException, RemoteException;
}
