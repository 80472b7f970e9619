package com.quasavio.ejb.operatingmode;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the EffectiveMode session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface EffectiveModeHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/EffectiveMode"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/EffectiveMode";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/EffectiveMode"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/EffectiveMode";

    public EffectiveMode create() throws CreateException, RemoteException;
}
