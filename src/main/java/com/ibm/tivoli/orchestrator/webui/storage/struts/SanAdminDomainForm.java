/*
 * Form bean that carries three values between a SAN administration domain page and its action: an
 * integer SAN id, a host WWN string and a zone set name. Each value has a plain getter and setter
 * with no validation, and until set the id reads as 0 and the strings as null.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for SAN administration domain forms
 */
public class SanAdminDomainForm extends BaseForm {

	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Key string "sanAdminDomainForm" for code that looks this form up by name; nothing in this
	 * class reads it.
	 */
	public static final String SAN_ADMIN_DOMAIN_FORM = "sanAdminDomainForm";

	/**
	 * The SAN id
	 */
	protected int sanId;

	/**
	 * WWN indicating the host
	 */
	protected String wwn;

	/**
	 * Name of the zone set.  
	 */
	protected String zoneSetName;

    public int getSanId()
    {
        return this.sanId;
    }

    public void setSanId(int sanId)
    {
        this.sanId = sanId;
    }

    public String getWwn()
    {
        return this.wwn;
    }

    public void setWwn(String wwn)
    {
        this.wwn = wwn;
    }

    public String getZoneSetName()
    {
        return this.zoneSetName;
    }

    public void setZoneSetName(String zoneSetName)
    {
        this.zoneSetName = zoneSetName;
    }

}
