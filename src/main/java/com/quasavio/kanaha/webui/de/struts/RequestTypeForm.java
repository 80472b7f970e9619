package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Request Type Form Represents the Request Type Form
 */
public class RequestTypeForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule"
            + " Contract with IBM Corp.";

    /**
     * This is the name of the RequestTypeForm Form Object
     */
    public static final String REQUEST_TYPE_FORM = "RequestTypeForm";
    public static final String NULL_ID = null;
    protected String description = null;
    protected String ejbInteractionProxy = null;
    protected String ejbInteractionMethod = null;

    /**
     * Get the Description for this Request Type
     *
     * @return The String representing the description for this request type
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get the EJB Interaction Proxy name
     *
     * @return The String with the name of the EJB Interaction Proxy
     */
    public String getEjbInteractionProxy() {
        return ejbInteractionProxy;
    }

    /**
     * Get the EJB Interaction Method name
     *
     * @return The String with the name of the EJB Interaction Method
     */
    public String getEjbInteractionMethod() {
        return ejbInteractionMethod;
    }

    /**
     * @param description
     *             The description to set.
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @param ejbInteractionProxy
     *             The ejbInteractionProxy to set.
     */
    public void setEjbInteractionProxy(final String ejbInteractionProxy) {
        this.ejbInteractionProxy = ejbInteractionProxy;
    }

    /**
     * @param ejbInteractionMethod
     *             The ejbInteractionMethod to set.
     */
    public void setEjbInteractionMethod(final String ejbInteractionMethod) {
        this.ejbInteractionMethod = ejbInteractionMethod;
    }
}
