/*
 * Form bean that holds the module id, the selected requirement type id and the list of all
 * requirement types for the supported requirement type pages; the ids start at -1 and the list
 * starts at null.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.List;

/**
 * This is a bean for a supported requirement type
 */
public class SupportedRequirementTypeForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" // $NON-NLS-1$
            + "5724-F75\n" // $NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" // $NON-NLS-1$
            + "All Rights Reserved\n" // $NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" // $NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$

    public static final String SUPPORTED_REQUIREMENT_DATA_FORM    = 
        "supportedRequirementTypeForm";
    
    /**
     * Set by the action's add step from the registry; it stays null if that lookup failed.
     */
    private List    allTypes    = null;
    /**
     * Holds -1 until the page submits a choice, and create passes it to the registry unchanged.
     */
    private int     typeId      = -1;
    /**
     * Set by the add step from the parent module and copied into the new SupportedRequirementType
     * on create.
     */
    private int     moduleId    = -1;
    
    public SupportedRequirementTypeForm() {        
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setModuleId(int i) {
        moduleId = i;
    }

    public void setTypeId(int i) {
        typeId = i;
    }

    public List getAllTypes() {
        return allTypes;
    }

    public void setAllTypes(List list) {
        allTypes = list;
    }
}
