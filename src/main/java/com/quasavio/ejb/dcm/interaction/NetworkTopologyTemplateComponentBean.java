package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Implementation of component for requests related to Network Topology templates.
 */
public class NetworkTopologyTemplateComponentBean extends BaseComponent
        implements SessionBean {

    /** This block of text will be compiled into the class file. */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n" 
    	+ "5724-F75\n"
    	+ "(C) Copyright Northwind Systems  2003, 2004\n"
    	+ "All Rights Reserved\n"
    	+ "US Government Users Restricted Rights -"
    	+ "Use, duplication or \n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with "
    	+ "Northwind Systems.";

    /**
     * One logger shared by all instances of this bean, passed to logAndRethrow.
     */
    private static TIOLogger log =
            TIOLogger.getTIOLogger(NetworkTopologyTemplateComponentBean.class);

    /**
     * Request class identifier for configuring a server by template, passed to
     * createDeploymentRequest.
     */
    private static final String CONFIGURE_SERVER_BY_TEMPLATE_REQUEST_TYPE_ID =
            "3fa642f0-81a4-11d8-85e3-00028a4d8202";

    /**
     * Parameter names under which the three IDs are stored on the request.
     */
    private static final String NETWORK_TOPOLOGY_TEMPLATE_ID_PARAM_NAME = "NetworkTopologyTemplateID";

    private static final String SERVER_ID_PARAM_NAME = "ServerID";

    private static final String TEMPLATE_ID_PARAM_NAME = "TemplateID";

    /**
     * Creates a request to configure a server by a template.
     * 
     * @param networkTopologyTemplateId the Network Topology Template ID the request is created on
     * @param serverId the ID of the server
     * @param templateId the template ID to apply
     * @return the request ID
     * @throws EJBException
     * @throws DcmInteractionException if some DCM interaction error 
     */
    public Integer configureServerByTemplate(int networkTopologyTemplateId,
            int serverId, int templateId) throws EJBException, DcmInteractionException {

        // Parameters are built before the connection is opened; the request targets the network
        // topology template ID.
        DERequestParameters params = new DERequestParameters(this);
        params.put(NETWORK_TOPOLOGY_TEMPLATE_ID_PARAM_NAME,
                networkTopologyTemplateId);
        params.put(SERVER_ID_PARAM_NAME, serverId);
        params.put(TEMPLATE_ID_PARAM_NAME, templateId);
        Connection conn = makeConnection();
        // Every exception from request creation is passed to logAndRethrow; the finally block
        // closes the connection either way.
        try {
            return createDeploymentRequest(networkTopologyTemplateId,
                    CONFIGURE_SERVER_BY_TEMPLATE_REQUEST_TYPE_ID,
                    params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
        } finally {
            closeConnection(conn);
        }

        return null; // should never reach here
    }

}
