/*
 * Form bean for choosing software: a type string, a chosen id that starts at -1, and the list of
 * choices that ChooseSoftwareAction fills.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.List;

public class ChooseSoftwareForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String CHOOSE_SOFTWARE_FORM = "chooseSoftwareForm";

    /**
     * Starts null; chooseType compares it as a string, so it must be set before that call.
     */
    private String type = null;

    private int softwareId = -1;

    /**
     * Replaced as a whole by init and chooseType; the setter stores the given list reference.
     */
    private List availableSoftwares = null;

    public ChooseSoftwareForm() {
        super();
    }

    public int getSoftwareId() {
        return softwareId;
    }

    public String getType() {
        return type;
    }

    public void setSoftwareId(int i) {
        softwareId = i;
    }

    public void setType(String string) {
        type = string;
    }

    public List getAvailableSoftwares() {
        return availableSoftwares;
    }

    public void setAvailableSoftwares(List list) {
        availableSoftwares = list;
    }
}
