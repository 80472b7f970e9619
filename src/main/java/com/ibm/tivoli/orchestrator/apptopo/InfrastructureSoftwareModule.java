/*
 * Extends the application module with provider data: a map of capability values keyed by
 * lower-cased name, and a list of requirement types this module can satisfy. A requirement is
 * checked by passing the capability stored under the requirement's name to
 * Requirement.isValueInRange. areRelevantRequirementsSatisfied checks only requirements whose type
 * is in the supported list. areHostingRequirementsSatisfied checks every requirement it is given.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An InfrastructureSoftwareModule represents an "infra" (non application) software product, such as
 * a "hosting" (i.e., middleware) product, but not a computer node,
 * which includes capabilities that can potentialy satisfy requirements
 *
 */
public class InfrastructureSoftwareModule extends ApplicationModule implements Provider {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private Map capabilities = new HashMap();
    /**
     * Holds RequirementType objects. getSatisfiedRequirementTypes turns them into strings with
     * toString, and satisfiesRequirementTypes compares those strings.
     */
    List satisfiedRequirementTypes = new ArrayList();

    public boolean areRelevantRequirementsSatisfied(List req) {
        // A null or empty list counts as satisfied. Example: with only type T supported, a type-T
        // requirement that is out of range makes the result false, while a requirement of any
        // other type is skipped unchecked.
        if (req == null || req.size() == 0)
            return true;
        for (Iterator iterator = req.iterator(); iterator.hasNext();) {
            Requirement requirement = (Requirement) iterator.next();
            if (isRequirementTypeSatisfied(requirement.getType()) && !isRequirementSatisfied(requirement))
                return false;
        }

        return true;
    }

    public String[] getSatisfiedRequirementTypes() {
        String[] types = new String[satisfiedRequirementTypes.size()];
        for (int i = 0; i < types.length; i++)
            types[i] = satisfiedRequirementTypes.get(i).toString();
        return types;
    }

    public boolean isRequirementTypeSatisfied(RequirementType requirementType) {
        return satisfiedRequirementTypes.contains(requirementType);
    }

    public boolean satisfiesRequirementTypes(String[] requirementTypes) {
        return Arrays.asList(getSatisfiedRequirementTypes()).containsAll(Arrays.asList(requirementTypes));
    }

    public boolean areHostingRequirementsSatisfied(Requirement[] hostingRequirements) {
        for (int i = 0; i < hostingRequirements.length; i++) {
            Requirement hostingRequirement = hostingRequirements[i];
            // setCapability lower-cases its keys, so only a requirement whose name is already
            // lower-case can find a value here; otherwise null is passed to isValueInRange. An
            // empty array returns true.
            String capabilityValue = (String) capabilities.get(hostingRequirement.getName());
            if (!hostingRequirement.isValueInRange(capabilityValue))
                return false;
        }
        return true;
    }

    public void setCapability(String name, String value) {
        capabilities.put(name.toLowerCase(), value);
    }

    public Map getCapabilities() {
        // Returns the live map, so changes made through it affect later checks.
        return capabilities;
    }

    public void addSpportedRequirementType(RequirementType requirementType) {
        // There is no duplicate check, so the same type may be added twice.
        satisfiedRequirementTypes.add(requirementType);
    }

    /**
     * Returns true if the given requirement is satisfied by this module's capabilities, and false otherwise
     *
     */
    public boolean isRequirementSatisfied(Requirement requirement) {
        return requirement.isValueInRange((String) capabilities.get(requirement.getName()));

    }


    public static InfrastructureSoftwareModule createInfrastructureSoftwareModule(String name, ModuleType type, String title) {
        InfrastructureSoftwareModule ism = new InfrastructureSoftwareModule();
        ism.title= title;

        ism.setName(name);
        ism.moduleType= type;

        return ism;

    }

}
