/*
 * Describes one foreign key constraint: the referencing table and the referenced table, each with
 * a schema, plus two parallel lists of column names. The constructor records the first column pair
 * and addColName appends further pairs, so for a multi-column key the i-th entry of fkColNames
 * matches the i-th entry of pkColNames. The getters return the Vectors themselves, not copies.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

import java.util.Vector;

/**
 *
 * Data Structure to hold Foreign Key information of a table
 *  
 */
public class ForeignKey {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private String name;

    private String fkTabName;

    private String fkTabSchema;

    /**
     * Always the same length as pkColNames, because both are only ever added to together.
     */
    private Vector fkColNames = new Vector();

    private String pkTabName;

    private String pkTabSchema;

    private Vector pkColNames = new Vector();

    public ForeignKey(String refName, String fkTabSchema, String fkTabName, String fkColName,
            String pkTabSchema, String pkTabName, String pkColName) {
        this.name = refName;
        this.fkTabSchema = fkTabSchema;
        this.fkTabName = fkTabName;        
        fkColNames.add(fkColName);
        this.pkTabSchema = pkTabSchema;
        this.pkTabName = pkTabName;
        pkColNames.add(pkColName);
    }
    
    /**
     * Appends one matching pair; calling it for each extra column keeps the two lists aligned by
     * position.
     */
    public void addColName(String fkColName, String pkColName) {
        fkColNames.add(fkColName);
        pkColNames.add(pkColName);
    }

    public String getFkTabSchema() {
        return fkTabSchema;
    }

    public String getName() {
        return name;
    }

    public Vector getPkColNames() {
        return pkColNames;
    }

    public String getPkTabName() {
        return pkTabName;
    }

    public String getPkTabSchema() {
        return pkTabSchema;
    }

    public Vector getFkColNames() {
        return fkColNames;
    }

    /**
     * Returns the single referencing table name held in fkTabName.
     */
    public String getFkTabNames() {
        return fkTabName;
    }
}
