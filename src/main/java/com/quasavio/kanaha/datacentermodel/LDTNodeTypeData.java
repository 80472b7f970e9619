package com.quasavio.kanaha.datacentermodel;

/**
* Holds a node type identifier and its value.
**/
public class LDTNodeTypeData implements java.io.Serializable {

    private int typeId;

    private String value;

    /**
     * The no-argument constructor leaves typeId at 0 and value null; bean-style and serialization
     * code can fill both through the setters.
     */
    public LDTNodeTypeData() {
    }

    /**
     * Both values are stored as given without any check, so strValue may be null.
     */
    public LDTNodeTypeData(int id, String strValue) {
        this.typeId = id;
        this.value = strValue;
    }

    /**
    * Gets the typeId value for this LDTNodeTypeData.
    * 
    * @return typeId
    */
    public int getTypeId() {
        return typeId;
    }

    /**
    * Gets the value value for this LDTNodeTypeData.
    * 
    * @return value
    */
    public java.lang.String getValue() {
        return value;
    }

    /**
    * Sets the typeId value for this LDTNodeTypeData.
    * 
    * @param typeId
    */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
    * Sets the value value for this LDTNodeTypeData.
    * 
    * @param strValue
    */
    public void setValue(java.lang.String strValue) {
        this.value = strValue;
    }

    public static final java.lang.String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
