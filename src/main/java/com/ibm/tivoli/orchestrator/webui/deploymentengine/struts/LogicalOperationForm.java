package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * <p>
 * Form for a logical operation.
 * 
 */
public class LogicalOperationForm extends BaseForm {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Name of this form.
     */
    public static final String LOGICAL_OPERATION_FORM = "LogicalOperationForm";

    /**
     * Id value meaning no id.
     */
    public static final String NULL_ID = null;

    /**
     * Logical operation description.
     */
    protected String description = null;

    /**
     * The java proxy class that runs the operation
     */
    protected String ejbProxy = null;

    /**
     * The specific java proxy class method to be invoked
     */
    protected String ejbMethod = null;

    /**
     * Get the description.
     * 
     * @return description of this item
     */
    public String getDescription() {
    	// Each getter writes a line to standard output on every call, including every read made
    	// while rendering the form.
    	System.out.println("Here get description");
        return description;
    }

    /**
     * Get the EJB proxy.
     * 
     * @return proxy of this item
     */
    public String getEjbProxy() {
    	System.out.println("Here get proxy");
        return ejbProxy;
    }

    /**
     * Get the EJB method.
     * 
     * @return method of this item
     */
    public String getEjbMethod() {
    	System.out.println("Here get method");
        return ejbMethod;
    }

    /**
     * Setters store values as given. LogicalOperationAction never sets the description, so it
     * stays null unless filled from the request.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEjbProxy(String ejbProxy) {
        this.ejbProxy = ejbProxy;
    }

    public void setEjbMethod(String ejbMethod) {
        this.ejbMethod = ejbMethod;
    }

}
