/*
 * A MigrationList whose constructor sets the name, type, database type and target version;
 * commands and properties are added afterwards through the inherited addCommand and addProperties.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

public class PreMigrationList extends MigrationList {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public PreMigrationList(String name, String type, String dbtype, String toVersion) {
        this.setName(name);
        this.setType(type);
        this.setToVersion(toVersion);
        this.setDbtype(dbtype);
    }
}
