package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the SwitchComponent session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface SwitchComponentHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/SwitchComponent"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/SwitchComponent";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/SwitchComponent"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/SwitchComponent";

    public SwitchComponent create() throws CreateException, RemoteException;
}
