/*
 * Dispatch action that manages blade administrative servers. add and edit fill the BladeForm with
 * locale choices and set actionId to "insert" or "update", matching the names of the saving
 * methods, then show the input page. The string "-1" stands for "no locale": edit writes it for a
 * null locale, and insert and update turn it back into no locale. insert, update and delete post
 * any handled failure on the location and then call forwardBack, the same as on success.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Perform managing of Blade Administrative Server object using CRUD methods
 * create, read, update and delete.
 */
public class BladeAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	/**
	 * Shared by every method for logging errors through postException and errorMessage.
	 */
	private static TIOLogger log = TIOLogger.getLogger(BladeAction.class
			.getName());

	/**
	 * Prepares the form for creating a new BladeAdminServer object
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		BladeForm bladeForm = (BladeForm) form;
		bladeForm.setLocales(loadLocales(request));
		bladeForm.setActionId("insert");
		return mapping.getInputForward();
	}

	/**
	 * Loads an existing BladeAdminServer object into the form for editing
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		BladeForm bladeForm = (BladeForm) form;
		// The object must be a BladeAdminServer, or the cast throws ClassCastException.
		BladeAdminServer blade = (BladeAdminServer) getLocation(request)
				.getObject();
		bladeForm.setActionId("update");
		bladeForm.setId(blade.getId());
		bladeForm.setName(blade.getName());
		bladeForm.setLocales(loadLocales(request));
		// A stored null locale shows as "-1" in the form.
		if (blade.getLocale() != null) {
			bladeForm.setLocale(blade.getLocale());
		} else {
			bladeForm.setLocale("-1");
		}
		return mapping.getInputForward();
	}

	/**
	 * Creates a new BladeAdminServer object and save it into database
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Location location = Location.get(request);
		BladeForm bladeForm = (BladeForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {
			// The constructor gets -1 as the ID; the stored ID comes back from
			// createBladeAdminServer and is copied into the form.
			BladeAdminServer server = new BladeAdminServer(
					-1, null,
					bladeForm.getName());
			// A null or "-1" locale leaves the new server's locale unset.
			if ((bladeForm.getLocale() != null)
					&& !bladeForm.getLocale().equals("-1"))
				server.setLocale(bladeForm.getLocale());

			int id = uiUC.createBladeAdminServer(server);
			bladeForm.setId(id);
			return forwardBack(request);

		} catch (Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
			return forwardBack(request);
		}

	}

	/**
	 * Modify existing BladeAdminServer object in database
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Location location = Location.get(request);
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		BladeForm bladeForm = (BladeForm) form;
		// The lookup sits before the try block, so a failure here is not handled by the catch
		// below.
		BladeAdminServer blade = uiUC.findBladeAdminServer(bladeForm.getId());
		try {
			blade.setName(bladeForm.getName());
			// There is no null check; a null locale throws a NullPointerException, which the catch
			// below posts.
			if (bladeForm.getLocale().equals("-1"))
				blade.setLocale(null);
			else
				blade.setLocale(bladeForm.getLocale());

			uiUC.updateBladeAdminServer(blade);
			return forwardBack(request);

		} catch (Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
			return forwardBack(request);
		}

	}

	/**
	 * Delete BladeAdminServer from database
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Location location = Location.get(request);
		BladeAdminServer admin = (BladeAdminServer) location.getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		// Servers still linked to this blade admin server; the lookup is outside the try.
		Collection col = uiUC.findServersByBladeAdminServerId(admin.getId());
		try {
			// Deletion is refused while any server still refers to it, e.g. one server gives
			// COPJEE096E and nothing is deleted.
			if (col.size() > 0) {
				location.postErrorMessage(ErrorCode.COPJEE096EuiServersInChassis
						.getMessage(request.getLocale()));
				log.errorMessage(ErrorCode.COPJEE096EuiServersInChassis.getName());
				return forwardBack(request);
			}
			uiUC.deleteBladeAdminServer(admin.getId());
		} catch (DataCenterException e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
			return forwardBack(request);
		}
		return forwardBack(request);
	}
}
