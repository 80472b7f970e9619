/*
 * Declares the requirement-handling contract of a consumer: reading all requirements, reading them
 * split by hosting flag or by name, adding, removing by object or by name, and listing the
 * distinct hosting requirement types. ApplicationModule implements every method here over a
 * name-keyed map.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import java.util.List;

/**
 * Represents a consumer of some service or feature, such as memory, disk space, operating system, etc.
 */
public interface Consumer {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\nUS Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public Requirement[] getRequirements();

    public Requirement[] getFilteredRequirements(boolean hosting);

    public void addRequirement(Requirement req);

    public void removeRequirement(Requirement req);

    public void removeRequirement(String requirementName);

    public List getHostingRequirementTypes();

    public Requirement getRequirementByName(String name);

    public Requirement[] getHostingRequirements();

}
