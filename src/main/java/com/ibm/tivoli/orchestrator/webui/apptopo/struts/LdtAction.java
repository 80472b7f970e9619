/*
 * Deletes the logical deployment template that the request's Location currently points to, passing
 * its id to a use-case object from UCFactory. The user is then forwarded back to the previous
 * page. DataCenterException is caught and logged, so the user is forwarded back the same way after
 * a failed delete.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Application Topology Struts Action
 * 
 */
public class LdtAction extends BaseDispatchAction {

  /** IBM Copyright */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /* Logger */
  private static TIOLogger log =
    TIOLogger.getLogger(LdtAction.class.getName());

  /**
   *  deletes a LDT
   */
  public ActionForward delete(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    Location location = Location.get(request);
    // The Location's current object must be a logical deployment template, or this cast fails.
    LogicalDeploymentTemplateData ldt =
      (LogicalDeploymentTemplateData) location.getObject();
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

    try {
      // Only the template's id is sent to the store.
      uiUC.deleteLogicalDeploymentTemplate(ldt.getId());
    } catch (DataCenterException e) {
      // The failure is written through the inherited log method, and no message is posted to the
      // Location. Other exception types are not caught.
      log(request, e);
    }
    // Control reaches this forward after a successful delete and after a caught
    // DataCenterException alike.
    return forwardBack(request);
  }

}
