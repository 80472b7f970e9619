/*
 * Handles the page that links workflows to the data-center object the request's Location currently
 * shows. Each perform call picks one of three modes from request values. A "delete" value removes
 * the link for the form's string id. A missing or "-1" "add" value loads request domains and
 * workflows into the form and shows the "form" page. Any other "add" value saves a new link for
 * the chosen workflow. Failures are posted on the Location as a localized message plus a wrapped
 * UIException instead of being thrown, and add and delete end by redirecting to the referring
 * page.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.UIException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddWorkflowToDeviceAction extends Action {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static TIOLogger log = TIOLogger.getLogger( AddWorkflowToDeviceAction.class.getName() );

	/**
	 * Returns null, so Struts makes no forward, when the form is of another type. Delete is tested
	 * first, so a request carrying both "delete" and "add" only deletes.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		if (form instanceof AddWorkflowToDeviceForm)
		{
		  Location location = Location.get(request);
		  AddWorkflowToDeviceForm theForm = (AddWorkflowToDeviceForm) form;
		  // The current object must be a DcmObject; its id scopes both the delete lookup and any
		  // new link.
		  DcmObject dcmObject = (DcmObject) location.getObject();
			
	  
		  if (RequestHelper.getRequestAttributeOrParam("delete", request) != null ) {
		    try
		    {
		      String workflowId= theForm.getStringId();
		      // The link is found by object id and workflow id; when none matches, nothing is
		      // deleted and no error is posted.
		      DcmObjectWorkflow wf= DcmObjectWorkflow.retrieveByDcmObjectAndWorkflow(dcmObject.getId(), workflowId);
				if (wf != null) {
					wf.delete();
				}
		    }
		    catch (SQLException e) {
				// Both catch blocks post the same user message and wrap the cause in a generic
				// UIException, so the request still ends with the redirect at the end of the
				// method.
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE108EDeleteWorkflowErrorr"));
				log.errorMessage("COPJEE108EDeleteWorkflowErrorr" );
				UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
				location.postException(log, uiEx.getErrorCode(), uiEx, true);
			} catch (ObjectViewApplicationException e) {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE108EDeleteWorkflowError"));
				log.errorMessage("COPJEE108EDeleteWorkflowError" );
				UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
				location.postException(log, uiEx.getErrorCode(), uiEx, true);
		    }		    
		  }
		  else if((RequestHelper.getRequestAttributeOrParam("add", request) == null)||(RequestHelper.getRequestAttributeOrParam("add", request).equalsIgnoreCase("-1"))) {
		      try	  
			  {
				// Request domains for the selector, leaving out the one whose id is '0'.
				Collection allRequestTypes= RequestDomain.retrieveAll(null, "name", "request_domain_id <> '0'");
				String reqTypeId=theForm.getRequestTypeId();
				Collection allWorkflows=null;
				// With a request type chosen, workflows are narrowed to those it triggers; without
				// one, every workflow is loaded ordered by name.
				if (reqTypeId!=null) {
					StringBuffer customWhereClause = new StringBuffer("");
					RequestDomain rd= (RequestDomain) RequestDomain.retrieve(reqTypeId);
					// When the id matches no domain, the where clause stays an empty string.
					if (rd != null)
					{
						// quotes are doubled so the id stays a single SQL literal
						customWhereClause = new StringBuffer(  "TRIGGERED_BY_REQUEST_DOMAIN_ID = '" )
													.append( reqTypeId.replaceAll( "'", "''" ) )
													.append( "' ORDER BY NAME" );
					}
				    Hashtable params= new Hashtable();
		 	        allWorkflows=Workflow.retrieveAll(params,customWhereClause.toString());
				}	else
					allWorkflows=Workflow.retrieveAll(null,"name",null);
				// The collections are set only after all lookups succeed; on an exception the form
				// keeps whatever lists it held before.
				theForm.setWorkflows(allWorkflows);
				theForm.setRequestTypes(allRequestTypes);	      
			  }
			  catch(SQLException e) {
					location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE111ERetrievingWorkflowsError"));
					log.errorMessage("COPJEE111ERetrievingWorkflowsError" );
					UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
					location.postException(log, uiEx.getErrorCode(), uiEx, true);
				} catch (ObjectViewApplicationException e) {
					location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE111ERetrievingWorkflowsError"));
					log.errorMessage("COPJEE111ERetrievingWorkflowsError" );
					UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
					location.postException(log, uiEx.getErrorCode(), uiEx, true);
			    }
				// List mode always forwards to the "form" mapping and never redirects to the
				// referer.
				return mapping.findForward("form");
		  }
		  else
		  {
			  String workflowId= theForm.getWorkflowId();
			  // NULL_ID is null, so this is a null check on the submitted workflow id; with no
			  // selection, the no-workflows message is posted.
			  if(workflowId!=AddWorkflowToDeviceForm.NULL_ID)
			  {
				  try
				  {
					DcmObjectWorkflow wf= new DcmObjectWorkflow();
					wf.setDcmObjectId(new Integer(dcmObject.getId()));   
					// The workflow is looked up only for its name; the link records the object id
					// and the workflow name.
					Workflow workflow= ( Workflow)Workflow.retrieve(workflowId) ;
					if (workflow != null) {
						wf.setWorkflowName(workflow.getName());
						wf.save();				  
					} else {
						// An id that matches no workflow is reported like an empty selection, and
						// nothing is saved.
						location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE110ENoWorkflows"));
					}
				  } 			
					catch (SQLException e) {
					location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE109EAddWorkflowError"));
					log.errorMessage("COPJEE109EAddWorkflowError" );
					UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
					location.postException(log, uiEx.getErrorCode(), uiEx, true);
				  } catch (ObjectViewApplicationException e) {
					location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE109EAddWorkflowError"));
					log.errorMessage("COPJEE109EAddWorkflowError" );
					UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
					location.postException(log, uiEx.getErrorCode(), uiEx, true);
				  } 
			  }
			  else			  
			  {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE110ENoWorkflows"));
			  }			  
		  }	
		  // Add and delete redirect (the true flag) to the page that sent the request, falling
		  // back to the "form" mapping when there is no referer header.
		  String referer = request.getHeader("referer");
		  return referer != null ? new ActionForward (referer, true) : mapping.findForward("form");
		}
		else
		  return null;
	}
}
