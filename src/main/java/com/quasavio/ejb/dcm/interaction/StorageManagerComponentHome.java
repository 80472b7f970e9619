package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the StorageManagerComponent session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface StorageManagerComponentHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/StorageManagerComponent"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/StorageManagerComponent";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/StorageManagerComponent"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/StorageManagerComponent";

    public StorageManagerComponent create() throws CreateException, RemoteException;
}
