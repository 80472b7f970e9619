/*
 * Form bean that extends BaseForm with one extra property, localeName, kept and returned as is by
 * its getter and setter.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class LocaleForm extends BaseForm {
	
	public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"+
        "5724-F75\n"+
        "(C) Copyright IBM Corp.  2003, 2004\n"+
        "All Rights Reserved\n"+
        "US Government Users Restricted Rights -"+
        "Use, duplication or \n"+
        "disclosure restricted by "+
        "GSA ADP Schedule Contract with IBM Corp.";



	/**
	 * Stays null until the request population or a caller sets it.
	 */
	protected String localeName = null;

	/**
	 * @return Returns the localeName.
	 */
	public String getLocaleName() {
		return localeName;
	}
	/**
	 * @param localeName The localeName to set.
	 */
	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}
}
