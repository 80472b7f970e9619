/*
 * Deletes the application deployment template that the request's Location currently points to, by
 * its id, through a use-case object from UCFactory. The user is then sent back to the previous
 * page. A DataCenterException is only logged, so the user is returned in the same way whether or
 * not the delete succeeded.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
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
public class DeleteAdtAction extends BaseDispatchAction {

  /** IBM Copyright */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /* Logger */
  private static TIOLogger log =
    TIOLogger.getLogger(DeleteAdtAction.class.getName());

  /**
   *  deletes an ADT from the database
   */
  public ActionForward delete(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    // get the  location where the user left the application
    Location location = Location.get(request);

    // get the ADT that was selected
    ApplicationDeploymentTemplateData adt =
    (ApplicationDeploymentTemplateData) location.getObject();

    // Each request gets a fresh use-case object; none is kept in a field.
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

    try {
      // Only the template's id is passed on to the delete call.
      int id = adt.getId();
      uiUC.deleteApplicationDeploymentTemplate(id);
    } catch (DataCenterException e) {
      // The inherited log method records the failure, and nothing is posted to the Location.
      // Exceptions other than DataCenterException are not caught here.
      log(request, e);
    }
    // The user returns to the previous page whether or not the delete succeeded.
    return forwardBack(request);
  }

}
