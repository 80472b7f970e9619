/*
 * Form bean for the capability pages. CapabilityAction fills its ids and value for display and
 * reads them back on submit. The ids start at -1 and the value and both lists start null. Each
 * setter stores the given reference as is.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.List;

public class CapabilityForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String CAPABILITY_FORM = "capabilityForm";

    private String value = null;

    /**
     * Selects which capability name is meant; edit also uses it to look up the allowed values.
     */
    private int nameId = -1;

    private int capabilityId = -1;
    
    private int moduleId = -1;
    
    /**
     * Filled by edit with the values available for nameId; stays null if the lookup failed.
     */
    private List allValues = null;
    
    /**
     * Filled by add with the registry's requirement name list.
     */
    private List allNameIds = null;
            
    public CapabilityForm() {
        super();
    }

    public int getCapabilityId() {
        return capabilityId;
    }
    
    public int getModuleId() {
        return moduleId;
    }
    public int getNameId() {
        return nameId;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setCapabilityId(int i) {
        this.capabilityId = i;
    }
    
    public void setModuleId(int i) {
        this.moduleId = i;
    }
    
    public void setNameId(int i) {
        this.nameId = i;
    }
    
    public void setValue(String string) {
        this.value = string;
    }

    public List getAllValues() {
        return allValues;
    }
    
    public void setAllValues(List list) {
        this.allValues= list;
    }
    
    public List getAllNameIds() {
        return allNameIds;
    }
    
    public void setAllNameIds(List list) {
        this.allNameIds= list;
    }
}
