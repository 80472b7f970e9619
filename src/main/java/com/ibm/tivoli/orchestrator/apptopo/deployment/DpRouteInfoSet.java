/*
 * Describes traffic between a source and a destination subnet realized by a DpRouter. It holds
 * access rules, external flags for each end and properties, and looks up the router's IP in each
 * subnet on demand. Each set is named from its two subnet names and given a generated "infoSet-"
 * id. Equality and hashing cover the name, subnets, access rules and external flags, but not the
 * realizer, id or properties, so two sets built separately for the same subnets and rules are
 * equal. DpFlexibleRoute wraps one and derives its gateway and default flag from it.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;
import com.ibm.tivoli.orchestrator.apptopo.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents realized information set between a source and
 * a destination <code>DpSubnet</code>, realized by a <code>DpRouter</code>.
 * A flexible route refers to this deployment object.
 * 
 * @see DpFlexibleRoute
 */
public class DpRouteInfoSet {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

    private String name;
    private DpSubnet sourceSubnet;
    private DpSubnet destSubnet;
    private List     accessRules = new ArrayList();
    private DpRouter realizer;
    private String id;
    private boolean  sourceExternal;
    private boolean  destinationExternal;
    private List properties = new ArrayList();

    public DpRouteInfoSet(DpSubnet sourceSubnet, DpSubnet destSubnet) {
        this.sourceSubnet = sourceSubnet;
        this.destSubnet = destSubnet;
        // Both subnets must be non-null here; subnets named "web" and "app" give the name
        // "web-app", fixed from then on.
        this.name = new StringBuffer().append(sourceSubnet.getName()).append("-").append(destSubnet.getName()).toString();
        this.id = createInfoSetId();
    }

    private String createInfoSetId() {
        return new StringBuffer()
            .append("infoSet-")
            .append(IdGeneratorEmulator.getNextId())
            .toString();
    }
    
    /**
     * Gets source ip of route. This is the realizer's
     * <code>DpIp</code> in the source subnet
     *
     * @return source ip of route
     */
    public DpIp getRouterSourceIp() {
        // setRealizer must be called first, or this throws NullPointerException.
        return realizer.getIpInSubnet(sourceSubnet);
    }

    /**
     * Gets destination ip of route. This is the realizer's
     * <code>DpIp</code> in the destination subnet
     *
     * @return destination ip of route
     */
    public DpIp getRouterDestIp() {
        // Like getRouterSourceIp, but looks in the destination subnet and also needs the realizer
        // set.
        return realizer.getIpInSubnet(destSubnet);
    }

    /**
     * Adds access rule to this information set
     *
     * @param accessRule access rule referred by this information set
     */
    public void addAccessRule(DpAccessRule accessRule) {
        // No duplicate check; order matters because equals compares the rule lists element by
        // element.
        accessRules.add(accessRule);
    }

    public DpAccessRule[] getAccessRules() {
        return (DpAccessRule[]) accessRules.toArray(new DpAccessRule[accessRules.size()]);
    }

    public DpSubnet getSourceSubnet() {
        return sourceSubnet;
    }

    public DpSubnet getDestSubnet() {
        return destSubnet;
    }

    public void setSourceExternal(boolean sourceExternal) {
        this.sourceExternal = sourceExternal;
    }

    public boolean isSourceExternal() {
        return sourceExternal;
    }

    public boolean isDestinationExternal() {
        return destinationExternal;
    }

    public void setDestinationExternal(boolean destinationExternal) {
        this.destinationExternal = destinationExternal;
    }

    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof DpRouteInfoSet)) return false;

        final DpRouteInfoSet dpRouteInfoSet = (DpRouteInfoSet) o;

        // The generated id is left out because it is unique per instance and would make every set
        // unequal; realizer and properties are also ignored.
        if(destinationExternal != dpRouteInfoSet.destinationExternal) return false;
        if(sourceExternal != dpRouteInfoSet.sourceExternal) return false;
        // accessRules is set at construction and never reassigned, so its null branches are not
        // taken in practice.
        if(accessRules != null ? !accessRules.equals(dpRouteInfoSet.accessRules) : dpRouteInfoSet.accessRules != null)
            return false;
        if(destSubnet != null ? !destSubnet.equals(dpRouteInfoSet.destSubnet) : dpRouteInfoSet.destSubnet != null)
            return false;
        if(name != null ? !name.equals(dpRouteInfoSet.name) : dpRouteInfoSet.name != null) return false;
        if(sourceSubnet != null ? !sourceSubnet.equals(dpRouteInfoSet.sourceSubnet) : dpRouteInfoSet.sourceSubnet != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result;
        // Combines the same fields equals checks, so equal sets hash equally. For example, if the
        // name, subnets and rules all hashed to 0 and both flags were true, the result would be 0,
        // then 29*0+1 = 1, then 29*1+1 = 30. Adding rules or changing flags after storing the set
        // in a hash collection changes its hash.
        result = (name != null ? name.hashCode() : 0);
        result = 29 * result + (sourceSubnet != null ? sourceSubnet.hashCode() : 0);
        result = 29 * result + (destSubnet != null ? destSubnet.hashCode() : 0);
        result = 29 * result + (accessRules != null ? accessRules.hashCode() : 0);
        result = 29 * result + (sourceExternal ? 1 : 0);
        result = 29 * result + (destinationExternal ? 1 : 0);
        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * The realizer affects only the IP lookups, not equality or hashing.
     */
    public void setRealizer(DpRouter realizer) {
        this.realizer = realizer;
    }

    public String getId() {
        return id;
    }

    public void addProperties(List properties) {
        this.properties.addAll(properties);
    }

    public void addProperties(Property[] properties) {
        // Each array element is appended; a null array throws NullPointerException.
        this.properties.addAll(Arrays.asList(properties));
    }

    public Property[] getProperties() {
        // Returns a new array copy of the properties.
        return (Property[]) properties.toArray(new Property[properties.size()]);
    }
}
