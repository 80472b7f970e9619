package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * This class holds Application Deployment data. 
 * 
 *
 */
public class ApplicationDeploymentData implements Serializable {

	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
		+ "5724-F75\n" //$NON-NLS-1$					
		+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    
	/**
	 * Identity number
	 */
	private int id = -1;
    
	/**
	 * identifies Logical Application Server
	 */
	private int lasId;
    
	/**
	 * identifies Application Deployment Technology
	 */
	private int adtId;
    
	/**
	 * Deployment Plan XML document
	 */
	private String deploymentPlan;
    
    /**
     * Deployment Plan XML document with values replaced
     */
    private String deploymentPlanByValues;

    /**
     * To identify if the application is a Kanaha initialized application
     */
    private boolean isInitialized;

	/**
	 * constructor
	 */
    public ApplicationDeploymentData() {
        // id keeps its initial value of -1 here, while every other constructor overwrites it with
        // the caller's value.
        super();
    }
    
    /**
     * Only the id is set; lasId and adtId stay 0, both plan strings stay null and isInitialized
     * stays false.
     */
    public ApplicationDeploymentData(int id) {
        this.id = id;
    }
    
	public ApplicationDeploymentData(int id, int lasId, int adtId) {
        this.id = id;
		this.lasId = lasId;
		this.adtId = adtId;
	}
    
    /**
     * deploymentPlanByValues is not derived from deploymentPlan here; it stays null until
     * setDeploymentPlanByValues is called.
     */
    public ApplicationDeploymentData(int id, int lasId, int adtId, String deploymentPlan) {
        this.id = id;
        this.lasId = lasId;
        this.adtId = adtId;
        this.deploymentPlan = deploymentPlan;
    }

    /**
     * @return Returns the adtId.
     */
    public int getAdtId() {
        return adtId;
    }
    
    /**
     * @param adtId The adtId to set.
     */
    public void setAdtId(int adtId) {
        this.adtId = adtId;
    }
    
    /**
     * @return Returns the deploymentPlan.
     */
    public String getDeploymentPlan() {
        return deploymentPlan;
    }
    
    /**
     * @param deploymentPlan The deploymentPlan to set.
     */
    public void setDeploymentPlan(String deploymentPlan) {
        this.deploymentPlan = deploymentPlan;
    }
    
    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }
    
    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * @return Returns the lasId.
     */
    public int getLasId() {
        return lasId;
    }

    /**
     * @param lasId The lasId to set.
     */
    public void setLasId(int lasId) {
        this.lasId = lasId;
    }

    /**
     * @return is initialized
     */
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * @param isInitialized is initialized
     */
    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    /**
     * @return deploymentPlanByValues
     */
    public String getDeploymentPlanByValues() {
        return deploymentPlanByValues;
    }


    /**
     * @param deploymentPlanByValues
     */
    public void setDeploymentPlanByValues(String deploymentPlanByValues) {
        // Stored independently of deploymentPlan; nothing in this class keeps the two plan strings
        // consistent with each other.
        this.deploymentPlanByValues = deploymentPlanByValues;
    }

}
