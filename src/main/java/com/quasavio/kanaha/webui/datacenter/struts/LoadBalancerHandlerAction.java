/*
 * Struts dispatch actions for managing load balancers. add and edit prepare a
 * LoadBalancerHandlerForm, including the locale list and the actionId that the page submits back,
 * and insert and update store it through the user-interface facade. Locale "-1" means "none" in
 * both directions. delete refuses to remove a balancer that still has protocol end points,
 * interface cards or data center fragments, posting a localized message for the first conflict it
 * finds.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoadBalancerHandlerAction
    extends BaseDispatchAction {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static TIOLogger log =
      TIOLogger.getLogger(LoadBalancerHandlerAction.class.getName());

  /**
   * Prepares an empty form: it loads the selectable locales and sets actionId to "insert", so the
   * page submits to insert.
   */
  public ActionForward add(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {
    LoadBalancerHandlerForm balancerForm = (LoadBalancerHandlerForm) form;
    balancerForm.setLocales(loadLocales(request));
    balancerForm.setActionId("insert");
    return mapping.getInputForward();
  }

  public ActionForward edit(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {

    LoadBalancerHandlerForm balancerForm = (LoadBalancerHandlerForm) form;
    LoadBalancer balancer = (LoadBalancer) getLocation(request).getObject();

    // actionId "update" makes the page submit to update instead of insert.
    balancerForm.setActionId("update");
    balancerForm.setId(balancer.getId());
    balancerForm.setName(balancer.getName());
    balancerForm.setTypeId(balancer.getLoadBalancerTypeId());
    balancerForm.setFailed(balancer.isFailed());

    balancerForm.setLocales(loadLocales(request));
    // A balancer without a locale is shown as "-1", the same sentinel that insert and update turn
    // back into no locale.
    if (balancer.getLocale() != null) {
      balancerForm.setLocale(balancer.getLocale());
    } else {
      balancerForm.setLocale("-1");
    }

    return mapping.getInputForward();
  }

  public ActionForward insert(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {

    Location location = Location.get(request);
    LoadBalancerHandlerForm balancerForm = (LoadBalancerHandlerForm) form;
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    try {
      // The id -1 is only used until createLoadBalancer returns the assigned id, which is then
      // written to the form.
      LoadBalancer loadBalancer = new LoadBalancer(-1,
          DcmObjectType.LOAD_BALANCER, balancerForm.getTypeId(), null,
          balancerForm.getName(), balancerForm.isFailed(), true);
      // A null or "-1" locale leaves the new balancer without a locale.
      if (balancerForm.getLocale() != null && !(balancerForm.getLocale().equals("-1"))) {
        loadBalancer.setLocale(balancerForm.getLocale());
      }
      int id = uiUC.createLoadBalancer(loadBalancer);
      balancerForm.setId(id);
      return forwardBack(request);
    } catch (Exception e) {
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
      return forwardBack(request);
    }
  }

  public ActionForward update(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {

    Location location = Location.get(request);
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    LoadBalancerHandlerForm balancerForm = (LoadBalancerHandlerForm) form;
    // Only name, type, failed flag and locale are copied onto the stored balancer; its other
    // fields keep their stored values.
    LoadBalancer balancer = uiUC.findLoadBalancer(balancerForm.getId());
    try {
      balancer.setName(balancerForm.getName());
      balancer.setLoadBalancerTypeId(balancerForm.getTypeId());
      balancer.setFailed(balancerForm.isFailed());
      // The "-1" choice clears the stored locale.
      if (balancerForm.getLocale().equals("-1")) {
        balancer.setLocale(null);
      } else {
        balancer.setLocale(balancerForm.getLocale());
      }
      uiUC.updateLoadBalancer(balancer);
      return forwardBack(request);
    } catch (Exception e) {
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
      return forwardBack(request);
    }
  }

  /**
   * Deletes the balancer at the current location only when nothing still depends on it.
   */
  public ActionForward delete(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException {
    Location location = Location.get(request);

    LoadBalancer balancer = (LoadBalancer) location.getObject();
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

    int id = balancer.getId();

    // These lookups run before the try block, so their exceptions are not caught by the handler
    // below.
    Collection saps = uiUC.findProtocolEndPointsByDevice(id);

    Collection col = uiUC.findDataCenterFragmentsByDcmId(id);
    try {
      // The checks run in a fixed order (end points, interface cards, fragments), and the first
      // conflict found posts its message and returns without deleting.
      if (saps != null && saps.size() > 0) {

        location.postErrorMessage(Bundles.getString(
            "com.quasavio.kanaha.util.exception.LocalStrings",
            location.getRequest(), "COPJEE149ESAPsCredentialsConflict"));
        log.errorMessage("COPJEE149ESAPsCredentialsConflict");
        return forwardBack(request);
      }
      if (uiUC.findInterfaceCardsBySystemId(id) != null &&
          uiUC.findInterfaceCardsBySystemId(id).size() > 0) {
        location.postErrorMessage(Bundles.getString(
            "com.quasavio.kanaha.util.exception.LocalStrings",
            location.getRequest(), "COPJEE150ESerialCardsConflict"));
        log.errorMessage("COPJEE150ESerialCardsConflict");
        return forwardBack(request);
      }
      // Associated dcf to the load balancer
      else if (col != null && col.size() > 0) {
        // Joins each fragment's toString with a leading space; fragments "a" and "b" give " a b".
        // The message receives the balancer id and this list as arguments.
        Iterator iter = col.iterator();
        String tempString = "";
        while (iter.hasNext()) {
          tempString = tempString + " " + iter.next().toString();
        }
        location.postErrorMessage(Bundles.getString(
            "com.quasavio.kanaha.util.exception.LocalStrings",
            location.getRequest(), "COPJEE278ECannotDeleteLoadBalancerDCFAssoc",
            new String[] {
            new Integer(id).toString(), tempString
        }));
        log.errorMessage("COPJEE278ECannotDeleteLoadBalancerDCFAssoc");

        return forwardBack(request);
      } else {
        // Reached only when no end points, interface cards or fragments are found.
        uiUC.deleteLoadBalancer(id);
        return forwardBack(request);
      }
    } catch (DataCenterException e) {
      location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
      return forwardBack(request);
    }
  }
}
