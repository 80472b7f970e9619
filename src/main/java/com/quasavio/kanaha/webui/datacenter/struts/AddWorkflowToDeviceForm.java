/*
 * Struts form bean for the workflow-linking page: it carries the chosen workflow and request type
 * ids in, and the workflow and request type lists the action loads out to the page.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class AddWorkflowToDeviceForm extends BaseForm {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String FORM = "addWorkflowToDeviceForm";
	/**
	 * Marker for an unset id; the action compares the workflow id against it to detect that
	 * nothing was chosen.
	 */
	public static final String NULL_ID= null;
	
	/**
	 * Starts as null, so a post without a workflowId is treated by the action as no selection.
	 */
	private String workflowId = NULL_ID; /* ID of the workflow to be added if present in the list */
	private String requestTypeId = NULL_ID; /* ID of the workflow's request type*/
	/**
	 * Filled by the action's list mode and narrowed by requestTypeId when that is set.
	 */
	private Collection workflows; /* Collection of workflows */
	private Collection requestTypes; /* Collection of Request Types */
	
	public String getWorkflowId(){
	  return workflowId;
	}
	
	public void setWorkflowId(String workflowId){
	  this.workflowId = workflowId;
	}

	public Collection getWorkflows(){
	  return workflows;
	}
	
	public void setWorkflows(Collection workflows){
	  this.workflows = workflows;
	}


	public String getRequestTypeId(){
	  return requestTypeId;
	}
	
	public void setRequestTypeId(String requestTypeId){
	  this.requestTypeId = requestTypeId;
	}

	
	public Collection getRequestTypes(){
	  return requestTypes;
	}
	
	public void setRequestTypes(Collection requestTypes){
	  this.requestTypes = requestTypes;
	}

	
}
