package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import com.ibm.tivoli.tpm.virtualization.model.ResourceAllocation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * These methods work out the capacity still available for a period. The pool and reservation
 * methods open and tear down their own connection, while the host platform method uses the
 * caller's connection.
 */
public class ResourceProvisioningHelper {
    private static final Class<ResourceProvisioningHelper> CLASS = ResourceProvisioningHelper.class;
    public static final Logger     logger          = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
													  "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
    /*
     * Helper routine to sum the currently available resources for a host platform.
     * 
     * Besides checking for currently allocated resources to this host platform, we also check whether
     * any of its children (i.e. AIX vios active lpars) have allocated resources of the same type.
     * If so, we subtract their allocations from the currently available resouce totals.
     * @param conn database connection
     * @param startDatetime start of time period used to gather reservation info
     * @param endDatetime end of time period used to gather reservation info
     * @param hpId id of host platform we are checking
     * @param reservedResources holds information about resource requirements specified on service order
     * @return Resource totals for this host platform for the given period
     */
    public ResourceProvisioningPoolInfo getHostPlatformResourcesForPeriodForVMC(
            Connection conn, Timestamp startDatetime, Timestamp endDatetime, int hpId,
            Hashtable<String, Serializable> reservedResources) {
        final String METHOD = "getHostPlatformResourcesForPeriodForVMC";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD, "CTJZI1602I",
							                                     "entering");
        }

		if (logger.isEnabled(TraceType.NOTE)) {
            logger.traceNote(CLASS, METHOD, " hpId=" + hpId + ", start=" + startDatetime +
							                   ", end=" + endDatetime +
											   ", reservedResources=" + reservedResources);
        }

        // The finally block only writes the exit trace. The connection belongs to the caller and
        // is not released here.
        try {
			ResourceProvisioningPoolInfo  rppi = new ResourceProvisioningPoolInfo(startDatetime, endDatetime);
			rppi.setCount(0);
			rppi.setVirtual(true);
			rppi.setHostPlatform(true);
            rppi.setResourceTotals(new Hashtable<>());

			// Retrieve list of hp_resource rows for this hp
			Collection<Resource>      childsResources = new ArrayList<Resource>();
			Collection<? extends Resource> hpResources     = Resource.findByManagedSystem(conn, hpId);

			/*
			 * Collect the resources of the child platforms of this host platform (i.e. VIOS).
			 * Do not confuse this with the lpars on this hp, which are really 'virtual servers'.
			 * We are interested here in only the host platforms that have a parent_hp_id of
			 * our current hp_id.
			 */
			Iterator<HostPlatform>	it = HostPlatform.findByParentHpId(conn, hpId).iterator();
			while (it.hasNext()) {
				HostPlatform childHp = it.next();

				// Retrieve the resources managed by this child hp
				Collection<? extends Resource> childResource = Resource.findByManagedSystem(conn, childHp.getId());
				if (!childResource.isEmpty()) {
					childsResources.addAll(childResource);
				}
			}

			// Check each resource type to determine what is available on this hp
			Iterator<? extends Resource> iter = null;
			// This map is created once per call and passed to every isServerCmsControlled lookup,
			// so it is shared across all resources and child allocations.
			HashMap<Integer, Boolean> isServerCmsControlledCache = new HashMap<Integer, Boolean>();
			for (iter = hpResources.iterator(); iter.hasNext();) {
				Resource res = iter.next();
				// Skipped resources get no entry in either the hashed properties or the totals.
				if (!res.isManaged()) {
					if (logger.isEnabled(TraceType.NOTE)) {
						logger.traceNote(CLASS, METHOD, "skipping non-managed resource: hpId=" + hpId +
														   ", resId=" + res.getId());
					}
					continue;
				}
				if (!res.isPartitionable()) {
					if (logger.isEnabled(TraceType.NOTE)) {
						logger.traceNote(CLASS, METHOD, "skipping non-partitionable resource: hpId=" + hpId +
														   ", resId=" + res.getId());
					}
					continue;
				}
				int resId = res.getId();
				double totSize  = res.getSize(conn);
				String resTypeName = ResourceType.getResourceType(res.getResourceType()).getName();

				boolean isDiskResource = (res.getResourceType() == ResourceType.DISK.getId());
				// A disk counts only when its group name is exactly "vSCSI"; a null group name
				// also excludes it. Resources of any other type are never excluded here.
				boolean excludeDiskResource = (isDiskResource && !"vSCSI".equals(res.getGroupName()));

				if (logger.isEnabled(TraceType.NOTE)) {
					logger.traceNote(CLASS, METHOD, " hpId=" + hpId + ", resType=" + resTypeName +
													   ", resId=" + resId + ", totSize=" + totSize +
													   ", excludeDiskResource=" + excludeDiskResource);
				}

				if (excludeDiskResource) {
					// Only disks available for vSCSI are counted, all others are ignored.
					if (logger.isEnabled(TraceType.NOTE)) {
						logger.traceNote(CLASS, METHOD, " skipping disk, hpId=" + hpId + ", resId=" + resId);
					}
					continue;
				}

				// Check if we need to subtract any resources allocated by child platforms
				Iterator<? extends Resource> childIter = childsResources.iterator();
				while (childIter.hasNext()) {
					Resource childRes = childIter.next();
					// Child resources are matched only by resource type, not by id. If this host
					// platform has two resources of the same type, each one has every matching
					// child allocation subtracted in full.
					if (childRes.getResourceType() == res.getResourceType()) {
						Iterator<ResourceAllocation> iter2 = ResourceAllocation.findByResource(conn, childRes.getId()).iterator();
						while (iter2.hasNext()) {
							ResourceAllocation ra = iter2.next();
							// Allocations of servers that are not CMS controlled are subtracted from the total
							int sId = ra.getServerId();
							if (!isServerCmsControlled(conn, sId, true, isServerCmsControlledCache)) {
								logger.log(Level.INFO, getClass(), METHOD,
										        "INFO_AUTOGEN_PROP_NOT_FOUND", resTypeName, Integer.toString(sId));
								// Subtract this allocation from our resource total
								double raSize = ra.getSize();
								// For example, a size of 16 with child allocations of 4 and 2 held
								// by servers that are not CMS controlled leaves totSize at 10.
								totSize = totSize -raSize;
								if (logger.isEnabled(TraceType.NOTE)) {
									logger.traceNote(CLASS, METHOD,
											" INFO_AUTOGEN_PROP_NOT_FOUND: subtracting resAllocation: hpId=" + hpId +
													", virtServerId=" + sId +
													", resType=" + resTypeName +
													", resId=" + resId +
													", raId=" + ra.getId() +
													", eff.raSize=" + raSize +
													", totSize=" + totSize);
								}
							}
						}
					}
				}

				double resSize = totSize;
				if (reservedResources != null) {
					// Keys are resource ids as decimal strings, such as "42", and values must be
					// Double. A value of any other type fails the cast.
					Double resvdSize = (Double)reservedResources.get(Integer.toString(resId));
					if (resvdSize != null) {
						resSize = resSize - resvdSize.doubleValue();
						if (logger.isEnabled(TraceType.NOTE)) {
							logger.traceNote(CLASS, METHOD, " subtracting reserved size: hpId=" + hpId +
									", resId=" + resId +
									", resType=" + resTypeName +
									", reservedSize=" + resvdSize.doubleValue() +
									", remainingSize=" + resSize);
						}
					}
				}
				// The reservation is subtracted from totSize before totSize is clamped below. For
				// example, totSize -2 with 1 reserved gives resSize -3, which is stored as 0;
				// totSize is then also set to 0.
				if (resSize < 0) {
					logger.log(Level.WARNING, getClass(), METHOD, "WARNING_NEGATIVE_AVAIL_RESOURCE",
							                 Double.toString(resSize), resTypeName, Integer.toString(resId));
					resSize = 0;
				}
				// Both the hashed property and the totals entry use the key "<type name>_<resource
				// id>", so type name "X" with id 7 gives "X_7".
				String resSid = resTypeName + "_" + resId;
				if (totSize < 0) {
					logger.trace(Level.WARNING, "total disk size negative for resource " + resSid +
							                           "; setting to 0 from " + totSize);
					totSize = 0;
				}
				// The English symbols keep the decimal separator a dot whatever the default locale
				// is. "#.00" always gives two decimals and drops a zero integer part: 10.5 becomes
				// "10.50" and 0 becomes ".00".
				final String stringValue = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH)).format(resSize);
				logger.traceNote(CLASS, METHOD, "setting hashed property " + stringValue +
				               							" for resource " + resSid + " using input " + resSize);
				rppi.addHashedProperty(resSid, stringValue);
                // The totals hold the size after child subtractions but before the reservation;
                // the hashed property holds the size after the reservation.
                rppi.getResourceTotals().put(resSid, new Double(totSize));
			}

			if (logger.isEnabled(TraceType.NOTE)) {
				logger.traceNote(CLASS, METHOD, " result=" + rppi);
			}

			return rppi;

		} finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class, METHOD, "CTJZI1602I",
						                                     "exiting");
            }
        }
    }

    /**
     * Get the number of servers available in the Spare Pool for this period.
     * This is computed by taking the number of servers in the Spare Pool and 
     * subtracting the number of failed ones and then subtracting the number being
     * reserved by the reservations that overlap with the given period.
     *
     * @param poolId poolid. 
     * @param startDatetime
     * @param endDatetime
     * @return int the number of available servers in the Spare Pool for a period.
     */
    public int getServersAvailableInPoolForPeriod(int poolId, Timestamp startDatetime, Timestamp endDatetime)
    {
        final String METHOD = "getServersAvailableInPoolForPeriod";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, METHOD,
                                                  "CTJZI1602I", "entering");
        }

        int numServerReqByOthers = 0;
        int retCount = 0;
        // This method opens its own connection and always releases it in the finally block.
        Connection conn = getConn();
        try {
            // Hashmap to store number of Servers/Host Platform requested by others organize by Cluster id
            HashMap<Integer, Integer> hmNumOfServerByClusterId = new HashMap<Integer, Integer>();
            
            // Create the Hashmap from the Collection of Cluster that make up a Spare Pool
            Collection<Cluster> clusters = SparePool.getClusters(conn, poolId);
            // Only clusters of this spare pool are seeded with 0. Reservations for any other
            // cluster are skipped by the containsKey checks below.
            Iterator<Cluster> iter = clusters.iterator();
            while (iter.hasNext())
            {
                Cluster cluster = iter.next();
                // Add each Cluster within the Spare Pool to the Hashmap
                hmNumOfServerByClusterId.put(cluster.getId(), 0);
            }
            
            // Vector to hold any OA instances that have ill defined number-of-servers.
            Vector<OAInstance> vns = new Vector<OAInstance>();
            
            // Get a collection of all reservation/OAInstance that overlap the startDatetime and endDatetime 
            Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn, startDatetime, endDatetime);
            
            if (logger.isEnabled(TraceType.NOTE)) {
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                        METHOD, "number of reservation for start " + startDatetime.toString() + " to " + endDatetime +
                        " is " + oaInstances.size());
            }
            
            int totalDuplicateIds = 0;
            // Hashtable for keeping track of reservations already seen
            Hashtable<Integer, Integer> reservationsSeen = new Hashtable<Integer, Integer>();
            
            // Loop through each OAInstance (reservation requirement/request)
            Iterator<OAInstance> iter1 = oaInstances.iterator();
            while (iter1.hasNext())
            {
                OAInstance oaInstance = iter1.next();
                // Ensure the reservation is not Declined, Canceled, Completed or No Action
                int oaStatusId = oaInstance.getOaStatusId();
                // Declined, canceled, completed and no-action reservations never reduce
                // availability.
                if (oaStatusId != OAStatus.DECLINED.getId() &&
                    oaStatusId != OAStatus.CANCELED.getId() &&
                    oaStatusId != OAStatus.COMPLETED.getId() &&
                    oaStatusId != OAStatus.NOACTION.getId())
                {
                    int tempOaInstance = oaInstance.getId();
                    int tempOaType = oaInstance.getOaTypeId();
                    
                    // Duplicate check
                    Integer reservationIdCount = reservationsSeen.get(tempOaInstance);
                    // Only the first occurrence of a reservation id adds to the cluster counts.
                    // Repeats only raise the seen count and the duplicate tally.
                    if(reservationIdCount == null)
                    {
                        // Initially put reservation id in HashMap with count=1
                        reservationsSeen.put(tempOaInstance, 1);
                        // If this is Server Reservation request
                        if ((tempOaType == 2))
                        {
                            // The cluster-id parameter must exist and hold an integer; otherwise
                            // parsing fails and the whole count is aborted.
                            int tempclusterId = Integer.parseInt(getParameterValue(conn, tempOaInstance, "cluster-id").getValue());
                            if (hmNumOfServerByClusterId.containsKey(tempclusterId))
                            {
                                // if number-of-servers value is a negative then number of servers is not know at this time
                                int tempnumServer = Integer.parseInt(getParameterValue(conn, tempOaInstance, "number-of-servers").getValue());
                                // A negative server count means the number is unknown. Such a
                                // reservation is set aside in vns and adds nothing to the count.
                                if (tempnumServer < 0)
                                {
                                    vns.addElement(oaInstance);
                                    continue;
                                }
                                // Subtract the servers already dedicated to the cluster
                                int tempnumServerRequired = tempnumServer -
                                Cluster.getDedicatedServers(conn, tempclusterId).size();
                                
                                if (tempnumServerRequired > 0)
                                {
                                    Integer tempCount = (Integer)hmNumOfServerByClusterId.get(tempclusterId);
                                    if (tempCount != null)
                                    {
                                        tempnumServerRequired += tempCount.intValue();
                                    }
                                    hmNumOfServerByClusterId.put(tempclusterId, tempnumServerRequired);
                                }
                            }
                        }
                        // Application/Cluster Reservation
                        else if ((tempOaType == 1))
                        {
                            // Get all the cluster for this application
                            Collection<Cluster> tempclusters = Application.getClusters(conn, oaInstance.getApplicationId());
                            Iterator<Cluster> iter2 = tempclusters.iterator();
                            while (iter2.hasNext())
                            {
                                Cluster tempcluster = iter2.next();
                                int tempclusterId = tempcluster.getId();
                                if (hmNumOfServerByClusterId.containsKey(tempclusterId))
                                {
                                    // Get min-server configured for this cluster
                                    int tempnumServer = tempcluster.getMinServers();
                                    // Subtract the servers already dedicated to the cluster
                                    int tempnumServerRequired = tempnumServer -
                                    Cluster.getDedicatedServers(conn, tempclusterId).size();
                                    
                                    if (tempnumServerRequired > 0)
                                    {
                                        Integer tempCount = (Integer)hmNumOfServerByClusterId.get(tempclusterId);
                                        if (tempCount != null)
                                        {
                                            tempnumServerRequired += tempCount.intValue();
                                        }
                                        hmNumOfServerByClusterId.put(tempclusterId, tempnumServerRequired);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        reservationsSeen.put(tempOaInstance, reservationIdCount.intValue() + 1);
                        totalDuplicateIds++;
                    }
                }
            }

            // Add up all the server requested by any of the clusters
            Iterator<Integer> iter0 = hmNumOfServerByClusterId.values().iterator();
            while (iter0.hasNext())
            {
                // Add the Server requested by each cluster to the total by others
                numServerReqByOthers = numServerReqByOthers + iter0.next().intValue();
            }
            
            // Log any Cluster with no reservation
            for (Map.Entry<Integer, Integer> e : hmNumOfServerByClusterId.entrySet())
            {
                int count = e.getValue().intValue();
                // A count of 0 here means no reservation added servers for that cluster.
                if (count == 0)
                {
                    Integer cluster = e.getKey();
                    logger.log(Level.INFO, getClass(), METHOD, "INFO_NO_RESERVATION_ON_SERVER", cluster);
                }
            }
            
            if (logger.isEnabled(TraceType.NOTE)) {
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class,
                        METHOD, "number of servers requested by others for " + poolId +
                        " is " + numServerReqByOthers);
            }
            
            // Determine the number of servers in that spare pool that are either failed or ingnored by resource broker
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "initializing server counts for pool " + poolId + " to zero");
            int numOfPoolServers=0, numOfFailed=0;
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "getting collection of Servers assigned to pool " + poolId);
            Collection<Server> c = SparePool.getServers(conn, poolId);
            // A null server collection is treated the same as an empty pool.
            if (c != null)
            {
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "getting collection size of Servers assigned to pool" + poolId);
                numOfPoolServers = c.size();
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "num of Servers assigned to pool" + poolId + " is " + numOfPoolServers);
                // Determine if any servers in that spare pool are either failed or ingnored by resource broker
                if (numOfPoolServers > 0)
                {
                    Iterator<Server> iter3 = c.iterator();
                    while (iter3.hasNext()) {
                        Server svr = iter3.next();
                        int svrId = svr.getId();
                        logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "looking at Server ID " + svrId);
                        // If this Server has failed OR is ignored by Resource Broker
                        if (svr.isFailed() || (svr.isIgnoredByResourceBroker() && !svr.isAssigned())) {
                            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "server ID " + svrId + " is failed or ignored by resource broker");
                            ++numOfFailed;
                        }
                    }
                }
                else 
                    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "collection size of Servers assigned to pool " + poolId + " is zero");
            }
            else
                logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD, "got NULL collection of Servers assigned to pool " + poolId);
            
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD,
                    "num of failed servers for pool " + poolId + " to be subtracted from total is " + numOfFailed);

            // For example, 10 pool servers with 2 failed and 3 requested by others gives 5. A
            // negative result is logged and returned as 0.
            retCount = (numOfPoolServers - numOfFailed - numServerReqByOthers);
            logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, METHOD,
                    "num of Available Servers for pool " + poolId + " being returned is " + retCount);
            if (retCount < 0)
            {
                retCount = 0;
                logger.log(Level.WARNING, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1577E");
            }
            return retCount;
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1602I", "exiting");
            }
        }
    }

	/**
	 * This delegates the lookup to OAParameterValue.findByInstanceIdName and may return whatever
	 * that returns for a missing parameter.
	 */
	public OAParameterValue getParameterValue(Connection context, int oaInstanceId, String paramName){
		final String METHOD = "getparameterValue";

	    if(logger.isEnabled(TraceType.ENTER)){
	    	logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	    			METHOD, "CTJZI1602I", "entering");
	    }

	    return OAParameterValue.findByInstanceIdName(context, oaInstanceId, paramName);
	}
	
	public int getReturningServerCountByDate(int appId, int clusterId, Timestamp fenceTs) {
        final String METHOD = "getReturningServercountByDate";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
                                                  METHOD, "CTJZI1602I", "entering");
        }

        try {
            int total = 0;
            // Because explode is true, every element is a ResourceProvisioningRes, which the cast
            // in the loop relies on.
            Object[] res = setupAndFilterReservations(appId, clusterId, true);

            // With no reservations, the total is 0.
            if(res.length > 0){
                // Sort the array using a comparator object
                ResourceProvisioningSortRes rec = new ResourceProvisioningSortRes();
                // The early break below assumes the comparator orders rows by ascending ts.
                // Otherwise, qualifying rows after the first later one would be missed.
                Arrays.sort(res, rec);

                for(int i=0; i<res.length; i++) {
                    ResourceProvisioningRes rd = (ResourceProvisioningRes)res[i];
                    // A row whose time equals fenceTs is included. Each start row and each end row
                    // adds its server count.
                    if(rd.ts.compareTo(fenceTs) <= 0){
                        total += rd.serverCount;
                    } else {
                        break;
                    }
                }
            }
            return total;
            
        } finally {
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1602I", "exiting");
            }
        }
    }

    public Object[] setupAndFilterReservations(int appId, int clusterId, boolean explode) {
        final String METHOD = "setupAndFilterReservations";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
                                        METHOD, "CTJZI1602I", "entering");
        }

        // The connection is torn down in the finally block, before the caller uses the returned
        // objects.
        Connection conn = getConn();
        try {
            Collection<OAInstance> c = Application.getOAInstances(conn, appId);
            Vector<Object> v = new Vector<Object>();

            for (Iterator<OAInstance> iter = c.iterator(); iter.hasNext();) {
                OAInstance resReq = (OAInstance) iter.next();
                int resId = resReq.getId();
                int typeId = resReq.getOaTypeId();
                int oaStatusId = resReq.getOaStatusId();

                // Server reservation request
                if(typeId == 2) {
                    OAParameterValue oapv = resReq.getParameterValue(conn, "cluster-id");
                    // A missing cluster-id is logged and raised as CTJZI1576E with the reservation
                    // id.
                    if(oapv == null){
                        logger.log(Level.ERROR, getClass(), METHOD, "CTJZI1576E", Integer.toString(resId));
                        throw new ResourceProvisioningException("CTJZI1576E", Integer.toString(resId));
                    }
                    int resClusterId = Integer.parseInt(oapv.getValue());
                    if(resClusterId == clusterId){
                        if(explode) {
                            // Insert two rows, one for start time and one of end time.
                            oapv = resReq.getParameterValue(conn, "number-of-servers");
                            if(oapv == null){
                                logger.log(Level.ERROR, getClass(), METHOD, "CTJZI1576E", Integer.toString(resId));
                                throw new ResourceProvisioningException("CTJZI1576E", Integer.toString(resId));
                            }
                            // number-of-servers must be an integer string, or this throws
                            // NumberFormatException.
                            int serverCount = new Integer(oapv.getValue()).intValue();
                            // The start row passes false as the second argument and the end row
                            // passes true. The fourth argument is true only for server
                            // reservations.
                            v.addElement(new ResourceProvisioningRes
                                            (resReq.getStartDatetime(), false, serverCount, true, oaStatusId, resId));
                            v.addElement(new ResourceProvisioningRes
                                            (resReq.getEndDatetime(), true, serverCount, true, oaStatusId, resId));
                        } else {
                            // Just add in the resource request.
                            v.addElement(resReq);
                        }
                    }
                } else {
                    if(explode){
                        // The cluster is looked up again for every non-server instance; a missing
                        // cluster is not handled here.
                        Cluster cluster = Cluster.findById(conn, clusterId);
                        int minServer = cluster.getMinServers();
                        // Insert two rows, one for start time and one of end time.
                        v.addElement(new ResourceProvisioningRes
                                        (resReq.getStartDatetime(), false, minServer, false, oaStatusId, resId));
                        v.addElement(new ResourceProvisioningRes
                                        (resReq.getEndDatetime(), true, minServer, false, oaStatusId, resId));
                    } else {
                        // Just add in the resource request.
                        v.addElement(resReq);
                    }
                }
            }
            // With explode, the array holds two ResourceProvisioningRes rows per kept reservation;
            // without it, the array holds the OAInstance objects themselves.
            Object[] res = v.toArray();
            return res;

        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                        METHOD, "CTJZI1602I", "exiting");
            }
        }
    }
}
