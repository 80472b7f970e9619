package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseAction;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Edit Boot Server information or remove a Boot Server.
 */
public class BootServerAction extends Action {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(BootServerAction.class.getName());

	/**
	 * Handler routine for an HTTP request. Depending on the request parameters
	 * the Boot Server is deleted ("delete"), a new one is created
	 * ("actionId" = "add") or its name is saved ("save"); otherwise the form
	 * is filled with the Boot Server information.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		Location location = Location.get(request);
		// The cast runs for every branch, including add, so the location object must be a
		// BootServer or null.
		BootServer server = (BootServer) location.getObject();
		BootServerForm configForm = (BootServerForm) form;

		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		try {
			// "delete" is checked first, so it wins when "save" is also present.
			if (request.getParameter("delete") != null) {
				uiUC.deleteBootServer(server.getId());
				// The fallback URL is used when the request has no referer header.
				return new ActionForward(localReferer(request, location.getCurrentURL().toString()), true);
			} else if (request.getParameter("actionId") != null && request.getParameter("actionId").equalsIgnoreCase("add")) {
				// Created with id -1 and a placeholder name. The real id comes from
				// createBootServer.
				BootServer myBoot = new BootServer(-1, null, "[new boot server]");

				int id = uiUC.createBootServer(myBoot);

				// redraw the entire tree
				location.getContext().setTreeUpdated(true);

				// Opens the edit page of the new boot server so its placeholder name can be
				// changed.
				return BaseAction.forwardTo(location.getActionURL("edit", DcmObjectType.BOOT_SERVER.getName(), new Integer(id)).toString(), location);
			} else if (request.getParameter("save") != null) {

				// Update the boot server
				server.setName(configForm.getName());

				uiUC.updateBootServer(server);
				return new ActionForward(localReferer(request, location.getCurrentURL().toString()), true);
	
			} else {
				// Without an action parameter, the form is only filled for display.
				configForm.setName(server.getName());
			}
		} catch (Exception e) {
			   // Any failure is posted and the form page is shown again.
			   location.postException(log,ErrorCode.COPJEE079EuiDataCenterError, e, true);
		}
		return mapping.findForward("form");
	}

	/**
	 * Returns the referer only if it is relative or names this server's host, ignoring case.
	 * Otherwise, or when the header is missing, the fallback is returned.
	 */
	private static String localReferer(HttpServletRequest request, String fallback) {
		String referer = request.getHeader("referer");
		if (referer == null) {
			return fallback;
		}
		try {
			URI uri = new URI(referer);
			String host = uri.getHost();
			if (host == null ? (uri.getScheme() == null && !referer.startsWith("//"))
					: host.equalsIgnoreCase(request.getServerName())) {
				return referer;
			}
		} catch (URISyntaxException e) {
			// fall through to the default target
		}
		return fallback;
	}
}
