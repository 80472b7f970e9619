package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The RequirementNameData class represents a name in a software module's requirement.
 */
public class RequirementNameData implements Serializable {

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int nameId;
    private String value;

    /**
     * Default constructor.
     */
    public RequirementNameData() {
        // Leaves nameId at 0 and value at null.
        super();
    } //end constructor

    /**
     * The id argument is stored as nameId, the field getNameId and setNameId use.
     */
    public RequirementNameData(int id, String value) {
        this.nameId = id;
        this.value = value;
    } //end constructor

    /**
     * @return the value field
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the value field
     */
    public void setValue(String strValue) {
        this.value = strValue;
    }

    /**
     * @return the ID field
     */
    public int getNameId() {
        return nameId;
    }

    /**
     * Set the ID field
     */
    public void setNameId(int id) {
        this.nameId = id;
    }

}
