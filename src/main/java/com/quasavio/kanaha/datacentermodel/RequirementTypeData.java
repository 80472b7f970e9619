package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The RequirementTypeData class represents a type in a software module's requirement.
 */
public class RequirementTypeData implements Serializable {

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int typeId;
    private String value;

    /**
     * Default constructor.
     */
    public RequirementTypeData() {
        // Leaves typeId at 0 and value at null.
        super();
    } //end constructor

    /**
     * The id argument is stored as typeId, the field read back by getTypeId.
     */
    public RequirementTypeData(int id, String value) {
        this.typeId = id;
        this.value = value;
    } //end constructor

    /**
     * @return the type id field
     */
    public int getTypeId() {
        return typeId;
    }

    /**
     * @return the value field
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the typeId field
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Set the value field
     */
    public void setValue(String strValue) {
        this.value = strValue;
    }

}
