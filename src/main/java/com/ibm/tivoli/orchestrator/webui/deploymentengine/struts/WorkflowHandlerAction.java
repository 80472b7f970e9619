/*
 * Struts dispatch actions that act on what the current Location points at. delete removes the
 * selected workflow through WorkflowDAOBean, edit forwards to the edit mapping, stopWorkflow
 * cancels a deployment request through the message translator proxy, and deploymentRequests
 * redirects to the deployment-requests page. delete and stopWorkflow report their outcome as
 * posted messages instead of throwing, and then return to the previous page through forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dao.WorkflowDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkflowHandlerAction extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static TIOLogger log = TIOLogger.getLogger(WorkflowHandlerAction.class.getName());

  public WorkflowHandlerAction() {
    super();
  }

  public ActionForward delete(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response)
    throws IOException, ServletException {
    Location location = Location.get(request);
    // delete expects the Location's object to be the Workflow being removed; its id selects the
    // row and its name appears in both result messages.
    Workflow workflow = (Workflow) location.getObject();
    Connection c = null;
    try {
      c = ConnectionManager.getConnection(true);
      WorkflowDAOBean wdb = new WorkflowDAOBean();
      wdb.deleteWorkflow(c, workflow.getId());
      // The deletion is committed before the finally block closes the connection.
      c.commit();
      location.postMessage("Delete workflow: " + workflow.getName() + " sucessfully");
    } catch (Exception e) {
      log.error(e.getMessage());
      location.postErrorMessage("Delete workflow: " + workflow.getName() + " failed");
    } finally {
      ConnectionManager.closeConnection(c);
    }
    return forwardBack(request);
  }

  /**
   * Forwards the request to the "edit" mapping.
   */
  public ActionForward edit(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) {
    return mapping.findForward("edit");
  }

  /*
   * Stop the workflow tree selected in UI
   */
  public ActionForward stopWorkflow(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) {
    Location location = Location.get(request);
    location.getObject();
    String requestId = request.getParameter("requestId");
    // When the requestId parameter is absent, -1 is passed to cancelDeploymentRequest. A
    // non-numeric value makes Long.parseLong throw before the try block is reached.
    long reqId = -1;
    if (requestId != null) {
        reqId = Long.parseLong(requestId);
    }

    // cancel the deployment request
    try {
      IMessageTranslatorProxy mt = new MessageTranslatorProxy();
      mt.cancelDeploymentRequest(reqId);
    } catch (Exception e) {
      // A failed cancel is posted with a data-center error code, and the user is still sent back.
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e);
    }

    return forwardBack(request);
  }

  public ActionForward deploymentRequests(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) {
    Location location = Location.get(request);
    // The second argument true makes this a redirect, so a node id of workflow2_42_ sends the
    // browser to /k/deploymentengine/deployment-requests?nodeId=workflow2_42_.
    return new ActionForward("/k/deploymentengine/deployment-requests?nodeId=" + location.getNodeId(), true);
  }

}
