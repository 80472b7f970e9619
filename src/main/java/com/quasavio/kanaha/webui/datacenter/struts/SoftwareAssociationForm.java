/*
 * Holds the ids that a software association request acts on, plus installed and status values, as
 * plain Struts form properties.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Software Association Form for struts.
 */
public class SoftwareAssociationForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example\n"
        + "5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public static final String SOFTWARE_ASSOCIATION_FORM =
        "softwareAssociationForm";

    /**
     * Current <code> {@link com.quasavio.kanaha.datacentermodel.SoftwareComponent SoftwareComponent}
     * </code> association state.
     */
    protected boolean installed = false;
    /**
     * Status holds an int id supplied through setStatus and defaults to 0.
     */
    protected int status = 0;
    /**
     * All ids default to 0 when the request does not set them. The action uses softwareId for
     * software install, uninstall, start, stop, refresh and association, patchId for patch install
     * and other associations, and softwareStackId only for stack installs.
     */
    protected int softwareId = 0;
    protected int patchId = 0;
    protected int softwareStackId = 0;
    
    public boolean isInstalled() {
        return installed;
    }


    public int getStatus() {
        return status;
    }

    
    public int getSoftwareId() {
        return softwareId;
    }


    public int getPatchId() {
        return patchId;
    }


    public int getSoftwareStackId() {
        return softwareStackId;
    }
    public void setInstalled(boolean installed) {
        this.installed = installed;
    }



    public void setStatus(int id) {
        status = id;
        
    }


    public void setSoftwareId(int id) {
        softwareId = id;        
    }
    
    public void setPatchId(int id) {
        patchId = id;        
    }


    public void setSoftwareStackId(int id) {
        softwareStackId = id;        
    }
}
