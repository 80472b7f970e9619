/*
 * Carries the single stack id chosen on the software stack page between that page and
 * ChooseSoftwareStackAction.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class ChooseSoftwareStackForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
	 "Licensed Materials - Property of IBM\n"
	 + "5724-F75\n"
	 + "(C) Copyright IBM Corp.  2003, 2004\n"
	 + "All Rights Reserved\n"
	 + "US Government Users Restricted Rights -"
	 + "Use, duplication or \ndisclosure restricted "
	 + "by GSA ADP Schedule Contract with IBM Corp.";

	public static final String CHOOSE_SOFTWARE_STACK_FORM = "chooseSoftwareStackForm";

  /**
   * -1 means no stack; when ChooseSoftwareStackAction sees this value, it deletes an existing link
   * or skips creating one.
   */
  private int stackId = -1;

	public void setStackId(int stackId) {
		this.stackId = stackId;
	}

	public int getStackId() {
		return stackId;
	}

}
