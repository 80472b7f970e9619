package com.quasavio.kanaha.util.j2ee;

/**
 * EJBHomeFactory. A factory that caches Home objects and does lookups for ones
 * that have not been initialized yet.
 */

public interface IEJBHomeFactory {

    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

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
    public Object getHome(Class iface);
}
