/*
 * Handles a GET that brings the router attached to the current data center object in line with two
 * presence-only request parameters, then redirects. The router is found by the object's own id, so
 * each call affects at most one router. After a successful change, the session context is marked
 * as having an updated tree. Failures are posted to the Location instead of being thrown, so the
 * redirect always follows.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Servlet which sets the router of the current data center object.
 *  Without the router parameter an existing router is removed; otherwise
 *  the router is created or updated with the firewall setting.
 */
public class RouterToggleServlet extends HttpServlet
{
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";
	
    private static TIOLogger logger = TIOLogger.getLogger(RouterToggleServlet.class.getName());
	
    public static final String ROUTER = "router";
    public static final String FIREWALL = "firewall";
	
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		Location location = Location.get(req);
		
		UserInterfaceUC  uiUC       = location.getContext().getDataCenter();
		// Current objects that are not a DcmObject skip all changes and are only redirected.
		Object           object     = location.getObject();

		// toggle router	
		if (object instanceof DcmObject) {
			try {
				DcmObject dcmObject = (DcmObject) object;
				
				Router router = uiUC.findRouter(dcmObject.getId());
				
				if (req.getParameter(ROUTER) == null) {
					if (router != null) {
						uiUC.deleteRouter(router.getId());
					}
				} 
				else 
				{
					// Only the presence of the firewall parameter counts, as with a checkbox, not
					// its value.
					boolean firewall = (req.getParameter(FIREWALL) != null);
					
					if (router == null) {
						// A new router is keyed to the current object's id, which is the same id
						// used to look it up.
						uiUC.createRouter(new Router(dcmObject.getId(), firewall));
					} else {
						router.setFirewall(firewall);
						uiUC.updateRouter(router);
					}
				}
							
                // Reached only when no exception occurred, so the tree is not flagged after a
                // failed change.
                location.getContext().setTreeUpdated(true);
		    } catch (Exception e) {
                // The raw exception text is shown to the user, and the error is also posted and
                // logged under the generic UI error code.
                location.postErrorMessage( e.getMessage() );
                location.postException( logger, ErrorCode.COPJEE101EuiUnexpectedUIError, e);
			}
		}

		String referer = req.getHeader("referer");
		// Falls back to the context root when the request has no referer.
		res.sendRedirect(referer != null ? referer : req.getContextPath() + "/");
	}
}
