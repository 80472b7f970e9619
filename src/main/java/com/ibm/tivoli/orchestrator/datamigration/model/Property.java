package com.ibm.tivoli.orchestrator.datamigration.model;

/**
 * Name/value pair of a migration list's property element. The value has its variables bound by
 * MigrationList.addProperties.
 */
public class Property {

    private String name;

    private String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
