/*
 * Handles one request to view or change which software stack is linked to the data center object
 * at the current location. A plain visit fills the form with the linked stack id, or -1 when there
 * is none, and shows the form. A request carrying a save parameter creates, replaces, updates or
 * removes the link according to the submitted id. Results and errors lead back to the page the
 * request came from.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChooseSoftwareStackAction extends Action {
	public static final String IBM_COPYRIGHT =
	 "Licensed Materials - Property of IBM\n"
	 + "5724-F75\n"
	 + "(C) Copyright IBM Corp.  2003, 2004\n"
	 + "All Rights Reserved\n"
	 + "US Government Users Restricted Rights -"
	 + "Use, duplication or \ndisclosure restricted "
	 + "by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log =
		TIOLogger.getLogger(ChooseSoftwareStackAction.class.getName());

	/**
	 * Process HTTP request.
	 *
	 * @param mapping object to forward to pages.
	 * @param form rendering processing status and error messages.
	 * @param request HTTP request.
	 * @param response HTTP response.
	 *
	 * @return object to forward to next page
	 */
	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) {

		// When the Referer header is present it becomes a redirect target, so saving returns the
		// user to the page they came from; without it the "form" mapping is used.
		String referer = request.getHeader("referer");
		ActionForward back = referer != null ? new ActionForward(referer, true) : mapping.findForward("form");
		if (form instanceof ChooseSoftwareStackForm) {
			Location location = Location.get(request);
			DcmObject dcmObj = (DcmObject) location.getObject();
			UserInterfaceUC uiUC = location.getContext().getDataCenter();
			ChooseSoftwareStackForm configForm = (ChooseSoftwareStackForm)form;
			// This lookup runs before the try block, so a failure here is not posted through the
			// location but propagates out of perform.
			DcmObjectSoftwareStack dcmStack = uiUC.findDcmObjectStackByDcmObjectId(dcmObj.getId());
			try {
				// No save parameter means a display request: the form is pre-filled and shown
				// without changing anything.
				if (request.getParameter("save") == null) {
					if (dcmStack != null) {
						configForm.setStackId(dcmStack.getStackId());
					} else {
						configForm.setStackId(-1);
					}
					return mapping.findForward("form");
				}
				if (dcmStack == null) {
					// Nothing linked and nothing chosen leaves the data unchanged.
					if (configForm.getStackId() == -1)
						return back;
					// A new link with id -1 is built from the chosen stack id and this object's
					// id, then created.
					dcmStack =
						new DcmObjectSoftwareStack(
							-1,
							configForm.getStackId(),
							dcmObj.getId());
					uiUC.createDcmObjectSoftwareStack(dcmStack);
				} else {
					// Choosing -1 while a link exists deletes the link; for example, stored stack
					// 5 with -1 submitted removes it. This return skips the tree-updated flag
					// below.
					if (configForm.getStackId() == -1) {
						uiUC.deleteDcmObjectSoftwareStack(dcmStack.getId());
						return back;
					}
					SoftwareStack oldStack = uiUC.findSoftwareStack(dcmStack.getStackId());
					// When the current stack is of the inherited type, its entries are deleted one
					// by one, then the link itself, and a fresh link to the chosen stack is
					// created instead of updating the old one in place.
					if (oldStack.getStackType() == SoftwareStackType.INHERITED.getId()) {
						Collection entries = uiUC.findStackEntriesByParentStackId(oldStack.getId());
						Iterator iter = entries.iterator();
						while(iter.hasNext()) {
							SoftwareStackEntry entry = (SoftwareStackEntry) iter.next();
							uiUC.deleteSoftwareStackEntry(entry.getEntryId());
						}
						uiUC.deleteDcmObjectSoftwareStack(dcmStack.getId());
						dcmStack =
							new DcmObjectSoftwareStack(
								-1,
								configForm.getStackId(),
								dcmObj.getId());
						uiUC.createDcmObjectSoftwareStack(dcmStack);
						// Returns before the tree-updated flag is set.
						return back;
					} else
						dcmStack.setStackId(configForm.getStackId());
					uiUC.updateDcmObjectSoftwareStack(dcmStack);
				}

				// Reached only after a create or an in-place update, marking the navigation tree
				// as changed.
				location.getContext().setTreeUpdated(true);
			} catch (Exception e) {
				// Any failure inside the try is reported through the location, and the user is
				// still sent back.
				location.postException(
					log,
					ErrorCode.COPJEE079EuiDataCenterError,
					e,
					true);
			}
		}

		return back;
	}
}
