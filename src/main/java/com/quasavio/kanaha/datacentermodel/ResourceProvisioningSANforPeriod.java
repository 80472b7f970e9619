/*
 * Totals, per storage pool, the SAN storage held by open reservations that overlap a time period,
 * and lists the dual-VIOS disk details that such reservations hold on one chosen pool. Both period
 * methods read the reservations found for the period and skip repeated ids, closed statuses and
 * the ignored application. Each remaining cluster reservation, or each cluster with a non-zero
 * minimum server count of an application reservation, is then turned into per-cluster data. The
 * totals method reads and fills clusterReservationCache, so repeat calls on one instance reuse
 * per-cluster figures. The listing method asks getDualVIOSANStgReservedForCluster for each
 * cluster's template details and uses no cache.
 */
package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceProvisioningSANforPeriod extends ResourceProvisioningValueObject {
	public static final String IBM_COPYRIGHT="Licensed Materials - Property of IBM\n" +
			"5724-W78\n" +
			"(C) Copyright IBM Corp. 2011\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			" disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final String rbName = 
        "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";

	private static final Class CLASS = ResourceProvisioningSANforPeriod.class;
 	public static final Logger logger = Logger.getLogger(CLASS.getPackage().getName(), rbName);

	/**
	 * Per-cluster storage figures keyed by cluster id, each value mapping a storage pool id to the
	 * amount the cluster reserves there. It is created empty by the constructor, filled by
	 * getSANStgReservedForPeriod and not cleared by any code here, so figures fetched once are
	 * reused for the life of this object.
	 */
	public Map<Integer, Map<Integer,Integer>> clusterReservationCache = null;

	public ResourceProvisioningSANforPeriod(){
		this.clusterReservationCache = new HashMap<Integer, Map<Integer, Integer>>();
	}
	
	/**
	 * This method will get the SAN storage reserved for each storage pool
	 * for the given period.
	 * @param conn
	 * @param startDatetime
	 * @param endDatetime
	 * @param ignoreAppId
	 * @return A Map where the key is the storage pool id and
	 * 		   the value is the total SAN storage reserved on that storage pool
	 * 		   for the given period
	 */
	Map<Integer, Integer> getSANStgReservedForPeriod(Connection conn, Timestamp startDatetime, Timestamp endDatetime,
			int ignoreAppId){
		String method ="getSANStgReservedForPeriod";
		final int OA_TYPE_APP = 1;
		final int OA_TYPE_CLUSTER = 2;
		Map<Integer, Integer> sanPoolStorage = new HashMap<Integer, Integer>();
		
		// Any failure from the lookups below propagates to the caller, including a non-numeric
		// cluster-id parsed with Integer.parseInt; the finally block only writes the exit trace.
		try{ 
		ResourceProvisioningHelper rpHelper = ResourceProvisioningHelper.getInstance();
		
		logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
				"checking stg pools, start: " + startDatetime +
				" to end: " + endDatetime);
			
		Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn, startDatetime, endDatetime);
		// Null and empty lookup results are treated alike and give an empty map, not null.
		if(oaInstances == null || oaInstances.size() == 0)
		{
			logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
					"couldn't find any reservations for time period");
			return sanPoolStorage;
		}
		
		logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
				"number of reservations in time period: " + oaInstances.size());
			
		// The same reservation id can appear more than once in the period's results; only its
		// first occurrence counts.
		List<Integer> reservationsSeen = new ArrayList<Integer>();
		for(OAInstance oaInstance: oaInstances) {
			int oaId = oaInstance.getId();
			if (reservationsSeen.contains(oaId))
				continue;
			
			reservationsSeen.add(oaId);
			int oaStatusId = oaInstance.getOaStatusId();
				
			logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
						 "looking at OAInstance ID: " + oaId + " with status: " + oaStatusId);
				
			// Reservations whose status is declined, canceled, completed or no-action, and those
			// belonging to ignoreAppId, add nothing to the totals.
			if ((oaStatusId == OAStatus.DECLINED.getId()) ||
				(oaStatusId == OAStatus.CANCELED.getId()) ||
				(oaStatusId == OAStatus.COMPLETED.getId()) ||
				(oaStatusId == OAStatus.NOACTION.getId()) ||
				(oaInstance.getApplicationId() == ignoreAppId)) {
				continue;
			}
				
			int oaType = oaInstance.getOaTypeId();
			logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
						 "valid OAInstance ID: " + oaId + " has type: " + oaType);
            
			// A cluster reservation names its cluster through the "cluster-id" parameter; a type
			// other than 1 or 2 matches neither branch and adds nothing.
			if (oaType == OA_TYPE_CLUSTER){
				int clusterId = Integer.parseInt(rpHelper.getParameterValue(conn, oaId, "cluster-id").getValue());
				logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
						"get cluster reservation for cluster " + clusterId + " from cache");
				// The cached per-cluster map is used when present; otherwise it is fetched from
				// the helper and stored only if non-null, so a null fetch adds nothing and is
				// tried again on the next lookup.
				Map<Integer,Integer> clusterReservations = (Map)clusterReservationCache.get(clusterId);
				if (clusterReservations == null) {
					logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod", 
							"cluster reservation for cluster " + clusterId + " not on cache");
					clusterReservations = rpHelper.getSANStgReservedForCluster(conn, clusterId);
				}
				if (clusterReservations != null) {
					logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod", 
							"add cluster reservation for cluster " + clusterId + " to cache");
					clusterReservationCache.put(clusterId, clusterReservations);
					// Each pool's cluster amount is added to the running pool total, which starts
					// from 0. Example: cluster 7 holding {3: 10, 4: 5} and cluster 8 holding {3:
					// 20} give {3: 30, 4: 5}; a cluster reached by two reservations in the period
					// is added twice.
					for (Map.Entry<Integer, Integer> e : clusterReservations.entrySet()) {
						Integer storagePoolId = e.getKey();	
						Integer reservationsOnStoragePoolForCluster = e.getValue();
						Integer reservationsOnStoragePool = sanPoolStorage.get(storagePoolId);
						if (reservationsOnStoragePool == null) reservationsOnStoragePool = 0;
						reservationsOnStoragePool = reservationsOnStoragePool + reservationsOnStoragePoolForCluster;
						sanPoolStorage.put(storagePoolId, reservationsOnStoragePool);
					}	
				}
			}
			   
			// An application reservation counts every cluster of that application, each through
			// the same cache lookup and summing used for cluster reservations above.
			if (oaType == OA_TYPE_APP){
				int appId = oaInstance.getApplicationId();
				logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
						"looking at App Res App ID: " + appId);
				Collection<Cluster> clusters = Application.getClusters(conn, appId);

				if (clusters != null && clusters.size() != 0) {
					for(Cluster cluster: clusters) {
						int clusterId = cluster.getId();
						logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
							"looking at App Res Cluster ID: " + clusterId);

						// Clusters whose minimum server count is 0 are skipped and add nothing to
						// the totals.
						int numServers = cluster.getMinServers();
						if (numServers == 0) {
							continue;
						}

						logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
							"get cluster reservation for cluster " + clusterId + " from cache");
						Map<Integer,Integer> clusterReservations = (Map)clusterReservationCache.get(clusterId);
						if (clusterReservations == null) {
							logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
								"cluster reservation for cluster " + clusterId + " not on cache");
							clusterReservations = rpHelper.getSANStgReservedForCluster(conn, clusterId);
						}
						if (clusterReservations != null) {
							logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
								"add cluster reservation for cluster " + clusterId + " to cache");
							clusterReservationCache.put(clusterId, clusterReservations);
							for (Map.Entry<Integer, Integer> e : clusterReservations.entrySet()) {
								Integer storagePoolId = e.getKey();	
								Integer reservationsOnStoragePoolForCluster = e.getValue();
								Integer reservationsOnStoragePool = sanPoolStorage.get(storagePoolId);
								if (reservationsOnStoragePool == null) reservationsOnStoragePool = 0;
								reservationsOnStoragePool = reservationsOnStoragePool + reservationsOnStoragePoolForCluster;
								sanPoolStorage.put(storagePoolId, reservationsOnStoragePool);
							}	
						}

					}
				} else {
					logger.trace(TraceType.NOTE, CLASS, "getSANStgReservedForPeriod",
						"ignored - couldn't find any clusters for app ID: " + appId);
				}
				
			}
			   
		}
		} finally {
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT, CLASS, "getSANStgReservedForPeriod", "CTJZI1602I", "exiting");
		}

		// Pools with no open reservation are absent from the map rather than present with 0.
		return sanPoolStorage;
	  }
	
	/**
	 * For one storage pool, lists the dual-VIOS reservation details of every open reservation in
	 * the period. The same statuses and ignoreAppId are skipped as in the totals above. Any
	 * exception is logged and then passed on to the caller as a RuntimeException.
	 */
	Collection<Map<String,String>> getDualVIOSANStgReservedForPeriod(Connection conn, int stgPoolId, Timestamp startDatetime, Timestamp endDatetime,
			int ignoreAppId) {
    	String method = "getSANStgReservedForPeriod" ;
		final int OA_TYPE_APP = 1;
		final int OA_TYPE_CLUSTER = 2;
		
        try {
		ResourceProvisioningHelper rpHelper = ResourceProvisioningHelper.getInstance();
		
		logger.trace(TraceType.NOTE, CLASS, method,
			"checking stg pools, start: " + startDatetime +
			" to end: " + endDatetime);
			
		Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn, startDatetime, endDatetime);
		if(oaInstances == null || oaInstances.size() == 0)
		{
			logger.trace(TraceType.NOTE, CLASS, method,
				"couldn't find any reservations for time period");
			// Collections.emptySet() is immutable, so adding to this result throws
			// UnsupportedOperationException.
			return Collections.emptySet();
		}
		
		logger.trace(TraceType.NOTE, CLASS, method,
			"number of reservations in time period: " + oaInstances.size());
			
		Set<Integer> reservationsSeen = new HashSet<Integer>();
		
		// HashMap equality compares contents, so two clusters yielding the same template, disk,
		// size and alias details appear only once in this set.
		Set<Map <String, String>> reservations = new HashSet<Map<String, String>>();

		for(OAInstance oaInstance: oaInstances) {
			int oaId = oaInstance.getId();
			if (reservationsSeen.contains(oaId))
				continue;

			reservationsSeen.add(oaId);
			int oaStatusId = oaInstance.getOaStatusId();
				
			logger.trace(TraceType.NOTE, CLASS, method,
				 "looking at OAInstance ID: " + oaId + " with status: " + oaStatusId);
				
			if ((oaStatusId == OAStatus.DECLINED.getId()) ||
				(oaStatusId == OAStatus.CANCELED.getId()) ||
				(oaStatusId == OAStatus.COMPLETED.getId()) ||
				(oaStatusId == OAStatus.NOACTION.getId()) ||
				(oaInstance.getApplicationId() == ignoreAppId)) {
				continue;
			}
				
			int oaType = oaInstance.getOaTypeId();
			logger.trace(TraceType.NOTE, CLASS, method,
				 "valid OAInstance ID: " + oaId + " has type: " + oaType);
            
			// A non-numeric "cluster-id" value throws NumberFormatException, which the catch below
			// logs and rethrows wrapped.
			if (oaType == OA_TYPE_CLUSTER){
				int clusterId = Integer.parseInt(rpHelper.getParameterValue(conn, oaId, "cluster-id").getValue());
				Map<String,String> clusterReservation = getDualVIOSANStgReservedForCluster(conn, rpHelper, clusterId, stgPoolId);
				
				// The identity check against Collections.EMPTY_MAP drops the shared empty map
				// returned by getDualVIOSANStgReservedForCluster when a cluster has no reservation
				// on stgPoolId; only non-empty maps are added.
				if (clusterReservation != null && clusterReservation != Collections.EMPTY_MAP) {
				    logger.trace(TraceType.NOTE, CLASS, method,
					    "add cluster reservation for cluster " + clusterId + " to cache");
				    reservations.add(clusterReservation);
				    }
			}
			   
			if (oaType == OA_TYPE_APP){
				int appId = oaInstance.getApplicationId();
				logger.trace(TraceType.NOTE, CLASS, method,
					"looking at App Res App ID: " + appId);
				Collection<Cluster> clusters = Application.getClusters(conn, appId);

				if (clusters != null && clusters.size() != 0) {
					for(Cluster cluster: clusters) {
						int clusterId = cluster.getId();
						logger.trace(TraceType.NOTE, CLASS, method,
							"looking at App Res Cluster ID: " + clusterId);

						// As in the totals, clusters with a minimum server count of 0 are skipped.
						int numServers = cluster.getMinServers();
						if (numServers == 0) {
							continue;
						}

						logger.trace(TraceType.NOTE, CLASS, method,
							"get cluster reservation for cluster " + clusterId + " from cache");
						Map<String,String> clusterReservation = getDualVIOSANStgReservedForCluster(conn, rpHelper, clusterId, stgPoolId);
						if (clusterReservation != null  && clusterReservation != Collections.EMPTY_MAP) {
							logger.trace(TraceType.NOTE, CLASS, method,
								"add cluster reservation for cluster " + clusterId + " to cache");
							reservations.add(clusterReservation);
						}

					}
				} else {
					logger.trace(TraceType.NOTE, CLASS, method,
						"ignored - couldn't find any clusters for app ID: " + appId);
				}
				
			}
			   
		}
		return reservations;
        }
        catch(Exception ex) {
        	logger.log(Level.ERROR, CLASS, method, "CTJZI1600E", ex.getMessage());
        	throw new RuntimeException(ex);
        }
        finally {
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT, CLASS, method, "CTJZI1602I", "exiting");

		}
	  }
	
	/**
	 * Builds the dual-VIOS reservation that one cluster holds on stgPoolId from the cluster's
	 * first virtual server template. It returns an empty map when the template id can't be read or
	 * is missing, the template isn't found, dual-VIOS support isn't exactly "true", the template
	 * names no pool or another pool, or no disk size is set. Otherwise the map holds "vst" and
	 * "size", plus "storageVolumeIdentifier" and "PMRDP.Systemp.VIOS.SET.alias" when present.
	 */
	protected Map<String, String> getDualVIOSANStgReservedForCluster(
			Connection conn, ResourceProvisioningHelper helper,  int clusterId, int stgPoolId) {
		final String method = "getDualVIOSANStgReservedForCluster";
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class, 
					method, "CTJZI1602I", "entering");
		
		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, "getDualVIOSANStgReservedForCluster",
				"Looking at Cluster ID: "+clusterId);
		String vstI = null;
		//Get virtualServerTemplateId_1 
		try {
			// Any Throwable from the property read is logged and turned into an empty map, so a
			// failed lookup reads as no reservation rather than an error.
			vstI = helper.getUserDefinedProperty(conn, 2, clusterId, 
					"virtualServerTemplateId_1");
		} catch (Throwable e) {
			logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", e.getMessage());
			return Collections.emptyMap();
		}
		logger.trace(TraceType.NOTE, getClass(), method, "Looking at VST : "+vstI);
		if (vstI == null)
		{
			logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "No VST id for given server");
			return Collections.emptyMap();
		}
		
		//look up the virtual server template
		VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
		if (vst == null)
		{
			logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "No VST for given server");
			return Collections.emptyMap();
		}
		String dualVIOSupport = vst.getProperty(conn, 0,  "PMRDP.Systemp.dual.VIOS.support");
		logger.trace(TraceType.NOTE, getClass(), method, "DualVIO support : "+dualVIOSupport);
		// "true".equals also covers a null property, and the match is case-sensitive, so "TRUE" or
		// a missing value means no reservation.
		if (!"true".equals(dualVIOSupport))
		{
			//only dual VIOS templates hold a reservation
			return Collections.emptyMap();
		}
		
		String storagePoolId = vst.getProperty(conn, 0, "PMRDP.Systemp.StoragePoolReferenceId");
		logger.trace(TraceType.NOTE, getClass(), method, "Looking at storage pool : "+storagePoolId);
		if (storagePoolId == null)
		{
			logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "Storage Pool id not set in VST");
			return Collections.emptyMap();
		}
		
		// Integer.valueOf throws NumberFormatException for a non-numeric pool id; otherwise the
		// boxed value is unboxed for a numeric comparison with stgPoolId.
		if (Integer.valueOf(storagePoolId) == stgPoolId) //match found
		{
			Map<String, String> reservation = new HashMap<String, String>();
			
			//prepare reservation
			//vst information
			reservation.put("vst", String.valueOf(vstI));
			// Boolean.valueOf is true only for "true" in any case, so disks are identified by
			// serial number unless the PVID property says true; e.g. "TRUE" selects DISK1.PVID,
			// while a missing property selects DISK1.SerialNumber.
			boolean isDiskIdentifiedBySerialNumber = !Boolean.valueOf(vst.getProperty(
					conn, 0, "PMRDP.Systemp.disks.PVID") ).booleanValue();
			logger.trace(TraceType.NOTE, getClass(), method, "isDiskIdentifiedBySerialNumber = "+isDiskIdentifiedBySerialNumber
					+" vst = "+vst.getId());
			
			
			//Get the first disk from the VST
			String storageVolumeIdentifier = isDiskIdentifiedBySerialNumber ?
					vst.getProperty(conn, 0, "DISK1.SerialNumber") :
						vst.getProperty(conn, 0, "DISK1.PVID") ;
			if (storageVolumeIdentifier!=null)
			{
				reservation.put("storageVolumeIdentifier", storageVolumeIdentifier);
				logger.trace(TraceType.NOTE, getClass(), method, "Storage identifier : "+ storageVolumeIdentifier);
						
			}
			String diskSize = 
				vst.getProperty(conn, 0, "PMRDP.Systemp.dual.VIOS.diskSize");
			logger.trace(TraceType.NOTE, getClass(), method, "Disk size : "+ diskSize);

			// A missing disk size rejects the whole reservation even after the pool matched,
			// unlike the identifier and alias, which are simply left out when absent.
			if (diskSize == null)
			{
				logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "SAN storage disk size not set in VST");
				return Collections.emptyMap(); 
			}
			reservation.put("size", diskSize);
			
			String alias = vst.getProperty(conn, 0, "PMRDP.Systemp.VIOS.SET.alias");
			logger.trace(TraceType.NOTE, getClass(), method, "Alias : "+ alias);
			
			if (alias != null) {
				reservation.put("PMRDP.Systemp.VIOS.SET.alias", alias);
			}
            
			return reservation;
		}
		else
			return Collections.emptyMap();
	}
	
}
