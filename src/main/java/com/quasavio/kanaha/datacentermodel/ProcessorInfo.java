/*
 * Carries a processor record, which is its own id, a processor id, a cluster id and an optional
 * property map, all set through the constructor or plain setters.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Map;

public class ProcessorInfo {

    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    public ProcessorInfo() {
        // Leaves all ids at 0 and properties null.
        super();
    }

    /**
     * Properties are not set here and stay null until setProperties is called.
     */
    public ProcessorInfo( int id, int processorId, int clusterId ){
        this.id = id;
        this.processorId = processorId;
        this.clusterId = clusterId;
    }

    private int id;

    public int getId(){ return id; }
    public void setId( int id ){ this.id = id; }

    /**
     * A raw Map, so keys and values are not typed.
     */
    private Map properties;

    public Map getProperties(){ return this.properties; }
    /**
     * Stores the caller's map as is, so later changes to that map show through getProperties.
     */
    public void setProperties( Map props ){ this.properties = props; }


    private int processorId;

    public int getProcessorId(){ return processorId; }
    public void setProcessorId( int id ){ processorId = id; }


    private int clusterId;

    public int getClusterId() {
        return clusterId;
    }

    public void setClusterId( int id ){
        clusterId = id;
    }
    
    /* Always returns 0. */
	public int getWorkloadClassId() {
		return 0;
	}

}
