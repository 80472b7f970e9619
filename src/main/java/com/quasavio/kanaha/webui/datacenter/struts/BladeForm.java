package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Struts form bean for inserting and editing a blade administrative server.
 * This form has no validation method.
 */
public class BladeForm extends BaseForm {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	/**
	 * The form declares no fields, so the id, name, locale, locales and actionId values that
	 * BladeAction sets come from BaseForm.
	 */
	public static final String BLADE_FORM = "bladeForm";

}
