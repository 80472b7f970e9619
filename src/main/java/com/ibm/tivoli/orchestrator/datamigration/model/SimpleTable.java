/*
 * Pairs a table name with its type in two public mutable fields, read and written directly by
 * callers.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

public class SimpleTable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public String name;

    public String type;

    public SimpleTable(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
