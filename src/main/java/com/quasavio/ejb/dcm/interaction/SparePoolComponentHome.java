package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the SparePoolComponent session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface SparePoolComponentHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/SparePoolComponent"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/SparePoolComponent";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/SparePoolComponent"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/SparePoolComponent";

    public SparePoolComponent create() throws CreateException, RemoteException;
}
