/*
 * Fits credential handling into BaseChildAction's shared child-action flow. Deletion removes the
 * user credentials whose id the submitted form carries, using the data center reached through the
 * request's Location context, and getActionName returns the fixed name "edit-credentials".
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

public class CredentialsAction extends BaseChildAction {
	public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

	protected void createObject(Location location, BaseForm baseForm)
		throws DataCenterException {
	}

	protected void updateObject(Location location, BaseForm baseForm)
		throws DataCenterException {
	}

	protected void deleteObject(Location location, BaseForm form)
		throws DataCenterException {
		// The form's id is used as the credentials id. A DataCenterException from the delete is
		// not caught here and reaches the caller through the throws clause.
		location
			.getContext()
			.getDataCenter()
			.deleteUserCredentials(form.getId());
	}

	protected void objectToForm(Location location, BaseForm baseForm) {
	}

	protected String getActionName() {
		return "edit-credentials";
	}
}
