/*
 * Represents one database table by schema, name and type, together with its foreign keys. The
 * constructor loads the key list at once through DatabaseHelper.findForeignKeys over the given
 * connection, so building one needs a live connection and can throw DataMigrationSystemException.
 * More keys can be appended afterwards, and getForeignKeysName derives a list holding only the
 * constraint names.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.DatabaseHelper;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Table holding its foreign keys
 * 
 */
public class TIOTable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private String tableName;

    private String tableSchema;
    
    private String tableType;
    
    private Vector foreignKeys;

    public TIOTable(String schema, String name, String type, Connection con)
            throws DataMigrationSystemException {
        this.tableSchema = schema;
        this.tableName = name;
        this.tableType = type;
        // The Vector returned here is kept as is and later grows through addForeignKeys.
        foreignKeys = DatabaseHelper.findForeignKeys(con, schema, name);
    }

    public void addForeignKeys(ForeignKey fk) {
        foreignKeys.add(fk);
    }

    /**
     * Builds a single-column key; more column pairs have to be added through ForeignKey.addColName
     * on the returned object's list entry.
     */
    public void addForeignKeys(String refName, String fkTabSchema, String fkTabName, String fkColName,
            String pkTabSchema, String pkTabName, String pkColName) {
        ForeignKey fk = new ForeignKey(refName, fkTabSchema, fkTabName, fkColName, pkTabSchema, pkTabName,pkColName);
        addForeignKeys(fk);
    }

    public Vector getForeignKeys() {
        return foreignKeys;
    }

    /**
     * Names come out in the same order as the keys, and a repeated name appears more than once.
     */
    public Vector getForeignKeysName() {
        Vector vec = new Vector();
        Iterator iter = foreignKeys.iterator();
        while (iter.hasNext()) {
            ForeignKey forkey = (ForeignKey) iter.next();
            vec.add(forkey.getName());
        }
        return vec;
    }

    public String getTableType() {
        return tableType;
    }
}
