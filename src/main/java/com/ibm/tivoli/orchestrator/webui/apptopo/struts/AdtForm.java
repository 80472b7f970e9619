/*
 * Holds the template-creation page's state, which AdtAction reads and writes: the name typed in,
 * the chosen LDT and NTT ids, and the two lists of choices that AdtAction.add fills before the
 * page is shown. Only getters and setters, with no validation.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import java.util.Collection;

import org.apache.struts.action.ActionForm;

public class AdtForm extends ActionForm {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private String name;
    /**
     * -1 until a template is chosen, and save passes the value on as it is.
     */
    private int ldtId = -1;
    private Collection ldtList = null;
    private int nttId = -1;
    private Collection nttList = null;

    public int getLdtId() {
        return ldtId;
    }

    public void setLdtId(int id) {
        ldtId = id;
    }

    public Collection getLdtList() {
        return ldtList;
    }

    public void setLdtList(Collection collection) {
        ldtList = collection;
    }

    public int getNttId() {
        return nttId;
    }

    public void setNttId(int id) {
        nttId = id;
    }

    public Collection getNttList() {
        return nttList;
    }

    public void setNttList(Collection collection) {
        nttList = collection;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
