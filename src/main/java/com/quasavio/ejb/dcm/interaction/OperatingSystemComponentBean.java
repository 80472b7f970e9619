package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalArgumentException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Implementation of component for requests related to operating systems.
 */
public class OperatingSystemComponentBean extends IPSystemComponentBean
		implements SessionBean {
    
    /** This block of text will be compiled into the class file. */
		public static final String IBM_COPYRIGHT	= "Licensed Materials - Property of Northwind Systems\n"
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
		TIOLogger.getTIOLogger(OperatingSystemComponentBean.class);

	/**
	 * Creates a request to add an IP address on a device.
	 * 
	 * @param deviceId
	 * @param operatingSystemId OS ID or null for default OS for the device
	 * @param nicId NIC ID or null for default NIC for the device
	 * @param destinationSubnetworkId
	 * @param networkInterfaceName
	 *            The network interface name. May be null.
	 * @param ipAddress
	 * @param defaultGateway
	 * @param isManaged
	 * @return the integer
	 * @throws EJBException
	 * @throws DcmInteractionException if some DCM interaction error 
	 */
	public Integer addIPAddress(
			int deviceId, 
			Integer operatingSystemId,
			Integer nicId,
			int destinationSubnetworkId,
			String networkInterfaceName,
			String ipAddress,
			String defaultGateway,
			boolean isManaged) throws EJBException, DcmInteractionException {
		
	    // The outer try routes every failure, including EJBException from the lookups below,
	    // through logAndRethrow.
	    try {
	        DERequestParameters params = new DERequestParameters(this);
	        params.put("DeviceID", deviceId);

	        // get the default value for the OS and/or NIC if they were not provided
	        if (nicId == null || operatingSystemId == null) {
	            // The connection is declared outside the inner try so its finally block can close
	            // it; it is opened only when a default is needed.
	            Connection conn = null;
			try {
					conn = makeConnection();
					
					if (nicId == null) {
	                    // Fails with COPJEE053 when the device has no NICs and with
	                    // KanahaIllegalArgumentException when it has several, so multi-NIC devices
	                    // need an explicit nicId.
	                    nicId = new Integer(getDefaultNicIdForDevice(conn, deviceId));
					}
					if (operatingSystemId == null) {
	                    operatingSystemId =
	                        new Integer(getOperatingSystemForDevice(conn, deviceId));
					}
				} catch (SQLException e) {
					throw new EJBException(e);
				} finally {
	                closeConnection(conn);
				}
		
			}
		
	        // NICID holds the given or defaulted NIC; the OS ID is not a parameter but the target
	        // of the request.
	        params.put("NICID", nicId);
	        params.put("DestinationSubnetworkID", destinationSubnetworkId);
	        params.put("IPAddress", ipAddress);
	        // A null interface name is stored as given.
	        params.put("NetworkInterfaceName", networkInterfaceName);
	        params.put("DefaultGateway", defaultGateway);
	        params.put("IsManaged", isManaged);
	
	        // operatingSystemId is non-null here: it was either supplied or filled in above.
	        return createDeploymentRequest(operatingSystemId.intValue(),
	                "1220000000", params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}

		
		
		return null; // should never reach here
	}

	/**
	 * Creates a request to remove an IP address on a device.
	 * 
	 * @param deviceId
	 * @param operatingSystemId If null, use the default OS of the device
	 * @param destinationSubnetworkId
	 * @param ipAddress
	 * @return
	 * @throws EJBException
	 * @throws DcmInteractionException if some DCM interaction error 
	 */
	public Integer removeIPAddress(
			int deviceId, 
            Integer operatingSystemId,	
			int destinationSubnetworkId,
			String ipAddress)
	throws EJBException, DcmInteractionException {
        
        try {
            // Only the OS needs a default here; no NIC is involved.
            if (operatingSystemId == null) {
                // get OS for device
                Connection conn = null;
                try {                
    		    conn = makeConnection();
                    operatingSystemId =
                        new Integer(getOperatingSystemForDevice(conn, deviceId));
    		} catch (SQLException e) {
    			throw new EJBException(e);
    		} finally {
    		    closeConnection(conn);
    		}
            }
            
			DERequestParameters params = new DERequestParameters(this);
			params.put("DeviceID", deviceId);
			params.put(
				"DestinationSubnetworkID",
				destinationSubnetworkId);
			params.put("IPAddress", ipAddress);
			return createDeploymentRequest(
                    operatingSystemId.intValue(),
                    "1220000001",
				params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}
		return null; // should never reach here
	}

    /**
     * Creates a request to apply a Routing Table to a Device
     * 
     * @param deviceId The ID of the Device for the routing table (NetworkInterfaceId) 
     *                 to be applied against
     * @param operatingSystemId If null, use the default OS of the device
     * @param routingTableId The routing table that will be applied
     * @param networkInterfaceId networkInterfaceId that holds the routes being applied
     * @param removeExistingRoutes remove existing routes in that NetworkInterface 
     * @throws EJBException
     * @throws DcmInteractionException if there are any DCM specific errors 
     */
    public Integer applyRoutingTable(int deviceId,
                         Integer operatingSystemId,
                         int routingTableId,
                         int networkInterfaceId,
                         boolean removeExistingRoutes)
             throws EJBException,
                    DcmInteractionException {
        try {
            // Only the OS is defaulted; networkInterfaceId must always be supplied by the caller.
            if (operatingSystemId == null) {
                // get OS for device
                Connection conn = null;
                try {                
    		    conn = makeConnection();
                    operatingSystemId =
                        new Integer(getOperatingSystemForDevice(conn, deviceId));
    		} catch (SQLException e) {
    			throw new EJBException(e);
    		} finally {
    		    closeConnection(conn);
    		}
            }   
            
            DERequestParameters params = new DERequestParameters(this);
            params.put("DeviceID",deviceId);
            params.put("RoutingTableId", routingTableId);
            params.put("NetworkInterfaceId", networkInterfaceId);
            params.put("RemoveExistingRoutes", removeExistingRoutes);
            return createDeploymentRequest(operatingSystemId.intValue(),
                                           "1797000005",
                                           params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
        }
        return null; // should never reach here
    }

	
	/**
	 * @return a reboot id
	 * @throws EJBException
	 * @throws DcmInteractionException if some DCM interaction error 
	 */
	public Integer softwareReboot(int deviceId) throws EJBException, DcmInteractionException {
		// The OS is always looked up from the device, since the caller supplies only the device
		// ID.
		try {

			Connection conn = null;
			int operatingSystemId;
			try {
					conn = makeConnection();
                operatingSystemId = getOperatingSystemForDevice(conn, deviceId);
			} catch (SQLException e) {
				throw new EJBException(e);
			} finally {
                closeConnection(conn);
			}
			
			DERequestParameters params = new DERequestParameters(this);
			params.put("DeviceID", deviceId);
			return createDeploymentRequest(operatingSystemId, "1557000001", params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}	
		return null; // should never reach here
	}

	/**
	 * @return a reboot id
	 * @throws EJBException
	 * @throws DcmInteractionException if some DCM interaction error 
	 */
	public Integer softwareRebootSync(int deviceId) throws EJBException, DcmInteractionException {
		try {

			Connection conn = null;
			int operatingSystemId;
			try {
				conn = makeConnection();
				operatingSystemId = getOperatingSystemForDevice(conn, deviceId);
			} catch (SQLException e) {
				throw new EJBException(e);
			} finally {
                closeConnection(conn);
			}
			
			DERequestParameters params = new DERequestParameters(this);
			params.put("DeviceID", deviceId);
			return createDeploymentRequest(operatingSystemId, "1557000001", params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}	
		return null; // should never reach here
	}
	
	/**
	 * @return a reboot id
	 * @throws EJBException
	 * @throws DcmInteractionException if some DCM interaction error 
	 */
	public Integer softwareRebootAsync(int deviceId) throws EJBException, DcmInteractionException {
		try {
			Connection conn = null;
			int operatingSystemId;
			try {
					conn = makeConnection();
                operatingSystemId = getOperatingSystemForDevice(conn, deviceId);
			} catch (SQLException e) {
				throw new EJBException(e);
			} finally {
                closeConnection(conn);
			}
			
			DERequestParameters params = new DERequestParameters(this);
			params.put("DeviceID", deviceId);
			return createDeploymentRequest(operatingSystemId, "11950001", params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
		}
		
		return null; // should never reach here
	}

	/**
	 * Get the default nicId for the specified device. If there is more than
	 * one it is an error
	 * 
	 * @param conn
	 * @param deviceId
	 * @return nic Id
	 * @throws DcmInteractionException if some DCM interaction error 
	 * @throws SQLException
	 */
	private int getDefaultNicIdForDevice(Connection conn, int deviceId) throws DcmInteractionException, SQLException {
            // A null or empty result both mean the device has no NICs.
            Collection nics = daos.getNicDao().findBySystemId(conn,deviceId);
            if (nics == null || nics.size() == 0) {
                throw new DcmInteractionException(ErrorCode.COPJEE053EejbNoNicsForDevice,
                                                  deviceId + "");
            }
            // With several NICs none is chosen; the caller has to name one.
            if (nics.size() > 1) {
                throw new KanahaIllegalArgumentException(ErrorCode.COPJEE069EnicIDrequiredForMultipleNICdevice);
            }
            
            Iterator nicIter = nics.iterator();
            // Exactly one NIC remains at this point, so next() cannot fail.
            return ((Nic)nicIter.next()).getId();
		}

	/**
	 * Get the operatingSystemId of an OS that is associated to a given deviceId. 
	 * Returns the first associated software product whose type id is the
	 * operating system type (1); entries with a null type id are skipped.
	 * 
	 * @param conn
	 * @param deviceId
	 * @return operatingSystemId
	 * @throws SQLException
	 * @throws DcmInteractionException if no operating system could be found on the device
	 */
	private int getOperatingSystemForDevice(Connection conn, int deviceId)
			throws DcmInteractionException, SQLException {
		// A null or empty association list fails with COPJEE054, carrying the device ID.
		Collection softwares = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, deviceId);
        if (softwares == null || softwares.size() == 0) {
			
			throw new DcmInteractionException(ErrorCode.COPJEE054EejbNoOperatingSystem,
                                              deviceId + ""); 
		}
        Iterator iterSoftware = softwares.iterator();
        // The collection order decides which OS is returned when several are associated; if none
        // matches, the loop ends in the COPJEE054 below.
        while (iterSoftware.hasNext()) {
			SoftwareAssociation sa = (SoftwareAssociation) iterSoftware.next();
            SoftwareProduct swp =
                    daos.getSoftwareProductDao().findByProductId(conn, sa.getProductId());
            Integer swpTypeId = swp.getTypeId();
            if (swpTypeId != null && 
                swp.getTypeId().intValue() == 1) {
                return swp.getId(); // return first found OS on the system
			}
		}
		// there is no operating system on the device
		throw new DcmInteractionException(ErrorCode.COPJEE054EejbNoOperatingSystem,
                                          deviceId + ""); 
	}
}
