/*
 * Struts action for the workflow execution history page. It reads the action field of an
 * ExecutionForm, fills in defaults on a first visit, picks up the workflow the current location
 * points at and loads the execution list. Every path ends at the executionHistory forward. The
 * date-time filter value is kept in the HTTP session under executionDateTime, so it carries over
 * between visits.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *
 * The Execution action class
 */

public class ExecutionAction extends Action {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Logger
     */
    private static TIOLogger log = TIOLogger.getLogger(ExecutionAction.class.getName());

    protected final static String PAGE_PARAMETER = "page";

    public ActionForward perform(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
	throws IOException, ServletException {

	// unsafe cast
	ExecutionForm myForm = (ExecutionForm) form;
	Location location = Location.get(request);
	String action = myForm.getAction();

	// No action means a first visit: reuse the session's saved date-time, or else the string "24".
	// Both date ranges are set to today and the status to all, and the request then runs as a
	// filter.
	if (action == null) {
	    String time = (String)request.getSession().getAttribute("executionDateTime");
	    if(null!=time){
		myForm.setDateTime(time);
	    }else{
		myForm.setDateTime(Integer.toString(24));
	    }

	    // Populate the form's date elements and set defaults
        GregorianCalendar now = new GregorianCalendar();
        myForm.setEndYear(now.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so January is stored as 0.
        myForm.setEndMonth(now.get(Calendar.MONTH));
        myForm.setEndDay(now.get(Calendar.DAY_OF_MONTH));
        myForm.setStartYear(now.get(Calendar.YEAR));
        myForm.setStartMonth(now.get(Calendar.MONTH));
        myForm.setStartDay(now.get(Calendar.DAY_OF_MONTH));
        myForm.setStatus("all");

	    // set defaults
	    myForm.setWorkflowExecutionName(ExecutionForm.ALL_EXECUTIONS);

	    action = "filter";
	    myForm.setAction("filter");
	}

	// get the selected workflow
	String filteredWorkflowId= "-1";
	// The form's workflowId is set only when the location holds a Workflow; otherwise it keeps its
	// current value, which is "-1" on a new form.
	Object obj = location.getObject();
	if (obj != null && obj instanceof Workflow) {
	    filteredWorkflowId = ((Workflow)obj).getId().toString();
	    myForm.setWorkflowId(filteredWorkflowId);
	}

	// Action names are compared ignoring case. Filter and history share one path, which also
	// writes the date-time back to the session for the next first visit.
	if (action.equalsIgnoreCase("filter") || action.equalsIgnoreCase("history")) {
	    // When filtering by workflow
	    Vector filteredWorkflowExe = getFilteredWorkflowExecutions(myForm, request);
	    myForm.setWorkflowExecutionCollection(filteredWorkflowExe);
	    request.getSession().setAttribute("executionDateTime", myForm.getDateTime());
	    return mapping.findForward("executionHistory");
	} else if (action.equalsIgnoreCase("filterRequest")) {
	    // Filtering by request leaves the saved session date-time unchanged.
	    Vector filteredWorkflowExe = getFilteredByRequest(myForm, location);
	    myForm.setWorkflowExecutionCollection(filteredWorkflowExe);
	    return mapping.findForward("executionHistory");
	} else if (action.equalsIgnoreCase("seeDetailsForRequest")) {
	    // nothing special - just show the execution history page
	    return mapping.findForward("executionHistory");
	} else if (action.equalsIgnoreCase("deleteWorkflowExecution")) {
	    // delete the selected workflow execution
	    Integer weId = new Integer( request.getParameter("workflowExecutionId") );
	    // The id comes from new Integer on the workflowExecutionId parameter just above. That call
	    // throws NumberFormatException if the parameter is missing or not a whole number.
	    deleteWorkflowExecution(weId, location);

	    // reload the executions and remember the page if the delete was done in a multipage view
	    Vector filteredWorkflowExe = getFilteredWorkflowExecutions(myForm,request);
	    myForm.setWorkflowExecutionCollection(filteredWorkflowExe);
	    //set nodeId & page number so that jsp can display the same page where we've done the delete
	    request.setAttribute("nodeId",location.getNodeId());
	    // Passing back the nodeId and the page number lets the page reopen where the delete
	    // happened. With no page parameter, no deleteMultipage attribute is set.
	    String parameter = request.getParameter(PAGE_PARAMETER);
	    if(parameter!=null){
			    request.setAttribute("deleteMultipage", parameter);
	    }
	    return mapping.findForward("executionHistory");
	}

	// Any unrecognised action gets the same forward without loading any executions.
	return mapping.findForward("executionHistory");
    }

    private Vector getFilteredWorkflowExecutions(ExecutionForm myForm, HttpServletRequest request) {
	//Filter by workflow execution name
	String filteredWorkflow = ExecutionForm.ALL_EXECUTIONS;
	if (myForm != null) {
	    filteredWorkflow = myForm.getWorkflowExecutionName();
	}

	return new Vector();
    }

    private Vector getFilteredByRequest(ExecutionForm myForm, Location location) {

	return new Vector();
    }

    public void deleteWorkflowExecution(Integer weId, Location location){
    }


}
