package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The RequirementData class represents a requirement data information.
 */
public class RequirementData implements Serializable {

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int nameId;
    private int requirementId;
    private int requirementTypeId;
    private int softwareModuleId;
    private String enforcement;
    private boolean hosting;
    private String satisfiedBy;
    

    /**
     * Default constructor.
     */
    public RequirementData() {
        // Leaves every int at 0, both strings at null and hosting false.
        super();
    } //end constructor

    /**
     * The first argument becomes requirementId. Parameters do not follow field order. enforcement
     * and satisfiedBy are both Strings, and nameId and requirementTypeId are both ints, so
     * swapping either pair compiles silently.
     */
    public RequirementData(int id, int softwareModuleId, int nameId, int requirementTypeId, String enforcement, String satisfiedBy, boolean hosting) {
        this.requirementId = id;
        this.softwareModuleId = softwareModuleId;
        this.nameId = nameId;
        this.requirementTypeId = requirementTypeId;
        this.enforcement = enforcement;
        this.satisfiedBy = satisfiedBy;
        this.hosting = hosting;
    } //end constructor

    /**
     * @return the enforcement field
     */
    public String getEnforcement() {
        return enforcement;
    }

    /**
     * @return the hosting field
     */
    public boolean isHosting() {
        return hosting;
    }

    /**
     * @return the requirement name id field
     */
    public int getNameId() {
        return nameId;
    }

    /**
     * @return the requirement id field
     */
    public int getRequirementId() {
        return requirementId;
    }

    /**
     * @return the requirement type id field
     */
    public int getRequirementTypeId() {
        return requirementTypeId;
    }

    /**
     * @return the satisfied by field
     */
    public String getSatisfiedBy() {
        return satisfiedBy;
    }

    /**
     * @return the softwareModuleId field
     */
    public int getSoftwareModuleId() {
        return softwareModuleId;
    }

	/**
	 * Set the enforcement field
	 */
	public void setEnforcement(String enforcement) {
		this.enforcement = enforcement;
	}

	/**
	 * Set the hosting field
	 */
	public void setHosting(boolean hosting) {
		this.hosting = hosting;
	}

	/**
	 * Set the requirement name id field
	 */
	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	/**
	 * Set the requirement id field
	 */
	public void setRequirementId(int id) {
		this.requirementId = id;
	}

	/**
	 * Set the requirement type id field
	 */
	public void setRequirementTypeId(int requirementTypeId) {
		this.requirementTypeId = requirementTypeId;
	}

	/**
	 * Set the software module id field
	 */
	public void setSoftwareModuleId(int softwareModuleId) {
		this.softwareModuleId = softwareModuleId;
	}

	/**
	 * Set the satisfied by field
	 */
	public void setSatisfiedBy(String satisfiedBy) {
		this.satisfiedBy = satisfiedBy;
	}

}
