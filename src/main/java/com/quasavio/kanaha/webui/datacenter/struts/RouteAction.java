/*
 * Struts dispatch handlers that show, create, change and delete network routes through
 * UserInterfaceUC. editRoute fills the RouteForm for the input page, and insert, update and
 * deleteRoute write to the data model. After a successful write, each of those three stores the
 * affected network interface's id in the session and then forwards back. The form uses -1 to mean
 * no subnet, and insert and update turn that value, and an empty gateway, into null.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RouteAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * Does no lookup and just returns to the mapping's input page, so the form is shown as it was
   * submitted.
   */
  public ActionForward addRoute(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
    throws IOException, ServletException {
    return new ActionForward(mapping.getInput());
  }

  public ActionForward editRoute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    throws IOException, ServletException {
    RouteForm routeForm = (RouteForm)form;
    // set fields on form for jsp
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    // The route is found by the id carried on the form, so the request must supply a route id.
    Route route = uiUC.findRoute(routeForm.getId());
    routeForm.setGateway(route.getGateway());
    // A route with no subnet gets the -1 marker on the form, which insert and update turn back
    // into null, so a missing subnet survives an edit round trip.
    routeForm.setSubnetId((route.getSubnetId() == null) ? -1 : route.getSubnetId().intValue());
    return new ActionForward(mapping.getInput());
  }

  public ActionForward insert(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    throws IOException, ServletException {
    RouteForm routeForm = (RouteForm)form;
    try {
      // The new route belongs to the network interface that is the current location's object, not
      // to any id on the form.
      NetworkInterface ni = (NetworkInterface)BaseDispatchAction.getLocation(request).getObject();
      UCFactory.newUserInterfaceUC().createRoute(
        new Route(-1, ni.getId(),
                  (routeForm.getSubnetId() == -1) ? null : new Integer(routeForm.getSubnetId()),
                  ((routeForm.getGateway() == null) || (routeForm.getGateway().length() == 0)) ? null : routeForm.getGateway()));
      // Runs only after createRoute returns, so a failed create leaves the session attribute
      // unchanged.
      HttpSession session = request.getSession();
      session.setAttribute(NetworkInterface.class.getName(),
                           new Integer(ni.getId()));
    } catch (DataCenterException dce) {
      log(request, dce);
    } catch (KanahaSystemException kse) {
      log(request, kse);
    }
    return forwardBack(request);
  }

  public ActionForward update(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    throws IOException, ServletException {
    RouteForm routeForm = (RouteForm)form;
    try {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      // The stored route is reloaded and only subnet and gateway are overwritten, so its interface
      // id is kept from the data model rather than the form.
      Route route = uiUC.findRoute(routeForm.getId());
      route.setSubnetId((routeForm.getSubnetId() == -1) ? null : new Integer(routeForm.getSubnetId()));
      String gateway = routeForm.getGateway();
      // An empty gateway string is stored as null, the same rule insert applies, e.g. a cleared
      // text field removes the gateway.
      route.setGateway(((gateway == null) || (gateway.length() == 0)) ? null : gateway);
      uiUC.updateRoute(route);
      HttpSession session = request.getSession();
      session.setAttribute(NetworkInterface.class.getName(),
                           new Integer(route.getInterfaceId()));
    } catch (DataCenterException dce) {
      log(request, dce);
    } catch (KanahaSystemException kse) {
      log(request, kse);
    }
    return forwardBack(request);
  }

  public ActionForward deleteRoute(ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException {
    RouteForm routeForm = (RouteForm)form;
    try {
      UCFactory.newUserInterfaceUC().deleteRoute(routeForm.getId());
      // The interface id is read from the current location, not from the route that has just been
      // deleted.
      NetworkInterface ni = (NetworkInterface)BaseDispatchAction.getLocation(request).getObject();
      HttpSession session = request.getSession();
      session.setAttribute(NetworkInterface.class.getName(),
                           new Integer(ni.getId()));
    } catch (DataCenterException dce) {
      log(request, dce);
    } catch (KanahaSystemException kse) {
      log(request, kse);
    }
    return forwardBack(request);
  }
}
