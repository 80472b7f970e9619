/*
 * Struts form bean for a workflow's editable attributes: description, approval flag, the domain id
 * of the request that triggers it, and category. All fields have plain getters and setters. The
 * defaults are a null description, not approved, no triggering domain id and category -1.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class WorkflowForm extends BaseForm {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";
	public static final String WORKFLOW_FORM = "WorkflowForm";


	protected String description = null;
	protected boolean approved = false;
	/**
	 * NULL_ID is a static field set during class initialization, which finishes before any
	 * instance exists, so this field starts as null.
	 */
	protected String triggeredByRequestDomainId = NULL_ID;
	/**
	 * -1 means no category has been chosen.
	 */
	protected int categoryId = -1;
	
	
	public WorkflowForm() {
		super();
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public boolean isApproved() {
		return this.approved;
	}
		
	public String getTriggeredByRequestDomainId() {
		return this.triggeredByRequestDomainId;
	}	
	
	public int getCategoryId() {
		return this.categoryId;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}
	
	public void setTriggeredByRequestDomainId(String triggeredByRequestDomainId) {
		this.triggeredByRequestDomainId = triggeredByRequestDomainId;
	}
	
	public void setCategoryId(int id) {
		this.categoryId=id;
	}

	/**
	 * The null marker for the triggering domain id, used as its initial value.
	 */
	public static final String NULL_ID = null;	
}
