package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * <p> This class is the View Dependent model for
 * the FC switch pages. This class
 * contains the presentation specific user interface for the
 * client. </p>
 */
public class FcSwitchForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String SAN_ADMIN_DOMAIN_FORM = "fcSwitchForm";

    /**
     * Sentinel for "no id".
     */
    public static final int NULL_ID = -1;

    /**
     * Administration Domain Id of the <code>FcSwitch</code>
     */
    protected int adminDomainId;
    
    /**
     * Switch Domain Id of the <code>FcSwitch</code>
     */
    protected Integer switchDomainId = null;
    /**
     * FcSwitchAction.formToObject reads this flag. When it is false, the stored switch domain id
     * becomes null whatever switchDomainId holds.
     */
    protected boolean switchDomainIdDefined = false;
    
    /**
     * Start port number for the <code>FcSwitch</code>
     */
    protected int startPortNumber;
    
    /**
     * End port number of the <code>FcSwitch</code>
     */
    protected int endPortNumber;
    
    /**
     * WWN of the <code>FcSwitch</code>
     */
    protected String wwn;

    public int getAdminDomainId() {
        return adminDomainId;
    }

    public void setAdminDomainId(int adminDomainId) {
        this.adminDomainId = adminDomainId;
    }

    public Integer getSwitchDomainId() {
        return switchDomainId;
    }

    public void setSwitchDomainId(Integer switchDomainId) {
        this.switchDomainId = switchDomainId;
    }

    /**
     * The start and end port numbers bound an inclusive range. Start must not exceed end, and
     * FcPortAction checks port numbers against this range.
     */
    public int getEndPortNumber() {
        return endPortNumber;
    }

    public int getStartPortNumber() {
        return startPortNumber;
    }

    public void setEndPortNumber(int endPortNumber) {
        this.endPortNumber = endPortNumber;
    }

    public void setStartPortNumber(int startPortNumber) {
        this.startPortNumber = startPortNumber;
    }

    public String getWwn() {
        return wwn;
    }

    public void setWwn(String wwn) {
        this.wwn = wwn;
    }

    public boolean isSwitchDomainIdDefined() {
        return switchDomainIdDefined;
    }

    public void setSwitchDomainIdDefined(boolean switchDomainIdDefined) {
        this.switchDomainIdDefined = switchDomainIdDefined;
    }

}
