/*
 * Serializable holder pairing a module type id with a string value, filled either through the
 * two-argument constructor or through the setters.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

public class ModuleTypeData implements Serializable {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    /**
     * Default constructor
     */
    public ModuleTypeData() {

    }

    // Fields    

    private int typeId = -1;

    /**
     * Stays null until it is set by the constructor or by setValue; nothing here rejects null or
     * empty text.
     */
    private String value;

    /**
     * @param id
     * @param value
     */
    public ModuleTypeData(int id, String value) {
        // The id argument is stored in typeId, whereas the no-arg constructor leaves typeId at its
        // initial -1.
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
