/*
 * Struts form bean that holds the state of the workflow execution pages between
 * WorkflowExecutionAction and its views. It carries the filters, meaning the hour window as text
 * and the cluster and pool ids, along with the selected request and execution ids. It also holds
 * the execution list that the action's filter paths put in. Numeric ids use -1 for "not set", and
 * the hour window starts at "24", the same default the action uses.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;
import java.util.HashMap;

public class WorkflowExecutionForm extends BaseForm {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";
	public static final String WORKFLOW_EXECUTION_FORM = "workflowExecutionForm";
	
	/**
	 * The workflow id is kept as text, and "-1" means none is selected.
	 */
	protected String workflowId = "-1";
	protected String workflowExecutionName = null;
	protected int executionRequestId = -1;
	protected int workflowExecutionId = -1;
	/**
	 * The action applies the cluster or pool filter only when the value differs from -1.
	 */
	protected int clusterId = -1;
	protected int poolId = -1;
	
	protected HashMap requestMap = null;
	/**
	 * Stays null until a filter action stores a list.
	 */
	protected Collection workflowExecutionCollection = null;
	/**
	 * A number of hours, kept as text; the action parses it and falls back to its default when the
	 * text is not an integer.
	 */
	protected String dateTime = "24";
	
	public String getWorkflowId() {
		return workflowId;
	}
	
	public void setWorkflowId(String value) {
		this.workflowId = value;
	}
	
	public String getWorkflowExecutionName() {
		return workflowExecutionName;
	}
	
	public void setWorkflowExecutionName(String value) {
		this.workflowExecutionName = value;
	}
	
	public int getExecutionRequestId() {
		return executionRequestId;
	}
	
	public void setExecutionRequestId(int value) {
		this.executionRequestId = value;
	}
	
	public int getWorkflowExecutionId() {
		return workflowExecutionId;
	}
	
	public void setWorkflowExecution(int value) {
		this.workflowExecutionId = value;
	}

	public String getDateTime() {
		return dateTime;
	}
	
	public void setDateTime(String value) {
		this.dateTime = value;
	}
	
	public HashMap getRequestMap() {
		return requestMap;
	}
	
	public void setRequestMap(HashMap value) {
		this.requestMap = value;
	}
	
	public void setWorkflowExecutionCollection(Collection col) {
		this.workflowExecutionCollection = col;
	}
	
	public Collection getWorkflowExecutionCollection() {
		return workflowExecutionCollection;
	}

	public int getClusterId(){
		return clusterId;
	}
	public void setClusterId(int id){
		this.clusterId = id;
	}
	public int getPoolId() {
		return poolId;
	}
	public void setPoolId(int poolId) {
		this.poolId = poolId;
	}
	

}
