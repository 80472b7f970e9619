package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.storage.model.SanFrame;
import com.ibm.tivoli.tpm.storage.model.StorageAllocationPool;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Computes compute and SAN storage reservations from OA instances, cluster templates and storage
 * templates. Each public method opens and tears down its own connection.
 */
public class ResourceProvisioningHelper {
    
    public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
            "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
    

    /**
     * find resources reserved for the given time period (for passed in HP ids).
     * This only includes compute resources.
     * 
     * @param startDatetime - start of the period. null means start now
     * @param endDatetime - end of the period. null means no end
     * @param targetIds - HPID to query for.  null means all HPs.
     * @param excludeApps - list of app ids for which compute resources should not be considered for reservation
     * @return Hash of maps, hash is indexed by HPID, contains maps of assigned servers
     * 
     * The returned hash is:
     *      Hash[HPID,Hash(VST,{resources})]
     * where VST is the virtual server template id and resources holds "cluster", "id", "START", "END"
     * and the reserved size per resource name
     */
    public Hashtable<Integer, Hashtable<String, Serializable>> getFloatingOrFixedReservationsForPeriod(
        Timestamp startDatetime, Timestamp endDatetime,
        Set<Integer> targetIds, Collection<Integer> excludeApps) {
        // The connection is opened here and released in finally, whether the query succeeds or
        // throws.
        Connection conn = getConn();
        try {
            Hashtable<Integer, Hashtable<String, Serializable>> all = getResourcesReservedForPeriod(conn, startDatetime,
                    endDatetime, "hostPlatformId", targetIds, false, excludeApps);

            for (Map.Entry<Integer, Hashtable<String, Serializable>> e : all.entrySet()) {
                Hashtable<String, Serializable> fixedOnThisHP = e.getValue();
                for (Map.Entry<String, Serializable> e2 : fixedOnThisHP.entrySet()) {
                    String serverId = e2.getKey();
                    // Add the actual ID as a field as well...
                    ((Map<Object, Object>) e2.getValue()).put("id", serverId);

                }
            }
            return all;
        } finally {
            tearDown(conn);
        }
    }
    
    
    /**
     * find resource reserved for the given time period (for passed in HP ids)
     * 
     * @param startDatetime - start of the period. null means start now
     * @param endDatetime - end of the period. null means no end
     * @param targetIds - HPID to query for.  null means all HPs.
     * @param sumReservations - if false, details by assigned server rather than just a sum
     * @return Hashtable with HP ID and Hash of resource keys and reserved sizes
     */
    private Hashtable<Integer, Hashtable<String, Serializable>> getResourcesReservedForPeriod(Connection conn,
            Timestamp startDatetime, Timestamp endDatetime, String poolIdField, Set<Integer> targetIds,
            boolean sumReservations, Collection<Integer> excludeApps) {
    	String method = "getResourcesReservedForPeriod";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        try {
            // this hashmap is passed into the findBestVirtualResource method
            // so it can keep track of VMs counts for all disk resources
            HashMap<MapKey, Integer> numReservationsForResource = new HashMap<MapKey, Integer>();

            if (startDatetime == null){
                startDatetime = new Timestamp(System.currentTimeMillis());
            }

            if (endDatetime == null){
                // 315360000000 ms is 3650 days × 86,400,000 ms per day. The default end is
                // computed after the default start, so a null end with a null start runs ten years
                // from now.
                endDatetime = new Timestamp(startDatetime.getTime() + 315360000000L ); // add ten years as a placeholder
            }

            Set<Integer> reservationsSeen = new HashSet<Integer>();

            Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn, startDatetime, endDatetime);

            Hashtable<Integer, Hashtable<String, Serializable>> hpToReqRes = new Hashtable<Integer, Hashtable<String, Serializable>>();

            Iterator<OAInstance> iter = oaInstances.iterator();

            while (iter.hasNext()) {
                OAInstance oaInstance = iter.next();
                int oaStatusId = oaInstance.getOaStatusId();

                // Instances in these end states hold no resources for the period.
                if (oaStatusId == OAStatus.DECLINED.getId()
                        || oaStatusId == OAStatus.CANCELED.getId()
                        || oaStatusId == OAStatus.COMPLETED.getId()
                        || oaStatusId == OAStatus.NOACTION.getId()
                        || oaInstance.getStartDatetime().equals(endDatetime)
                        || oaInstance.getEndDatetime().equals(startDatetime)) {
                    continue;
                }

                int tempOaInstance, tempOaType, tempclusterId;
                int tempHPId = -2;

                tempOaInstance = oaInstance.getId();
                tempOaType = oaInstance.getOaTypeId();

                if (reservationsSeen.contains(tempOaInstance)) {
                    reservationsSeen.add(tempOaInstance);
                    // go to next oa instance in this search result
                    continue;
                }
                
                // Instances of excluded applications are dropped before any property lookups.
                if (excludeApps != null && 
                    excludeApps.contains(oaInstance.getApplicationId())) {
                    // go to next oa instance in this search result
                    continue;
                }

                // Type 2 instances name one cluster through their "cluster-id" parameter. Type 1
                // instances spread over all clusters of their application. Other types reserve
                // nothing.
                if (tempOaType == 2) {

                    tempclusterId = Integer.parseInt(OAParameterValue.findByInstanceIdName(
                            conn, tempOaInstance, "cluster-id").getValue());
                    String s = DcmObject.getProperty(conn, 0, tempclusterId, poolIdField);
                    // A cluster without the poolIdField property belongs to no HP and is skipped.
                    if (s != null) {
                        tempHPId = Integer.parseInt(s);
                    } else {
                    	// no HP for cluster
                    	continue;
                    }

                    // A null targetIds means every HP is kept.
                    if (targetIds != null && !targetIds.contains(tempHPId)) {
                       continue;
                    }
                    
                    int tempnumServer = Integer.parseInt(OAParameterValue.findByInstanceIdName(
                            conn, tempOaInstance, "number-of-servers").getValue());

                    // A negative count reserves nothing, and zero is only logged. In both cases
                    // nothing is added for this instance.
                    if (tempnumServer < 0) {
                        // shrink: nothing to count
                    } else if (tempnumServer == 0){
                        logger.log(Level.WARNING, ResourceProvisioningHelper.class, method, "CTJZI1567W", 
                        		Integer.toString(tempOaInstance));
                    } else {
                        for (int i = 0; i < tempnumServer; i++) {
                        	
                            // Template properties are numbered from 1, so tempnumServer 3 reads
                            // virtualServerTemplateId_1 to _3. The instance's own value wins, and
                            // the cluster's value is only a fallback.
                            String vstI = DcmObject.getProperty(conn, 0, tempOaInstance, "virtualServerTemplateId_" +
                            			Integer.toString(i + 1));
                            if (vstI == null) {
                            	if ((vstI = DcmObject.getProperty(conn, 0, tempclusterId, "virtualServerTemplateId_" + 
                            			Integer.toString(i + 1))) == null) {
                            		// One missing VST skips only that server slot, not the whole
                            		// instance.
                            		logger.log(Level.WARNING, getClass(), method, "WARNING_FAILED_FINDING_VST", 
                            			Integer.toString(tempOaInstance), Integer.toString(tempclusterId));
                            		// go to the next VST
                            		continue;
                            	}
                            }
                            
                            // get resources to be reserved
                            Collection<ResourceRequirement> resreqcollection = ResourceRequirement.findByVirtualServerTemplate(
                            conn, Integer.parseInt(vstI));
                            
                            Iterator<ResourceRequirement> iter2 = resreqcollection.iterator();
                            while (iter2.hasNext()) {
                                ResourceRequirement req = iter2.next();
                                String resI = ResourceType.getResourceType(req.getResourceType()).getName();
                                
                                // In summed mode the key is the chosen virtual resource rather
                                // than the resource type name, so sizes add up per resource on the
                                // HP.
                                if(sumReservations) {
	                                // key by the best matching virtual resource on this host platform
	                                resI = "" + this.findBestVirtualResource(conn, tempHPId, req, startDatetime, endDatetime,
	                                        numReservationsForResource);
                                }
                                Double dSize = new Double(req.getSize());
                                // A vSCSI- requirement still creates its key, and START and END
                                // when first seen, but it adds 0.0 to the size.
                                if (req.getGroupName() != null && req.getGroupName().startsWith("vSCSI-")) {
                                	// do not count RAW vSCSI disks in the size of reservations
                                	dSize = new Double(0.0);
                                }

                                Hashtable<String, Serializable> reservedResources;
                                if(sumReservations) {
	                                reservedResources = hpToReqRes.get(tempHPId);
	                                if (reservedResources == null) {
	                                    hpToReqRes.put(tempHPId, reservedResources = new Hashtable<String, Serializable>());
	                                }
                                } else {
                                	Hashtable<String, Serializable> servers = hpToReqRes.get(tempHPId);
                                    if (servers == null) {
                                        hpToReqRes.put(tempHPId, servers = new Hashtable<String, Serializable>());
                                    }
                                    reservedResources = (Hashtable<String, Serializable>) servers.get(vstI);
                                    if (reservedResources == null) {
                                        servers.put(vstI, reservedResources = new Hashtable<String, Serializable>());
                                    }
                                    // Several clusters on one HP can share a VST; the value
                                    // written last wins.
                                    reservedResources.put("cluster", tempclusterId);
                                }
                                
                                Double oldSize = (Double) reservedResources.get(resI);

                                // START and END are written only when a resource key first appears
                                // in this map. Later additions to the same key keep them. In
                                // summed mode the map is shared by the whole HP, so START and END
                                // belong to whichever instance last added a new key, not to every
                                // instance that contributed.
                                if (oldSize == null) {
                                	reservedResources.put(resI, dSize);
                                	reservedResources.put("START", oaInstance.getStartDatetime());
                                	reservedResources.put("END", oaInstance.getEndDatetime());
                                } else {
                                	reservedResources.put(resI, new Double(oldSize.doubleValue() + dSize.doubleValue()));
                                }

                            }
                        }// end for loop
                    } // end if shrink

                } else if (tempOaType == 1) {
                	
                    Collection<Cluster> tempclusters = Application.getClusters(conn, oaInstance.getApplicationId());
                    Iterator<Cluster> iter3 = tempclusters.iterator();

                    while (iter3.hasNext()) {
                        Cluster tempcluster = iter3.next();
                        tempclusterId = tempcluster.getId();
                        String s = DcmObject.getProperty(conn, 0, tempclusterId, poolIdField);
                        if (s != null) {
                            tempHPId = Integer.parseInt(s);
                        } else {
                        	// no HP for cluster
                        	continue;
                        }

                        if (targetIds != null && !targetIds.contains(tempHPId)) {
                            continue;
                        }
                        
                        // only the minimum number of servers is counted
                        int tempnumServer = tempcluster.getMinServers();
                        // get resources reserved
                        for (int i = 0; i < tempnumServer; i++) {
                            String vstS = DcmObject.getProperty(conn, 0, tempclusterId , "virtualServerTemplateId_" +
                            Integer.toString(i + 1));
                            if (vstS != null) {
                                Collection<ResourceRequirement> resreqcollection = ResourceRequirement.findByVirtualServerTemplate(
                                conn, Integer.parseInt(vstS));

                                Iterator<ResourceRequirement> iter4 = resreqcollection.iterator();
                                while (iter4.hasNext()) {
                                    ResourceRequirement req = iter4.next();
                                    String resI = ResourceType.getResourceType(req.getResourceType()).getName();
                                    
                                    if(sumReservations) {
	                                    // key by the best matching virtual resource on this host platform
		                                resI = "" + this.findBestVirtualResource(conn, tempHPId, req, startDatetime, endDatetime,
		                                        numReservationsForResource);
                                    }
                                    Double dSize = new Double(req.getSize());
                                    if (req.getGroupName() != null && req.getGroupName().startsWith("vSCSI-")) {
                                    	// do not count RAW vSCSI disks in the size of reservations
                                    	dSize = new Double(0.0);
                                    }
                                    
                                    Hashtable<String, Serializable> reservedResources;
                                    if(sumReservations) {
	                                    reservedResources = hpToReqRes.get(tempHPId);
	                                    if (reservedResources == null) {
	                                        hpToReqRes.put(tempHPId, reservedResources = new Hashtable<String, Serializable>());
	                                    }
                                    } else {
                                    	Hashtable<String, Serializable> servers = hpToReqRes.get(tempHPId);
                                        if (servers == null) {
                                            hpToReqRes.put(tempHPId, servers = new Hashtable<String, Serializable>());
                                        }
                                        reservedResources = (Hashtable<String, Serializable>) servers.get(vstS);
                                        if (reservedResources == null) {
                                            servers.put(vstS, reservedResources = new Hashtable<String, Serializable>());
                                        }
                                        reservedResources.put("cluster", tempclusterId);
                                    }
                                    Double oldSize = (Double) reservedResources.get(resI);
                                    if (oldSize == null) {
                                    	reservedResources.put(resI, dSize);
                                    	reservedResources.put("START", oaInstance.getStartDatetime());
                                    	reservedResources.put("END", oaInstance.getEndDatetime());
                                    } else {
                                    	reservedResources.put(resI, new Double(oldSize.doubleValue() + dSize.doubleValue()));
                                    }

                                }
                            }
                        }// end for min servers
                    }// end clusters for an app
                } 
            }

            numReservationsForResource.clear();
            return hpToReqRes;
        } finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
            }
        }
    }
    
    /**
     * Get SAN Storage information for a given SparePool and Time Range that contain the maximum GB
     * available per volume and total available GB in the Storage Unit.
     * 
     * If there is no storage pool defined for this spare pool, it returns null
     * 
     * @param poolId
     * @param start
     * @param end
     * @return SAN pool information for each storage pool of the spare pool, or null
     */
    public ResourceProvisioningSANPoolInfo[] getSANStorageForPool(int poolId, Timestamp start, Timestamp end) {
        try {
            // -1 is passed as ignoreAppId. ResourceProvisioningException is turned into null here,
            // so callers get null both for "no SAN pool names" and for a lookup failure.
            return getSANStorageForPool(poolId, start, end, -1);
        } catch (ResourceProvisioningException e) {
            logger.traceThrowable(e);
            return null;
        }
    }
    
    public ResourceProvisioningSANPoolInfo[] getSANStorageForPool(int poolId, Timestamp start, Timestamp end, int ignoreAppId) {
        String method = "getSANStorageForPool";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
        DcmObject pool = null;
        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "entered for SparePool: " + poolId);

        ResourceProvisioningSANforPeriod periodHelper = new ResourceProvisioningSANforPeriod();
        
        List<ResourceProvisioningSANPoolInfo> sanpools = new ArrayList<ResourceProvisioningSANPoolInfo>();
        Connection conn = getConn();
        try {
        	
            pool = DcmObject.findDcmObjectById(conn, poolId);
            
            if (pool != null) {
                // Fetch all SAN pool names
                //     If none, return null
                String sanNamesProperty = pool.getProperty(conn, 0, "SANStgPoolName");
                
                if (sanNamesProperty == null) {
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                            "Found no SAN Pool name in SparePool: " + poolId);
                    // A pool without SANStgPoolName yields null, while an unknown poolId falls
                    // through to an empty array. Callers must handle both.
                    return null;
                }
                
                // Get all SAN allocated for this period
                Map<Integer, Integer> sanForPeriod  = periodHelper.getSANStgReservedForPeriod(conn,start,end,ignoreAppId);
                
                // For each SAN pool name, set up the resource provisioning SAN storage
                // Pool's maxima and name.
                String[] sanPoolNames = sanNamesProperty.split(";");
                
                for (int i = 0; i < sanPoolNames.length; i++) {
                    String s = sanPoolNames[i];
                    ResourceProvisioningSANPoolInfo spi = null;
                    
                    StorageAllocationPool sap = StorageAllocationPool.findByName(conn, s);
                    if (sap == null) {
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                "Found no Storage Pool with name: " + s);
                        // Any unknown pool name, missing size property or missing frame aborts the
                        // whole call, so no partial array is returned. The exception is thrown
                        // without a throws clause, so it is unchecked.
                        throw new ResourceProvisioningException("STG_POOL_NOT_FOUND", s);
                    }
                    
                    String s1 = sap.getProperty(conn, 0,
                            "SANStgPoolTotalSizeGB");
                    String s2 = sap.getProperty(conn, 0,
                            "SANStgPoolMaxGBPerVol");
                    if (s1 == null || s2 == null) {
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                    "Found some null props in Storage Pool: " + s);
                        throw new ResourceProvisioningException("STG_POOL_REQ_PROPS_NOT_FOUND", s);
                    }
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                            "Found in Storage Pool " + s + ": " + 
                            "SANStgPoolTotalSizeGB" + "= " + s1 +
                            ", " + "SANStgPoolMaxGBPerVol" + "= " + s2);
                    
                    String sanFrameName = "";
                    int sanFrameId = sap.getDiskManagerId();
                    SanFrame sf = SanFrame.findById(conn, sanFrameId);
                    if (sf == null) {
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                    "Found no SANFrame for ID: " + sanFrameId);
                        throw new ResourceProvisioningException("STG_POOL_SANFRAME_NOT_FOUND", s);
                    }
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                "Creating RPSPI for SparePool: " + poolId);
                    spi = new ResourceProvisioningSANPoolInfo(poolId, start, end);
                    spi.setName(s);
                    int totalSpace = Integer.parseInt(s1);
                    spi.setPoolInfo(totalSpace, Integer.parseInt(s2));
                    int stgPoolId = sap.getId();
                    spi.setId(Integer.toString(stgPoolId));
                    
                    sanFrameName = sf.getName();
                    spi.setSubsystemInfo(sanFrameName, sanFrameId);
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
                                "calling internal method for SparePool: " + poolId);
                    // sanForPeriod is keyed by storage pool id, not by name. A pool with no
                    // reservation in the period counts as 0.
                    Integer reservedForPeriod = sanForPeriod.get(stgPoolId);
                    
                    if (reservedForPeriod == null) {
                    	reservedForPeriod = 0;
                    }
                    
                    // subtract the reservations for this period from the total storage
                    // of this pool to get available space.
                    int availableSpace = totalSpace - reservedForPeriod;
                    
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "avail space is: " + availableSpace);
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "total space is: " + totalSpace);
                    spi.setAvailableSpace(availableSpace);

                    sanpools.add(spi);
                }
            }
            
            return sanpools.toArray(new ResourceProvisioningSANPoolInfo[0]);
            
        } catch (DataCenterSystemException dse) {
            // The error is logged, then rethrown unchanged. The connection is still released in
            // the finally block.
            logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, 
                    "CTJZI1600E", dse.getMessage());
            throw dse;
        } finally {
        	tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");    
            }  
        }
    }
    
    /**
     * Fetch the total SAN storage being utilized for this cluster
     * then find out how much space is allocated per pool
     * 
     * @param clusterId
     * @return a map is returned keyed by sanpool ID and value is total gb reserved for that pool for the given cluster
     */
    public Map<Integer, Integer> getSANStgReservedForCluster(int clusterId) {
    	String method = "getSANStgReservedForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
    	// The connection is owned by this call and always released in finally, even when the
    	// lookup throws.
    	Connection conn = getConn();
    	try {
    		return getSANStgReservedForCluster(conn,clusterId);
    	} finally {
    		tearDown(conn);

    		if (logger.isEnabled(TraceType.EXIT)) {
    			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");
    		}
    	}
    }
    
    
	/**
	 * This variant uses the caller's connection and does not close it. The public overload opens
	 * and tears down its own connection.
	 */
	Map<Integer, Integer> getSANStgReservedForCluster(Connection conn, int clusterId) {
    	String method = "getSANStgReservedForCluster(protected)";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, method, "CTJZI1602I", "entering");
        }
        
    	Map<Integer, Integer> reservations = new HashMap<Integer, Integer>();

    	try {
    		
    		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Looking at Cluster ID: " + clusterId);
    		
    		// for each servertemplate of the cluster
    		//   for its storagetemplate
    		//     get # disks * disk size * num servers
    		
    		Collection<ServerTemplate> c = ServerTemplate.findByOwner(conn, clusterId);
    		if (c == null || c.size() == 0) {
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, 
    					"Found no ServerTemplate for Cluster ID: " + clusterId);
    			// A new empty map is returned, not null, so callers can iterate without a null
    			// check.
    			return new HashMap<Integer, Integer>();
    		}
    		
    		Iterator<ServerTemplate> it = c.iterator();
    		while (it.hasNext()) {
    			ServerTemplate st = it.next();
    			int stId = st.getId();
    			
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    					"Looking at ServerTemplate ID: " + stId);
    			
    			Integer stgTemplateID = st.getStorageTemplateId();
    			
    			if (stgTemplateID == null) {
    				// go to the next ServerTemplate
    				logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    						"No StorageTemplate found for ServerTemplate ID: " + stId);
    				continue;
    			}
    			
    			int stgTemplateId = stgTemplateID.intValue();
    			
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    					"Looking at StorageTemplate ID: " + stgTemplateId);
    			
    			String stgPoolIdStr = 
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgPoolId");
    			
    			
    			// Templates with no SAN pool id add nothing, so a cluster may yield an empty map
    			// even if it has server templates.
    			if (stgPoolIdStr == null) {
    				// go to the next ServerTemplate
    				logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    						"No Storage Pool ID variable found for StorageTemplate");
    				continue;
    			}
    			
    			// found reserved size for the StorageTemplate
    			String sizeStr = 
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgReservedSizeGB");
    			
    			
    			String numDskStr =
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgNumberOfDisks");
    			
    			String numSvrStr = 
    				getUserDefinedProperty(conn, 99, stgTemplateId, "SANStgNumberOfServers");
    			
    			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method,
    					"Reserved size: " + sizeStr + " num Disks: " + numDskStr + " num Svrs: " + numSvrStr);
    			
    			
    			// The reserved space is size × disks × servers. For example, 50 GB × 2 disks × 3
    			// servers gives 300 GB added to that pool. A missing value of any of the three
    			// makes Integer.valueOf throw NumberFormatException out of the method.
    			Integer reservedOnServer = 
    				Integer.valueOf(sizeStr).intValue() *
    				Integer.valueOf(numDskStr).intValue() *
    				Integer.valueOf(numSvrStr).intValue();
    			
    			
    			Integer stgPoolId = new Integer(stgPoolIdStr);
    			
    			// Several server templates that point at the same storage pool add up into one
    			// entry.
    			Integer reservationsForStgPool = reservations.get(stgPoolId);
    			
    			if (reservationsForStgPool == null)
    				reservationsForStgPool = 0;
    			
    			reservationsForStgPool = reservationsForStgPool.intValue() + reservedOnServer.intValue();
    			
    			reservations.put(stgPoolId, reservationsForStgPool);
    		}
    		
    	} finally {
    		if (logger.isEnabled(TraceType.EXIT)) {
    			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, method, "CTJZI1602I", "exiting");    
    		}     		
    	}
    	
    	return reservations;
    }

}
