package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.networking.base.model.NetworkInterface;
import com.ibm.tivoli.tpm.virtualization.model.HostPlatform;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class ResourceProvisioningHelper {

    public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
            "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

	public ResourceProvisioningPool getPoolInfo(int pId) {
        final String $METHOD_NAME = "getPoolInfo";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }
        ResourceProvisioningPool rp = null;
        int poolTotal = 0;
        int poolAssigned = 0;
        int poolFailed = 0;
        int poolInMaint = 0;
        StringBuffer allServerIds = new StringBuffer();
        DcmObject pool = null;
        Connection conn = getConn();

        try {
            pool = DcmObject.findDcmObjectById(conn, pId);
            // An unknown id is an error here, while getPoolProperty returns null for it instead.
            if (pool == null) {
                logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1554E", Integer.toString(pId));
                throw (new ResourceProvisioningException("CTJZI1554E", Integer.toString(pId)));
            }

            String pn = pool.getName();
            rp = new ResourceProvisioningPool(pn, Integer.toString(pId));
            rp.setVirtual(isPoolVirtual(pId));
            rp.setHostPlatform(isHostPlatform(pId));

            Collection<DcmObjectProperty> c = pool.getProperties(conn);
            if (c != null) {
                Iterator<DcmObjectProperty> iter = c.iterator();
                while (iter.hasNext()) {
                    DcmObjectProperty prop = (DcmObjectProperty)iter.next();
                    String key = prop.getKey();
                    String val = prop.getValue();
                    rp.addHashedProperty(key, val);
                }
            }
            // A host platform gets no server counts, so all four counts below stay 0 and only its
            // management IP is added.
            if (!isHostPlatform(pId)) {
                Iterator<Server> iter = Server.findByPoolId(conn, pId).iterator();
                while (iter.hasNext()) {
                    Server svr = (Server) iter.next();
                    // The counts are not exclusive: a server that is both failed and assigned adds
                    // to both. Only the total counts each server once.
                    if (svr.isFailed()) {
                        poolFailed++;
                    }
                    if (svr.isAssigned()) {
                        poolAssigned++;
                    }
                    if (svr.isIgnoredByResourceBroker()) {
                        poolInMaint++;
                    }
                    poolTotal++;

                    int sId = svr.getId();
                    if (allServerIds.length() == 0) {
                        allServerIds.append(sId);
                    } else {
                        allServerIds.append("," + sId);
                    }
                }
            } else { // this is a Host Platform not a pool and we will get the host platform management IP here.
                         String ipAddress = NetworkInterface.findManagementIpAddressBySystemId(conn, pId);
                         rp.addHashedProperty("ipAddress", ipAddress);
            }
            rp.addHashedProperty("Total Count", Integer.toString(poolTotal));
            rp.addHashedProperty("Failed Count", Integer.toString(poolFailed));
            rp.addHashedProperty("Assigned Count", Integer.toString(poolAssigned));
            rp.addHashedProperty("In Maintenance Count", Integer.toString(poolInMaint));
            // Comma-separated ids without spaces, e.g. "12,15,20". Empty when the pool has no
            // servers or is a host platform.
            rp.addHashedProperty("serverIDsTIO", allServerIds.toString());

            return rp;
        } finally {
            // The connection is released on every path, including the not-found exception above.
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
           }
        }
	}

    public int getSparePoolIdForCluster(int clusterId) {
        final String $METHOD_NAME = "getSparePoolIdForCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }

        Integer poolId = -1;
        Connection conn = getConn();

        // Non-positive ids are rejected without looking up the cluster.
        if(clusterId <= 0) {
            logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1556E", Integer.toString(clusterId));
            throw (new ResourceProvisioningException("CTJZI1556E", Integer.toString(clusterId)));
        }
        try {
            Cluster cluster = Cluster.findById(conn, clusterId);
            if(cluster == null) {
                logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1556E", Integer.toString(clusterId));
                throw (new ResourceProvisioningException("CTJZI1556E", Integer.toString(clusterId)));
            }
            poolId = cluster.getPoolId();
            // Falls back to the cluster's hostPlatformId property. A value that is not a whole
            // number makes the Integer constructor throw NumberFormatException.
            if (poolId == null) { // pool reference is null -> try to get pointer to pool from cluster to host platform reference
                String s = cluster.getProperty(conn, 0, "hostPlatformId");
                if (s == null) {
                    logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "CTJZI1558E", Integer.toString(clusterId));
                    throw (new ResourceProvisioningException("CTJZI1558E", Integer.toString(clusterId)));
                } else { // cluster pointer to host platform is filled
                    poolId = new Integer(s);
                }
            }
        } finally {
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
           }
        }
        return poolId;
    }

    /**
     * For a given resource pool,
     * retrieve the value of a property of interest.
     *
     * @param poolId int corresponding to the resource pool idenified
     * @param propName the name of the property of interest
     * @return the value of the property of interest, if found, otherwise null
     */
    public String getPoolProperty(int poolId, String propName) {
        final String $METHOD_NAME = "getPoolProperty";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }

        String s = null;
        DcmObject pool = null;
        Connection conn = getConn();

        try {
            pool = DcmObject.findDcmObjectById(conn, poolId);
            if(pool != null) {
                // Null when the pool does not exist or has no such property.
                s = pool.getProperty(conn, 0, propName);
            }
        } catch(DataCenterSystemException dse) {
            logger.log(Level.ERROR, CLASS, $METHOD_NAME, "CTJZI1600E", dse.getMessage());
            // Logged and rethrown unchanged, so callers still see the original exception.
            throw dse;
        } finally {
            tearDown(conn);

            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
           }
       }

        return(s);
    }

    /**
     * If poolId is less than or equal to zero then it will go after all Host Platforms.
     * @param start Timestamp with time energency was declared
     * @param end Timestamp with end date of emergency
     * @param poolId int (indicates the pool the servers live in)
     *          if given -1, will retrieve all Host Platforms in DCM, regardless of pool membership
     * @param excludeApps Collection<Integer> of apps whose reservations are not to be considered
     * @param excludeHosts int[] with Server Ids (indicates the server ids that we are to exclude from this list)
     * @param considerReservations boolean indicates whether to consider any already existing reservations
     * @return ResourceProvisioningServer[] Usable servers.
     */
    @SuppressWarnings("unchecked")
    public ResourceProvisioningServer[] getServerPropertiesFromHPs(Timestamp start,
                                                                   Timestamp end,
                                                                   int poolId,
                                                                   Collection<Integer> excludeApps,
                                                                   int[] excludeHosts,
                                                                   boolean considerReservations) {
        final String $METHOD_NAME = "getServerPropertiesFromHPs";
        if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, CLASS, $METHOD_NAME, "CTJZI1602I", "entering");
        }

        if (logger.isEnabled(TraceType.NOTE)) {
            logger.traceNote(CLASS, $METHOD_NAME, " start=" + start
            		                        + ", end=" + end
            		                        + ", poolId=" + poolId
            		                        + ", considerReservations=" + considerReservations
            );
            logger.traceNote(CLASS, $METHOD_NAME, " excludeApps=" + excludeApps);
            logger.traceNote(CLASS, $METHOD_NAME, " excludeHosts=" + Arrays.toString(excludeHosts));
        }

        final ArrayList<Integer> hpsAL = new ArrayList<Integer>();

        Connection conn = getConn();
        try {
        	Hashtable<Integer,Hashtable<String,Serializable>> hpToReservedResources = new Hashtable<Integer, Hashtable<String,Serializable>>();

        	if (considerReservations) {
                /*
                 * My only need at a time is to extract the Floating or Fixed resources of the Host Platforms that match
                 * the criteria.
                 */
                hpToReservedResources = getHostPlatformResourcesReservedForPeriod(conn,
                                                                                  start,
                                                                                  end,
                                                                                  null,
                                                                                  excludeApps);
            }
            Iterator<Server> iter = null;
            // Any id of zero or less selects every host platform. Each one is loaded again as a
            // Server so the filters below apply to it.
            if(poolId <= 0) { // poolId not given: use all usable host platforms, regardless of pool membership
                Collection<Server> hpServers = new ArrayList<Server>();
                for(Iterator<HostPlatform> it = HostPlatform.findAll(conn).iterator(); it.hasNext();) {
                    hpServers.add(Server.findById(conn, ((HostPlatform) it.next()).getId()));
                }
                iter = hpServers.iterator();
            } else {
                iter = SparePool.getServers(conn, poolId).iterator();
            }

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " start of creating list of hosts");
            }
            outerloop:
            while (iter.hasNext()) {
                Server svr = (Server) iter.next();
                int svrId = svr.getId();

                // A null excludeHosts excludes nothing. The checks run in this order: exclusion
                // list, ignored by broker, failed, not a host platform.
                if (excludeHosts != null) {
                    for (int e = 0; e < excludeHosts.length; e++) {
                        if (excludeHosts[e] == svrId) {
                            if (logger.isEnabled(TraceType.NOTE)) {
                                logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (found in excludeHosts)");
                            }
                            continue outerloop;
                        }
                    }
                }
                if (svr.isIgnoredByResourceBroker()) {
                    if (logger.isEnabled(TraceType.NOTE)) {
                        logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (isIgnoredByResourceBroker)");
                    }
                    continue;
                }
                if (svr.isFailed()) {
                    if (logger.isEnabled(TraceType.NOTE)) {
                        logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (isFailed)");
                    }
                    continue;
                }
                if (!HostPlatform.isHostPlatform(conn, svrId)) {
                    if (logger.isEnabled(TraceType.NOTE)) {
                        logger.traceNote(CLASS, $METHOD_NAME, " skipping serverId=" + svrId + " (not isHostPlatform)");
                    }
                    continue;
                }
                hpsAL.add(svrId);
            }
            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " end of creating list of hosts to be considered, found " + hpsAL.size() + " host(s), hostIds=" + hpsAL);
            }

            Integer[] hpIDs = (Integer[]) hpsAL.toArray(new Integer[0]);
            final int numOfHPs = hpIDs.length;
            ResourceProvisioningServer[] rpsA = new ResourceProvisioningServer[numOfHPs]; // This will hold all host platform objects that we are to create.

            long currentTimeMillis = System.currentTimeMillis();

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.trace(TraceType.NOTE, CLASS, $METHOD_NAME, " launching " + numOfHPs + " thread(s) to get the info from each usable HostPlatform");
            }

            for (int i = 0; i < numOfHPs; i++) {
                int hpId = hpIDs[i];

                // thread through it and populate the current providioning object
                Hashtable<String, Serializable> ht = (Hashtable<String, Serializable>) hpToReservedResources.get(hpId);
				if (considerReservations) {
            		// Each helper is given its index i and the shared rpsA. Completion is detected
            		// below only by rpsA[i] becoming non-null.
            		ResourceProvisioningHostPlatformHelper rphph = new ResourceProvisioningHostPlatformHelper(hpId,
                                                                                                              start,
                                                                                                              end,
                                                                                                              i,
                                                                                                              rpsA,
                                                                                                              ht,
                                                                                                              this);
            		rphph.start();
                } else { // find current property values for host platform
                    // Filled synchronously here, so on this path the wait loop below sees all
                    // slots set on its first poll.
                    rpsA[i] = getServerPropertiesFromPool(hpId, true, start, end, false, new Hashtable<String,Serializable>(), null);
                }
            } // for loop (which invokes threads)

            // Wait for threads to complete, polling every 250 ms; stop if no progress is made for too long
            boolean allDone = false;
            int maxSameLimit = 100; // number of same iterations for progress
            int currentSameLimit = 0;
            // Starts at 0, so with no hosts the first poll finds k == 0 and returns an empty array
            // after one 250 ms sleep.
            int lastCountUnfinished = 0;
            // Polls every 250 ms, so the bound of 1,000,000 polls is about 250,000 s. In practice
            // the wait ends when every slot in rpsA is non-null or when the unfinished count
            // stalls. A slot that is never filled always ends in the stall exit and the exception
            // below.
            for (int i = 0; i < 250 * 4000; i++) {
                try {
                    // Interrupts are swallowed, so an interrupted caller keeps waiting until
                    // completion or stall.
                    Thread.sleep(250);
                } catch (InterruptedException ie) {} // no need to catch this exception
                int k = 0;
                for (int j = 0; j < numOfHPs; j++) {
                    if (rpsA[j] == null) {
                        k++;
                    }
                } // We are not even sure that we are finished we have to check them all
                if (k <= 0) {
                    allDone = true;
                    break; // get out of here all threads have completed.
                } else { // see if progress has been made, if not stop
                    // The counter is never reset when progress is made. It counts every poll that
                    // saw no change, not only consecutive ones. Just over 100 such polls (about 25
                    // s in total) stop the wait.
                    if (k == lastCountUnfinished) {
                        if(++currentSameLimit > maxSameLimit) {
                            logger.trace(TraceType.NOTE, CLASS, $METHOD_NAME, "number unfinished apparently stalled. stopping");
                            break;
                        }
                    } else {
                        lastCountUnfinished = k;
                    }
                }
            }

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " back from collecting hosts info from TPM in " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
            }

            if (!allDone) {
                logger.log(Level.ERROR, this.getClass(), $METHOD_NAME, "ERROR_MAXIMUM_WAIT_EXCEED");
                throw (new ResourceProvisioningException("ERROR_MAXIMUM_WAIT_EXCEED", new Object()));
            }

            if (logger.isEnabled(TraceType.NOTE)) {
                logger.traceNote(CLASS, $METHOD_NAME, " start of summary");
                for (ResourceProvisioningServer rps : rpsA) {
                    logger.traceNote(CLASS, $METHOD_NAME, " " + rps);
                }
                logger.traceNote(CLASS, $METHOD_NAME, " end of summary");
            }

            return rpsA;
        } finally {
            tearDown(conn);
            if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, CLASS, $METHOD_NAME, "CTJZI1602I", "exiting");
            }
        }
    }


    /**
	 * Get the resource reservations for host platforms that overlap the given time period.
	 */
	Hashtable<Integer, Hashtable<String, Serializable>> getHostPlatformResourcesReservedForPeriod(Connection conn,
                                                                                                  Timestamp startDatetime,
                                                                                                  Timestamp endDatetime,
                                                                                                  Integer hpId,
                                                                                                  Collection<Integer> excludeApps) {

		Set<Integer> targetIds = null;
		// A null hpId leaves targetIds null rather than an empty set.
		if (hpId != null) {
			targetIds = new HashSet<Integer>();
			targetIds.add(hpId);
		}

		return getResourcesReservedForPeriod(conn,
                                             startDatetime,
                                             endDatetime,
                                             "hostPlatformId",
                                             targetIds,
                                             true,
                                             excludeApps);
    }

	public void fixClusterToPoolOrHostPlatform(
			int clusterId,
			int virtualServerTemplateId,
			int hostPlatformId, int poolId, boolean fixVst,
			Timestamp startDate,
			Timestamp endDate) throws SQLException {

		final String $METHOD_NAME = "fixClusterToPoolOrHostPlatform(int,int,int,int,boolean,Timestamp,Timestamp)";

		Connection conn = getConn();

		try {
			// Point the cluster to the new host platform, then fix the template there and set the storage if needed.
			Cluster c = Cluster.findById(conn, clusterId);

            // debug code begin
            logger.traceNote("DEBUG: Cluster points to: " + c.getProperty(conn, 0, "hostPlatformId"));
			c.setProperty(conn, 0, "hostPlatformId", ""+hostPlatformId);
            c.update(conn);
            logger.traceNote("DEBUG: Cluster updated to point to: " + c.getProperty(conn, 0, "hostPlatformId"));
            // debug code end.

            VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, virtualServerTemplateId);

			// With fixVst the template is pinned to the host platform; otherwise any existing pin
			// is removed.
			if (fixVst) {
				vst.setProperty(conn, 0, "hostPlatformId", ""+hostPlatformId);
			} else {
                DcmObjectProperty.deleteProperty(conn, virtualServerTemplateId, 0, "hostPlatformId");
            }

            vst.update(conn);

			boolean isPower = isPower(hostPlatformId, conn);

			// check if the pool supports dual VIO
			if (isPower && isDualVIOSupport(conn, poolId)) {

				if (fixVst) {
					setStorageVolumeState(conn, setPhysicalStorageInVST(conn,vst, poolId, startDate, endDate), 4);
				} else {
                    setStorageVolumeState(conn, setPhysicalStorageInVST(conn,vst, poolId, startDate, endDate), 1);
                }
			}

			// Commits the cluster, template and storage changes before per-requirement tuning, so
			// a failure below keeps these changes.
			conn.commit();
			// set the best fit physical resource on the resource requirements if available.
			if (isPower && startDate != null && endDate != null) {

	            Collection<ResourceRequirement> requirements = vst.getResourceRequirements(conn);

				// The same map is passed to every findBestVirtualResource call for this template.
				HashMap<MapKey, Integer> numReservationsForResource = new HashMap<MapKey, Integer>();

	            Iterator<ResourceRequirement> i = requirements.iterator();

	            while (i.hasNext()) {
	              ResourceRequirement rr = (ResourceRequirement) i.next();
	              // CPU, MEM and Disk are currently the only types handled.
	              int rtId = rr.getResourceType();

	              if (rtId == ResourceType.CPU.getId() || rtId == ResourceType.MEMORY.getId() || rtId == ResourceType.DISK.getId()) {
	            	  int rc = findBestVirtualResource(conn, hostPlatformId, rr, startDate, endDate, numReservationsForResource);

	            	  // The requirement is left untouched and is not updated or committed.
	            	  if (rc < 0) {
	            		  // no virtual resource available
	            		  logger.traceNote("No virtual resource found for rr="+rr.getId()+" (resType="+rr.getResourceType()+"), skipping.");
	            		  continue;
	            	  }

	            	  Resource.findResourceById(conn,rc);

	            	  //set resource in resource requirement.
	            	  rr.setProperty(conn, 0, "resourceId", Integer.toString(rc));

	            	  // Disk requirements only get resourceId set; CPU and memory also get limits.
	            	  if (rtId != ResourceType.DISK.getId() ) {
		            	  if ( rtId == ResourceType.CPU.getId() ) {
		            		  // get max values attached to new resource.
			                  if (isPower) {
		        				  String cloudMaxCpuStr = rr.getProperty(conn, 0, "cloud.cpuMax");
		        				  String cloudMaxProcUnitsStr = rr.getProperty(conn, 0, "cloud.maxProcUnits");
		        				  double resSize = getResourceSize(conn,hostPlatformId, ResourceType.CPU.getId());
		        				  String minCPU = "1";
		        				  int maxCPU = rr.getHowMany();
		        				  double maxProcUnits = rr.getSize();
		        				  // cpuMax must be all digits. maxProcUnits may be forms such as
		        				  // "4", ".5", "4." or "4.5". Otherwise the requirement's own
		        				  // howMany and size are kept. A digit string too large for an int
		        				  // still makes parseInt throw.
		        				  if (cloudMaxCpuStr != null && cloudMaxProcUnitsStr != null
		        						  && cloudMaxCpuStr.matches("\\d+")
		        						  && cloudMaxProcUnitsStr.matches("(\\d+)|(\\.?\\d+)|(\\d+\\.?)|(\\d+\\.?\\d+)")) {

		        					  int cloudMaxCpu = Integer.parseInt(cloudMaxCpuStr);
		        					  double cloudMaxProcUnits = Double.parseDouble(cloudMaxProcUnitsStr);

		        					  //use maximum allowed by chosen resource or maximum allowed by cloud profile.
		        					  maxCPU = Math.min(cloudMaxCpu, ((int)Math.rint(resSize) * 10));
		        					  maxProcUnits = Math.min(cloudMaxProcUnits, resSize);

		        					  if (maxProcUnits > rr.getSize()) {
		        						  logger.traceNote(CLASS, $METHOD_NAME,"Debug: SystemP LPAR profile setting: maxProcUnits > resource size. VST: " + vst.getId());

		        					  }

		        					  if (maxCPU > rr.getHowMany()) {
		        						  logger.traceNote(CLASS, $METHOD_NAME,"Debug: SystemP LPAR profile setting: maxCPU > resource how many. VST: " + vst.getId());
		        					  }
		        				  } else {
		        					  logger.traceNote(CLASS, $METHOD_NAME,"Debug: Cloud property values not attached to VST resource requirement. VST: " + vst.getId());
		        				  }
		        				  rr.setProperty(conn, 0, "cpu.max", Integer.toString(maxCPU));
		        				  rr.setProperty(conn, 0, "cpu.max_proc_units", Double.toString(maxProcUnits));
		        				  rr.setProperty(conn, 0, "cpu.min", minCPU);
		        				  // Writes one tenth of minCPU: "1" gives "0.1".
		        				  rr.setProperty(conn, 0, "cpu.min_proc_units", Double.valueOf(Double.parseDouble(minCPU)/10).toString());
		        				  rr.setProperty(conn, 0, "cpu.proc_mode", "shared");
		        				  rr.setProperty(conn, 0, "cpu.sharing_mode", "uncap");
			                  }
		            	  } else if (rtId == ResourceType.MEMORY.getId()) {
		            		  if (isPower) {
		        				  String cloudLparMax = rr.getProperty(conn, 0, "cloud.profile_maximum");
		        				  double lparMemLimit = getLparMaxMemoryMB(conn,cloudLparMax,rr.getSize(),hostPlatformId);

		        		          if (logger.isEnabled(TraceType.NOTE)) {
		        		        	 String trc_msg = new StringBuilder().append("Debug: current VST LPAR memory settings:").
		        		        	 append(" - VST: ").append(vst.getId()).
		        		        	 append(" - current memory: ").append(rr.getSize()).
		        		        	 append(" - current upper limit: ").append(lparMemLimit).
		        		        	 append(" - cloud uper limit: ").append(cloudLparMax).toString();
		        		             logger.trace(TraceType.NOTE, CLASS, $METHOD_NAME, trc_msg);
		        		          }

		        		          // The cast truncates toward zero, e.g. 2047.9 MB is written as
		        		          // "2047".
		        		          rr.setProperty(conn, 0, "memory.max", Integer.toString((int)lparMemLimit));
		        		          rr.setProperty(conn, 0, "memory.min", "256");
		            		  }
		            	  }
	            	  }

	            	  rr.update(conn);
	            	  // Each requirement is committed on its own, so a failure part way leaves
	            	  // earlier requirements already updated.
	            	  conn.commit();
	              }
	            }
	            numReservationsForResource.clear();
	        }
            logger.traceNote("DEBUG: Commited changes to cl-"+clusterId + ", vst-"+virtualServerTemplateId +" -> hp-"+hostPlatformId);

		} finally {
			tearDown(conn);
		}

	}

	/**
	 * Convenience method to handle servers for one target.
	 */
	public Collection<Serializable> getFloatingOrFixedReservationsForPeriodForOnePool(Timestamp startDatetime, Timestamp endDatetime, Integer targetId, Collection<Integer> excludeApps) {

		// A null target yields null, not an empty collection.
		if (targetId == null) {
			return null;
		}
		Set<Integer> targetIds = new HashSet<Integer>();
		targetIds.add(targetId);

		Hashtable<Integer, Hashtable<String, Serializable>> all = getFloatingOrFixedReservationsForPeriod(startDatetime, endDatetime, targetIds, excludeApps);
		if (all == null) {
			return null;
		}
		Hashtable<String, Serializable> servers = all.get(targetId);
		Collection<Serializable> emtpy = Collections.emptyList();

		// Returns an empty, unmodifiable list when the target has no entry. Otherwise returns a
		// view of the Hashtable's values.
		return (servers != null && servers.keySet() != null)?servers.values():emtpy;
	}

	/**
	 * Return all resource reservations that are floating or fixed and overlap the given time period.
	 */
	public Hashtable<Integer, Hashtable<String, Serializable>> getAllReservationsForPeriod(Timestamp startDatetime, Timestamp endDatetime, Collection<Integer> excludeApps) {
		return getFloatingOrFixedReservationsForPeriod(startDatetime, endDatetime, null, excludeApps);
	}


    private static final Class<ResourceProvisioningHelper>  CLASS = ResourceProvisioningHelper.class;
}
