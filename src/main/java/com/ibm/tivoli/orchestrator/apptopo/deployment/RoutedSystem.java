/*
 * Abstract base that keeps an ordered, duplicate-free list of DpRoute objects for a system and
 * hands them out as arrays.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for systems (server and server-templates) routed by the deployment plan
 */

public abstract class RoutedSystem {
    public static final String IBM_COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -"+
    "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Raw list filled only by addRoute, so every element is a DpRoute and the cast in getRoutes
     * holds.
     */
    private List routes = new ArrayList();
    
    public RoutedSystem() {
    }

    public DpRoute[] getRoutes(){
        // Each call builds a new array, so changing it leaves the stored routes untouched.
        return (DpRoute[])routes.toArray(new DpRoute[routes.size()]);
    }
    
    public void addRoute(DpRoute route){
        // Duplicates are judged by equals; adding a route twice keeps its first position.
        if(!routes.contains(route)){
            routes.add(route);
        }
    }
}
