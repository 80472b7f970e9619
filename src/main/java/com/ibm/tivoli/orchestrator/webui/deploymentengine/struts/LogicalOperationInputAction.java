/*
 * Backs the two steps of running a logical operation from the web console. start loads the
 * parameters of the logical operation held by the request's Location, keeps only the input ones,
 * and shows the input page with them and the operation name. executionLogs reads the submitted
 * fields back, collects the non-empty values into a Properties, and asks the message translator to
 * create a deployment request for that operation. The input page must submit a "size" count,
 * "parameterN" fields naming each input, and a field per name carrying its value. Both methods
 * report failures through the Location and redirect to the deployment-requests page for the same
 * nodeId.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationParameterInfoDAO;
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
 * Action class
 */
public class LogicalOperationInputAction extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";
  /**
   * Shared by both methods, both for error logging and as the logger handed to
   * Location.postException.
   */
  private static TIOLogger log = TIOLogger.getLogger(LogicalOperationInputAction.class.getName());

	/**
	 * Prepares the input page: reads the operation's parameters in one connection, filters them,
	 * and places them on the request for the page to render.
	 */
	public ActionForward start(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {

		// Extract attributes we will need
		Location location = Location.get(request);

		try {
		    // get current object
		    LogicalOperationInfo logicalOperation= (LogicalOperationInfo) location.getObject();

		    Vector inputs=null;
		    Connection c = null;
	        // Errors while reading parameters are logged here and passed on to the outer handler,
	        // which reports them to the user instead of showing the input page.
	        try {
	            // Opened inside the inner try so that the finally block below returns it on
	            // success and on any failure.
	            c = ConnectionManager.getConnection(true);
			    LogicalOperationParameterInfoDAO logicalOperationParameterDao = new DTOFactoryImpl().getLogicalOperationParameterInfoDto();
	            // The DAO finder runs on the connection opened above and is keyed by the id of the
	            // operation taken from the Location.
	            Collection parametersCollection = logicalOperationParameterDao.findByLogicalOperationInfoId(c, logicalOperation.getId());
			    Iterator parameters = parametersCollection.iterator();
			    inputs = new Vector();
			    while (parameters.hasNext()) {
			        LogicalOperationParameterInfo parameter = (LogicalOperationParameterInfo) parameters.next();
			        // Only parameters flagged as input are offered to the user; output-only
			        // parameters are dropped, and the DAO's order is kept.
			        if (parameter.isInput()) 
			            inputs.add(parameter);
			    } 
	            // The page reads the "inputs" and "logicalOperationName" request attributes.
	            request.setAttribute("inputs", inputs);
			    request.setAttribute("logicalOperationName", logicalOperation.getName());
	       	 } catch (Exception e) {
	            log.error(e.getMessage());
	            // Rethrown after logging so the outer catch posts the error and redirects instead
	            // of returning the input forward.
	            throw e;
	        } finally {
		        ConnectionManager.closeConnection(c);
		    }


			return mapping.getInputForward();
			
			
		} catch(Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
			// Redirect, not forward; the nodeId request parameter is passed through, and if it is
			// absent string concatenation puts the text "null" in the URL.
			return new ActionForward("/k/deploymentengine/deployment-requests?nodeId=" + request.getParameter("nodeId"), true);
		}
	}

    /**
     * Handles the submitted input form and creates a deployment request; it redirects to the
     * deployment-requests page whether or not creation succeeded.
     */
    public ActionForward executionLogs(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {

        // Extract attributes we will need
        Location location = Location.get(request);

        try {
            // get current object
            LogicalOperationInfo logicalOperation= (LogicalOperationInfo) location.getObject();

            
            // Check if package has been compiled yet
            if (logicalOperation == null) {
                // With no current operation, a message is posted and the user is sent back instead
                // of creating a request.
                location.postMessage(Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", request, "not-compiled"));
                return forwardBack(request);
            }

            

           

            
            // A missing or non-numeric "size" throws NumberFormatException, which the catch below
            // posts as an error.
            int inputNumber=Integer.parseInt(request.getParameter("size"));
            Properties parameters = new Properties()	;
            String logicalOperationName=request.getParameter("logicalOperationName");
            for (int i=0;i<inputNumber;i++)  {
                // Each "parameterN" field holds a parameter name, and the value is read from the
                // field with that name; for example size=2, parameter0=host, host=web1,
                // parameter1=port, port=" " yields only host=web1.
                String name=request.getParameter("parameter"+i);
                String value=request.getParameter(name);
                // Add to parameters if value is not empty
                if (value!=null && value.trim().length()>0) {
                    // Blank or whitespace-only values are left out, so no key is sent for them.
                    parameters.put(name,value);
                }
            }

            IMessageTranslatorProxy mt = new MessageTranslatorProxy();
            System.out.println();
            // The operation id and the collected values are passed, with null as the second
            // argument.
            mt.createDeploymentRequest(logicalOperation.getId(),null,parameters);
        } catch(Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
        }
        return new ActionForward("/k/deploymentengine/deployment-requests?nodeId=" + request.getParameter("nodeId"), true);


    }


}
