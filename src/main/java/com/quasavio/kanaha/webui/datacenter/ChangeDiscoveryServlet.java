/*
 * Applies an action to configuration-drift entries selected in a posted form, then sends the
 * browser back to the page it came from. For operation "1", each selected value is parsed as a
 * drift id and mapped to its data center object. If that object is Maintainable, it is flagged as
 * in maintenance and saved through the update call for its type. The drift entry is then set to
 * its maintenance state. Any exception from this work is reported through the request's Location
 * before the redirect that follows the try block.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.Maintainable;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangeDiscoveryServlet extends HttpServlet {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

	  private static TIOLogger log = TIOLogger.getLogger(ChangeDiscoveryServlet.class.getName());

	  public void doPost(final HttpServletRequest req, final HttpServletResponse res) 
	    	throws ServletException, IOException {
			
		    Location location = Location.get(req);
		    UserInterfaceUC uiUC = location.getContext().getDataCenter();
				
	 	    // operationId is read without a null check, so a missing parameter makes the equals
	 	    // call throw inside the try and is reported through postException.
	 	    String configOp = req.getParameter("operationId");				 	    

				try { 
					if (configOp.equals("1")) {				// Put each selected device in maintenance and mark its config drift
						String[] selectedDevices = req.getParameterValues("selectedDevice");
						int dcmId = 0;
						// A post with no selectedDevice values skips the loop and only redirects.
						if (selectedDevices != null && selectedDevices.length>0){
							for (int i=0; i<selectedDevices.length; i++)
							{
			                       		int configId = Integer.parseInt(selectedDevices[i]);
				                        // Each selected value is a config drift id, not an object
				                        // id, so it is translated to the owning object's id before
				                        // the object is loaded.
				                        dcmId = uiUC.findDcmObjectIdbyConfigDriftId(configId);
				            			DcmObject dcmo = (DcmObject)uiUC.findSystemObject(dcmId);
				            			// Objects that are not Maintainable skip the flag and the
				            			// save, but their drift entry is still set to maintenance
				            			// after this block.
				            			if (dcmo instanceof Maintainable) {
				            				Maintainable dcmM = (Maintainable)dcmo;
				            				dcmM.setInMaintenance(true);
				            				// A Maintainable of none of these six types gets the
				            				// flag only in memory, with no update call to save it.
				            				if(dcmM instanceof Server) {
				            					uiUC.updateServer((Server)dcmM);
				            				} else if (dcmM instanceof LoadBalancer) {
				            					uiUC.updateLoadBalancer((LoadBalancer)dcmM);	
				            				} else if (dcmM instanceof Router) {
				            					uiUC.updateRouter((Router)dcmM);	
				            				} else if (dcmM instanceof Subnetwork) {
				            					uiUC.updateSubnetwork((Subnetwork)dcmM);	
				            				} else if (dcmM instanceof Switch) {
				            					uiUC.updateSwitch((Switch)dcmM);	
				            				} else if (dcmM instanceof Vlan) {
				            					uiUC.updateVlan((Vlan)dcmM);	
				            				}
				            			}
				            			uiUC.setConfigDriftStateMaintenance(configId);
							}
						}												
					} else if (configOp.equals("2")) {	
						// Operation 2 does nothing
					} else if (configOp.equals("3")) {
						String[] selectedDevices = req.getParameterValues("selectedDevice");
						int configId = 0;
						if (selectedDevices != null && selectedDevices.length>0){
							for (int i=0; i<selectedDevices.length; i++) {
			                       		configId = Integer.parseInt(selectedDevices[i]);
							}
						}
	
					}
				}  catch (Exception e) {
					// A failure partway through the loop leaves earlier devices already updated,
					// and later devices are not processed.
					location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError, e, true);
			    }
				// Without a referer header, the redirect goes to the context root, for example
				// "/app/" for context path "/app".
				String referer = req.getHeader("referer");
				res.sendRedirect(referer != null ? referer : req.getContextPath() + "/");            										
	 	 }
	 
	 /**
	  * GET is handed to the HttpServlet default, which rejects it with an error status, so only
	  * POST performs the operations.
	  */
	 public void doGet(final HttpServletRequest req, final HttpServletResponse res)
		throws ServletException, IOException
	 {
	 	 super.doGet(req, res);

	 }
}
