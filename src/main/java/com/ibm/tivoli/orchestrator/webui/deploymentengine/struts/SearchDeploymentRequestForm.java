package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Calendar;
import java.util.Collection;

/**
 * Holds the deployment request search filters and the last result. Dates are separate year, month
 * and day fields, and months are zero-based Calendar values, with 0 for January.
 */
public class SearchDeploymentRequestForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" 
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.";

	public static final String SEARCH_DEPLOYMENT_REQUEST_FORM = "searchDeploymentRequestForm";
	/**
	 * Last search result. It is null before any search, when an id matched nothing, or after a
	 * query error.
	 */
	protected Collection deploymentRequest = null;
	protected Collection allWorkflows = null;
	protected String dateTime = Integer.toString(24);
	/**
	 * status and workflowName start null. The search action calls charAt and equalsIgnoreCase on
	 * them, so they must be set by a submit, or by view with nodeId, before a search runs.
	 */
	protected String status = null;
	protected String workflowName = null;

	protected int startYear;
	protected int startMonth;
	protected int startDay;
	protected int endYear;
	protected int endMonth;
	protected int endDay;
	/**
	 * Kept as text so non-numeric input survives binding. The search action parses it and clears
	 * it when it is not a number.
	 */
	protected String requestId = null;
	
	/**
	 * Start and end both default to today, so a first search covers the current day from 00:00:00
	 * to 23:59:59.
	 */
	public SearchDeploymentRequestForm() {
		Calendar now = Calendar.getInstance();

		// start and end both default to today
		startYear = now.get(Calendar.YEAR);
		startMonth = now.get(Calendar.MONTH);
		startDay = now.get(Calendar.DAY_OF_MONTH);
		endYear = now.get(Calendar.YEAR);
		endMonth = now.get(Calendar.MONTH);
		endDay = now.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return Returns the allWorkflows.
	 */
	public Collection getAllWorkflows() {
		return allWorkflows;
	}
	
	/**
	 * @return Returns the dateTime.
	 */
	public String getDateTime() {
		return dateTime;
	}
	
	/**
	 * @return Returns the deploymentRequest.
	 */
	public Collection getDeploymentRequest() {
		return deploymentRequest;
	}
	
	/**
	 * @return Returns the endDay.
	 */
	public int getEndDay() {
		return endDay;
	}
	
	/**
	 * @return Returns the endMonth.
	 */
	public int getEndMonth() {
		return endMonth;
	}
	
	/**
	 * @return Returns the endYear.
	 */
	public int getEndYear() {
		return endYear;
	}
	
	/**
	 * @return Returns the startDay.
	 */
	public int getStartDay() {
		return startDay;
	}
	
	/**
	 * @return Returns the startMonth.
	 */
	public int getStartMonth() {
		return startMonth;
	}
	
	/**
	 * @return Returns the startYear.
	 */
	public int getStartYear() {
		return startYear;
	}
	
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * @param workflows The allWorkflows to set.
	 */
	public void setAllWorkflows(Collection workflows) {
		this.allWorkflows = workflows;
	}
	
	/**
	 * @param dateTime The dateTime to set.
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
	/**
	 * @param deploymentRequests The deploymentRequest to set.
	 */
	public void setDeploymentRequest(Collection deploymentRequests) {
		this.deploymentRequest = deploymentRequests;
	}
	
	/**
	 * @param endDay The endDay to set.
	 */
	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}
	
	/**
	 * @param endMonth The endMonth to set.
	 */
	public void setEndMonth(int endMonth) {
		this.endMonth = endMonth;
	}
	
	/**
	 * @param endYear The endYear to set.
	 */
	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}
	
	/**
	 * @param startDay The startDay to set.
	 */
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
	
	/**
	 * @param startMonth The startMonth to set.
	 */
	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}
	
	/**
	 * @param startYear The startYear to set.
	 */
	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}
	
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the workflowName.
	 */
	public String getWorkflowName() {
		return workflowName;
	}
	/**
	 * @param workflowName The workflowName to set.
	 */
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}
	
    /**
     * @return Returns the requestId.
     */
    public String getRequestId() {
        return requestId;
    }
    /**
     * @param requestId The requestId to set.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
