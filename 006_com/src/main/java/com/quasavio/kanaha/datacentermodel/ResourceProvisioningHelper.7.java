package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.networking.model.Vlan;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * Helper for reading and writing data center model records. Most methods take their own connection
 * from getConn() and release it with tearDown() in a finally block, which runs after the return
 * value is computed. Only the Connection overload of setUserDefinedProperty leaves release to the
 * caller.
 */
public class ResourceProvisioningHelper {

	public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(), "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
	
	/**
	 * Retrieves the attributes associated with a server reservation
	 * 
	 * @param resId
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return a ResourceProvisioningServerResInfo instance
	 * 
	 * @throws ResourceProvisioningException
	 *            if any value is unexpected
	 */
	public ResourceProvisioningServerResInfo getServerReservationInfo(int resId) {
		String method = "getServerReservationInfo";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
		ResourceProvisioningServerResInfo rpsri = null;
		Connection conn = getConn();
		// Ids must be positive. Zero or a negative id is rejected with CTJZI1569E before any
		// lookup.
		if (resId <= 0) {
			logger.log(Level.ERROR,getClass(),method, "CTJZI1569E", Integer.toString(resId));
			throw new ResourceProvisioningException("CTJZI1569E",Integer.toString(resId));
		}
		try {
			OAInstance resReq = OAInstance.findById(conn, resId);
			if (resReq == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1572E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1572E",Integer.toString(resId));
			}
			int typeId = resReq.getOaTypeId();
			// Only reservations with OA type id 2 are accepted. Any other type raises CTJZI1573E;
			// the same rule holds in the two methods below.
			if (typeId != 2) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1573E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1573E",Integer.toString(resId));
			}
			ObjectiveAnalyzerInfo oai = OAInstance.findObjectiveAnalyzerInfo(conn, resId);
			if (oai == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1574E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1574E",Integer.toString(resId));
			}
			Properties props = oai.getOaProperties();
			if (props == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1575E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1575E",Integer.toString(resId));
			}
			// Both properties are copied as strings without checks, so a missing key leaves null
			// in the result.
			String clId = props.getProperty("cluster-id");
			String numSvrs = props.getProperty("number-of-servers");
			String resName = resReq.getName();
			int appId = resReq.getApplicationId();
			Timestamp start = resReq.getStartDatetime();
			Timestamp end = resReq.getEndDatetime();
			rpsri = new ResourceProvisioningServerResInfo(resName, Integer.toString(resId));
			rpsri.setClusterId(clId);
			rpsri.setNumServers(numSvrs);
			rpsri.setStartTime(start);
			rpsri.setEndTime(end);
			rpsri.setAppId(Integer.toString(appId));
			return rpsri;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the cluster db id associated with a server reservation
	 * 
	 * @param resId
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return the cluster db id
	 * 
	 * @throws ResourceProvisioningException
	 *            if any value is unexpected
	 */
	public int getServerReservationClId(int resId){
		String method = "getServerReservationClId";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
		int cId = -1;
		Connection conn = getConn();
		if (resId <= 0) {
			logger.log(Level.ERROR,getClass(),method, "CTJZI1563E", Integer.toString(resId));
			throw new ResourceProvisioningException("CTJZI1563E",Integer.toString(resId));
		}
		try {
			OAInstance resReq = OAInstance.findById(conn, resId);
			if (resReq == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1564E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1564E",Integer.toString(resId));
			}
			int typeId = resReq.getOaTypeId();
			if (typeId != 2) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1573E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1573E",Integer.toString(resId));
			}
			ObjectiveAnalyzerInfo oai = OAInstance.findObjectiveAnalyzerInfo(conn, resId);
			if (oai == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1574E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1574E",Integer.toString(resId));
			}
			Properties props = oai.getOaProperties();
			if (props == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1575E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1575E",Integer.toString(resId));
			}
			String clId = props.getProperty("cluster-id");
			// cluster-id is stored as text. If it is missing or not a number, parseInt throws
			// NumberFormatException, which escapes instead of a ResourceProvisioningException.
			cId = Integer.parseInt(clId);
			return cId;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Returns the number of reserved servers
	 * 
	 * @param resId
	 *        db id of the reservation (OAInstance)
	 * @return number of reserved servers
	 * @throws ResourceProvisioningException
	 * 		   thrown if the id is incorrect or there is some other inconsistency  
	 */
	public int getServerReservationNumServers (int resId) {
		String method = "getServerReservationNumServers";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int nSvrs = -1;
		Connection conn = getConn();
		if (resId <= 0) {
			logger.log(Level.ERROR,getClass(),method, "CTJZI1563E", Integer.toString(resId));
			throw new ResourceProvisioningException("CTJZI1563E",Integer.toString(resId));
		}
		try {
			OAInstance resReq = OAInstance.findById(conn, resId);
			if (resReq == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1564E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1564E",Integer.toString(resId));
			}
			int typeId = resReq.getOaTypeId();
			if (typeId != 2) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1573E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1573E",Integer.toString(resId));
			}
			ObjectiveAnalyzerInfo oai = OAInstance.findObjectiveAnalyzerInfo(conn, resId);
			if (oai == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1574E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1574E",Integer.toString(resId));
			}
			Properties props = oai.getOaProperties();
			if (props == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1575E", Integer.toString(resId));
				throw new ResourceProvisioningException("CTJZI1575E",Integer.toString(resId));
			}
			String numSvrs = props.getProperty("number-of-servers");
			// As with cluster-id, a missing or non-numeric number-of-servers makes parseInt throw
			// NumberFormatException.
			nSvrs = Integer.parseInt(numSvrs);
			return nSvrs;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the start time of a reservation.
	 * @param resID
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return the start time of the reservation, or null if it is not found
	 */
	public Timestamp getReservationStartTime(int resID) {
		String method = "getReservationStartTime";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		Timestamp ts = null;
		Connection conn = getConn();
		try {
			OAInstance resReq = OAInstance.findById(conn, resID);
			// There is no id check here, and a missing reservation gives null instead of an
			// exception, unlike the server reservation lookups above.
			if (resReq != null) ts = resReq.getStartDatetime();
			return ts;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the end time of a reservation.
	 * @param resID
	 *        db id of the reservation (OAInstance)
	 * 
	 * @return the end time of the reservation, or null if it is not found
	 */
	public Timestamp getReservationEndTime(int resID) {
		String method = "getReservationEndTime";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		Timestamp ts = null;
		Connection conn = getConn();
		try {
			OAInstance resReq = OAInstance.findById(conn, resID);
			if (resReq != null) ts = resReq.getEndDatetime();
			return ts;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Retrieves the info for a vlan.
	 * @param vId vlan db id
	 * @return a ResourceProvisioningVLAN object with the name of the Vlan
	 *         and its number, along with any user defined properties.
	 */
	public ResourceProvisioningVLAN getVlanInfo(int vId) {
		String method = "getVlanInfo";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		ResourceProvisioningVLAN rv = null;
		Connection conn = getConn();
		try {
			Vlan vlan = Vlan.findById(conn, vId);
			if (vlan == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1579E", Integer.toString(vId));
				throw new ResourceProvisioningException("CTJZI1579E",Integer.toString(vId));
			}
			String vn = vlan.getName();   // in this context, getName means the actual vlan name
			int vnum = vlan.getVlanNumber();
			// The db id, not the vlan number, is passed as the second constructor argument. The
			// number is set separately below.
			rv = new ResourceProvisioningVLAN(vn,Integer.toString(vId));
			rv.setNumber(Integer.toString(vnum));
            // A null collection means the vlan has no properties. Otherwise each key and value is
            // added in iteration order.
            Collection<DcmObjectProperty> c = vlan.getProperties(conn);
            if (c != null) {
               Iterator<DcmObjectProperty> iter = c.iterator();
               while (iter.hasNext()){
            	   DcmObjectProperty prop = iter.next();
            	   String key = prop.getKey();
            	   String val = prop.getValue();
               	   rv.addHashedProperty(key, val);
               }
            }
			return rv;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Returns the minimum number of servers in a cluster.
	 * @param clusterId
	 * @return the minimum number of servers in a cluster.
	 */
	public int getClusterMinServer(int clusterId) {
		String method = "getClusterMinServer";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int min = -1;
		Connection conn = getConn();
		try {
			Cluster cluster = Cluster.findById(conn, clusterId);
			if (cluster == null) {
				logger.log(Level.ERROR,getClass(),method, "CTJZI1580E", Integer.toString(clusterId));
				throw new ResourceProvisioningException("CTJZI1580E",Integer.toString(clusterId));
			}
            // min never leaves as -1 from a lookup failure, because a missing cluster throws
            // CTJZI1580E.
            min = cluster.getMinServers();
			return min;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}		
	}
	
	/**
	 * Set a user defined property for the given object.
	 * @param objType
	 * @param id
	 * @param propName
	 * @param propVal
	 */
	public void setUserDefinedProperty(int objType, int id, String propName, String propVal) throws SQLException{
		String method = "setUserDefinedProperty";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
        Connection conn = getConn();
		try {
			// Only object types 1 to 8 and 99 are accepted. Any other value raises CTJZI1582E
			// before the database is touched.
			switch(objType) {
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 99:
              {
            	 DcmObject obj = DcmObject.findDcmObjectById(conn, id);
                 // Each call commits its property at once, one commit per property.
                 obj.setProperty(conn, 0, propName, propVal);
                 conn.commit();
                 break;
              }
              default:
            	 logger.log(Level.ERROR,getClass(),method, "CTJZI1582E", Integer.toString(objType),Integer.toString(id));
            	 throw new ResourceProvisioningException("CTJZI1582E",new Object[]{Integer.toString(objType),Integer.toString(id)});
			}
		} catch (DataCenterSystemException dse) {
			// The exception is logged and rethrown unchanged, and the finally block still releases
			// the connection.
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method, "CTJZI1600E", dse.getMessage());
			throw dse;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Sets a user defined property using the caller's connection, which is not released here.
	 */
	public void setUserDefinedProperty(Connection conn, int objType, int id, String propName, String propVal) throws SQLException{
		// No tearDown here: the caller owns conn and must release it. objType is not checked,
		// unlike the overload above. commit() applies to the whole connection, so any other
		// pending work of the caller is committed as well.
		String method = "setUserDefinedProperty(protected)";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
        try {
        	 DcmObject obj = DcmObject.findDcmObjectById(conn, id);
        	 obj.setProperty(conn, 0, propName, propVal);
             conn.commit();
			} catch (DataCenterSystemException dse) {
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method, "CTJZI1600E", dse.getMessage());
			throw dse;
		} finally {
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
	
	/**
	 * Find-or-create by name: an existing customer's id is returned unchanged. After creating, the
	 * customer is looked up again by name to obtain its id.
	 */
	public int createCustomer(String customerName) throws SQLException {
		String method = "createCustomer";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int customerId = -1;
		Connection conn = getConn();
		try {
			Customer customer = Customer.findByName(conn, customerName);
			if (customer == null) {
				Customer.createCustomer(conn, customerName);
				customer = Customer.findByName(conn, customerName);
			}
			customerId = customer.getId();
			commit(conn);
			return customerId;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}	
	}

	/**
	 * This is a read-only lookup. It returns -1 when no customer has this name and creates
	 * nothing.
	 */
	public int getCustomerID(String customerName) {
		String method = "createCustomer";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		Connection conn = getConn();
		try {
			Customer customer = Customer.findByName(conn, customerName);
			if (customer == null) {
				return -1;
			}
			return customer.getId();
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}	
	}
	
	/**
	 * Find-or-create by application name. customerId, priority and inMaintenance are used only
	 * when no application with this name exists, so an existing one is returned as it is, even if
	 * it belongs to another customer.
	 */
	public int createApplication(String applicationName, int customerId, double priority, boolean inMaintenance) throws SQLException{  
		String method = "createApplication";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int applicationId = -1;
		Connection conn = getConn();
		try {
			Application application = Application.findByName(conn, applicationName);
			if (application == null) {
				Application.createApplication(conn, applicationName, priority, inMaintenance, customerId);
				application = Application.findByName(conn, applicationName);
			}
			applicationId = application.getId();
			commit(conn);
			return applicationId;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}						   	
	}
	
	public int createCluster(String clusterName, int applicationId, int tier, boolean isManaged, int minServers, int maxServers, boolean inMaintenance, int poolId, Hashtable<String,String> resReq, 
			Timestamp startDate, Timestamp endDate, int vlanId, String sanStgPoolName, Hashtable<String,String> vstUserParam) throws SQLException{
		String method = "createCluster";
		if (logger.isEnabled(TraceType.ENTER)) {
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
		}
		int clusterId = -1;
		int hostPlatformId = -1;
		Integer clusterOwnerId = null;
		boolean isHostPlatform = false;
		Connection conn = getConn();
		try {					
			// A pool of pools is also treated as a host platform here, so hostPlatformId is the
			// pool id in both cases.
			if (isHostPlatform(poolId) || isPoolOfPools(poolId)) {
				isHostPlatform = true;
				hostPlatformId = poolId;
			}				
			boolean isPoolOfPools = isPoolOfPools(poolId);
			// The cluster gets an owner only for a plain pool. For host platforms and pools of
			// pools, clusterOwnerId stays null.
			if (!isHostPlatform && !isPoolOfPools)
				clusterOwnerId = poolId;

			logger.traceNote("CreateCluster: " + clusterName + ", " + tier + ", " + isManaged + ", " + minServers
					+ ", " + maxServers + ", " + inMaintenance + ", " + applicationId + ", " + clusterOwnerId
					+ ", " + isPoolOfPools + ", " + poolId);

			Cluster cluster = Cluster.createCluster(conn, clusterName, tier, isManaged, minServers, maxServers, inMaintenance, applicationId, clusterOwnerId);
			clusterId = cluster.getId();
			
			// Virtual servers are built only for host platforms and pools of pools.
			// virtualClusterComplete is committed as false before the loop and set to true only
			// after every server is created, so a failure part way leaves the cluster marked
			// incomplete. The true value is committed later, together with vlanId.
			if (isHostPlatform || isPoolOfPools) {
				// isPower is decided once from the pool id, before the loop can replace
				// hostPlatformId.
				boolean isPower = isPower(hostPlatformId, conn);
				cluster.setProperty(conn, 0, "hostPlatformId", Integer.toString(hostPlatformId));
				cluster.setProperty(conn, 0, "virtualClusterComplete", "false");
				conn.commit();
				int i = 0;
				while (i < minServers) {				
					// Each call is given the hostPlatformId returned by the previous call, so the
					// platform can change from one server to the next. Exactly minServers calls
					// are made; zero or a negative count creates none.
					hostPlatformId = createVSTandRR(applicationId, poolId, resReq, startDate, endDate, sanStgPoolName, vstUserParam, clusterId, hostPlatformId, conn, isPoolOfPools, cluster, isPower, i, null);
					i++;
				}
				cluster.setProperty(conn, 0, "virtualClusterComplete", "true");
			}
			// The pool's device model id is copied onto the cluster in memory and persisted by
			// update() below.
			DcmObject pool = DcmObject.findDcmObjectById(conn, poolId);
			Integer dmId = pool.getDeviceModelId();
			cluster.setDeviceModelId(dmId);

			cluster.setProperty(conn, 0, "vlanId", Integer.toString(vlanId));	// persisting the id of any reserved vlans
			conn.commit();

			// The locale is set in memory and stored by update(), which is committed right after.
			cluster.setLocale("en_US");
			cluster.update(conn);
			conn.commit();
			
			return clusterId;
			
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
				logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
			}
		}
	}
}
