/*
 * Base for every template element, including templates, IP systems, subnets and VLANs. It holds a
 * name, a node type fixed by each subclass's constructor, and two lists kept in insertion order:
 * requirements and properties. Subclasses read the protected requirement list directly or filter
 * it through getHardwareRequirements.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.NTTNodeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The general Topology Ntt Construct.
 */
public abstract class NttNode extends Parameterizable {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    protected String name;

    protected NTTNodeType nodeType;

    /**
     * Protected so subclasses can reach it. Holds Requirement objects in the order added,
     * duplicates included.
     */
    protected List nttRequirements = new ArrayList();

    private List properties = new ArrayList();

    public NttNode(String name, NTTNodeType nodeType) {
        this.name = name;
        this.nodeType = nodeType;
    }

    public String getName() {
        return this.name;
    }

    public NTTNodeType getNodeType() {
        return nodeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return new StringBuffer("NttNode").append("{name=").append(this.name).append(", nodeType=").append(this.nodeType).toString();
    }

    /**
     * Copies into a new array on each call, so changing the result leaves the node's list
     * untouched.
     */
    public Requirement[] getRequirements() {
        return (Requirement[]) nttRequirements.toArray(new Requirement[nttRequirements.size()]);
    }

    public void addRequirement(Requirement requirement) {
        this.nttRequirements.add(requirement);
    }

    /**
     * Keeps only requirements whose isHardwareRequirement is true, in insertion order. For
     * example, three requirements where only the second is hardware give a one-element array.
     */
    public Requirement[] getHardwareRequirements() {
        List hwdR = new ArrayList();
        for(int i=0; i<this.nttRequirements.size(); i++){
        	Requirement requirement = (Requirement) nttRequirements.get(i);
            if (requirement.isHardwareRequirement()) {
                hwdR.add(requirement);
            }
        }
        return (Requirement[]) hwdR.toArray(new Requirement[hwdR.size()]);
    }

    /**
     * Both overloads append and never replace. getProperties copies into a Property array, which
     * fails if any element added here is not a Property.
     */
    public void addProperties(List properties) {
        this.properties.addAll(properties);
    }

    public void addProperties(Property[] properties) {
        this.properties.addAll(Arrays.asList(properties));
    }

    public Property[] getProperties() {
        return (Property[]) properties.toArray(new Property[properties.size()]);
    }

    public void addProperty(Property property) {
        this.properties.add(property);
    }
}
