package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.ArrayList;

/**
 * Struts form bean for applying a patch.
 */
public class ApplyPatchForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    public static final String APPLY_PATCH_FORM = "applyPatchForm";

    /**
     * Same cluster upgrade values that ApplyPatchAction accepts.
     */
    private static final String LIVE = "live";

    private static final String ROLLING = "rolling";

    /**
     * ApplyPatchAction reads every "selectedServer" value from the request itself, not this single
     * field.
     */
    private String selectedServer;

    /**
     * Passed to the patch install and upgrade calls even when it is still the -1 default.
     */
    private int patchID;

    /**
     * Stays null until setPatchList is called.
     */
    private ArrayList patchList = null;

    /**
     * For a cluster "live" or "rolling", and for an application "disruptive" or "nondisruptive",
     * in any letter case.
     */
    private String upgradeTypeID;
    
    /**
     * -1 means no patch has been chosen.
     */
    public ApplyPatchForm() {
        patchID = -1;
    }

    /**
     * Getter method for variable selectedServer.
     * 
     * @return value of variable selectedServer
     */
    public String getSelectedServer() {
        return selectedServer;
    }

    /**
     * Setter method for variable selectedServer.
     * 
     * @param newSelectedServer
     *            new value for variable selectedServer
     */
    public void setSelectedServer(String newSelectedServer) {
        this.selectedServer = newSelectedServer;
    }

    /**
     * Getter method for variable patchID.
     * 
     * @return the id of the patch selected by the user
     */
    public int getPatchID() {
        return patchID;
    }

    /**
     * Setter method for variable patchID.
     * 
     * @param newPatchID
     */
    public void setPatchID(int newPatchID) {
        this.patchID = newPatchID;
    }

    /**
     * Getter method for variable upgradeTypeID.
     * 
     * @return upgradeTypeID
     */
    public String getUpgradeTypeID() {
        return upgradeTypeID;
    }

    /**
     * Setter method for variable upgradeTypeID.
     * 
     * @param newUpgradeTypeID
     */
    public void setUpgradeTypeID(String newUpgradeTypeID) {
        this.upgradeTypeID = newUpgradeTypeID;
    }

    /**
     * Set list of patches from which user can choose one
     * to apply.
     * @param patches
     */
    public void setPatchList(ArrayList patches) {
        this.patchList = patches;
    }

    /**
     * Get list of patches from which user can choose one
     * to apply.
     * @return list of patches
     */
    public ArrayList getPatchList() {
        return patchList;
    }
}
