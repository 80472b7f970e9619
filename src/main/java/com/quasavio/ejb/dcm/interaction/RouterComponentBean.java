/*
 * Creates and removes router routes through deployment requests, each with a post step that
 * applies the change to the data center model. createRoute checks that the network interface
 * belongs to the router, then queues a request whose parameters carry the ids and the gateway.
 * postCreateRoute later reads those parameters back by request id, checks again and inserts the
 * Route. removeRoute queues a request with the router and route ids, and postRemoveRoute deletes
 * the route named by the stored route id. The post methods depend on the same parameter names that
 * were used to build the request.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public class RouterComponentBean extends BaseComponent implements SessionBean {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n(C) Copyright Example Corp.\nAll Rights Reserved";

    private static TIOLogger log = TIOLogger.getTIOLogger(RouterComponentBean.class);
    
    /**
     * Package-private, so other classes in this package can refer to these request type ids.
     */
    static final String CREATE_ROUTE_REQUEST_TYPE_ID = "1166000009";
    static final String REMOVE_ROUTE_REQUEST_TYPE_ID = "1166000010";

    /**
     * Parameter names shared by the request-building methods and the post methods; renaming one
     * breaks the read-back.
     */
    private static final String ROUTER_ID_PARAM_NAME = "RouterID";
    private static final String ROUTE_ID_PARAM_NAME = "RouteID";
    private static final String NET_ITF_ID_PARAM_NAME = "NetworkInterfaceID";
    private static final String SUBNET_ID_PARAM_NAME = "SubnetworkID";
    private static final String GATEWAY_PARAM_NAME = "Gateway";


    public Integer createRoute(int routerId, int networkInterfaceId, int subnetworkId, String gateway) throws EJBException, DcmInteractionException {
        // The connection serves only the interface check and is closed in finally, even when
        // logAndRethrow throws.
        Connection conn = makeConnection();
        try {
            checkNetworkInterface(conn, routerId, networkInterfaceId);
            
            DERequestParameters params = new DERequestParameters(this);
            params.put(ROUTER_ID_PARAM_NAME, routerId);
            params.put(NET_ITF_ID_PARAM_NAME, networkInterfaceId);
            params.put(SUBNET_ID_PARAM_NAME, subnetworkId);
            params.put(GATEWAY_PARAM_NAME, gateway);
            return createDeploymentRequest(routerId, CREATE_ROUTE_REQUEST_TYPE_ID, params);
        } catch (Exception e) {
            logAndRethrow(e, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }


    public void postCreateRoute(int requestId) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            // Values come from the stored request's parameters, not from arguments, so the post
            // step applies exactly what was requested.
            int netItfId = validateIntParameter(conn, requestId, NET_ITF_ID_PARAM_NAME);
            int routerId = validateIntParameter(conn, requestId, ROUTER_ID_PARAM_NAME);
            int subnetId = validateIntParameter(conn, requestId, SUBNET_ID_PARAM_NAME);
            String gateway = getStringRequestParameterValue(conn, requestId, GATEWAY_PARAM_NAME);
            
            // Repeats the check against current data before inserting, so an interface that no
            // longer belongs to the router is rejected.
            checkNetworkInterface(conn, routerId, netItfId);
            Route route = new Route(-1, netItfId, new Integer(subnetId), gateway);
            daos.getRouteDao().insert(conn, route);
        } catch (SQLException e) {
            // Only SQLException is wrapped; a DcmInteractionException from the checks propagates
            // as declared.
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }


    public Integer removeRoute(int routerId, int routeId) throws EJBException, DcmInteractionException {
        try {
            DERequestParameters params = new DERequestParameters(this);
            params.put(ROUTER_ID_PARAM_NAME, routerId);
            params.put(ROUTE_ID_PARAM_NAME, routeId);
            return createDeploymentRequest(routerId, REMOVE_ROUTE_REQUEST_TYPE_ID, params);
        } catch (Exception e) {
            logAndRethrow(e, log);
            return null;
        }
    }


    public void postRemoveRoute(int requestId) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            int routeId = validateIntParameter(conn, requestId, ROUTE_ID_PARAM_NAME);
            // Deletes by the stored route id alone; the router id is not read here.
            daos.getRouteDao().delete(conn, routeId);
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }


    // Checks that the network interface exists and belongs to the router
    private void checkNetworkInterface(Connection conn, int routerId, int networkItfId) throws DcmInteractionException, SQLException {
        // Example: interface 42 whose system id is 7, checked against router 9, fails the
        // association check with arguments naming the interface (42) and router (9); an unknown id
        // fails the not-found check first.
        NetworkInterface networkItf = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, networkItfId);
        if (networkItf == null) {
            throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[] { DcmObjectType.NETWORK_INTERFACE.getName(), "" + networkItfId });
        }
        if (networkItf.getSystemId() != routerId) {
            throw new DcmInteractionException(ErrorCode.COPJEE029EdcmInvalidAssociation, new String[] { DcmObjectType.NETWORK_INTERFACE.getName() + " (" + networkItfId + ")", "router (" + routerId + ")" });
        }
    }
}
