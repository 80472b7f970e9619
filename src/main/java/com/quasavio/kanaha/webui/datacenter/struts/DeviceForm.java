package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for device models
 */
public class DeviceForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
	
    /**
     * Key the form is stored under.
     */
    public static final String DEVICE_FORM = "deviceForm";

    /**
     * Id number of the dcm object to which all changes forwarded
     * to device model will be applied
     */
    protected int dcmObjectId = 0;
    
    public DeviceForm() {
        super();
    }

    /**
     * Get dcm object id number
     * @return id
     */
    public int getDcmObjectId() {
        // Stays 0 until setDcmObjectId is called.
        return dcmObjectId;
    }

    
    /**
     * Set dcm object id number
     * @param id
     */
    public void setDcmObjectId(int id) {
        dcmObjectId = id;
    }
}
