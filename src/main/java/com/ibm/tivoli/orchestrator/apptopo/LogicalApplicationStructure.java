/*
 * Business module that marks the root of a model. It adds only a plain int id field with its own
 * getter and setter.
 */
package com.ibm.tivoli.orchestrator.apptopo;

/**
 * A LogicalApplicationStructure represents an root instance in the Central Model.
 */
public class LogicalApplicationStructure extends BusinessSoftwareModule {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Read and written only through the getId and setId declared in this class.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
