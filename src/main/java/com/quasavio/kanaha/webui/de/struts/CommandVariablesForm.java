/*
 * Struts form bean for one command variable, holding the description, flags and default value that
 * CommandVariablesAction copies to and from a descriptor, plus the chosen stack variable id. All
 * three flags start false.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class CommandVariablesForm extends BaseForm {

     public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\nAll Rights Reserved";
	
    public static final String COMMAND_VARIABLES_FORM = "commandVariablesForm";

	protected String description = null;
	
	/**
		Whether the variable is required.
	*/
	protected boolean required = false;
	protected boolean published = false;
	
	/**
		Whether the variable is encrypted.
	*/
	protected boolean encrypted = false;

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
	
	/**
		The default value.
	*/
	protected String defaultValue = null;
	public String getDefaultValue(){
		return this.defaultValue;
	}
	public void setDefaultValue(String defaultValue){
		this.defaultValue = defaultValue;
	}

	public CommandVariablesForm(){
	}

	public String getDescription(){
		return this.description;
	}
	
	public boolean isRequired(){
		return this.required;
	}
	
	public boolean isPublished(){
		return this.published;
	}
	
	public boolean isEncrypted(){
		return this.encrypted;
	}

	
	public void setDescription(String description){
		this.description = description;
	}

	public void setRequired(boolean required){
		this.required = required;
	}
	
	public void setPublished(boolean published){
		this.published = published;
	}
	
	/**
	 * Marks that no stack variable was chosen; as the default, it means a transition gets no
	 * variable map from this form unless one is selected.
	 */
	public static final String UNKNOWN_ID = "-1";
	protected String stackVariableId = UNKNOWN_ID;
	public void setStackVariableId(String id) {
		stackVariableId = id;
	}
	public String getStackVariableId() {
		return stackVariableId;
	}
}
