/*
 * Extends the application module with a list of dependencies and a tree of child modules. Each
 * child is indexed twice, by its integer id and by its name. addChildModule writes both indexes,
 * getDescendantModule walks the tree depth-first by name, and the static factory sets only name,
 * type and title.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***
 * Represents an actual application business software, such as a J2EE-web-
 *  application, a database schema etc.
 */
public class BusinessSoftwareModule extends ApplicationModule {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\nUS Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private List dependencies = new ArrayList();
    /**
     * Child lookup by integer id. Children with distinct ids are all kept here, even when they
     * share a name.
     */
    private Map childModules = new HashMap();
    /**
     * Child lookup by name. A later child with the same name overwrites the earlier entry in this
     * index only.
     */
    private Map nameIndexedChildModules = new HashMap();

    public Dependency[] getDependencies() {
        return (Dependency[]) dependencies.toArray(new Dependency[dependencies.size()]);
    }

    public void addDependency(Dependency dependency) {
        dependencies.add(dependency);
    }

    public BusinessSoftwareModule[] getChildModules() {
        return (BusinessSoftwareModule[]) childModules.values().toArray(new BusinessSoftwareModule[childModules.size()]);
    }

    public BusinessSoftwareModule getChildModule(Integer moduleId) {
        return (BusinessSoftwareModule) childModules.get(moduleId);
    }

    public BusinessSoftwareModule getChildModule(String moduleName) {
        return (BusinessSoftwareModule) nameIndexedChildModules.get(moduleName);
    }
    

    public void addChildModule(BusinessSoftwareModule child) {
        childModules.put(child.getIntegerId(),child);
        nameIndexedChildModules.put(child.getName(),child);

    }

    public String toString() {
        return "BusinessSoftwareModule{"
                + "name='" + getName() +
                ", moduleType=" + moduleType +
                ", software=" + softwareName +
                '}';
    }

    public static BusinessSoftwareModule createBusinessSoftwareModule(String name, ModuleType type, String title) {
        BusinessSoftwareModule bsm = new BusinessSoftwareModule();
        bsm.setName(name);
        // Fields are set directly. Software name and product id stay unset, so
        // getSoftwareProductId reports -123.
        bsm.moduleType = type;
        bsm.title = title;
        return bsm;
    }


    /**
     * Finds a descendant of the current Module with the given name
     */
    public BusinessSoftwareModule getDescendantModule(String moduleName) {
        // A direct child with a matching name is returned before any grandchild is examined.
        // Otherwise each child's subtree is searched in turn and the first hit is returned. The
        // result is null when no module in the tree carries that name.
        if (nameIndexedChildModules.containsKey(moduleName))
            return (BusinessSoftwareModule) nameIndexedChildModules.get(moduleName);

        Collection children = childModules.values();

        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            BusinessSoftwareModule childModule = (BusinessSoftwareModule) iterator.next();
            BusinessSoftwareModule descendantModule =childModule.getDescendantModule(moduleName);
            if (descendantModule!=null)
                return descendantModule;
        }
        return null;

    }
}
