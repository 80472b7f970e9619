/*
 * Wraps an application module as one node of a graph of hosting options. buildHostedNodeGraph asks
 * the software registry which infrastructure modules can host the module and recurses into each
 * one. It keeps only candidates that end at an OS. Requirements cascade down each path: a host is
 * tried only if it satisfies what was inherited from above, and it passes that set plus its own
 * non-hosting requirements further down. getSoftwareHostingChains flattens the graph into one
 * chain per path. A chain can be chosen explicitly; otherwise the first chain is used. toXml
 * renders the graph recursively.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HostedModule {

	/**
	 * The copyright notice
	 */
	public static final String IBM_COPYRIGHT =
	    "Licensed Materials - Property of IBM\n" +
	    "5724-F75\n" +
	    "(C) Copyright IBM Corp.  2003, 2004\n" +
	    "All Rights Reserved\n" +
	    "US Government Users Restricted Rights -Use, duplication or \n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private ApplicationModule applicationModule;

    /**
     * Stays null until the first candidate is added, so getHostingOptions can return null.
     */
    private List hostingOptions;

    /**
     * Requirements inherited from the modules above this one on the hosting path.
     */
    private List cascadingRequirements = new ArrayList();
    
    /**
     * Set only through setChosenHostingChain. getHardwareRequirements reads this field directly,
     * without falling back to the first chain.
     */
    private SoftwareHostingChain chosenHostingChain;

	public HostedModule (ApplicationModule module) {
		this.applicationModule = module;
	}
	
	public ApplicationModule getApplicationModule () {
		return this.applicationModule;
	}

    public void addHostingCandidate(HostedModule hostCandidate) {
        if (hostingOptions == null) {
            hostingOptions = new ArrayList();
        }
        hostingOptions.add(hostCandidate);
    }

    public List getHostingOptions() {
        return hostingOptions;
    }
    
    /**
     * 
     * @param includeSelfNonHosting if true then application modules non-hosting requirements are added to cascadingRequirements
     */
    public List getCascadingRequirements(boolean includeSelfNonHosting) {
        // When true, builds a new list holding the inherited requirements plus this module's own
        // non-hosting ones. When false, returns the live internal list, so a caller that changes
        // it changes this module's state.
        if (includeSelfNonHosting) {
            List allNonHostingReqs = new ArrayList(cascadingRequirements);
            allNonHostingReqs.addAll(Arrays.asList(applicationModule.getNonHostingRequirements()));
            return allNonHostingReqs;
        } else {
            return cascadingRequirements;
        }
    }

    public void addCascadingRequirement(Requirement req) {
        cascadingRequirements.add(req);
    }

    public void addCascadingRequirements(Requirement[] reqs) {
        cascadingRequirements.addAll(Arrays.asList(reqs));
    }

    public void addCascadingRequirements(List reqs) {
        cascadingRequirements.addAll(reqs);
    }

    public static HostedModule buildHostedNodeGraph(ApplicationModule appModule) throws SoftwareRegistryException {
        // Root of the graph: there are no inherited requirements, and the shared SoftwareRegistry
        // instance is used.
        return buildHostedNodeGraph(appModule, null, SoftwareRegistry.getInstance());
    }
    
    public static HostedModule buildHostedNodeGraph(ApplicationModule appModule,
                                                           List cascadingReqs, 
                                                           SoftwareRegistry softwareRegistry) throws SoftwareRegistryException {
        HostedModule hostedModule = new HostedModule(appModule);
        // A null list means nothing is inherited, as at the root.
        if (cascadingReqs != null) {
            hostedModule.addCascadingRequirements(cascadingReqs);
        }
       
        Requirement[] modulesHostingRequirements = appModule.getHostingRequirements();
        // Recursion stops at an OS or at a module with no hosting requirements; such a node is
        // returned with no hosting options.
        if (appModule.isOS() || (modulesHostingRequirements.length == 0)) {
            // OS will stop recursion, or ApplicationModule with no requirements
            return hostedModule;
        }
        else {
            InfrastructureSoftwareModule[] hostingModules = softwareRegistry.findHostingModules(modulesHostingRequirements);
            for(int i = 0; i < hostingModules.length; i++) {
                InfrastructureSoftwareModule hostingModule = hostingModules[i];
                
                // Only the inherited requirements are checked against the host, not this module's
                // own non-hosting ones.
                if (hostingModule.areRelevantRequirementsSatisfied(hostedModule.getCascadingRequirements(false))) {
                    // The child inherits this module's inherited requirements plus its own
                    // non-hosting ones. Example: app A has non-hosting requirement r and is hosted
                    // by server S. S is built with [r], and S's OS candidates are built with [r]
                    // plus S's own non-hosting requirements.
                    HostedModule hostCandidate = buildHostedNodeGraph(hostingModule, hostedModule.getCascadingRequirements(true), softwareRegistry);
                    // Drops dead ends. A non-OS candidate with no hosts is discarded, and so is a
                    // non-OS module that had no hosting requirements at all.
                    if (hostCandidate.hasHostingOptions() || hostCandidate.isOS()) {
                        hostedModule.addHostingCandidate(hostCandidate);
                    }
                }
            }
            return hostedModule;
        }
    }
    
    private boolean isOS() {
        return applicationModule.isOS();
    }

    private boolean hasHostingOptions() {
        return (hostingOptions != null) && (hostingOptions.size() > 0);
    }

    /**
     * An OS node is written as a self-closing element with type='os', so any hosting options it
     * has are not rendered.
     */
    public String toXml() {
        String ret;
        String hostings;
        if ((hostingOptions == null) || (hostingOptions.size() == 0)) {
            hostings = "<hosting-options/>";
        }
        else {
            StringBuffer hosts = new StringBuffer("<hosting-options>");
            for (Iterator iterator = hostingOptions.iterator(); iterator.hasNext();) {
                HostedModule hostedModule = (HostedModule) iterator.next();
                hosts.append(hostedModule.toXml());
            }
            hosts.append("</hosting-options>");
            hostings = hosts.toString();
        }
        if (!isOS())
            ret = "<applicationModule name='" + applicationModule.getName() + "'>"
                + hostings
                + "</applicationModule>";
        else
            ret  = "<applicationModule name='" + applicationModule.getName() + "' type='os'/>";
        return ret;
    }

    /**
     * Each child without options seeds a new chain holding only that child; a child with options
     * returns chains that already contain it. This module is then pushed onto every chain.
     * Example: A hosted by S1 and S2, each hosted only by an OS, yields two chains, one with OS,
     * S1 and A and one with OS, S2 and A.
     */
    public List getSoftwareHostingChains() {
        List options = new ArrayList();
        if ((hostingOptions != null) && (hostingOptions.size() != 0)) {
            for (Iterator iterator = hostingOptions.iterator(); iterator.hasNext();) {
                HostedModule hostedModule = (HostedModule) iterator.next();
                List hostings = hostedModule.getSoftwareHostingChains();
                if ((hostings == null) || (hostings.size() == 0)) {
                    SoftwareHostingChain h = new SoftwareHostingChain();
                    h.push(hostedModule.getApplicationModule());
                    options.add(h);
                }
                else {
                    options.addAll(hostings);
                }
            }
        }
        // Pushing after all chains are collected puts this module on each chain exactly once. A
        // node with no options returns an empty list.
        for(int i = 0; i < options.size(); i++) {
            SoftwareHostingChain softwareHostingChain = (SoftwareHostingChain) options.get(i);
            softwareHostingChain.push(applicationModule);
        }
        return options;
    }

    public void setChosenHostingChain(SoftwareHostingChain chosenHostingChain) {
        this.chosenHostingChain = chosenHostingChain;
    }
    
    public SoftwareHostingChain getChosenHostingChain() {
        // The fallback recomputes every chain on each call and does not store the one it returns.
        if (chosenHostingChain != null) {
            return chosenHostingChain;
        }
        // if no hosting chain is yet chosen the first available hosting chain is used
        return getAnyHostingChain();
    }

    private SoftwareHostingChain getAnyHostingChain() {
        List hostingOptions = getSoftwareHostingChains();
        if (hostingOptions != null && hostingOptions.size() > 0) {
            return (SoftwareHostingChain) hostingOptions.get(0);
        }
        return null;
    }

    public String toString() {
        return "{" +
                "applicationModule=" + applicationModule.getName() +
                '}';
    }

    public Requirement[] getHardwareRequirements() {
        // Returns an empty array when no chain has been chosen, even if chains exist.
        if (chosenHostingChain != null) {
            return chosenHostingChain.getHardwareRequirements();
        } else {
            return new Requirement[] {};
        }
    }

}
