/*
 * Handles posts from the stack entry edit page for the SoftwareStack held by the current Location,
 * and does work only when the form is a SoftwareStackEntryEditForm. A "detachLicense" parameter
 * takes the license broker off the entry named by "id" and saves the entry. It then deletes that
 * broker, either when the broker has no license pool or when its pool has no allocations.
 * Otherwise, "up" or "down" swaps two positions through SoftwareStackEntryListImpl, and an
 * "entry_id" parameter deletes that entry; both can happen in one request. Any exception is posted
 * to the Location, and every path ends in a redirect built by sameServerReferer.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * entry edit action
 *  1. allow position operation on each software or patch or stack association
 *  2. allow detach a license from an entry
 *  3. allow delete a software or patch or stack association
 */
public class SoftwareStackEntryEditAction extends Action {

	private static TIOLogger log = TIOLogger.getLogger(SoftwareStackEntryEditAction.class.getName());

   public ActionForward perform(ActionMapping mapping,
                                ActionForm           form,
                                HttpServletRequest   request,
                                HttpServletResponse  response) {

      if (form instanceof SoftwareStackEntryEditForm) {
         Location location = Location.get(request);
         // The cast requires the Location's object to be a SoftwareStack; its id is used only to
         // load the entries to swap.
         SoftwareStack stack = (SoftwareStack) location.getObject();
         UserInterfaceUC uiUC = location.getContext().getDataCenter();
         try {
            if (request.getParameter("detachLicense") != null) { // detach license
               int entryId = RequestHelper.getIntAttributeOrParam("id", request);
               SoftwareStackEntry softwareStackEntry = uiUC.findSoftwareStackEntry(entryId);

               // A null broker id means no license is attached, so the detach does nothing.
               Integer brokerId = softwareStackEntry.getBrokerId();
               if (brokerId != null) {
                  // The entry is saved without its broker before the broker is examined, so the
                  // detach holds even when the broker is kept.
                  softwareStackEntry.setBrokerId(null);
                  uiUC.updateSoftwareStackEntry(softwareStackEntry);

                  LicenseBroker licenseBroker = uiUC.findLicenseBroker(brokerId);
                  if (licenseBroker != null) {
                     Integer licensePoolId = licenseBroker.getLicensePoolId();
                     // A broker with no license pool is deleted at once.
                     if (licensePoolId == null) { // delete broker
                        uiUC.deleteLicenseBroker(brokerId);
                     } else {
                        // With a pool, the broker is deleted only when the pool has no allocations
                        // (null or empty collection); otherwise it stays.
                        Collection licenseAllocations = uiUC.findLicenseAllocationsByLicensePoolId(licensePoolId);
                        if (licenseAllocations == null
                            || (licenseAllocations != null && licenseAllocations.size() == 0)) {
                           uiUC.deleteLicenseBroker(brokerId);
                        }
                     }
                  }
               }
            } else {
               // Up and down take the same path; the direction lies only in which two positions
               // the page posts.
               if (request.getParameter("up") != null || request.getParameter("down") != null) {
                  //swap the current and the original postion
                  int positionA = (new Integer(request.getParameter("position_a"))).intValue();
                  // A missing or non-numeric position throws NumberFormatException, which the
                  // catch below posts to the Location.
                  int positionB = (new Integer(request.getParameter("position_b"))).intValue();
                  // All entries of this stack are loaded so positions can be mapped to entries;
                  // swapPositions throws if either position is not among them.
                  Collection allEntries = uiUC.findStackEntriesByParentStackId(stack.getId());
                  SoftwareStackEntryList entryList = new SoftwareStackEntryListImpl(allEntries);
                  entryList.swapPositions(positionA, positionB);
               }

               // delete association if user choice to delete one
               if (request.getParameter("entry_id") != null) {
                  // Deletion runs after any swap in the same request.
                  int entryId = (new Integer(request.getParameter("entry_id"))).intValue();
                  uiUC.deleteSoftwareStackEntry(entryId);
               }
            }
         } catch (Exception e) {
            // Errors are posted instead of thrown, so the redirect below still happens.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
         }

      }
      // The redirect goes to the path of the Referer header on this server, on success and on a
      // posted error alike.
      return new ActionForward(sameServerReferer(request), true);

   }

   private static String sameServerReferer(HttpServletRequest request) {
      StringBuffer url = new StringBuffer();
      url.append(request.getScheme()).append("://").append(request.getServerName())
         .append(':').append(request.getServerPort());
      String path = request.getContextPath() + "/";
      String referer = request.getHeader("referer");
      if (referer != null) {
         try {
            URI uri = new URI(referer);
            String rawPath = uri.getRawPath();
            // A relative Referer such as "page.do", an opaque URI with no path, or an unparseable
            // one keeps the context root.
            if (rawPath != null && rawPath.startsWith("/")) {
               path = rawPath + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
            }
         } catch (URISyntaxException e) {
            // keep the context root
         }
      }
      return url.append(path).toString();
   }
}
