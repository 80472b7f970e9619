/*
 * Form bean carrying the input, output and encrypted flags of one logical operation parameter,
 * plus a stack variable id, between the edit page and LogicalOperationVariablesAction. The flags
 * start false and the id starts at UNKNOWN_ID until set.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class LogicalOperationVariablesForm extends BaseForm {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" 
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.";

	/**
	 * Key under which this form is known.
	 */
	public static final String LOGICAL_OPERATION_VARIABLES_FORM = "logicalOperationVariablesForm";
protected boolean input = false;
protected boolean output = false;
protected boolean encrypted= false;
/**
 * Marks that no stack variable id has been set yet.
 */
public static final String UNKNOWN_ID = "-1";
protected String stackVariableId = UNKNOWN_ID;

public boolean isInput() {
  return input;
}

public boolean isOutput() {
  return output;
}

public boolean isEncrypted() {
  return encrypted;
}

public String getStackVariableId() {
  return stackVariableId;
}

public void setInput(boolean input) {
  this.input = input;
}

public void setOutput(boolean output) {
  this.output = output;
}

public void setEncrypted(boolean encrypted) {
  this.encrypted = encrypted;
}

public void setStackVariableId(String id) {
  this.stackVariableId = id;
}

}
