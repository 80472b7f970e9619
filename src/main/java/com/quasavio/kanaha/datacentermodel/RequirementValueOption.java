package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The RequirementValueOption class represents the possible values in a requirement.
 */
public class RequirementValueOption implements Serializable {

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int requirementId;
	private int requirementValueId;
    private String optionValue;
    
    /**
     * Default constructor.
     */
    public RequirementValueOption() {
        // Leaves both ids at 0 and optionValue at null.
        super();
    } //end constructor

    /**
     * The first argument is this option's own id, stored as requirementValueId. The second is
     * requirementId. Both are ints, so swapping them compiles silently. The value argument is
     * stored as optionValue.
     */
    public RequirementValueOption(int id, int requirementId, String value) {
        this.requirementValueId = id;
        this.requirementId = requirementId;
        this.optionValue = value;
    } //end constructor

    /**
     * @return the option value field
     */
    public String getOptionValue() {
        return optionValue;
    }

    /**
     * @return the requirement id field
     */
    public int getRequirementId() {
        return requirementId;
    }

    /**
     * @return the requirement value id field
     */
    public int getRequirementValueId() {
        return requirementValueId;
    }

    /**
     * Set the option value field
     */
    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * Set the requirement id field
     */
    public void setRequirementId(int requirementId) {
    	this.requirementId = requirementId;
    }

    /**
     * Set the requirement value id field
     */
    public void setRequirementValueId(int requirementValueId) {
    	this.requirementValueId = requirementValueId;
    }
    
}
