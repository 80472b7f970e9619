package com.quasavio.phoenix.jndi;

import com.quasavio.kanaha.util.XmlSetting;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.StateFactory;

import org.apache.avalon.excalibur.naming.ForeignJndiObject;
import org.apache.avalon.excalibur.naming.DefaultNameParser;
import org.apache.avalon.excalibur.naming.DefaultNamespace;
import org.apache.avalon.excalibur.naming.memory.MemoryContext;
import org.apache.avalon.framework.activity.Initializable;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.phoenix.BlockThreadContext;
import org.apache.avalon.phoenix.interfaces.ContextContributor;
import org.apache.avalon.phoenix.interfaces.ContextImpl;
import org.jdom.Element;

/**
 * A <code>ContextContributor</code> implementation which places a
 * <code>javax.naming.Context</code> into the application <code>Context</code>.
 * 
 * <p>The Jndi <code>Context</code> is an in-memory context whose entries are
 * links to foreign JNDI names, as listed in the JNDI configuration.
 */
public class JndiContextContributor implements ContextContributor, Initializable
{
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-F75\n" + 
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" + 
		"US Government Users Restricted Rights -Use, duplication or \n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Context m_context;

	/* (non-Javadoc)
	 * @see org.apache.avalon.phoenix.interfaces.ContextContributor#contribute(org.apache.avalon.phoenix.interfaces.ContextImpl)
	 */
	public void contribute(ContextImpl context)
	{
		// The key is the javax.naming.Context class, looked up once and cached;
		// javaURLContextFactory reads the entry back with the same key.
		context.put(contextClass != null ? contextClass : 
			( contextClass = classForName("javax.naming.Context") ), m_context);
	}

	/* (non-Javadoc)
	 * @see org.apache.avalon.phoenix.interfaces.ContextContributor#isApplicationScope()
	 */
	public boolean isApplicationScope()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see org.apache.avalon.phoenix.interfaces.ContextContributor#isBlockScope()
	 */
	public boolean isBlockScope()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see org.apache.avalon.framework.activity.Initializable#initialize()
	 */
	public void initialize() throws ConfigurationException
	{
		try
		{
			// The memory context hands back bound objects as they are, References aside: its
			// namespace keeps each foreign link as a Reference and resolves it on lookup.
			ForeignLinks foreignLinks = new ForeignLinks();
			m_context = new MemoryContext(new DefaultNamespace(new DefaultNameParser(),
				new ObjectFactory[] { foreignLinks }, new StateFactory[] { foreignLinks }), null, null);
			
			Element jndiConfigElement = XmlSetting.getJndiConfig();
			
			// Each initial-context is one foreign provider, its params the environment of its links.
			for (Iterator contextIter = jndiConfigElement.getChildren("initial-context").iterator(); contextIter.hasNext();) //$NON-NLS-1$
			{
				Element initialContext = (Element) contextIter.next();
				Hashtable env = buildEnvironment(initialContext.getChild("params")); //$NON-NLS-1$
				Collection links = initialContext.getChildren("link"); //$NON-NLS-1$
				for (Iterator linkIter = links.iterator(); linkIter.hasNext();)
				{
					Element link = (Element) linkIter.next();
					String localName = link.getAttributeValue("local-name"); //$NON-NLS-1$
					String foreignName = link.getAttributeValue("foreign-name"); //$NON-NLS-1$
					doBind(env, localName, foreignName);
				}
			}
		}
		catch (NullPointerException e)
		{
			// A missing params element, a null config element, or a param
			// lacking a name or value all end here as a NullPointerException; the cause is not
			// attached.
			throw new ConfigurationException("Error parsing JNDI config file."); //$NON-NLS-1$
		}
		catch (NamingException e)
		{
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	/**
	 * Binds the last segment of localName to a foreign link, creating any missing intermediate
	 * subcontexts. For "jdbc/pool/main", subcontexts jdbc and pool are created if absent and main
	 * is bound inside pool. Empty segments are skipped, so an empty name binds nothing.
	 */
	private void doBind(Hashtable env, String localName, String foreignName) throws NamingException
	{
		StringTokenizer st = new StringTokenizer(localName, "/"); //$NON-NLS-1$
		Context ctx = m_context;
		String name;
		while (st.hasMoreTokens())
		{
			name = st.nextToken();
			if (st.hasMoreTokens())
			{
				try
				{
					// An existing intermediate name is reused only if it is a Context; anything
					// else fails the whole initialize.
					Object o = ctx.lookup(name);
					if (o instanceof Context)
						ctx = (Context) o;
					else
						throw new NamingException("Name is already bound"); //$NON-NLS-1$
				}
				catch (NameNotFoundException e)
				{
					ctx = ctx.createSubcontext(name);
				}
			}
			else
			{
				// This uses bind rather than rebind, so a repeated local name raises a
				// NamingException.
				ctx.bind(name, new ForeignJndiObject(env, foreignName));
			}
		}
	}

	private Hashtable buildEnvironment(Element configuration) throws ConfigurationException
	{
		// Every link shares this one table, and a repeated param name keeps its last value.
		Hashtable env = new Hashtable();
		Collection params = configuration.getChildren("param"); //$NON-NLS-1$
		for (Iterator iter = params.iterator(); iter.hasNext();)
		{
			Element param = (Element) iter.next();
			String name = param.getAttributeValue("name"); //$NON-NLS-1$
			String value = param.getAttributeValue("value"); //$NON-NLS-1$

			env.put(name, value);
		}
		return env;
	}

    public static void nonPhoenixSetup() throws ConfigurationException
    {
    	JndiContextContributor contributor = new JndiContextContributor();
    	contributor.initialize();
    	ContextImpl ctx = new ContextImpl();
    	contributor.contribute( ctx );
    	BlockThreadContext.set(ctx);
    }

	/**
	 * Binds a {@link ForeignJndiObject} as a Reference that carries it, and turns that Reference
	 * back into the object the foreign provider holds under the link's foreign name, looked up
	 * anew on each lookup.
	 */
	static class ForeignLinks implements ObjectFactory, StateFactory
	{
		private static final String LINK = "foreign-link"; //$NON-NLS-1$

		public Object getStateToBind(Object obj, Name name, Context nameCtx, Hashtable environment)
		{
			if (!(obj instanceof ForeignJndiObject))
				return null;
			final ForeignJndiObject link = (ForeignJndiObject) obj;
			return new Reference(ForeignJndiObject.class.getName(), new RefAddr(LINK)
			{
				public Object getContent()
				{
					return link;
				}
			});
		}

		public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
			throws NamingException
		{
			if (!(obj instanceof Reference) || ((Reference) obj).get(LINK) == null)
				return null;
			return ((ForeignJndiObject) ((Reference) obj).get(LINK).getContent()).getObject();
		}
	}

	static Class contextClass;

	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
