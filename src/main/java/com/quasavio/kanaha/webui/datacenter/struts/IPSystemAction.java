/*
 * Handles one request that adds an IP address to a system, removes one, or applies a routing table
 * to it, all through an IPSystemComponentProxy. It first settles which object the request targets:
 * the id comes from the request or, failing that, from the session, and the object itself comes
 * from the current location or a data center lookup. It then picks one branch by the "action"
 * value. Each branch posts a localized message with the returned request id and a link, logs it,
 * checks the interaction, and forwards to "ipSystem-form". With no known action, it redirects to
 * the referring page only when isLocalUrl accepts it.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.IIPSystemComponentProxy;
import com.quasavio.ejb.dcm.interaction.IPSystemComponentProxy;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.datacenter.DcmInteractionHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.ejb.EJBException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles the IP address and routing table actions for a given system.
 *  
 */
public class IPSystemAction extends Action
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * One static logger serves every request; it writes the info messages and is handed to
	 * postException so failures are logged as well as shown.
	 */
	private static TIOLogger log = TIOLogger.getLogger(IPSystemAction.class.getName());
	
	/**
	 * Executes the appropriate action method based on the action passed into this Action.  
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Location location = Location.get(request);
		IPSystemForm myForm = (IPSystemForm) form;
		// Stores the form under the name "IPSystemForm" so the forwarded page can read it.
		request.setAttribute("IPSystemForm", myForm);

		// The action may come from a request attribute or a parameter; null selects the location
		// lookup below and the referer redirect at the end.
		String action = RequestHelper.getRequestAttributeOrParam("action", request);
		myForm.setAction(action);
		
		// -1 means the id is absent. A supplied id is kept in the session as a string so later
		// requests can omit it; for example, dcmObjectId=42 stores "42", and a later request
		// without the id reads back 42.
		int dcmObjectId = RequestHelper.getIntAttributeOrParam("dcmObjectId", request);
		// If it is available on the request, persist the value of dcmObjectId
		if (dcmObjectId != -1)
			request.getSession().setAttribute("dcmObjectId", Integer.toString(dcmObjectId));
		else
		{
			// Otherwise, try retrieving the dcmObjectId from the session
			String dcmObjId = (String)request.getSession().getAttribute("dcmObjectId");
			// If the session has no id either, dcmObjectId stays -1 and the data center lookup
			// below is skipped.
			if(dcmObjId != null)
				dcmObjectId = new Integer(dcmObjId).intValue();
		}


		DcmObject dcmObject = null;
		// Only requests without an action take the object from the current location, and its id
		// then replaces the one from the request or session; the session keeps the earlier value.
		if (action == null)
		{
			Object o = location.getObject();
			if (o instanceof DcmObject)
			{
				dcmObject = (DcmObject) o;
				if (dcmObject != null)
					dcmObjectId = dcmObject.getId();
			}
		}
		// This fallback lookup runs only with a real id; otherwise dcmObject stays null and the
		// message arguments carry null.
		if (dcmObject == null && dcmObjectId != -1)
			dcmObject = location.getContext().getDataCenter().findDcmObject(dcmObjectId);
		
		// Nothing in this method assigns operatingSystemId, so each proxy call below receives null
		// for it.
		Integer operatingSystemId = null;

		Integer reqId = null; // Contains the request id returned from DcmInteraction.
		// The match ignores case, so "ADDIPADDRESS" selects this branch too.
		if ("addIPAddress".equalsIgnoreCase(action))
		{
			try
			{
				IIPSystemComponentProxy ipSystemProxy = new IPSystemComponentProxy();
				
				// nicId is boxed from the form's int, whose default is 0 when no value was bound.
				reqId = ipSystemProxy.addIPAddress(
						dcmObjectId,
						operatingSystemId,
						new Integer(myForm.getNicId()),
						myForm.getDestinationSubnetworkId(),
						myForm.getNetworkInterfaceName(),
						myForm.getIpAddress(),
						myForm.getDefaultGateway(),
						myForm.getIsManaged());

				// The object, the request id and the execution link fill the message's arguments
				// in this order; the same array feeds both the page message and the log entry.
				Object[] messageArgs = { 
						dcmObject, 
						reqId, 
						DcmInteractionHandler.getLinkForExecution(reqId, location) };
				location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE146IAddIpTo", messageArgs));
				log.infoMessage("COPJEE146IAddIpTo", messageArgs);

				DcmInteractionHandler.checkInteraction(request, reqId);
			}
			catch (DcmInteractionException dce)
			{
				// A failed call is posted to the location and logged, and flow still reaches the
				// forward below; no success message is posted.
				location.postException(log, dce);
			}
			catch (EJBException ejbex)
			{
				location.postException(log, ejbex);
			}
			// Every operation branch returns the form page, whether or not the call succeeded.
			return mapping.findForward("ipSystem-form");
		}
		else if ("removeIPAddress".equalsIgnoreCase(action))
		{
			try
			{
				IPSystemComponentProxy ipSystemProxy = new IPSystemComponentProxy();
				reqId = ipSystemProxy.removeIPAddress(dcmObjectId, operatingSystemId, myForm.getDestinationSubnetworkId(), myForm.getIpAddress());

				Object[] messageArgs = { 
						dcmObject, 
						reqId, 
						DcmInteractionHandler.getLinkForExecution(reqId, location) };
				location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE147IRemoveIpFrom", messageArgs));
				log.infoMessage("COPJEE147IRemoveIpFrom", messageArgs);

				DcmInteractionHandler.checkInteraction(request, reqId);
			}
			catch (DcmInteractionException dce)
			{
				location.postException(log, dce);
			}
			catch (EJBException ejbex)
			{
				location.postException(log, ejbex);
			}
			return mapping.findForward("ipSystem-form");
		}	
		else if ("applyRoutingTable".equalsIgnoreCase(action))
		{
			try
			{
				IPSystemComponentProxy ipSystemProxy = new IPSystemComponentProxy();
				
				reqId = ipSystemProxy.applyRoutingTable(
						dcmObjectId,
						operatingSystemId,
						myForm.getRoutingTableId(),
						myForm.getNetworkInterfaceId(),
						myForm.getRemoveExistingRoutes());
				
				Object[] messageArgs = {
						dcmObject, 
						reqId,
						DcmInteractionHandler.getLinkForExecution(reqId, location) };
				location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE148IApplyRoutingTable", messageArgs));
				log.infoMessage("COPJEE148IApplyRoutingTable", messageArgs);
				
				DcmInteractionHandler.checkInteraction(request, reqId);
			}
			catch (DcmInteractionException dce)
			{
				location.postException(log, dce);
			}
			catch (EJBException ejbex)
			{
				location.postException(log, ejbex);
			}
			return mapping.findForward("ipSystem-form");
		}
		String referer = request.getHeader("referer");
		if (referer == null || !isLocalUrl(referer, request))
			return mapping.findForward("ipSystem-form");
		// The second argument makes this a redirect, so the browser is sent back to the page it
		// came from.
		return new ActionForward(referer, true);
	}

	/**
	 * Returns true if the given URL is relative or points to the host serving this request.
	 */
	private static boolean isLocalUrl(String url, HttpServletRequest request)
	{
		try
		{
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
				return false;
			String host = uri.getHost();
			if (host == null)
				return scheme == null && uri.getRawAuthority() == null;
			// Only the host name is compared, ignoring case and port, so the same host on another
			// port still counts as local.
			return host.equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
}
