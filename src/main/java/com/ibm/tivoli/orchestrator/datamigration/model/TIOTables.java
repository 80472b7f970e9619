/*
 * Caches TIOTable objects by table name, so the foreign keys of each table are read from the
 * database only once.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;

import java.sql.Connection;
import java.util.Hashtable;

public class TIOTables {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private Hashtable tables = new Hashtable();

    public void addTable(String schema, String tabname, String tabtype, Connection con) throws DataMigrationSystemException {
        // The key is the table name alone, so a second table with the same name in another schema
        // is not added; a null name makes Hashtable throw NullPointerException.
        if (tables.get(tabname) == null) {
            tables.put(tabname, new TIOTable(schema, tabname, tabtype, con));
        }
    }

    /**
     * Returns null for an unknown name; otherwise callers cast the result to TIOTable.
     */
    public Object getTable(String name) {
        return tables.get(name);
    }
}
