/*
 * Struts form bean that carries a simple command's description, approval flag, driver id, category
 * and saving user between the page and SimpleCommandAction. The name and string id are set through
 * inherited BaseForm setters. The action fills it from a command for display and reads it back
 * when saving.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form bean for the simple command forms.
 *
 */
public class SimpleCommandForm extends BaseForm {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n5724-F75\n" + 
		"(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** 
     * The name of this form
     */
    public static final String SIMPLE_COMMAND_FORM = "SimpleCommandForm"; //$NON-NLS-1$
    
	/**
	 * Filled by SimpleCommandAction.saveData with the current user, not by the page.
	 */
	protected String userName = null;
    protected String description = null;
	protected boolean approved = false;
	protected String driver = null;
	protected String driverId = null;

	public String getUserName() {
		return userName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isApproved() {
		return approved;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setUserName(String string) {
		userName = string;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setApproved(boolean b) {
		approved = b;
	}

	public void setDriverId(String string) {
		driverId = string;
	}

	/**
	 * The default -1 means no category: the action creates a category row only for positive
	 * values, and it deletes existing rows that do not match.
	 */
	protected int categoryId = -1;
	
	
	/**
	 * @return Returns the categoryId.
	 */
	public int getCategoryId() {
		return categoryId;
	}
	/**
	 * @param id The categoryId to set.
	 */
	public void setCategoryId(int id) {
		this.categoryId = id;
	}	
}
