/*
 * Lists deployment requests for a search page, filtered by request id, workflow, status and a date
 * range. The view, include and refresh entry points all end in search, which reads the
 * SearchDeploymentRequestForm, queries the DAO, and stores the result both on the form and in the
 * session. view resets the workflow and status filters to "all" when a nodeId is present, and
 * include runs view and then forwards to the "include" mapping. search turns the form's start and
 * end dates into a whole-day period. It then picks a DAO finder from the request id, the workflow
 * name and the first letters of the status.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 
 * Action class
 */
public class SearchDeploymentRequestAction extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";
  /**
   * Used to log database errors during search.
   */
  private static TIOLogger log = TIOLogger.getLogger(SearchDeploymentRequestAction.class.getName());

	/**
	 * Runs view for its side effects on the form and session, then forwards to "include" instead
	 * of the input page.
	 */
	public ActionForward include(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
	    System.err.println("got here");
	    // The forward returned by view is ignored; only the results stored on the form and session
	    // matter here.
	    view(mapping, form, request, response);
		return mapping.findForward("include");
	}


	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	    SearchDeploymentRequestForm theForm = (SearchDeploymentRequestForm)form;
	    // When nodeId is present, earlier results are cleared and the filters go back to "all";
	    // without it, the submitted filters are kept.
	    if (request.getParameter("nodeId") != null) {
	      //reset the form input
	      theForm.setDeploymentRequest(null);
	      theForm.setWorkflowName("all");
	      theForm.setStatus("all");
	    }
	    return search(mapping,form,request,response);
	}
	
	/**
	 * Runs the query described by the form and shows the input page with the result, which stays
	 * null when nothing is found or a database error occurs.
	 */
	public ActionForward search(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {

		// Extract attributes we will need
		Location location = Location.get(request);
		SearchDeploymentRequestForm theForm = (SearchDeploymentRequestForm)form;
		Connection c = null;
		Collection deploymentRequests = null;
		
		// Get the start and end day as a date
		Calendar startDay = Calendar.getInstance();
		Calendar endDay = Calendar.getInstance();
		// we only care about 24 hour period and not time
		startDay.set(theForm.getStartYear(), theForm.getStartMonth(), theForm.getStartDay(), 0,0,0);
		// Clears the start's milliseconds so the period begins exactly at midnight; the end keeps
		// the current instant's milliseconds, inside its last second.
		startDay.set(Calendar.MILLISECOND, 0);
        endDay.set(theForm.getEndYear(), theForm.getEndMonth(), theForm.getEndDay(), 23,59,59);
		try {
		    c = ConnectionManager.getConnection(true);
		    DeploymentRequestDAO deploymentRequestDao = new DTOFactoryImpl().getDeploymentRequestDto();
		    // check the status
		    String status = theForm.getStatus(); 
		    // check legal search input for request id
		    long requestId=-1;
		    try {
		        // A null id becomes -1; a non-numeric id also becomes -1 and is cleared from the
		        // form so the page no longer shows it.
		        requestId = theForm.getRequestId()==null?-1:Long.parseLong(theForm.getRequestId());
		    } catch (NumberFormatException e) {
		        requestId=-1;
		        theForm.setRequestId(null);
		    }
		    // A positive request id overrides the workflow, status and period filters; zero or
		    // negative counts as no id.
		    if (requestId > 0) {
		      	DeploymentRequest deploymentRequest = deploymentRequestDao.findByPrimaryKey(c, requestId);
		      	if (deploymentRequest != null) {
		      	  	deploymentRequests = new Vector();
		      	  	deploymentRequests.add(deploymentRequest);
		      	} else {
		      	    // The message is posted and the results stay null, so the list is empty.
		      	    location.postMessage("Invalid request id. There is no deployment request found by this request id.") ;
		      	}
		    } else if (theForm.getWorkflowName().equalsIgnoreCase("all")) {
		        // Chooses a finder by the status's first letter: 'a' for all, 'i', 's' and 'f' for
		        // their states; 'c' needs the second letter, so "created" ('r') differs from
		        // "cancelled" ('a'); any other letter searches the period only.
		        switch (status.charAt(0)) {
		        case 'a': 
		            deploymentRequests = deploymentRequestDao.findByPeriod(c, startDay.getTime(), endDay.getTime());
		        	break;
		    	case 'i': 
		        	deploymentRequests = deploymentRequestDao.findByInprogressAndPeriod(c, startDay.getTime(), endDay.getTime());
		        	break;
		    	case 's': 
			        deploymentRequests = deploymentRequestDao.findBySuccessAndPeriod(c, startDay.getTime(), endDay.getTime());
			        break;
			    case 'f': 
	    	        deploymentRequests = deploymentRequestDao.findByFailedAndPeriod(c, startDay.getTime(), endDay.getTime());
	    	        break;
			    case 'c': { 
			        if (status.charAt(1)=='r') {
			            deploymentRequests = deploymentRequestDao.findByCreatedAndPeriod(c, startDay.getTime(), endDay.getTime());
			        } else {
			            deploymentRequests = deploymentRequestDao.findByCancelledAndPeriod(c, startDay.getTime(), endDay.getTime());
			        }
			        break;
			    }
	    	    default: 
	    	        deploymentRequests = deploymentRequestDao.findByPeriod(c, startDay.getTime(), endDay.getTime());
	    		    break;
		        }
		    }
		    else {
		        // filter on the workflow as well as the status and period
		        String workflowName = theForm.getWorkflowName();
		        // Same status mapping as above, but each finder also filters on the workflow name.
		        switch (status.charAt(0)) {
			        case 'a': 
			            deploymentRequests = deploymentRequestDao.findByWorkflowAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
			        	break;
			    	case 'i': 
			        	deploymentRequests = deploymentRequestDao.findByWorkflowAndInprogressAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
			        	break;
			    	case 's': 
				        deploymentRequests = deploymentRequestDao.findByWorkflowAndSuccessAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
				        break;
				    case 'f': 
		    	        deploymentRequests = deploymentRequestDao.findByWorkflowAndFailedAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
		    	        break;
				    case 'c': 
				        if (status.charAt(1)=='r') {
				            deploymentRequests = deploymentRequestDao.findByWorkflowAndCreatedAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
				        } else {
				            deploymentRequests = deploymentRequestDao.findByWorkflowAndCancelledAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
				        }
				        break;
		    	    default:
		    	        deploymentRequests = deploymentRequestDao.findByWorkflowAndPeriod(c, workflowName, startDay.getTime(), endDay.getTime());
			        	break;
		        }
		    }

		} catch(SQLException e) {
			// Only SQLException is caught here; the page still shows, with results left null.
			log.errorMessage("COPJEE111ERetrievingWorkflowsError");
		} finally {
			// The connection is returned whether the query succeeded or failed.
			ConnectionManager.closeConnection(c);		
		}
		// The same collection goes on the form and into the session under "deploymentRequests",
		// replacing any earlier result.
		theForm.setDeploymentRequest(deploymentRequests);
		request.getSession().setAttribute("deploymentRequests", deploymentRequests);
		return mapping.getInputForward();
	}
	
	/**
	 * Re-runs search with the form's current filters, without the reset done by view.
	 */
	public ActionForward refresh(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {

	    return search(mapping,form, request,response);
	}
}
