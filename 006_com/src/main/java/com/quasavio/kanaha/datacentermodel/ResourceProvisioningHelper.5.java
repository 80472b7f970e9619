package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.software.model.ServerTemplateSWModule;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Reads pool, cluster and host platform data from the data center model. Each public method opens
 * its own connection with getConn and releases it with tearDown.
 */
public class ResourceProvisioningHelper {
    /**
     * Messages are looked up in the ResourceProvisioningMessages bundle under this package's
     * logger name.
     */
    public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
            "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
    
    void deleteStgReservedForCluster(Connection conn, OAInstance oai) {
    	String method = "deleteStgReservedForCluster";
    	if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
    	
    	try {
    		// Get the Cluster ID from the OAInstance
    		int oaiId = oai.getId();
    		String resId = Integer.toString(oaiId);
	    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
	    		"Looking at OAInstance ID: " + oaiId);
	    	
    		// parseInt throws NumberFormatException when the cluster-id parameter is not a decimal
    		// integer.
    		int clusterId = Integer.parseInt((getParameterValue(conn, oaiId, "cluster-id")).getValue());	    	
	    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
	    		"Looking at Cluster ID: " + clusterId);
	
	    	// Get the ServerTemplate for the Cluster
	    	Collection<ServerTemplate> c = ServerTemplate.findByOwner(conn, clusterId);
	    	if (null == c || 0 == c.size()) {
		    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
		    		"Found no ServerTemplate for Cluster ID: " + clusterId);
		    	return;
	    	}
	    	
	    	Iterator<ServerTemplate> iter = c.iterator();
	    	while (iter.hasNext()){
      		    ServerTemplate st = iter.next();
      		    int stId = st.getId();
      		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
      		    	"Looking at ServerTemplate ID: " + stId);
      		    
      		    // Get the StorageTemplate for the ServerTemplate
      		    Integer stgTemplateID = st.getStorageTemplateId();
      		    if (null == stgTemplateID) {
      		    	logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
      		    		"No StorageTemplate found for ServerTemplate ID: " + stId);
      		    	continue;
      		    }
      		    
      		    int stgTemplateId = stgTemplateID.intValue();
      		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
  		    		"Looking at StorageTemplate ID: " + stgTemplateId);

      		    // Get the properties for the StorageTemplate
      		    Collection<DcmObjectProperty> c2 = DcmObjectProperty.getProperties(conn, stgTemplateId);
      		    if (null == c2 || 0 == c2.size()) {
   		    		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
   		    			"Found no props for StorageTemplate ID: " + stgTemplateId);
   		    		// Returns from the whole method, so later ServerTemplates of the cluster are
   		    		// not looked at once one StorageTemplate has no properties.
   		    		return;
      		    }
      		    
      		    Iterator<DcmObjectProperty> iter2 = c2.iterator();
      		    while (iter2.hasNext()) {
      			    DcmObjectProperty dcmProp = iter2.next();
      			    int propId = dcmProp.getId();
      			    String key = dcmProp.getKey();
      			    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
      			    	"Looking at property key: " + key);

      			    // Delete the *reserved* Storage properties for this Cluster
      			    if (key.startsWith("SANStgNumberOfServers") && (key.indexOf("_") > 0) && key.endsWith(resId)) {
      				    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "before deleting property with key:" + key);
      				    DcmObjectProperty.delete(conn, propId);
      				    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "after deleting property with key:" + key);
      			    }
      		    }
  		    }
      	} finally {
  		    if (logger.isEnabled(TraceType.EXIT))
  			    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
  	    }
    } 
    
			
    /**
     * Use this method to get properties for POOL OR HOST.  
     * This method queries for the properties that are saved via DcmObjectProperty for 
     * each pool.  It will get default or user defined properties and it does not
     * check the database for aggregates.  
     * 
     * @param poolId the pool in question
     * @param isHostPlatform if the pool is a host platform (virtual) or not
     * @param start a datetime containing the earliest time we are searching for resources
     * Note: If start and end times are null they will be ignored.  
     * @param end a datetime containing the latest time we are searching for resources
     * @param extraInfo determines whether to get extra retricted information for the server (example: model, brand)
     * @param reservedResources resources already reserved on the host platform, or null
     * @return ResourceProvisioningServer which contains all various resource info about this pool
     * 
     */  
	public ResourceProvisioningServer getServerPropertiesFromPool(int poolId, boolean isHostPlatform,  boolean extraInfo){  
		// Null start and end mean cpu, memory and storage are always read as fresh pool totals,
		// and availability is not computed.
		return getServerPropertiesFromPool(poolId, isHostPlatform, null, null, extraInfo, null, null);
	} 	
	
	public ResourceProvisioningServer getServerPropertiesFromPool(int poolId, boolean isHostPlatform, 
		                                                            Timestamp start, Timestamp end , 
		                                                            boolean extraInfo,
		                                                            Hashtable<String,Serializable> reservedResources, Collection<Integer> excludeApps){  
		String method = "getServerPropertiesFromPool";
		if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
	    
		DcmObject pool = null;
		ResourceProvisioningServer rps = null;
		Connection conn = getConn();
	    try {
		    pool = DcmObject.findDcmObjectById(conn, poolId);
		    if (pool != null) {
			    // Get server properties from the pool 
			    rps = new ResourceProvisioningServer();
			    String s = null;
			    // extra information about a pool, used mostly in reservation details for the matrix (adhoc query)
			    if (extraInfo) {
				    s = pool.getProperty(conn, 0, "brandName");
				    rps.setBrand(s);
				    s = pool.getProperty(conn, 0, "model");
				    rps.setModel(s);
				    s = pool.getProperty(conn, 0, "location");
				    rps.setLocation(s);
			    }
			    
			    // basic info that is fetched according to whether host platform or not
			    s = pool.getProperty(conn, 0, "cpuSpeedMhz");
			    rps.setSpeed(s);
		      	// For a host platform with a time window, cpu, memory and storage come from the
		      	// reservable totals below instead of the pool's static properties.
		      	if (!isHostPlatform || start == null || end == null) {
		      	 	// provides a fresh total for this pool even when they are
				    // Host Platforms
				    s = pool.getProperty(conn, 0, "numCPU");
				    rps.setCpu(s);
				    s = pool.getProperty(conn, 0, "memorySizeMB");
				    rps.setMemory(s);
				    s = pool.getProperty(conn, 0, "storageSizeGB");
				    rps.setStorage(s);
				    s = pool.getProperty(conn, 0, "ODSDS_OS_is_pre_installed");
				    rps.addHashedProperty("ODSDS_OS_is_pre_installed", s);
			    }
			    rps.setPoolId(Integer.toString(poolId));
			    rps.setPoolName(pool.getName());
			    
			    if (isHostPlatform) {
    					rps.setType("virtual");
					    // virtual servers can be provisioned repeatably
					    rps.setVirtual(true);
					    rps.setHostPlatform(true);
					    // "-1" marks host platforms as not limited by a server count. It is kept
					    // when no time window is given.
					    rps.setAvailable("-1");
			      }else{
				    rps.setType("physical");
			    }
			    
			    // Availability and reservable resources are computed only when both times are set.
			    if (start != null && end != null) {
				    // if times have been sent then we have to make sure resources
				    // are available
			      	if (!isHostPlatform) {
				    	// get availability
				      	int i = getServersAvailableInPoolForPeriod(poolId, start, end);
					    rps.setAvailable(Integer.toString(i));
			      	 }else{
				    	s = pool.getProperty(conn, 5, "LPAR.cec_type");
				    	rps.addHashedProperty("virtualizationType", s);
				    	/*
				    	 * get reservable resources
				    	 */
				    	ResourceProvisioningPoolInfo rppi;
				    	// With reservedResources null, both branches use
				    	// getPoolResourcesForPeriod, and only then is excludeApps passed on.
				    	// Otherwise the host platform calculation depends on whether
				    	// VMControlHelper reports a VSP on the server.
				    	if (VMControlHelper.isVSPOnServer(conn, poolId))
				    		rppi = (reservedResources == null)? getPoolResourcesForPeriod(poolId, start, end, excludeApps) : 
				    			getHostPlatformResourcesForPeriodForVMC(conn, start, end, poolId, reservedResources);
				    	else
				    		rppi = (reservedResources == null)? getPoolResourcesForPeriod(poolId, start, end, excludeApps) : 
				    			getHostPlatformResourcesForPeriod(conn, start, end, poolId, reservedResources);
				    	//set or add our reserved resources
				    	if (rppi.getResourceTotals() != null) {
				    		double stgcount = 0D;
				    		Iterator<Map.Entry<String,Double>> it = rppi.getResourceTotals().entrySet().iterator();
				    		while (it.hasNext()) {
				    			Map.Entry<String, Double> me = it.next();
				    			if (me.getKey() == null) {
				    				continue;
				    			}
					    		// Each memory_ or cpu_ entry overwrites the previous setMemory or
					    		// setCpu, so with several such keys the last one iterated wins.
					    		if (me.getKey().startsWith("memory_")) {
						    		// convert from byte to MB when passing onto collaboration data structure
						    		double d = Double.parseDouble(me.getValue().toString());
						    		// Bytes to MB, for example 2147483648 / 1048576 = 2048.0.
						    		// setValue writes the MB figure back into the totals map
						    		// returned by rppi.
						    		me.setValue(d / 1048576); // 1024 * 1024 
						    		rps.setMemory(me.getValue().toString());
					    		} else if (me.getKey().toString().startsWith("cpu_")){
						    		rps.setCpu(me.getValue().toString());
					    		} else if (isHostPlatform && me.getKey().toString().startsWith("disk_")) {
					    			// convert from byte to GB when passing onto collaboration data structure
				    				stgcount += Double.parseDouble(me.getValue().toString());
				    			}
				    		}
				    		// Summed disk_ bytes become GB, for example two disks of 10737418240
				    		// bytes give 21474836480 / 1073741824 = 20.0.
				    		stgcount = stgcount / (1024D * 1024D * 1024D);
				      		if (isHostPlatform)
				      			rps.setStorage(Double.toString(stgcount));
				    	}
				    	Hashtable<String, Object> reservableResourceHT = rppi.getHashedProperties(); 
				    	Enumeration<String> en = reservableResourceHT.keys();
				    	while(en.hasMoreElements()){
				    		String propName = en.nextElement();
				    		// Hashtable values cannot be null, so this is the value's string form.
				    		String dSize = reservableResourceHT.get(propName)+ ""; 
				    		rps.addHashedProperty(propName, dSize);
				    	}
			      	}// end of reservable resources
			    } // end of resources reserved at a time
			}
		} 
		catch (DataCenterSystemException dse) {
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", dse.getMessage());
            // Logged and rethrown. The finally still tears down the connection.
            throw dse;
        } 
	    finally {
		    // rps holds only copied strings and flags, so it stays usable after the connection is
		    // torn down.
		    tearDown(conn);
	  	    if (logger.isEnabled(TraceType.EXIT))
	  		    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
        }
	    // null when no DCM object has id poolId.
	    return rps;
    }
	
	/**
	 * returns the software stack for an entire pool and a boolean to know whether it is a stack or
	 * software image
	 * @param poolId
	 * @return the software stack Id and a boolean to know if it is stack or software image
	 * @throws SQLException
	 * Array [0] is a boolean used to state whether the software module found is a stack.
	 * Array [1] is an integer representing the software module id or -1 if none found.
	 * Array [2] is a boolean used to state whether its for provisioning the pool or stack must provision the existing global pool.
	 */
	Object[] findSWStackForPool(int poolId) throws SQLException {
		String method = "findSWStackForPool";
		if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		// Defaults: not a stack, id -1, global. They are returned unchanged when no module is
		// found.
		Object [] output = new Object[3];
		output[0] = Boolean.valueOf(false);
		output[1] = Integer.valueOf(-1);
		output[2] = Boolean.valueOf(true); // true is for global
		try {
			SoftwareModule swm = null;
			// A user-defined ODSDS_SWStackID on the pool takes precedence and marks the result as
			// not global. parseInt throws when the value is not numeric.
			String s = getUserDefinedProperty(conn, 3, poolId, "ODSDS_SWStackID");
			if (s != null) {
				swm = SoftwareModule.findById(conn, Integer.parseInt(s));
				output[2] = Boolean.valueOf(false);
			} else {
                // getPoolStack opens and tears down its own connection while this one is still
                // held.
                swm = getPoolStack(poolId);
			}
			
			// get the pool template and its sw
			if (swm != null) {
                // Reference comparison against the SoftwareStack type object.
                if (swm.getObjectType() == SoftwareStack.TYPE) {
                    output[0] = Boolean.valueOf(true); // its a stack
                }
                output[1] = Integer.valueOf(swm.getId()); // set the id of the software module
			}
			return output;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
	            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
	}

	/*
	 * To determine if the object id passed in is a HP.  If not, try to find out the HP ID
	 */
	public int getHostPlatformFromPoolOrCluster(int objId) {
		String method = "getHostPlatformFromPoolOrCluster";
		if (logger.isEnabled(TraceType.ENTER))
          logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		// Return codes: the id itself for a host platform, -2 no DCM object, -4 cluster without
		// hostPlatformId, -6 first server is physical, -8 empty pool without hostPlatformId.
		int rc = -2;
		try {
			HostPlatform hp = HostPlatform.findById(conn, objId);
			if (hp != null) {
				return objId;
			}

			DcmObject obj = DcmObject.findDcmObjectById(conn, objId);
			if (obj == null) {
				return rc;
			}
			DcmObjectType type = obj.getObjectType();
			int ti = type.getId();		
			if (ti == Cluster.TYPE.getId()) {
	      		String s = getUserDefinedProperty(conn, 2, objId, "hostPlatformId");
	      		if (s != null) {
				    rc = Integer.parseInt(s);
	      		}
			    else {
			    	rc = -4;
			    }
			}
			else {
				Server tmpSrv = null;
				Collection<Server> servers = SparePool.getServers(conn, objId);
				// Only the first server of the pool decides the result.
				Iterator<Server> iter = servers.iterator();
				while (iter.hasNext()) {
					tmpSrv = iter.next();
					break;
				}
				if (tmpSrv != null) {
					if (tmpSrv.isVirtual()) {
					    rc = tmpSrv.getPhysicalContainerId();
					}
					else {
						rc = -6;
					}
				}
				else {
		      		String s = getUserDefinedProperty(conn, 3, objId, "hostPlatformId");
					if (s != null) {
						rc = Integer.parseInt(s);
					}
					else {
						rc = -8;
					}
				}
			}
			return rc;
		}
	    finally {
		    tearDown(conn);
	  	    if (logger.isEnabled(TraceType.EXIT))
	  		    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
	      }
	}	
	
	

	/* This method take ID and determine if we have HP, Cluster or Pool.  For a cluster it returns its HP ID,
	 * for a spare pool the ID of its first server.
	 */
	public int getHostPlatform(int objId){
		String method = "getHostPlatform";
		if (logger.isEnabled(TraceType.ENTER))
	        logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		// Same return codes as getHostPlatformFromPoolOrCluster: -2 no DCM object, -4 cluster
		// without hostPlatformId.
		int rc = -2;
		HostPlatform hp = HostPlatform.findById(conn, objId);
		if (hp != null) {
			return objId;
		}
		
		DcmObject obj = DcmObject.findDcmObjectById(conn, objId);
		if (obj == null) {
			return rc;
		}
		DcmObjectType type = obj.getObjectType();
		int ti = type.getId();
		if (ti == Cluster.TYPE.getId()) {
	   		String s = getUserDefinedProperty(conn, 2, objId, "hostPlatformId");
	   		if (s != null) {
			    rc = Integer.parseInt(s);
	   		}
		    else {
		    	rc = -4;
		    }
		}
		// A cluster never matches this type, so it returns rc from above. For a spare pool, the id
		// of its first server is returned. next() throws NoSuchElementException when the pool has
		// no servers.
		if(ti == SparePool.TYPE.getId() ){
			SparePool sparePool = SparePool.findById(conn, objId);
			if(sparePool != null){
				Collection<Server> collection = Server.findByPoolId(conn, sparePool.getId());
				Server server = collection.iterator().next();
				return server.getId();
			}
		}
		return rc;
	}
	
	/**
	 * Determine if the given pool is virtual
	 * @param poolId
	 * @return
	 */
	public boolean isPoolVirtual(int poolId) {
		String method = "isPoolVirtual";
		if (logger.isEnabled(TraceType.ENTER))
          logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		try {
			// isHostPlatform uses a connection of its own.
			if (isHostPlatform(poolId)) {
				return true;
			}
			
			boolean rc = false;
			Server tmpSrv = null;
			Iterator<Server> iter = SparePool.getServers(conn, poolId).iterator();
			while (iter.hasNext()) {
				tmpSrv = iter.next();
				break;
			}
			// An empty pool counts as virtual only if it has a hostPlatformId property.
			if (tmpSrv != null) {
				if (tmpSrv.isVirtual()) {
				    rc = true;
				}
			}
			else {
	      		String s = getUserDefinedProperty(conn, 3, poolId, "hostPlatformId");
				if (s != null) {
					rc = true;
				}
			}
			return rc;
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
			    logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
		}
	}
	
	/**
	 * Cache for 33 minutes the isPoolOfPools value
	 */
	private static Map<Integer, Object[]> isPofPcache = Collections.synchronizedMap(new HashMap<Integer, Object[]>());
	/**
	 * 33 * 60 * 1000 = 1,980,000 ms. Entries older than this are reloaded from the pool's "cloud"
	 * property.
	 */
	private static final long POFP_CACHE_TIME = 33L * 60L * 1000L;
	
	/**
	 * Determine if the given pool is a pool of pools
	 * @param poolId
	 * @return
	 */
	public boolean isPoolOfPools(int poolId) {
		long curTime = 0L;
		Object[] cacheVal;
		// On a miss, curTime is never read and stays 0, so the entry is stored with time 0. The
		// next call therefore treats it as expired, reloads it and stamps the real time. After
		// that, a value is reused until it is more than POFP_CACHE_TIME old.
		if ((cacheVal = isPofPcache.get(poolId)) == null || (((curTime = System.currentTimeMillis()) - ((Long) cacheVal[1]).longValue()) > POFP_CACHE_TIME)) // cache for 33 minutes
			isPofPcache.put(poolId, cacheVal = new Object[] { "true".equals(getPoolProperty(poolId, "cloud")), Long.valueOf(curTime)});
		return ((Boolean) cacheVal[0]).booleanValue();
		
	}
	
	/**
	 * Get Id for pool of pool of a host
	 * @param hostId
	 * @return
	 */
	public int getPoolOfPoolsFromHost(int hostId) {
		String method = "getHostsFromPoolOfPools";
		if (logger.isEnabled(TraceType.ENTER))
	        logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		try {
			// Throws NullPointerException when no server has id hostId.
			return Server.findById(conn, hostId).getPoolId();
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
	        	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
	}
	
	public boolean isHostPlatform(int poolId) {
		String method = "isHostPlatform";
		if (logger.isEnabled(TraceType.ENTER))
          logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		Connection conn = getConn();
		try {
			boolean rc = false;
			HostPlatform hp = HostPlatform.findById(conn, poolId);
			if (hp != null) {
				rc = true;
			}
			return rc;
		}
		finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
	            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
	}
	
	SoftwareModule getPoolStack(int poolId) throws SQLException {
		String method = "getPoolStack";
		if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I","entering");
		
		SoftwareModule swm = null;
		int swmId = 0;
		Connection conn = getConn();
		try {
			Iterator<ServerTemplate> iter = ServerTemplate.findByOwner(conn, poolId).iterator();
			ServerTemplate pt = null;
			while(iter.hasNext()) {
				pt = iter.next();
				break;
			}
			// A pool without a ServerTemplate gets one from setupSWPreReq before its modules are
			// read.
			if (pt == null) {
				pt = setupSWPreReq(conn,poolId);
			}
			
			Iterator<ServerTemplateSWModule> iter1 = ServerTemplateSWModule.findByServerTemplateId(conn, pt.getId()).iterator();
			while (iter1.hasNext()) {
				ServerTemplateSWModule stswm = iter1.next();
				swmId = stswm.getSoftwareModuleId();
				// The first module that is a SoftwareStack is returned immediately.
				swm = SoftwareModule.findById(conn, swmId);
				if (swm != null) {
                                    if (swm.getObjectType() == SoftwareStack.TYPE) {
                                          return swm;
                                    }
				}
			}
			
		} finally {
			tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT))
		    	 logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
		}
		// Reached only when no stack was found. swm is then the last module looked up, which may
		// be a non-stack module or null.
		return swm;	
	}

    /**
     * Get the SW attached to a pool
     * @param poolId
     * @return
     * @throws SQLException
     */
    public Vector<ResourceProvisioningSW> getSWFromPool(String poolId) throws SQLException {
    	String method = "getSWFromPool(String)";

        // This connection is used only to resolve the id and is torn down after getSWFromPool(int)
        // returns.
        Connection conn = getConn();
        try {
        	int id = getIntegerPoolId(conn, poolId);
        	// null, not an empty Vector, signals an unknown pool.
        	if (id == -1) {
        		return null;
        	}
        	return getSWFromPool(id);
        } finally {
        	tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT))
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I","exiting");
        }
    }
    
    /**
     * get pool id
     * @param conn
     * @param poolId
     * @return
     */
    int getIntegerPoolId(Connection conn, String poolId) {
    	int id = -1;
    	// A non-numeric poolId leaves id at -1 and is looked up by name.
    	try {
    		id = Integer.parseInt(poolId);
    	} catch (NumberFormatException ex) {
    		// do nothing
    	}
    	SparePool pool = null;
    	if (id != -1) {
    		pool = SparePool.findById(conn, id);
    	}
    	// A numeric string with no pool of that id is also tried as a name, for example "42" finds
    	// a pool named "42". The result is -1 when neither lookup succeeds.
    	if (id==-1 || pool==null) {
    		pool = SparePool.findByName(conn, poolId);
    		if (pool != null) {
    			id = pool.getId();
    		} else {
    			id = -1;
    		}
    	}
    	return id;    	
    }

}
