package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;
import java.util.HashMap;

/**
 *
 * The Execution form class
 */

public class ExecutionForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String EXECUTION_FORM= "executionForm";
    public static final String ALL_EXECUTIONS = "allExecutions";

    protected String workflowId = "-1";
    protected int executionRequestId = 0;
    protected HashMap requestMap = null;
    protected String workflowExecutionName = ALL_EXECUTIONS;
    protected HashMap transitionsMaping = null;
    protected Collection workflowExecutionCollection = null;
    protected Collection workflowTransitionCollection = null;
    protected Collection workflowCollection = null;
    protected Collection transitionExecutionCollection = null;
    protected String transitionExecutionId = null;
    protected String commandId = null;

    protected String dateTime=Integer.toString(24);


    protected String status = null;
    protected int startYear;
    protected int startMonth;
    protected int startDay;
    protected int endYear;
    protected int endMonth;
    protected int endDay;

    private String action = null;

    public ExecutionForm() {

    }

    public int getExecutionRequestId() {
	return executionRequestId;
    }

    public void setExecutionRequestId( int value ) {

	executionRequestId=value;
    }



    public String getWorkflowId() {
	return workflowId;
    }

    public void setWorkflowId( String value ) {

	workflowId=value;
    }

    public String getWorkflowExecutionName() {
	return workflowExecutionName;
    }

    public void setWorkflowExecutionName( String value ) {

	workflowExecutionName = value;
    }

    public String getDateTime() {
	return dateTime;
    }

    public void setDateTime( String value ) {

	dateTime=value;
    }

    public String getTransitionExecutionId() {
	return transitionExecutionId;
    }

    public void setTransitionExecutionId( String value ) {

	transitionExecutionId=value;
    }

    public String getCommandId() {
	return commandId;
    }

    public void setCommandId( String value ) {

	commandId=value;
    }

    public Collection getTransitionExecutionCollection() {
	return transitionExecutionCollection;
    }

    public void setTransitionExecutionCollection( Collection value ) {

	transitionExecutionCollection=value;
    }

    public Collection getWorkflowCollection() {
	return workflowCollection;
    }

    public void setWorkflowCollection( Collection value ) {

	workflowCollection=value;
    }

    public HashMap getRequestMap() {
	return requestMap;
    }

    public void setRequestMap( HashMap value ) {
	requestMap=value;
    }

    public void setTransitionsMapping( HashMap value ) {
	transitionsMaping = value;
    }

    public HashMap getTransitionsMapping() {
	return transitionsMaping;
    }

    public void setWorkflowExecutionCollection( Collection col ){
	workflowExecutionCollection = col;
    }

    public Collection getWorkflowExecutionCollection() {
	return workflowExecutionCollection;
    }

    public void setWorkflowTransitionCollection( Collection col ){
	workflowTransitionCollection = col;
    }

    public Collection getWorkflowTransitionCollection() {
	return workflowTransitionCollection;
    }

    /**
     * Returns the status.
     * @return String
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the status.
     * @param status The status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the endDay.
     * @return int
     */
    public int getEndDay() {
        return endDay;
    }

    /**
     * Returns the endMonth.
     * @return int
     */
    public int getEndMonth() {
        return endMonth;
    }

    /**
     * Returns the endYear.
     * @return int
     */
    public int getEndYear() {
        return endYear;
    }

    /**
     * Returns the startDay.
     * @return int
     */
    public int getStartDay() {
        return startDay;
    }

    /**
     * Returns the startMonth.
     * @return int
     */
    public int getStartMonth() {
        return startMonth;
    }

    /**
     * Returns the startYear.
     * @return int
     */
    public int getStartYear() {
        return startYear;
    }

    /**
     * Returns the action.
     * @return String
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the endDay.
     * @param endDay The endDay to set
     */
    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    /**
     * Sets the endMonth.
     * @param endMonth The endMonth to set
     */
    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    /**
     * Sets the endYear.
     * @param endYear The endYear to set
     */
    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * Sets the startDay.
     * @param startDay The startDay to set
     */
    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    /**
     * Sets the startMonth.
     * @param startMonth The startMonth to set
     */
    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    /**
     * Sets the startYear.
     * @param startYear The startYear to set
     */
    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    /**
     * Sets the action.
     * @param string The action to set
     */
    public void setAction(String string) {
        action = string;
    }

} // end class ExecutionForm
