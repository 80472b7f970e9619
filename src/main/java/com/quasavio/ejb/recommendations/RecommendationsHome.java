package com.quasavio.ejb.recommendations;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the Recommendations session bean. COMP_NAME resolves only within a component that declares a
 * matching EJB reference; JNDI_NAME is the global name the bean is deployed under.
 */
public interface RecommendationsHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/Recommendations"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/Recommendations";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/Recommendations"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/Recommendations";

    public Recommendations create() throws CreateException, RemoteException;
}
