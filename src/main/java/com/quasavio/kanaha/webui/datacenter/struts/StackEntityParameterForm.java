package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
* Collects the form data for Parameter Name and Parameter Value
*/
public class StackEntityParameterForm extends BaseForm {

  /** Copyright notice */
  public static final String IBM_COPYRIGHT = ""
         + "Licensed Materials - Property of Example Corp\n"
         + "5724-F75\n"
         + "(C) Copyright Example Corp.  2003, 2004\n"
         + "All Rights Reserved\n"
         + "US Government Users Restricted Rights -"
         + "Use, duplication or \n"
         + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Form name */
    public static final String STACK_ENTITY_PARAMETER_FORM = "stackEntityParameterForm";

    /** Parameter value */
    private String value  = null;
            
    /** Entry Id for the Explicit Stack */
    private int entryId = -1;
    
    /**
    * Returns the value.
    * @return String
    */
    public String getValue() {
        return value;

    }

    /**
     * Set the value.
     * 
     * @param value
     *            The value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the entryId.
     * @return int
     */
    public int getEntryId() {
        return entryId;
    }

    /**
     * Set the entryId.
     * @param id
     */
    public void setEntryId(int  id) {        
        this.entryId = id;
    }

}
