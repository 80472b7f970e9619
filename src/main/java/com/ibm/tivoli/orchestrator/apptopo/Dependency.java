/*
 * Describes a link from a module to a provider module named by providerName. It carries a
 * dependency type, optional timing text, an optional provider id filled in through setProviderId,
 * and name/value properties. Properties are stored as Property objects in a map keyed by name, so
 * they are read through getPropertyValue or getProperties.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.constants.DependencyType;

import java.util.HashMap;
import java.util.Map;

/***
 *  Represents a dependency between two software modules, which carries additional dependency
 *  descriptive information.
 */
public class Dependency {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\nUS Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private Integer providerId;
    private String providerName;  //this is the node to which we point
    private Map properties=new HashMap();
    private String timing;
    private String id;
    private DependencyType type;


    /**
     * With this constructor, timing stays null until setTiming is called.
     */
    public Dependency(DependencyType type, String providerName) {
        this.type = type;
        this.providerName= providerName;
    }

    public Dependency(String timing,DependencyType type, String providerName) {
        this.timing = timing;
        this.type = type;
        this.providerName = providerName;
    }

    public DependencyType getType() {
        return type;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public Integer getProviderId() {
        return providerId;
    }


    public void setTiming(String timing) {
        this.timing = timing;
    }


    public void setProperty(String name,String value){
        Property prop = new Property(name, value);
        // Setting a name again replaces the earlier Property.
        properties.put(name,prop);
    }

    public String getPropertyValue(String name){
        Property property = (Property) properties.get(name);
        // An unknown name yields null rather than an exception.
        if (property!=null)
            return property.getValue();
        return null;
    }

    public Property[] getProperties(){
        // Array order follows HashMap iteration, not the order in which properties were set.
        return (Property[]) properties.values().toArray(new Property[properties.size()]);
    }

    public String getTiming() {
        return timing;
    }

    public String getId() {
        return id;
    }

     public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setType(DependencyType type) {
        this.type = type;
    }
}
