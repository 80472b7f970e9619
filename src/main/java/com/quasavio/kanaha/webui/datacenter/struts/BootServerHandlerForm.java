/*
 * Struts form bean that carries the boot server name between the page and BootServerHandlerAction;
 * the parent id, locale and locale list that the action also sets are inherited from its
 * superclass.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class BootServerHandlerForm extends BaseForm {

    public static final String 	IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
        
	public static final String BOOT_SERVER_HANDLER_FORM = "bootServerHandlerForm";

	/**
	 * Id given to a BootServer built by insert before it has been created.
	 */
	public static final int NULL_ID = -1;

	// properties from UI.

	protected String bootServerName = null;

	/**
	 * Constructor
	 */
	public BootServerHandlerForm() {
		super();
	}

	public String getBootServerName() {
		return bootServerName;
	}

	public void setBootServerName(String value) {
		bootServerName = value;
	}

}
