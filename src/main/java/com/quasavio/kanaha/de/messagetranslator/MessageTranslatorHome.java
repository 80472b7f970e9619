/*
 * Home interface for obtaining MessageTranslator remote objects. Clients look it up by JNDI_NAME,
 * or by COMP_NAME inside a component environment, then call create(). COMP_NAME is JNDI_NAME under
 * the java:comp/env/ prefix, so both must change together.
 */
package com.quasavio.kanaha.de.messagetranslator;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MessageTranslatorHome extends EJBHome {
    /**
     * Constant <code>COMP_NAME="java:comp/env/ejb/thinkcontrol/MessageTranslator"</code>
     */
    public static final String COMP_NAME = "java:comp/env/ejb/thinkcontrol/MessageTranslator";
    /**
     * Constant <code>JNDI_NAME="ejb/thinkcontrol/MessageTranslator"</code>
     */
    public static final String JNDI_NAME = "ejb/thinkcontrol/MessageTranslator";

    /**
     * Fails with CreateException if the container cannot create the bean, or with RemoteException
     * on communication errors.
     */
    public MessageTranslator create() throws CreateException, RemoteException;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems Inc.\n0000-X00\n(C) Copyright Example Systems Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Inc.";

}
