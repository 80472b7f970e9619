package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.operatingmode.IEffectiveModeProxy;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OperationsModeServlet extends HttpServlet {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Get logging capability */
    private static TIOLogger log = TIOLogger.getLogger(OperationsModeServlet.class.getName());

    /** Request parameter specifying the mode for an object */
    public static final String OPERATION_MODE = "operationMode";

    /** Prefix of the session attribute marking an application/cluster as set back to default mode */
    public static final String DEFAULT_MODE = "defaultMode"; 

    /**
     * GET services servlet request for an operations mode change for an object
     * by taking information that is provided as request parameter and
     * redirecting the request to the session bean for the object.
     * 
     * @param req
     *            HTTP servlet request
     * @param res
     *            HTTP servlet response
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        Location location = Location.get(req);

        Object object = location.getObject();
        String operationMode = req.getParameter(OPERATION_MODE);

        if (operationMode != null) {
            try {
                IEffectiveModeProxy operationsModeBean = new EffectiveModeProxy();

                OperatingModeType mode = OperatingModeType.getOperatingModeType(Integer.parseInt(operationMode));
                
                if (mode == OperatingModeType.DEFAULT) {
                    if (object instanceof Application) {
                        req.getSession().setAttribute(DEFAULT_MODE + ((Application) object).getId(), "yes");
                    } else if (object instanceof Cluster) {
                        req.getSession().setAttribute(DEFAULT_MODE + ((Cluster) object).getId(), "yes");
                    }
                } else {
                    if (object instanceof Application) {
                        if (req.getSession().getAttribute(DEFAULT_MODE + ((Application) object).getId()) != null) {
                            req.getSession().removeAttribute(DEFAULT_MODE + ((Application) object).getId());
                        }
                    } else if (object instanceof Cluster) {
                        if (req.getSession().getAttribute(DEFAULT_MODE + ((Cluster) object).getId()) !=null) {
                            req.getSession().removeAttribute(DEFAULT_MODE + ((Cluster) object).getId());
                        }  
                    }
                }
                if (object instanceof Application) {
                    operationsModeBean.setOperatingMode(((Application) object).getId(), mode.getName());
                } else if (object instanceof Cluster) {
                    operationsModeBean.setOperatingMode(((Cluster) object).getId(), mode.getName());
                } else {
                    operationsModeBean.setOperatingMode(0, mode.getName());
                }
            } catch (Exception e) {
                location.postException(log, e);
            }
        }

        String referer = req.getHeader("referer");
        if (referer == null && location.getViewURL(object) == null) referer = req.getContextPath() + "/";
        // Redirect to the URL from which the request to the servlet
        // originated or to the view url for the object
        res.sendRedirect(referer == null ? String.valueOf(location.getViewURL(object)) : referer);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
