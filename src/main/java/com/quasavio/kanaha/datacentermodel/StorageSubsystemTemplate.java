/*
 * Carries a storage subsystem template as a DcmObject with one extra field, the subsystem name.
 */
package com.quasavio.kanaha.datacentermodel;

public class StorageSubsystemTemplate extends DcmObject {

    /** Default constructor. */
    public StorageSubsystemTemplate() {
        super();
        // The no-argument form sets id -1 rather than leaving the inherited default.
        setId(-1);
    }

    /**
     * Constructor for StorageSubsystemTemplate.
     * 
     * @param id
     *            ID
     * @param name
     *            name
     */
    public StorageSubsystemTemplate(int id, String name) {
        // Fixes the type to STORAGE_SUBSYSTEM_TEMPLATE and passes null for the lock date;
        // subsystemName stays null until it is set.
        super(id, DcmObjectType.STORAGE_SUBSYSTEM_TEMPLATE, null, name);
    }

    public String getSubsystemName() {
        return subsystemName;
    }

    public void setSubsystemName(String subsystemName) {
        this.subsystemName = subsystemName;
    }

    private String subsystemName;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
            + "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

}
