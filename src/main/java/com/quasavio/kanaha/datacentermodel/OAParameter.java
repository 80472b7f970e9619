/*
 * Describes one parameter that an Objective Analyzer type accepts: its name, owning OA type id,
 * description and a default value or domain, all held as plain bean properties. The string
 * constants give the fixed names of the special parameters.
 */
package com.quasavio.kanaha.datacentermodel;

/**************************************************************************
 *Used to get information about an Objective Analyzer parameter.
 * 
 ***************************************************************************/
public class OAParameter {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
                    + "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
                    + "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    //special parameter names 
    public static final String CLUSTER_ID_PARAMETER = "cluster-id";
    /**
     * Like CLUSTER_ID_PARAMETER above, these are exact hyphenated lower-case names; String.equals
     * is case-sensitive, so "Weighting" would not equal WEIGHTING_PARAMETER.
     */
    public static final String NUM_SERVERS_PARAMETER = "number-of-servers";
    public static final String WEIGHTING_PARAMETER = "weighting";
    public static final String DISPLAY_SERVER_UTILIZATION_PARAMETER = "display-server-utilization";
    
    /**
     * Starts at -1 rather than Java's default 0, so an instance that was never given an id can be
     * told apart from one with id 0.
     */
    private int id = -1;
    private String name;
    private int oaTypeId;
    private String description;

    /**
     * One string carries either a default value or a domain; nothing in this class says which, so
     * the reader must interpret it.
     */
    private String defaultValueOrDomain;

    public String getDefaultValueOrDomain() {
        return defaultValueOrDomain;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOaTypeId() {
        return oaTypeId;
    }

    public void setDefaultValueOrDomain(String defaultValueOrDomain) {
        this.defaultValueOrDomain = defaultValueOrDomain;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOaTypeId(int oaTypeId) {
        this.oaTypeId = oaTypeId;
    }


}
