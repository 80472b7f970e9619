package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.template.NttIpSystem;
import com.ibm.tivoli.orchestrator.apptopo.template.NttSubnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection of objects created in deployment planner.
 * Deployment planner puts these objects into Map so they
 * are afterwards accessible using mapped NTT object.
 * For example, to get DpSubnet realized from <code>NttSubnet</code> object you can use
 * getDpSubnet like this: <br />
 * <code>dpSubnet = mappings.getDpSubnet(nttSubnet)</code>
 *
 */
public class DpCreationMappings {
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

    /**
     * All maps are keyed by the NTT object's name, not the object itself. Two NTT objects with the
     * same name share one entry, and a later put replaces the earlier value.
     */
    private Map subnetMappings = new HashMap(); //mapping of NttSubnet names to DpSubnet instances.
    private Map serverTemplates = new HashMap(); //mapping of NttIpSystem names to DpServerTemplate instances.
    private Map routedSystems = new HashMap(); //mapping of NttIpSystem names to RoutedSystem instances.
    private Map poolServerTemplates = new HashMap();
    private Map pools = new HashMap(); //mapping of NttIpSystem names to DpPool instances.

    public DpCreationMappings() {
    }

    /**
     * Stores the specified <code>DpSubnet</code>
     * with the specified <code>NttSubnet</code> key.
     *
     * @param nttSubnet the key
     * @param dpSubnet the object
     */
    public void addSubnetMapping(NttSubnet nttSubnet, DpSubnet dpSubnet) {
        // nttSubnet must not be null, since its name is read without a check.
        subnetMappings.put(nttSubnet.getName(), dpSubnet);
    }

    /**
     * Returns mapped <code>DpSubnet</code> represented by annotated
     * <code>NttSubnet</code>.
     *
     * @param nttSubnet the key
     *
     * @return mapped <code>DpSubnet</code> instance
     */
    public DpSubnet getDpSubnet(NttSubnet nttSubnet) {
        // A null key and an unmapped name both yield null.
        if(nttSubnet != null)
            return (DpSubnet) subnetMappings.get(nttSubnet.getName());
        else
            return null;
    }

    /**
     * Returns mapped <code>DpServerTemplate</code> represented by <code>NttIpSystem</code>.
     *
     * @param ipSystem the key
     *
     * @return mapped <code>DpServerTemplate</code> instance, or null if ipSystem is null
     */
    public DpServerTemplate getServerTemplate(NttIpSystem ipSystem) {
        if(ipSystem != null)
            return (DpServerTemplate) serverTemplates.get(ipSystem.getName());
        else
            return null;
    }

    /**
     * Returns mapped <code>RoutedSystem</code> represented by <code>NttIpSystem</code>.
     *
     * @param ipSystem the key
     *
     * @return mapped <code>RoutedSystem</code> instance, or null if ipSystem is null
     */
    public RoutedSystem getRoutedSystem(NttIpSystem ipSystem) {
        if(ipSystem != null)
            return (RoutedSystem) routedSystems.get(ipSystem.getName());
        else
            return null;
    }

    /**
     * Stores the specified <code>DpServerTemplate</code>
     * with the specified <code>NttIpSystem</code> key.
     * Use this method instead of <code>addRoutedSystemMapping</code> when
     * you want to make sure that the same <code>DpServerTemplate</code>
     * is returned in calls to <code>getServerTemplate</code> and <code>getRoutedSystem</code>
     *
     * @param ipSystem the key
     * @param serverTemplate the object
     */
    public void addServerTemplateMapping(NttIpSystem ipSystem, DpServerTemplate serverTemplate) {
        // A null ipSystem is ignored and nothing is stored.
        if(ipSystem != null) {
            serverTemplates.put(ipSystem.getName(), serverTemplate);
            // The same instance is stored under the same name in both maps, so getServerTemplate
            // and getRoutedSystem return one object. A later addRoutedSystemMapping for that name
            // replaces only the routed-system entry, and after that the two lookups differ.
            routedSystems.put(ipSystem.getName(), serverTemplate);
        }
    }

    /**
     * Stores the specified <code>RoutedSystem</code>
     * with the specified <code>NttIpSystem</code> key.
     *
     * @param ipSystem the key
     * @param routedSystem the object
     */
    public void addRoutedSystemMapping(NttIpSystem ipSystem, RoutedSystem routedSystem) {
        if(ipSystem != null)
            routedSystems.put(ipSystem.getName(), routedSystem);
    }

    /**
     * Returns one element per input, in input order. A null or unmapped subnet becomes a null
     * element, and a null array throws NullPointerException.
     */
    public DpSubnet[] getDpSubnets(NttSubnet[] nonAdminSubnets) {
        List subnets = new ArrayList();
        for(int i = 0; i < nonAdminSubnets.length; i++)
            subnets.add(getDpSubnet(nonAdminSubnets[i]));
        return (DpSubnet[]) subnets.toArray(new DpSubnet[subnets.size()]);
    }

    public DpPool getPool(NttIpSystem ipSystem) {
        if(ipSystem != null)
            return (DpPool) pools.get(ipSystem.getName());
        else
            return null;
    }
    
    /**
     * A null ipSystem is ignored. A second pool stored for the same name replaces the first.
     */
    public void addPoolMapping(NttIpSystem ipSystem, DpPool pool) {
        if(ipSystem != null)
            pools.put(ipSystem.getName(), pool);
    }
}
