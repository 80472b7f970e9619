package com.quasavio.ejb.resource;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the IPAddressManager session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface IPAddressManagerHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/IPAddressManager"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/IPAddressManager";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/IPAddressManager"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/IPAddressManager";

    public IPAddressManager create() throws CreateException, RemoteException;
}
