package com.quasavio.ejb.deadaptor;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

/**
 * Message Driven Bean for DE Adaptor. The DE Adaptor business logic is
 * implemented in the super-class.
 */
public class DEAdaptorMDB extends DEAdaptorBase implements MessageDrivenBean, MessageListener
{
	/**
	 * The lifecycle methods below are empty; message handling comes entirely from DEAdaptorBase.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @see MessageDrivenBean#ejbCreate()
	 */
	public void ejbCreate()
	{
	}

	/**
	 * @see MessageDrivenBean#setMessageDrivenContext(MessageDrivenContext)
	 */
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException
	{
	}
}
