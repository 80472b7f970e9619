/*
 * Serializable holder pairing a node type id with a string value, filled either through the
 * two-argument constructor or through the setters.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A node type id with its value.
 *
 */
public class NTTNodeTypeData implements Serializable {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    /**
     * Default constructor
     */
    public NTTNodeTypeData() {

    }

    // Fields    

    private int typeId;

    /**
     * Null until assigned, and getValue hands back whatever was stored, including null, with no
     * substitution.
     */
    private String value;

    /**
     * @param id
     * @param value
     */
    public NTTNodeTypeData(int id, String value) {
        // typeId takes the id argument, while the no-arg constructor leaves it at the int default
        // of 0 because the field has no initializer.
        this.typeId = id;
        this.value = value;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getValue() {
        return value;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setValue(String strValue) {
        this.value = strValue;
    }

}
