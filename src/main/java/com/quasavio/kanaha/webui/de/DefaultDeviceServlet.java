/*
 * Assigns a device model to a data center object, or clears it, and then sends the browser back to
 * the page it came from. doGet reads objectId and deviceId, looks up the object through the data
 * center interface held by the request's Location, sets the model id and saves the object. A
 * DataCenterException is logged and posted to the Location as a localized message instead of
 * failing the request, and the redirect happens in both cases. doPost runs the same code.
 */
package com.quasavio.kanaha.webui.de;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class DefaultDeviceServlet extends HttpServlet {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Inc.\n5724-F75\n(C) Copyright Acme Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

    private static Logger log = Logger.getLogger(DefaultDeviceServlet.class.getName());

    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

        Location location = Location.get(req);
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        // get parameters in request
        int objId = RequestHelper.getIntAttributeOrParam("objectId",req);
        int devId = RequestHelper.getIntAttributeOrParam("deviceId",req);
        try {
            DcmObject obj = uiUC.findDcmObject(objId);
            // A negative deviceId clears the assignment, so -1 becomes null, while 0 or 7 are
            // stored as given.
            Integer newDevId = devId >= 0 ? new Integer(devId) : null;
            obj.setDeviceModelId(newDevId);
            uiUC.updateDcmObject(obj);
        } catch (DataCenterException dce) {
            log.error(dce.getMessage());
            location.postErrorMessage(dce.getMessage(req.getLocale()));
        }
        String referer = req.getHeader("referer");
        // Without a Referer header the redirect falls back to the web application's root.
        if (referer == null) referer = req.getContextPath() + "/";
        res.sendRedirect(referer);
   }
   
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException { 
        doGet(req, res);
    }
}
