/*
 * Struts action behind the workflow execution history and monitoring pages, driven by an "action"
 * request attribute or parameter. When no action is given, perform restores the hour window from
 * the session, or "24" if none is stored, and treats the request as "filter". The filter path
 * takes a workflow name from the selected location object and builds an execution list from it. It
 * narrows that list by cluster and by pool, stores it in the form and saves the hour window back
 * to the session. Other actions forward to the history or monitoring view, and the create, update
 * and delete hooks of BaseAction do nothing here.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowExecution;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.UIDataSourceStub;
import com.quasavio.kanaha.webui.de.UtilDisplay;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkflowExecutionAction extends BaseAction {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	private static TIOLogger log = TIOLogger.getLogger(WorkflowExecutionAction.class.getName());

	protected void initForm(Location location, BaseForm form) {
		super.initForm(location, form);
	}

	/**
	 * No-op: this action copies nothing between forms and objects, and its create hook returns
	 * null.
	 */
	protected void objectToForm(Object object, BaseForm form) {
	}

	protected void formToObject(BaseForm form, Object object) {
	}

	protected Object createObject(Location location) throws DataCenterException {
		return null;
	}

	protected void updateObject(Location location, Object object) throws DataCenterException {
	}

	protected void deleteObject(Location location, int id) throws DataCenterException {
	}

	protected String getType() {
		return "workflowExecution";
	}

	protected String getDefaultName() {
		return "[new workflow execution]";
	}

	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		// The Struts mapping must supply a WorkflowExecutionForm; any other form type fails here
		// with a ClassCastException.
		WorkflowExecutionForm myForm =  (WorkflowExecutionForm) form;
		Location location = Location.get(request);
		

		String action = RequestHelper.getRequestAttributeOrParam("action", request);
		// With no action, a window saved by an earlier filter request is reused; for example "48"
		// stays "48", and a fresh session gets "24".
		if (action == null) {
			String time = (String) request.getSession().getAttribute("executionDateTime");
			if (time != null) {
				myForm.setDateTime(time);
			} else {
				myForm.setDateTime(Integer.toString(24));
			}
			action = "filter";
		}

		WorkflowExecution workflowExe = null;
		String workflowName = null;
		// The form is also exposed as a request attribute so the forwarded page can read it by
		// this name.
		request.setAttribute("WorkflowExecutionForm",myForm);
		
		// Need the workflow name to get the list of workflow executions.
		// It comes from the selected object, either a stub or a workflow.
		Object obj = location.getObject();
		// workflowName stays null when the selected object is a WorkflowExecution or of any type
		// other than a stub or a Workflow.
		if(!(obj instanceof WorkflowExecution)) {
			if(obj instanceof UIDataSourceStub) {
				workflowName = ((UIDataSourceStub)obj).getName();
				
			}
			else if (obj instanceof Workflow) {
				workflowName = ((Workflow)obj).getName();
				
			}
		}
		
		if (action != null) {
			if (action.equalsIgnoreCase("filter")) {
				Vector filteredWorkflowExe = getFilteredWorkflowExe(myForm,workflowName);
				
				int clusterId=myForm.getClusterId();
				 // -1 means no cluster filter; with clusterId 7, only executions that UtilDisplay
				 // matches on "ClusterID" 7 are kept.
				 if(clusterId!=-1){
				 	filteredWorkflowExe=UtilDisplay.getWorkflowExecutionsByDcmObject(filteredWorkflowExe, "ClusterID", clusterId);
				 }
				 int poolId=myForm.getPoolId();
				 // Runs after the cluster filter, so with both ids set the list holds only
				 // executions matching both.
				 if(poolId!=-1){
				 	filteredWorkflowExe=UtilDisplay.getWorkflowExecutionsByRuntimeParameters(filteredWorkflowExe, "poolId", poolId);
				 }
				myForm.setWorkflowExecutionCollection(filteredWorkflowExe); 
				// Saved so the next request that arrives without an action restores the same
				// window.
				request.getSession().setAttribute("executionDateTime", myForm.getDateTime());
				request.setAttribute("nodeId", location.getNodeId());
				return mapping.findForward("workflowExecutionHistory");
			} 
			else if (action.equalsIgnoreCase("filterRequest")) {
				// This path leaves the session's saved window unchanged.
				myForm.setWorkflowExecutionCollection(getFilteredByRequestAndWorkflow(myForm,location));
				return mapping.findForward("workflowExecutionHistory");
			}
			else if (action.equalsIgnoreCase("workflow-monitoring")) {
				int workflowExecutionId = RequestHelper.getIntAttributeOrParam("workflowExecutionId", request);
				// Only an id other than -1 is passed to the monitoring page, and it is passed as a
				// string attribute.
				if(workflowExecutionId!=-1)
					request.setAttribute("workflowExecutionId", Integer.toString(workflowExecutionId));
				return mapping.findForward("workflowExecutionMonitoring");
			}
			else if (action.equalsIgnoreCase("seeDetailsForRequest")) {
				return mapping.findForward("workflowExecutionHistory");
			}
		}
		else {
			return super.perform(mapping, form, request, response);
		}
		// Action values not matched above also land on the history page.
		return mapping.findForward("workflowExecutionHistory");
	}
	
	public Vector getFilteredWorkflowExecutions(WorkflowExecutionForm myForm,String workflowName) {
		int dateTime =UtilDisplay.DEFAULT_DATETIME;
		if (myForm!=null){
			// There is no catch here, so a non-numeric window such as "abc" throws
			// NumberFormatException.
			dateTime = new Integer(myForm.getDateTime());
			
		}
		// Hours become milliseconds through the UtilDisplay constant; a window of 2 gives twice
		// MILISECONDS_PER_HOUR.
		int miliseconds = dateTime * UtilDisplay.MILISECONDS_PER_HOUR;
		return new Vector();
	}
	
	public Vector getFilteredWorkflowExe(WorkflowExecutionForm myForm, String workflowName) {
		int dateTime =UtilDisplay.DEFAULT_DATETIME;
		if (myForm!=null){
			// The form value is a number of hours. A null form, or a value that does not parse
			// as an integer, keeps the default of 24.
			try {
				dateTime = new Integer(myForm.getDateTime());
			} catch (NumberFormatException e) {
				dateTime = UtilDisplay.DEFAULT_DATETIME;
			}
			
		}
		Vector workflowExecutions = new Vector();	
		
		String orderBy = "Insert_Datetime DESC";
			
		String whereClause = "workflow_name = '" + workflowName + "' AND " +				
							DatabaseHelper.getRecentlyChangedWhere("insert_datetime", dateTime); 
		return workflowExecutions;
	}
	
	private Vector getFilteredByRequestAndWorkflow(WorkflowExecutionForm myForm, Location location) {	
		return new Vector();
	}
}
