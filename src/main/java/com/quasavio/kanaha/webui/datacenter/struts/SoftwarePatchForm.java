package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Software Patch Form for struts.
 */
public class SoftwarePatchForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example\n"
        + "5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    
    public static final String SOFTWARE_PATCH_FORM =
        "softwarePatchForm";

    /*
     * Form references to support JSP
     */
    private String version = null;            
    private String description = null;
    private String packageHost = null;
    private String packagePath = null;
    private boolean service;
    private boolean restartApp;
    private boolean restartDevice;
    private boolean approved;
    private boolean coExist;
    private int patchTypeId = 0;    

    /**
     * Boot server id.
     */
    private int bootServerId = 0;
    
    /*
     * Setter accessor methods used to support JSP
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /*
     * Accessor methods used to support JSP
     */
    public String getVersion() {
        return version;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /*
     * Accessor methods used to support JSP
     */
    public String getDescription() {
        return description;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    /*
     * Accessor methods used to support JSP
     */
    public String getPackagePath() {
        return packagePath;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setPackageHost(String packageHost) {
        this.packageHost = packageHost;
    }

    /*
     * Accessor methods used to support JSP
     */
    public String getPackageHost() {
        return packageHost;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setService(boolean service) {
        this.service = service;
    }

    /*
     * Accessor methods used to support JSP
     */
    public boolean isService() {
        return service;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setRestartApp(boolean restartApp) {
        this.restartApp = restartApp;
    }

    /*
     * Accessor methods used to support JSP
     */
    public boolean isRestartApp() {
        return restartApp;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setRestartDevice(boolean restartDevice) {
        this.restartDevice = restartDevice;
    }

    /*
     * Accessor methods used to support JSP
     */
    public boolean isRestartDevice() {
        return restartDevice;
    }

    /*
     * Setter accessor methods used to support JSP
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /*
     * Accessor methods used to support JSP
     */
    public boolean isApproved() {
        return approved;
    }

    public void setCoExist(boolean value) {
        coExist = value;
    }
    
    /*
     * Accessor methods used to support JSP
     */
    public boolean isCoExist() {
        return coExist;
    }


    public void setPatchTypeId(int id) {
        patchTypeId = id;       
    }
    
    public int getPatchTypeId() {
        return patchTypeId;
    }
}
