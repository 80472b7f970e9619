/*
 * Base class for session beans that keeps the container's SessionContext for subclasses and
 * supplies empty lifecycle callbacks, so a subclass overrides only the callbacks it needs and
 * inherits the KanahaEJBHelper utilities.
 */
package com.quasavio.ejb.util;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

public class KanahaSessionBean extends KanahaEJBHelper {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Null until the container calls setSessionContext.
     */
    private SessionContext ctx = null;

    public KanahaSessionBean() {
        super();
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() throws EJBException {
    }

    public void setSessionContext(SessionContext ctx) throws EJBException {
        this.ctx = ctx;
    }

    public SessionContext getSessionContext() throws EJBException {
        return ctx;
    }

    public void ejbActivate() throws EJBException {
    }

    public void ejbPassivate() throws EJBException {
    }
}
