/*
 * Models a software module that owns a name-keyed set of requirements, a list of properties, a
 * module type, a title and software identity fields. Its queries split the requirements into
 * hosting, non-hosting and hardware groups. Requirements live in a HashMap keyed by
 * Requirement.getName(), so each array-returning query copies the current values into a fresh
 * array, in the map's iteration order rather than the order they were added. The hosted-module
 * graph is built from this object on first request and then cached. Equality and hashing use only
 * the module type, title and software product id.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.ld.HostedModule;
import com.quasavio.kanaha.datacentermodel.DcmObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An ApplicationModule has multiple Requirements, both hosting and non-
 * hosting, and a set of Properties. It represents an application software product
 */
public class ApplicationModule extends DcmObject implements Consumer {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Kept in insertion order. addProperty skips an entry already present by equals, while
     * addProperties appends every element as given.
     */
    protected List properties = new ArrayList();
    /**
     * Keyed by requirement name, so adding a second requirement with the same name replaces the
     * first.
     */
    protected Map requirements = new HashMap();
    protected ModuleType moduleType;
    protected String title;
    protected Integer softwareProductId;
    protected String softwareName;
    /**
     * Cache for getAsHostedModule; it stays null until the first successful build.
     */
    private HostedModule hostedAppModule;

    /**
     * Takes the next counter value from IdGeneratorEmulator and negates it, so the first module
     * created gets id 0, the next -1, then -2, and so on.
     */
    public ApplicationModule() {
        setId(-IdGeneratorEmulator.getNextId());
    }

    /**
     * Returns the hosted-module graph of this module, building it on first use.
     */
    public HostedModule getAsHostedModule() throws SoftwareRegistryException {
        // The graph is built once, so requirements added or removed afterwards do not change the
        // cached graph. If the build throws, nothing is cached and the next call tries again.
        if (this.hostedAppModule == null) {
            this.hostedAppModule = HostedModule.buildHostedNodeGraph(this);
        }
        return this.hostedAppModule;
    }

    public Requirement[] getRequirements() {
        return (Requirement[]) requirements.values().toArray(new Requirement[requirements.size()]);
    }

    /**
     * Returns a set of requirements filtered according to the requested type.
     * @param hosting if true, all the hosting requirements of the current model
     * are returned. If false, all the non-hosting requirements of the current
     * model are returned.
     * @return A filtered set of requirements.
     */
    public Requirement[] getFilteredRequirements(boolean hosting) {
        List filteredReqs = new ArrayList();
        Collection reqs = requirements.values();
        for (Iterator iterator = reqs.iterator(); iterator.hasNext();) {
            Requirement requirement = (Requirement) iterator.next();
            // Keeps a requirement exactly when its isHosting() equals the hosting flag. An empty
            // map yields an empty array, never null.
            if (hosting && requirement.isHosting() || !hosting && !requirement.isHosting())
                filteredReqs.add(requirement);
        }
        return (Requirement[]) filteredReqs.toArray(new Requirement[filteredReqs.size()]);
    }

    /**
     * Returns the requirements of the current model that relate to hardware.
     * @return The hardware requirements
     */
    public Requirement[] getHardwareRequirements() {
        List hwdReq = new ArrayList();

        Collection reqs = requirements.values();
        for (Iterator iterator = reqs.iterator(); iterator.hasNext();) {
            Requirement requirement = (Requirement) iterator.next();
            // Selection rests wholly on Requirement.isHardwareRequirement() and ignores the
            // hosting flag.
            if (requirement.isHardwareRequirement())
                hwdReq.add(requirement);
        }
        return (Requirement[]) hwdReq.toArray(new Requirement[hwdReq.size()]);
    }

    public void addRequirement(Requirement req) {
        if (req != null)
            requirements.put(req.getName(), req);
    }

    public void removeRequirement(Requirement req) {
        // Once the object is found among the values by equals, the entry is removed by that
        // object's name. A null or unknown requirement leaves the map unchanged.
        if (req != null && requirements.containsValue(req))
            requirements.remove(req.getName());
    }

    public void removeRequirement(String requirementName) {
        requirements.remove(requirementName);
    }

    public List getHostingRequirementTypes() {
        List hostingReqTypes = new ArrayList();
        Collection reqs = requirements.values();
        for (Iterator iterator = reqs.iterator(); iterator.hasNext();) {
            Requirement requirement = (Requirement) iterator.next();
            // Collects each distinct type once, in the order first met during map iteration;
            // non-hosting requirements are skipped.
            if (requirement.isHosting() && !hostingReqTypes.contains(requirement.getType()))
                hostingReqTypes.add(requirement.getType());
        }
        return hostingReqTypes;
    }



    public Requirement getRequirementByName(String name) {
        return (Requirement) requirements.get(name);
    }


    public Requirement[] getHostingRequirements() {
        return getFilteredRequirements(true);
    }

    public Requirement[] getNonHostingRequirements() {
        return getFilteredRequirements(false);
    }


    public boolean isOS() {
        // True when at least one hosting requirement has type HARDWARE.
        return getHostingRequirementTypes().contains(RequirementType.HARDWARE);
    }

    public String getTitle() {
        return title;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String toString() {
        return "ApplicationModule{"
                + "name='" + getName() + '\'' +
                '}';
    }

    public Integer getSoftwareProductId() {
        // Returns a fixed -123 in place of a missing id. equals and hashCode read the raw field,
        // so they still see null.
        return softwareProductId != null ? softwareProductId : new Integer(-123);
    }

    public void setSoftwareProductId(Integer spId) {
        this.softwareProductId = spId;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    /**
     * Retrieves the properties list
     * @return an array containing all the properties associated with this
     * ApplicationModule.
     */
    public Property[] getProperties() {
        return (Property[]) properties.toArray(new Property[properties.size()]);
    }

    public void setProperties(List properties) {
        // Stores the given list itself rather than a copy, so later addProperty calls change the
        // caller's list too.
        this.properties = properties;
    }

    public void addProperty(Property property) {
        if (!properties.contains(property))
            properties.add(property);
    }

    public void addProperties(Property[] properties) {
        // Appends every element, even ones already in the list. A null array makes Arrays.asList
        // throw NullPointerException.
        this.properties.addAll(Arrays.asList(properties));
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApplicationModule)) return false;

        final ApplicationModule applicationModule = (ApplicationModule) o;

        // Only module type, product id and title are compared, and each may be null on both sides.
        // Name, requirements and properties are ignored.
        if (moduleType != null ? !moduleType.equals(applicationModule.moduleType) : applicationModule.moduleType != null)
            return false;
        if (softwareProductId != null ? !softwareProductId.equals(applicationModule.softwareProductId) : applicationModule.softwareProductId != null)
            return false;
        if (title != null ? !title.equals(applicationModule.title) : applicationModule.title != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (moduleType != null ? moduleType.hashCode() : 0);
        // Example: moduleType null, title "a" (hash 97) and no product id give 0, then 29*0+97 =
        // 97, then 29*97+0 = 2813.
        result = 29 * result + (title != null ? title.hashCode() : 0);
        result = 29 * result + (softwareProductId != null ? softwareProductId.hashCode() : 0);
        return result;
    }
}
