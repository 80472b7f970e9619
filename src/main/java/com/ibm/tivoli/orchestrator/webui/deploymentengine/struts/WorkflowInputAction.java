/*
 * Struts dispatch action for a page where a user enters a workflow's input parameters and then
 * submits a deployment request. run takes the workflow held by the request's Location and loads
 * its formal parameters over a database connection. It keeps only the input parameters and hands
 * them, with the workflow name, to the page as request attributes. executionLogs reads the
 * submitted form back through a "size" count and numbered "parameterN" fields, collects the
 * non-blank values and passes them to a message translator proxy. Failures are posted to the
 * Location, after which the user is sent to the deployment-requests page for the same nodeId.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 
 * Allows the defining of the input parameters for a workflow and if everything
 * is fine requests the deployment of a workflow.
 */
public class WorkflowInputAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + "5724-F75" + "\n"
			+ "(C) Copyright IBM Corp.  2003, 2004" + "\n" + "All Rights Reserved" + "\n"
			+ "US Government Users Restricted Rights -Use, duplication or " + "\n" 
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared logger that each error post in this class passes to the Location.
	 */
	private static TIOLogger log = TIOLogger.getLogger(WorkflowInputAction.class.getName());
	
	/**
	 * Collects all the data needed by the page and forwards to it.
	 */
	public ActionForward run(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		Location location = Location.get(request);
		try {
			// If the Location holds an object of another type, the cast fails and the outer
			// handler redirects.
			Workflow workflow = (Workflow)location.getObject();
			if (workflow != null) {
				Vector inputs = null;
				Connection c = null;
				//If the workflow is compiled and exists
				try {
					// If getConnection throws, c is still null when the finally block closes it.
					c = ConnectionManager.getConnection(true);
					FormalParameterDAO formalParameterDao = (new DTOFactoryImpl()).getFormalParameterDto();
					Collection parametersCollection = formalParameterDao.findByWorkflowId(c, workflow.getId());
					//Get the input parameters
					Iterator parameters = parametersCollection.iterator();
					inputs = new Vector();
					while (parameters.hasNext()) {
						FormalParameter parameter = (FormalParameter) parameters.next();
						// Output parameters are skipped; for example, a workflow with two inputs
						// and one output gives the page two rows.
						if (parameter.isInput())
							inputs.add(parameter);
					}
					//Set the parameters for the jsp.
					request.setAttribute("inputs", inputs);
					request.setAttribute("workflowName", workflow.getName());
				} catch (Exception e) {
					// The error is posted but run still returns the input forward, so the page
					// renders without an inputs attribute.
					location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
				} finally {
					ConnectionManager.closeConnection(c);
				}
			} else {
				//If the workflow is not compiled or does not exist
				request.setAttribute("workflowName", "");
				// Without a workflow, the page gets an empty name and the notCompiled flag instead
				// of a parameter list.
				request.setAttribute("notCompiled", Boolean.TRUE);
			}
			return mapping.getInputForward();
		}
		catch(Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
			// A redirect rather than a forward, so the browser's URL changes to the requests page.
			return new ActionForward("/k/deploymentengine/deployment-requests?nodeId="+request.getParameter("nodeId"), true);
		}
	}
	
	/**
	 * Executes the workflow with the non-empty input parameters.
	 */
	public ActionForward executionLogs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		Location location = Location.get(request);
		try {
			Workflow workflow = (Workflow)location.getObject();
			if(workflow == null) {
				location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "not-compiled"));
				return forwardBack(request);
				
			}
		
			// A missing or non-numeric size throws NumberFormatException, which is posted, and no
			// request is created.
			int inputNumber = Integer.parseInt(request.getParameter("size"));
			String value = null;
			Properties parameters = new Properties();
			String workflowName = workflow.getName();
			String name = null;
			for (int i = 0; i < inputNumber; i++) {
				// Each parameterN field holds a parameter name, and the value sits in a field of
				// that name; for example, size=2, parameter0=host and parameter1=port read the
				// fields host and port.
				name = request.getParameter("parameter"+i);
				value = request.getParameter(name);
				// Empty and whitespace-only values are dropped, and a repeated name keeps its last
				// value.
				if(value != null && value.trim().length() > 0) //TODO verify parameter
					parameters.put(name, value);
			}
			
			IMessageTranslatorProxy mt = new MessageTranslatorProxy();
			mt.createDeploymentRequest(null, workflowName, parameters);
		}
		catch(Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
		}
		// Reached both after a successful submission and after a caught exception.
		return new ActionForward("/k/deploymentengine/deployment-requests?nodeId="+request.getParameter("nodeId"), true);
	}
}
