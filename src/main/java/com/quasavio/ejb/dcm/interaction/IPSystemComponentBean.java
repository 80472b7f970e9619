/*
 * Handles three network operations for a device: adding an IP address, removing an IP address and
 * applying a routing table. Each request method asks WorkflowResolver whether the device has a
 * deployment workflow for the operation. If it has one, the method stores its arguments in
 * DERequestParameters under the named keys and starts a deployment request. If it has none, the
 * call goes straight to OperatingSystemComponentProxy. Each matching post method reads those keys
 * back by request id and updates the stored network interfaces, address allocation history and
 * routes. Each post method uses one connection, wraps SQLException in EJBException and closes the
 * connection in finally.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO;
import com.quasavio.kanaha.de.messagetranslator.WorkflowResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalArgumentException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Connections, the daos accessors, request parameter lookup, createDeploymentRequest and
 * logAndRethrow are inherited, not declared here.
 */
public class IPSystemComponentBean extends BaseComponent implements SessionBean {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n"+
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n"+
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static TIOLogger log = TIOLogger.getTIOLogger(IPSystemComponentBean.class);
	
	
	//alias ids
	static final String ADD_IP_ADDRESS_LDO_ID="1220000000";
	/**
	 * Together with the add id above, these ids are passed to both WorkflowResolver and
	 * createDeploymentRequest, so one id both selects and tags the workflow for its operation.
	 */
	static final String REMOVE_IP_ADDRESS_LDO_ID="1220000001";
	static final String APPLY_ROUTING_TABLE_LDO_ID="1797000005";
	
	//parameter names for Add Server IP Address
	protected static final String DEVICE_ID_PARAM_NAME        ="DeviceID"; 
	/**
	 * These keys are the contract between request and post methods: a request method stores each
	 * value under a key, and the post method reads it back by the same key, so both sides must
	 * change together.
	 */
	protected static final String NIC_ID_PARAM_NAME           ="NICID"; 
	protected static final String DEST_SUBNET_ID_PARAM_NAME   ="DestinationSubnetworkID";
	protected static final String IP_ADDRESS_PARAM_NAME       ="IPAddress"; 
	protected static final String NET_ITF_NAME_PARAM_NAME     ="NetworkInterfaceName";
    protected static final String GATEWAY_PARAM_NAME          ="DefaultGateway";
    protected static final String IS_MANAGED_PARAM_NAME       ="IsManaged";
 
    /**
     * Used only by applyRoutingTable and postApplyRoutingTable.
     */
    protected static final String ROUTING_TABLE_ID_PARAM_NAME =    "RoutingTableId";
    protected static final String REMOVE_EXISTING_PARAM_NAME  =    "RemoveExistingRoutes";
    protected static final String NET_ITF_ID_PARAM_NAME       =    "NetworkInterfaceId";

	/**
	 * Returns the deployment request id from createDeploymentRequest, or whatever the proxy
	 * returns. Any exception goes to logAndRethrow, and the trailing null is reached only if that
	 * call returns normally.
	 */
	public Integer addIPAddress(int deviceID,Integer osId, Integer nicID, int destinationSubnetworkId, final String networkInterfaceName, final String ipAddress, final String defaultGateway, final boolean isManaged) throws EJBException, DcmInteractionException {
	    
    	try {
    	    //  Find out which deployment workflow we need to use
    	    String wfName = WorkflowResolver.getWorkflowName(deviceID, ADD_IP_ADDRESS_LDO_ID);
    
    	    // A null workflow name means the device has no workflow for this operation, so the
    	    // else branch delegates to the proxy.
    	    if (wfName != null) {
    	        DERequestParameters deRequest = new DERequestParameters(this);
    	        
    	        // Input parameters
    	        deRequest.put(DEVICE_ID_PARAM_NAME, deviceID);
    	        // Only the workflow path fills in a missing nicID. The proxy branch receives nicID
    	        // exactly as passed, which may be null.
    	        if (nicID==null)  {
    	            Connection connection = null;
    	            try {
    	                connection = makeConnection();
    	                // A device with no NICs raises DcmInteractionException, and one with
    	                // several raises KanahaIllegalArgumentException. Callers must therefore
    	                // pass nicID explicitly for multi-NIC devices.
    	                nicID = new Integer(getDefaultNicIdForDevice(connection,deviceID));
    	            } catch (SQLException e) {
    	                // The wrapped exception is caught by the outer catch and handed to
    	                // logAndRethrow like any other failure.
    	                throw new EJBException(e);
    	            } finally {
    	                closeConnection(connection);
    	            }
    	        }
    	        
    	        deRequest.put(NIC_ID_PARAM_NAME, nicID);
    	        deRequest.put(DEST_SUBNET_ID_PARAM_NAME, destinationSubnetworkId);
    	        deRequest.put(IP_ADDRESS_PARAM_NAME, ipAddress);
    	        deRequest.put(NET_ITF_NAME_PARAM_NAME, networkInterfaceName);
    	        deRequest.put(GATEWAY_PARAM_NAME, defaultGateway);
    	        // postAddIPAddress reads exactly these keys back, except the interface name, which
    	        // it takes from the request's output parameters.
    	        deRequest.put(IS_MANAGED_PARAM_NAME, isManaged);
    
    	        return createDeploymentRequest(deviceID, ADD_IP_ADDRESS_LDO_ID, deRequest);
    	    } else {
    	        OperatingSystemComponentProxy operatingSystemComponentProxy = new OperatingSystemComponentProxy();
    	        return operatingSystemComponentProxy.addIPAddress(deviceID, osId, nicID, destinationSubnetworkId, networkInterfaceName, ipAddress, defaultGateway,isManaged);
    	    }
    	} catch (Exception ex) {
    	    logAndRethrow(ex, log);
    	}
	    
		return null;	    
	}

    
    /**
     * Records the outcome of an add-IP request: it ensures a network interface row exists for the
     * device and address, clears any future block on the address, and sets or creates the default
     * route when a gateway was given.
     */
    public void postAddIPAddress(int requestId) throws EJBException, DcmInteractionException {
        
    	NetworkInterface netItf = null;
    	AddressAllocationHistory histo =null;
    	
            // The connection is opened outside the try, so a failure here propagates without
            // reaching closeConnection.
            Connection conn = this.makeConnection();
            
    		try {
                // The name comes from the output parameters, so the value the workflow produced
                // overrides the one passed to addIPAddress.
                String networkInterfaceName = getStringRequestOutputParameterValue(conn, requestId, NET_ITF_NAME_PARAM_NAME);
                String ipAddress = getStringRequestParameterValue(conn, requestId, IP_ADDRESS_PARAM_NAME);
                
                int systemID = validateIntParameter(conn, requestId, DEVICE_ID_PARAM_NAME);
                int subnetworkID = validateIntParameter(conn, requestId, DEST_SUBNET_ID_PARAM_NAME);
                int nicID = validateIntParameter(conn, requestId, NIC_ID_PARAM_NAME);
                boolean isManaged = getBooleanRequestParameterValue(conn, requestId, IS_MANAGED_PARAM_NAME);
                String defaultGateway = getStringRequestParameterValue(conn, requestId, GATEWAY_PARAM_NAME);
                int networkInterfaceID = -1;
                
                // An interface that already matches this system and address is reused, so posting
                // the same address twice renames the existing row instead of adding a second one.
                netItf = daos.getNetworkInterfaceDao().findBySystemIdAndIpaddress(conn,systemID, ipAddress);
                
                if (netItf == null) {
                    // The id -1 is a placeholder. The id used from here on is the value returned
                    // by insert.
                    netItf = new NetworkInterface(
                            -1, 
                            networkInterfaceName,
                            isManaged,
                            false,
                            ipAddress, 
                            systemID,
                            new Integer(nicID),
                            new Integer(subnetworkID)
                            );
                    networkInterfaceID = daos.getNetworkInterfaceDao().insert(conn, netItf);
                    log.debug("postAddIPAddress: New network interface created:id=" + networkInterfaceID 
                            + ",systemId=" + netItf.getSystemId()
                            + ",ipAddress=" + netItf.getIpaddress()
                            + ",isManaged" + netItf.isManaged());
                } else {
                    networkInterfaceID = netItf.getId();
                    // The row is reloaded and only its name changes before update. The managed
                    // flag, NIC and subnet keep their stored values, even if the request carried
                    // different ones.
                    netItf = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, true, networkInterfaceID);
                    log.debug("postAddIPAddress: Network interface found:id=" + netItf.getId() 
                                + ",systemId=" + netItf.getSystemId()
                                + ",ipAddress=" + netItf.getIpaddress()
                                + ",isManaged" + netItf.isManaged());
                    netItf.setName(networkInterfaceName);
                    daos.getNetworkInterfaceDao().update(conn, netItf);
                }
                
                AddressAllocationHistoryDAO histoDao = daos.getAddressAllocationHistoryDao();
                // If the address was blocked for reuse on this subnet, the block is ended now. For
                // example, blockedUntil set to tomorrow becomes the current time, while a
                // blockedUntil already in the past is left untouched and not rewritten.
                histo = histoDao.findBySubnetworkIdAndIpaddress(conn, subnetworkID, ipAddress);
                if (histo != null) {
                    Date date = new Date();
                    Date blockedUntil = histo.getBlockedUntil();
                    if (blockedUntil.after(date)) {
                        histo.setBlockedUntil(date);
                        histoDao.update(conn, histo);
                    }
                }
                
                //Take care of Default gateway (if any)
                if (defaultGateway!=null && defaultGateway.trim().length()>0) {
                    //search for default route
                    Route defaultRoute = null;
                    
                    // A null or blank gateway skips route handling entirely. Any existing default
                    // route is then left unchanged.
                    Collection routeColl = daos.getRouteDao().findByNetworkInterfaceId(conn,networkInterfaceID);
                    for (Iterator iterRoute=routeColl.iterator();iterRoute.hasNext();) {
                        Route route = (Route)iterRoute.next();
                        // Each listed route is reloaded by primary key before it is inspected and
                        // possibly updated.
                        route = daos.getRouteDao().findByPrimaryKey(conn,true,route.getId());
                        // A route with no subnet id counts as the default route. Only the first
                        // one found gets the new gateway, and the loop stops there.
                        if (route.getSubnetId()==null){//default route
                            defaultRoute = route;
                            defaultRoute.setGateway(defaultGateway);
                            daos.getRouteDao().update(conn,route);
                            break;
                        }
                    }
                    
                    // With no default route on the interface, one is created with a null subnet. A
                    // later postAddIPAddress will therefore find and update it instead of
                    // inserting another.
                    if (defaultRoute==null) {
                        defaultRoute = new Route(-1,networkInterfaceID,null,defaultGateway);
                        daos.getRouteDao().insert(conn,defaultRoute);
                    }
                }

    		}catch (SQLException ex) {
                throw new EJBException(ex);
            } finally {
                closeConnection(conn);
            }
    }
    
    
	/**
	 * Same dispatch as addIPAddress but with no NIC lookup. It returns the request id or the proxy
	 * result, and returns null only if logAndRethrow returns normally.
	 */
	public Integer removeIPAddress(int deviceID,Integer osId, int destinationSubnetworkId, final String ipAddress) throws EJBException, DcmInteractionException {
	    
    	try {
    	    //  Find out which deployment workflow we need to use
    	    String wfName = WorkflowResolver.getWorkflowName(deviceID, REMOVE_IP_ADDRESS_LDO_ID);
    
    	    if (wfName != null) {
    	        DERequestParameters deRequest = new DERequestParameters(this);
    	        
    	        // Input parameters
    	        deRequest.put(DEVICE_ID_PARAM_NAME, deviceID);
    	        deRequest.put(DEST_SUBNET_ID_PARAM_NAME, destinationSubnetworkId);
    		    deRequest.put(IP_ADDRESS_PARAM_NAME, ipAddress);
    		    
    	        return createDeploymentRequest(deviceID, REMOVE_IP_ADDRESS_LDO_ID, deRequest);
    	    } else {
    	        OperatingSystemComponentProxy operatingSystemComponentProxy = new OperatingSystemComponentProxy();
    	        return operatingSystemComponentProxy.removeIPAddress(deviceID, osId, destinationSubnetworkId, ipAddress);
    	    }
    	} catch (Exception ex) {
    	    logAndRethrow(ex, log);
    	}
	    
		return null;	    
	}		
			
	    
    /**
     * Deletes the interface row matching the request's device and address, together with its
     * default route. An unknown address returns quietly, and the finally block still closes the
     * connection.
     */
    public void postRemoveIPAddress(int requestId) throws EJBException, DcmInteractionException {
    	NetworkInterface netItf = null;
                 
        Connection conn = this.makeConnection();
        
		try {
            int systemID = validateIntParameter(conn, requestId, DEVICE_ID_PARAM_NAME);
            String ipAddress = getStringRequestParameterValue(conn, requestId, IP_ADDRESS_PARAM_NAME);
            netItf = daos.getNetworkInterfaceDao().findBySystemIdAndIpaddress(conn,systemID, ipAddress);
            if (netItf == null) {
                return;
            }

            //Remove default route (if any)
            Collection routeColl = daos.getRouteDao().findByNetworkInterfaceId(conn,netItf.getId());
            // Only the first route with a null subnet id is deleted. Other routes on the interface
            // are not removed here.
            for (Iterator iterRoute=routeColl.iterator();iterRoute.hasNext();) {
                Route route = (Route)iterRoute.next();
                if (route.getSubnetId()==null){//default route
                    daos.getRouteDao().delete(conn,route.getId());
                    break;
                }
            }

            log.debug("postRemoveIPAddress: Network interface to be removed:id=" + netItf.getId() 
                    + ",systemId=" + netItf.getSystemId()
                    + ",ipAddress=" + netItf.getIpaddress()
                    + ",isManaged" + netItf.isManaged());
            // The route is deleted before the interface that owns it, so no route is left pointing
            // at a removed interface id.
            daos.getNetworkInterfaceDao().delete(conn,netItf.getId());

		}catch (SQLException ex) {
                  throw new EJBException(ex);
            } finally {
                closeConnection(conn);
            }
    }  

	/**
	 * Dispatches like the other request methods. In the workflow path, the four arguments are
	 * stored for postApplyRoutingTable to read back.
	 */
	public Integer applyRoutingTable(int systemID, Integer osId, int routingTableId, int netItfID, boolean removeExistingRoutes) throws EJBException, DcmInteractionException {
	    
    	try {
    	    //  Find out which deployment workflow we need to use
    	    String wfName = WorkflowResolver.getWorkflowName(systemID, APPLY_ROUTING_TABLE_LDO_ID);
    
    	    if (wfName != null) {
    	        DERequestParameters deRequest = new DERequestParameters(this);
    	        
    	        // Input parameters
    	        deRequest.put(DEVICE_ID_PARAM_NAME, systemID);
    	        deRequest.put(ROUTING_TABLE_ID_PARAM_NAME, routingTableId);
    	        deRequest.put(NET_ITF_ID_PARAM_NAME, netItfID);
    		    deRequest.put(REMOVE_EXISTING_PARAM_NAME, removeExistingRoutes);
    		    
    	        return createDeploymentRequest(systemID, APPLY_ROUTING_TABLE_LDO_ID, deRequest);
    	    } else {
    	        OperatingSystemComponentProxy proxy = new OperatingSystemComponentProxy();
    	        return proxy.applyRoutingTable(systemID, osId, routingTableId, netItfID, removeExistingRoutes);
    	    }
    	} catch (Exception ex) {
    	    logAndRethrow(ex, log);
    	}
	    
		return null;	    
	}		
			
	    
    /**
     * Copies a routing table onto a network interface, after first deleting routes if the request
     * asked for that.
     */
    public void postApplyRoutingTable(int requestId) throws EJBException, DcmInteractionException {
    	Route route = null;
                 
        Connection conn = this.makeConnection();
        
		try {
            int systemID = validateIntParameter(conn, requestId, DEVICE_ID_PARAM_NAME);
            int routingTableId = validateIntParameter(conn, requestId, ROUTING_TABLE_ID_PARAM_NAME);
            int netItfID = validateIntParameter(conn, requestId, NET_ITF_ID_PARAM_NAME);
            boolean removeExisting = getBooleanRequestParameterValue(conn, requestId, REMOVE_EXISTING_PARAM_NAME);
            Collection routesColl;
            Route newRoute;
            
            if (removeExisting) {
            	// Existing routes are found by router id, which is the system id, not the
            	// interface id. So with the flag set, every route returned for the system is
            	// deleted, not only those on netItfID.
            	routesColl = daos.getRouteDao().findByRouterId(conn,systemID);
                for (Iterator iterRoute=routesColl.iterator();iterRoute.hasNext();) {
                	route = (Route)iterRoute.next();
                	daos.getRouteDao().delete(conn,route.getId());
                }            	
            }
            
            // Each RoutingInfo in the group becomes one new route on netItfID, with its subnet and
            // gateway copied over. Nothing checks for duplicates: applying a three-entry table
            // twice without removeExisting leaves six routes.
            Collection routingInfoColl = daos.getRoutingInfoDao().findByGroupId(conn,routingTableId);
            for (Iterator iterRoutingInfo=routingInfoColl.iterator();iterRoutingInfo.hasNext();) { 
                  RoutingInfo routingInfo = (RoutingInfo)iterRoutingInfo.next();
                  newRoute = new Route(-1,netItfID,routingInfo.getSubnetId(),routingInfo.getGateway());
                  daos.getRouteDao().insert(conn,newRoute);
            }
		}catch (SQLException ex) {
                  throw new EJBException(ex);
            } finally {
                closeConnection(conn);
            }
    }  

    
    
    // Returns the id of the device's only NIC; fails if it has none or several.
    private int getDefaultNicIdForDevice(Connection connection, int deviceID) throws DcmInteractionException, SQLException {
        Collection lst = daos.getNicDao().findBySystemId(connection, deviceID);
        if (lst==null || lst.size()==0) {
            throw new DcmInteractionException(ErrorCode.COPJEE053EejbNoNicsForDevice,deviceID+"");
        } else if (lst.size()>1) {
            throw new KanahaIllegalArgumentException(ErrorCode.COPJEE069EnicIDrequiredForMultipleNICdevice);
        } else {
            // The list has exactly one element here, so its first element is the device's NIC.
            Iterator iter=lst.iterator();
            Nic nic = (Nic) iter.next();
            return nic.getId();    
        }
    }    
}
