package com.quasavio.kanaha.util.j2ee;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Logger;

/**
 * EJBHomeFactory. A factory that caches Home objects and does lookups for ones
 * that have not been initialized yet.
 * <p>
 * Each Home interface must declare a static String constant
 * <tt>COMP_NAME</tt> holding its JNDI name.
 */

public class EJBHomeFactory implements IEJBHomeFactory {

    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Logger.
     */
    private static Logger log = Logger.getLogger(
            (EJBHomeFactory.ejbHomeFactoryClass == null) ? (EJBHomeFactory.ejbHomeFactoryClass = classForName("com.quasavio.kanaha.util.j2ee.EJBHomeFactory")) : EJBHomeFactory.ejbHomeFactoryClass);

    /** Cache of home objects. */
    private Map homes = new HashMap();

    /** Factory singleton */
    private static EJBHomeFactory factory;

    /**
     * Constructor.
     * 
     * @prereq none
     * @postreq none
     */
    private EJBHomeFactory() {
    }

    /**
     * Return the singleton EJBHomeFactory.
     * 
     * @prereq none
     * @postreq none
     * 
     * @return the factory.
     */
    public synchronized static IEJBHomeFactory getFactory() {
        // Lazy singleton. Because the static method is synchronized, concurrent first calls still
        // create only one instance.
        if (factory == null)
            factory = new EJBHomeFactory();

        return factory;
    }

    /**
     * Return the given Home.
     * 
     * @prereq iface must exist
     * @postreq if the home is not cached, it must now be cached
     * 
     * @param iface
     *            the interface defining the Home
     * @return the Home
     */
    public synchronized Object getHome(Class iface) {
        // Homes are cached by interface Class. The instance lock is held across the JNDI lookup,
        // so concurrent callers wait and each home is stored once.
        Object home = homes.get(iface);
        if (home == null) {
            Context ctx = null;
            try {
                ctx = getInitialContext();
                // The name comes from the interface's own COMP_NAME field. A missing field ends up
                // as a KanahaSystemException below.
                String name = getJndiName(iface);
                log.debug("JNDI lookup of name " + name);
                Object objref = ctx.lookup(name);
                // The remote reference must be narrowed before it can be treated as the requested
                // interface.
                home = PortableRemoteObject.narrow(objref, iface);
                // Cached only after a successful lookup and narrow. A failed lookup is not cached,
                // so the next call tries again.
                homes.put(iface, home);
            } catch (Exception e) {
                // Every failure, including reflection errors, is wrapped with the interface name,
                // logged and rethrown.
                KanahaSystemException kEx = new KanahaSystemException(
                        ErrorCode.COPCOM106EejbCannotGetHome, iface.getName(),
                        e);
                log.error(kEx.getLogString());
                throw kEx;
            } finally {
                // Runs on success and on failure, and accepts the null context left when
                // getInitialContext fails.
                closeContext(ctx);
            }
        }

        return home;
    }

    /**
     * Get an initial context.
     * 
     * @return the context
     */
    private Context getInitialContext() throws NamingException {
        return new InitialContext();
    }

    /**
     * Close the context.
     * 
     * @prereq none
     * @postreq none
     * 
     * @param ctx
     *            context to close, may be null
     */
    private void closeContext(Context ctx) {
        try {
            if (ctx != null)
                ctx.close();
        } catch (NamingException e) {
            // Close failures are only logged, so they never replace the home being returned or the
            // exception already thrown.
            KanahaSystemException kEx = new KanahaSystemException(
                    ErrorCode.COPCOM140EunexpectedKanahaException, e);
            log.error(kEx.getLogString());
        }
    }

    /**
     * Get the JNDI name for the given interface.
     * 
     * @prereq iface != null
     * @postreq none
     * 
     * @param iface
     *            the interface to get JNDI name for
     * @return the JNDI name
     */
    private String getJndiName(Class iface) throws  NoSuchFieldException, IllegalAccessException {
        // getDeclaredField finds only fields declared on iface itself, not inherited ones.
        // get(null) requires the field to be static.
        return (String) iface.getDeclaredField("COMP_NAME").get(null);
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached class object used to create the logger.
     */
    static Class ejbHomeFactoryClass;
}
