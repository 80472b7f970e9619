/*
 * Session bean whose business methods all come from DEAdaptorBase; its create, context, activate
 * and passivate callbacks do nothing, the session context is not kept, and ejbRemove is inherited
 * from the base class.
 */
package com.quasavio.ejb.deadaptor;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * DEAdaptorBean implements the methods that allow Kanaha use the DE to request and release resources.
 */
public class DEAdaptorBean extends DEAdaptorBase implements SessionBean {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F75\n" + "(C) Copyright Sample Vendor Ltd.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

    public void ejbCreate() throws CreateException {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
