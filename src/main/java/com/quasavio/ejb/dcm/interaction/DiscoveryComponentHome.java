package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the DiscoveryComponent session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface DiscoveryComponentHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/DiscoveryComponent"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/DiscoveryComponent";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/DiscoveryComponent"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/DiscoveryComponent";

    public DiscoveryComponent create() throws CreateException, RemoteException;
}
