/*
 * Moves a logical operation parameter's name and input, output and encrypted flags between the
 * stored parameter object and LogicalOperationVariablesForm for the edit page. objectToForm looks
 * the parameter up through DEDataSource by the form's string id and copies its id, name and flags
 * into the form. formToObject copies the name and flags from the form back onto a parameter object
 * it is given. The base child action drives these hooks and uses getActionName to identify the
 * action.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;
import com.ibm.tivoli.orchestrator.webui.deploymentengine.DEDataSource;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import org.apache.log4j.Logger;

public class LogicalOperationVariablesAction extends BaseChildAction  {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" 
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.";


    private static Logger log = Logger.getLogger(LogicalOperationVariablesAction.class.getName());

	/**
	 * Requires the form to be a LogicalOperationVariablesForm whose string id already names the
	 * parameter; the lookup uses the "logicalOperationParameterInfo" type key.
	 */
	protected void objectToForm(Location location, BaseForm form) {
		DEDataSource stackViewDataSource = new DEDataSource();

		// Retrieve logical operation parameter
		LogicalOperationParameterInfo logicalOperationParam = (LogicalOperationParameterInfo)stackViewDataSource.findObject("logicalOperationParameterInfo", form.getStringId());
		System.out.println("object is ["+location.getObject()+"]");
		System.out.println("form ["+form.getStringId()+"]");

		LogicalOperationVariablesForm logicalOperationVariablesForm = (LogicalOperationVariablesForm)form;

		// Transfer data
		logicalOperationVariablesForm.setStringId(logicalOperationParam.getId());
		logicalOperationVariablesForm.setName(logicalOperationParam.getName());
		logicalOperationVariablesForm.setInput(logicalOperationParam.isInput());
		logicalOperationVariablesForm.setOutput(logicalOperationParam.isOutput());
		logicalOperationVariablesForm.setEncrypted(logicalOperationParam.isEncrypted());
	}

	/**
	 * Copies the editable fields back; the id is not copied, so the target object keeps its own
	 * identity.
	 */
	protected void formToObject(BaseForm form, Object object) throws DataCenterException {

		// Cast to specifics
		LogicalOperationParameterInfo logicalOperationParam = (LogicalOperationParameterInfo)object;
		// The casts throw ClassCastException if the base class passes any other form or object
		// type.
		LogicalOperationVariablesForm  logicalOperationVariablesForm = (LogicalOperationVariablesForm)form;

		// Transfer data
		logicalOperationParam.setEncrypted(logicalOperationVariablesForm.isEncrypted());
		logicalOperationParam.setInput(logicalOperationVariablesForm.isInput());
		logicalOperationParam.setOutput(logicalOperationVariablesForm.isOutput());
		logicalOperationParam.setName(logicalOperationVariablesForm.getName());
	}

	protected void createObject(Location location, BaseForm form) throws DataCenterException {

	}

	protected void updateObject(Location location, BaseForm form) throws DataCenterException {

	}

	protected void deleteObject(Location location, BaseForm form) throws DataCenterException {

	}

	/**
	 * The name the base child action uses for this action.
	 */
	protected String getActionName() {
		return "edit-command-variables";
	}
}
