package com.quasavio.phoenix.jndi.java;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import org.apache.avalon.framework.context.ContextException;
import org.apache.avalon.phoenix.BlockThreadContext;
import org.apache.log4j.Logger;

/**
 * "java:" URL Context factory, which returns the <i>javax.naming.Context</i>
 * entry in the current thread's Phoenix block context.
 */
public class javaURLContextFactory implements ObjectFactory {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-F75\n" + 
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" + 
		"US Government Users Restricted Rights -Use, duplication or \n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The logger's class is resolved by name once and cached in javaURLContextFactoryClass.
	 */
	private static final Logger log = 
		Logger.getLogger(javaURLContextFactory.javaURLContextFactoryClass != null ? javaURLContextFactory.javaURLContextFactoryClass : 
			( javaURLContextFactoryClass = classForName("com.quasavio.phoenix.jndi.java.javaURLContextFactory") ) );

	/* (non-Javadoc)
	 * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object, javax.naming.Name, javax.naming.Context, java.util.Hashtable)
	 */
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
		throws Exception {
		
		// This stays null when the thread has no block context or that context holds no Context
		// entry.
		Context namingContext = null;
		org.apache.avalon.framework.context.Context ctx = getBlockContext();
		if (ctx != null) {
			try {
				// This key must match the one JndiContextContributor.contribute stores under.
				namingContext = (Context) ctx.get(contextClass != null ? contextClass : 
					( contextClass = classForName("javax.naming.Context") ) );
			} catch (ContextException e) {
				// A missing entry is only logged at debug level, and the caller gets null.
				log.debug(e.getMessage(), e);
			}
		}
		return namingContext;
	}

	/**
	 * Returns the {@link org.apache.avalon.framework.context.Context}
	 * bound to the current thread, if any.
	 * 
	 * <p>This implementation just uses {@link BlockThreadContext}.
	 * 
	 * @return the block context, if any.
	 */
	private org.apache.avalon.framework.context.Context getBlockContext() {

		return BlockThreadContext.get();
	}

	static Class contextClass;

	static Class javaURLContextFactoryClass;

	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch (ClassNotFoundException e)
		{
			// The error is unchecked, so the static initializers that call this need no throws
			// clause.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
