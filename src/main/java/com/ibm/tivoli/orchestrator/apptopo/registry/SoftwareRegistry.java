package com.ibm.tivoli.orchestrator.apptopo.registry;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contains all the installable infrastructure software modules initialized for the application architect.
 */
public class SoftwareRegistry {

    /**
     * Notice string only; no method in this class reads it.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    private boolean initialized;

    /**
     * Keyed by module.getIntegerId(). A second module with the same id replaces the first.
     */
    private Map infrastructureSoftwareModules = new HashMap();

    public void addInfrastructureModule(InfrastructureSoftwareModule module) {
        // Null modules are ignored.
        if (module != null) {
            infrastructureSoftwareModules.put(module.getIntegerId(), module);
        }        
    }

    /**
     * Get a SoftwareRegistry instance.
     * Creates a new registry and lets SoftwareRegistryLoader populate it with infrastructure modules. 
     * @return SoftwareRegistry instance.
     * @throws SoftwareRegistryException in case of errors.
     */
    public static SoftwareRegistry getInstance() throws SoftwareRegistryException {
        // A fresh registry is built and loaded on every call; there is no shared instance.
        SoftwareRegistry softwareRegistry = new SoftwareRegistry();
        SoftwareRegistryLoader.initialize(softwareRegistry);
        return softwareRegistry;
    }

    /**
     * Get all initialized software modules in the registry.
     * @return Collection of InfrastructureSoftwareModules.
     */
    public Collection getAllRegisteredSoftware() {
        // This is a live view of the map. Modules added later show up in it, and removing through
        // it removes them from the registry.
        return infrastructureSoftwareModules.values();
    }
    
    /**
     * Return the object from the registry for this module id.
     * If the object is not yet in the registry, SoftwareRegistryLoader.loadSoftwareModule is called.
     * @param moduleId integer id of a module in the registry.
     * @return InfrastructureSoftwareModule 
     * @throws SoftwareRegistryException in case of errors.
     */
    public InfrastructureSoftwareModule getSoftwareModule(Integer moduleId) throws SoftwareRegistryException {
        
        InfrastructureSoftwareModule objModule = (InfrastructureSoftwareModule)infrastructureSoftwareModules.get(moduleId);
        
        if (objModule == null) {
            // module not yet put into registry; let's load it then.
            SoftwareRegistryLoader.loadSoftwareModule(moduleId, this);
            // Returns null if loading did not add a module under this id.
            objModule = (InfrastructureSoftwareModule)infrastructureSoftwareModules.get(moduleId);
        }
        
        return objModule;
        
    }
    
    /**
     * Get an array of InfrastructureSoftwareModule objects that satisfy specified input hosting requirements.
     * @param hostingRequirements array of hosting requirements (one or more) to satisfy.
     * @return array of InfrastructureSoftwareModule objects satisfying hosting requirements criteria.
     */
    public InfrastructureSoftwareModule[] findHostingModules(Requirement[] hostingRequirements){
        
        // Only modules already in the registry are checked; nothing is loaded here. The order
        // follows HashMap iteration and is not fixed. The result is an empty array when none
        // match.
        List hostingModules = new ArrayList();
        Collection infraModules = infrastructureSoftwareModules.values();
        
        Iterator iterator = infraModules.iterator();
        while (iterator.hasNext()) {
            InfrastructureSoftwareModule module = (InfrastructureSoftwareModule)iterator.next();
            if (module.areHostingRequirementsSatisfied(hostingRequirements)) {
                hostingModules.add(module);
            }
        }
        
        return (InfrastructureSoftwareModule[])hostingModules.toArray(new InfrastructureSoftwareModule[hostingModules.size()]);
        
    }

    /**
     * Nothing in this class sets the flag; it reads false until setInitialized is called.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    
}
