package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.virtualization.model.ResourceRequirement;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reservation-counting helpers. The methods share the same status filter and the same rule of
 * examining each reservation ID only once.
 */
public class ResourceProvisioningHelper {

	public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
			"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

	
	/**
	 * Determine whether there are free units for the selected resource by
	 * counting the number of reservations for that particular resource.
	 * NOTE: We cache the number of reservations for resources.
	 * However we do not deal with 'outdated' information in this function.
	 * The check is done against the cache in this function. The caller must know how 
	 * to deal with 'outdated' information if such a situation arises.
	 * @param: conn, database connection
	 * @param: hpId, the host platform id where this resource resides
	 * @param: res, resource under consideration
	 * @param: startDate, start date of the reservation
	 * @param: endDate, end date of the reservation
	 * @param: numReservationsForResource, cache of already computed counts
	 * @return: number of RRs allocated for a resource
	 */
	int
	getNumReservationsForResource(Connection conn,
                                      int hpId,
                                      Resource res,
                                      Timestamp startDate,
                                      Timestamp endDate,
                                      HashMap<MapKey, Integer> numReservationsForResource)
	{
		String method = "getNumReservationsForResource";

		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,
			   ResourceProvisioningHelper.class,
			   method,
			   "CTJZI1602I",
			   "entering");

		try {
			// create mapkey and check whether we can find the value in the cache.
			MapKey mapkey = new MapKey(hpId,res.getId(),startDate,endDate);
			// A cache hit returns at once without touching the database. The key covers host
			// platform, resource ID and both timestamps, so a different period or host platform is
			// computed again.
			if (numReservationsForResource.containsKey(mapkey)) {
				int mapvalue = (numReservationsForResource.get(mapkey)).intValue();
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," found mapkey="+mapkey+" in hashmap, return value="+mapvalue);
				return mapvalue;
			}
			int total = 0;

			// We need to check for the following type of reservation for this resource:
			// Applications & RR, Server & RR

			// First we get all the possible reservation ids for our time span
			// and then see if they involve this resource.

			// For the resource we work with the RRs directly.
			// In order to check whether a RR points to the resource in question
			// we start with the reservation and follow it to its cluster(s).
			// We check if the cluster has the correct hostplatform ID; if no hostplatform ID
			// is set then we skip it.

			int resId = res.getId();
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," entered for HPID: "+Integer.toString(hpId)+" and Resource ID "+Integer.toString(res.getId()));

			// get the list of possible reservations
			Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn,startDate,endDate);
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," just got reservations: "+Integer.toString(oaInstances.size()));
			// The retrieved reservations may contain duplicates, which would incorrectly
			// increase the number of matching allocations, so each reservation ID is counted only once.
			Hashtable<Integer,Integer> reservationsSeen = new Hashtable<Integer,Integer>();
			int totalRes = 0;
			int totalDuplicateIds = 0;

			Iterator<OAInstance> iter1 = oaInstances.iterator();
			while (iter1.hasNext()) {
				totalRes++;
				OAInstance oaInstance = iter1.next();
				// check if current life-cycle state indicates whether
				// a reservation should be considered. Declined, cancelled, completed and stopped
				// orders are skipped.
				int oaStatusId = oaInstance.getOaStatusId();
				if ((oaStatusId == OAStatus.DECLINED.getId()) ||
					(oaStatusId == OAStatus.CANCELED.getId()) ||
					(oaStatusId == OAStatus.COMPLETED.getId()) ||
					(oaStatusId == OAStatus.NOACTION.getId())) {
					continue;
				}

				int tempOaInstance = oaInstance.getId();
				int tempOaType = oaInstance.getOaTypeId();
				int tempHPId = -2;

				// Duplicates are detected only after the status filter, so skipped reservations
				// never enter this table. Only the first occurrence of an ID is examined; later
				// ones are just counted, so repeated rows cannot inflate the total.
				Integer reservationIdCount = reservationsSeen.get(tempOaInstance);

				if (reservationIdCount == null) {
					reservationsSeen.put(tempOaInstance,1);
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"looking at reservation ID: "+Integer.toString(tempOaInstance));
				} else {
					// we have seen this reservation before
					// so, just increment the counter for this reservation
					reservationsSeen.put(tempOaInstance,reservationIdCount+1);
					totalDuplicateIds++;
					continue;
				}

				// Type 2 is handled as a server reservation and type 1 as an application
				// reservation. Any other type adds nothing to the total.
				if (tempOaType == 2) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"res ID is a server res : "+Integer.toString(tempOaInstance));
					// Integer.parseInt throws NumberFormatException on a non-numeric value. That
					// exception is not caught below, so it leaves this method uncached.
					int tempclusterId = Integer.parseInt(getParameterValue(conn,tempOaInstance,"cluster-id").getValue());

					String s = getUserDefinedProperty(conn,2,tempclusterId,"hostPlatformId");

					if (s != null) {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" HostPlatform found");
						// it could be that this is not a cluster (created by us), but a cluster that responds to a single LPAR
						// and hence the cluster has a hostplatform ID associated with it
						// we first check if this cluster is relevant, by seeing if it
						// points to the correct hostplatform. If it fails, then it was not
						// our cluster.
						tempHPId = Integer.parseInt(s);
						// if the cluster does not point to the same hostplatform as
						// the current candidate one, we continue
						if (tempHPId != hpId) {
							// A cluster on another host platform contributes nothing to this host
							// platform's count.
							continue;
						}
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" HostPlatform match");
						// watch out, the number of servers can be 0 (zero) when stopped, but then there is no free resource,
						// so we need to continue
						int tempnumServer = Integer.parseInt(getParameterValue(conn,tempOaInstance,"number-of-servers").getValue());
						if (tempnumServer == 0) {
							logger.log(Level.WARNING,ResourceProvisioningHelper.class,method,"CTJZI1567W",Integer.toString(tempOaInstance));
							continue;
						} else {
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" num servers "+tempnumServer);
						}
						

						// Template properties are numbered from 1, so three servers read
						// virtualServerTemplateId_1 through virtualServerTemplateId_3.
						for (int i=0; i<tempnumServer; i++) {
							String vstI = getUserDefinedProperty(conn,6,tempOaInstance,"virtualServerTemplateId_"+Integer.toString(i+1));
							// The reservation-level template wins over the cluster-level one. If
							// neither exists, the exception aborts the whole count and no cache
							// entry is written.
							if (vstI == null) {
							// if there is no VST assigned, check on the cluster level
							vstI = getUserDefinedProperty(conn,2,tempclusterId,"virtualServerTemplateId_"+Integer.toString(i+1));
							
							if (vstI == null) {
								logger.log(Level.ERROR,getClass(),method,"CTJZI1613E",Integer.toString(tempclusterId),Integer.toString(tempOaInstance));
								throw new ResourceProvisioningException("CTJZI1613E",new Object[]{Integer.toString(tempclusterId),Integer.toString(tempOaInstance)});
							}
							}
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI);
							// Every requirement of the template that names this resource adds one.
							// The total therefore counts matching requirements per server, not
							// reservations. For example, 2 servers whose template has one matching
							// requirement add 2.
							Iterator<ResourceRequirement> iter2 = ((ResourceRequirement.findByVirtualServerTemplate(conn,Integer.parseInt(vstI))).iterator());
							while (iter2.hasNext()) {
								ResourceRequirement req = iter2.next();
								int resReqId = req.getId();
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI+" Requirement ID "+Integer.toString(resReqId));

								String resI = getUserDefinedProperty(conn,99,resReqId,"resourceId");
								// A requirement without a resourceId property is ignored. A
								// non-numeric value throws NumberFormatException.
								if ((resI == null) ||
									(resId != Integer.parseInt(resI))) {
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI+" Requirement ID "+resI+" does not point to correct Resource");
									continue;
								}
								// if we are here we have checked the correct resource and as such this reservation
								// does count.
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" VST ID "+vstI+" Requirement ID "+Integer.toString(resReqId)+" points to Resource ID "+resI);
								total++;
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," new num of reservations for Resource ID "+resI+" is "+Integer.toString(total));
							}
						}
					} else {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+Integer.toString(tempOaInstance)+" HostPlatform not found");
					}
				} else if (tempOaType == 1) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"looking at app res ID: "+Integer.toString(tempOaInstance));
					int tempAppId = oaInstance.getApplicationId();
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res  is for app ID: "+tempAppId);
					// Every cluster of the application is examined, and each matching cluster adds
					// to the same total.
					Collection<Cluster> tempclusters = Application.getClusters(conn,tempAppId);
					
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"num of clusters is "+tempclusters.size());
					Iterator<Cluster> iter2 = tempclusters.iterator();
					while (iter2.hasNext()) {
						Cluster tempcluster = iter2.next();
						int tempclusterId = tempcluster.getId();
						DcmObjectType type = tempcluster.getObjectType();
						int ti = type.getId();
						String tyName = type.getName();
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"cluster object type id is "+ti+" named "+tyName);
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" looking at cluster ID "+Integer.toString(tempclusterId));
						// clusters whose user-defined property 'virtualClusterComplete' is "false" are skipped
						String clusterComplete = getUserDefinedProperty(conn,2,tempclusterId,"virtualClusterComplete");
						// Only the exact, case-sensitive value "false" skips a cluster. A missing
						// property counts the cluster as complete.
						if (clusterComplete != null &&
							clusterComplete.equals("false")) {
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"skipping incomplete Cluster "+tempclusterId);
							continue;
						}
						String s = getUserDefinedProperty(conn,2,tempclusterId,"hostPlatformId");
						if (s != null) {
							tempHPId = Integer.parseInt(s);
						// if the cluster does not point to the same hostplatform as
						// the current candidate one, we continue
						if (tempHPId != hpId) {
								continue;
						}
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" has HP match!!!");

						// The minimum server count sets how many template slots are read. Unlike
						// the server branch, a slot without a template is passed over rather than
						// treated as an error.
						int tempnumServer = tempcluster.getMinServers();
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" minservers "+tempnumServer);
							for (int i=0; i<tempnumServer; i++) {
								String vstI = getUserDefinedProperty(conn,2,tempclusterId,"virtualServerTemplateId_"+Integer.toString(i+1));
								if (vstI != null) {
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" has VST ID "+vstI);
									Iterator<ResourceRequirement> iter21 = ((ResourceRequirement.findByVirtualServerTemplate(conn,Integer.parseInt(vstI))).iterator());
									while (iter21.hasNext()) {
										ResourceRequirement req = iter21.next();
										int resReqId = req.getId();
										logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" VST ID "+vstI+" has requirement ID "+Integer.toString(resReqId));

										String resI = getUserDefinedProperty(conn,99,resReqId,"resourceId");
										if ((resI == null) ||
												(resId != Integer.parseInt(resI))) {
											logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" VST ID "+vstI+" requirement ID does not point to Resource");
											continue;
									}
									// if we are here we have checked the correct resource and as such this reservation
									// does count.
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" VST ID "+vstI+" requirement ID "+Integer.toString(resReqId)+" points to Resource ID "+Integer.toString(resId));
									total++;
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"Resource ID "+Integer.toString(resId)+" has "+Integer.toString(total)+" requests");
									}
								}
							}	
							} else {
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"app res ID: "+Integer.toString(tempOaInstance)+" cluster ID "+Integer.toString(tempclusterId)+" has no HP ID");
						}
					}
					}
			}

				
				// Because the total is only updated inside the type branches, reservations with no
				// host platform, a foreign host platform or zero servers end with no contribution.
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"num duplicate reservation IDs: "+Integer.toString(totalDuplicateIds));

				// write the new value into the cache
				Integer mapvalue = ((total >= 0) ? total : 0); 
				// The cache is written only when the scan finishes normally. An exception leaves
				// the key absent, so the next call recomputes it.
				numReservationsForResource.put(mapkey,mapvalue);
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method," added mapkey="+mapkey+" with value="+mapvalue+" to hashmap");
				
				return (total >= 0 ? total : 0);
		} catch(DataCenterSystemException dse) {
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method,"CTJZI1600E",dse.getMessage());
			throw dse;
		} finally {
			if (logger.isEnabled(TraceType.EXIT))
			   logger.trace(TraceType.EXIT,
			      ResourceProvisioningHelper.class,
			      method,
			      "CTJZI1602I",
			      "exiting");
		}
	}

    /**
	 * Returns all the active reservations for the given start
	 * and end date time, each reservation only once.
	 * @param: conn, database connection
	 * @param: startDatetime, starting date time of the reservation
	 * @param: endDatetime  , ending date time of the reservation
	 * @return: Vector of reservations for that time range
	 */

	 Vector<OAInstance> getAllReservationsForPeriod(Connection conn,Timestamp startDatetime,Timestamp endDatetime) {
		 String method = "getAllReservationsForPeriod";

		 if (logger.isEnabled(TraceType.ENTER))
			 logger.trace(TraceType.ENTER,
					 ResourceProvisioningHelper.class,
					 method,
					 "CTJZI1602I",
					 "entering");
		 // A particular OAInstance may be returned multiple times
		 // in the result set of the lookup. We thus check the result
		 // in the loop and report the number of duplicates within the result set. 

		 logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"preparing to look at reservations starting "+startDatetime.toString()+" ending "+endDatetime.toString());

		 // The result keeps the order of the lookup, holding the first occurrence of each
		 // reservation ID.
		 Vector<OAInstance> v = new Vector<OAInstance>();
		 int totalUnique = 0;
		 int totalDuplicate = 0;
		 Collection<OAInstance> oaInstances = OAInstance.findByPeriod(conn,startDatetime,endDatetime);
		 // This total includes reservations later skipped for their status, so Total can exceed
		 // Duplicate plus Unique. For example, 5 rows with one cancelled and one ID repeated give
		 // Total=5, Duplicate=1, Unique=3.
		 int totalRes = oaInstances.size();
		 
		 logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,totalRes + " reservations for this time period.");

		 Hashtable<Integer,Integer> reservationsSeen = new Hashtable<Integer,Integer>();

		 Iterator<OAInstance> iter = oaInstances.iterator();
		 while (iter.hasNext()) {
			 OAInstance oaInstance = iter.next();
			 
			 // check if current life-cycle state indicates whether
			 // a reservation should be considered. Declined, cancelled, completed and stopped
			 // orders are skipped.
			 int oaStatusId = oaInstance.getOaStatusId();
			 // This is the same status filter as in getNumReservationsForResource. Both must stay
			 // in step or the two methods will disagree on which reservations are active.
			 if ((oaStatusId == OAStatus.DECLINED.getId()) ||
					 (oaStatusId == OAStatus.CANCELED.getId()) ||
					 (oaStatusId == OAStatus.COMPLETED.getId()) ||
					 (oaStatusId == OAStatus.NOACTION.getId())) {
				 continue;
			 }

			 int oaId = oaInstance.getId();
			 Integer reservationIdCount = reservationsSeen.get(oaId);
			 if (reservationIdCount == null) {
				 reservationsSeen.put(oaId,1);
				 v.addElement(oaInstance);
				 totalUnique++;
			 } else {
				 // we have seen this reservation before
				 // so, just increment the counter for this reservation
				 reservationsSeen.put(oaId,reservationIdCount+1);
				 totalDuplicate++;
			 }
		 }
			 logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"Total=" + totalRes + " Duplicate=" + totalDuplicate + " Unique=" + totalUnique);
		 if (logger.isEnabled(TraceType.EXIT))
			 logger.trace(TraceType.EXIT,
					 ResourceProvisioningHelper.class,
					 method,
					 "CTJZI1602I",
					 "exiting");
		 return v;
	 }

	/**
	 * Determines the cluster Id of a server reservation.
	 * We check whether the reservation's cluster points to the
	 * given host platform. If yes the cluster ID is returned.
	 * @param: conn, database connection
	 * @param: oai, reservation which is tested
	 * @param: hpId, HP Id to search for
	 * @return: the clusterId if the cluster points to the correct hpId
	 * @return: -1 if the reservation is not a server reservation
	 * @return: -5 if the cluster points to another host platform
	 * @return: -3 if the cluster has no host platform set
	 */
	int
	getClusterIdForServerResForHostPlatform(Connection conn,OAInstance oai, int hpId) {
		String method = "getClusterIdForServerResForHostPlatform";

		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,
			   ResourceProvisioningHelper.class,
			   method,
			   "CTJZI1602I",
			   "entering");


		int oaiId = oai.getId();
		int oaType = oai.getOaTypeId();
		// we are only interested in server reservations
		if (oaType != 2) {
			// Non-server reservations return before the cluster lookup, so no database access
			// happens for them.
			return -1;
		}
		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"looking at svr res ID: "+oaiId+" looking for HP ID "+hpId);
		int tempHPId = -2;


		// A non-numeric cluster-id throws NumberFormatException. Unlike the property lookup below,
		// that exception is not caught.
		int clusterId = Integer.parseInt(getParameterValue(conn,oaiId,"cluster-id").getValue());

		String s = null;
		// Any failure while reading the property is logged and leaves s null, so the method then
		// returns -3 as if no host platform were set.
		try {
			s = getUserDefinedProperty(conn,2,clusterId,"hostPlatformId");
		} catch (Throwable ex) {
			logger.log(Level.ERROR,ResourceProvisioningHelper.class,method,"CTJZI1600E",ex.getMessage());
			logger.traceThrowable(ex);
		}

		

		if (s != null) {
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" HostPlatform found");
			// it could be that this is not a cluster (created by us), but a cluster that responds to a single LPAR
			// and hence the cluster has a hostplatform ID associated with it
			// we first check if this cluster is relevant, by seeing if it
			// points to the correct hostplatform. If it fails, then it was not
			// our cluster.
			tempHPId = Integer.parseInt(s);
			// if the cluster does not point to the same hostplatform as
			// the current candidate one, we return
			if (tempHPId != hpId) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" has HP ID "+tempHPId);
					if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,
				 			ResourceProvisioningHelper.class,
					        method,
				   		"CTJZI1602I",
				   			"exiting");

				// The error results are negative, which keeps them apart from cluster IDs only as
				// long as cluster IDs are not negative.
				return -5;
			}
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" has HP ID match");
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,
			    	  	ResourceProvisioningHelper.class,
					   method,
				   		"CTJZI1602I",
				   		"exiting");
			return clusterId;
		} else {
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class,method,"reservation ID: "+oaiId+" HostPlatform not found");
		}
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT,
				ResourceProvisioningHelper.class,
			  	method,
				"CTJZI1602I",
			  	"exiting");

		return -3;
}


	/**
	 * Iterates through a vector of reservations
	 * and keeps the reservations of a particular type.
	 * @param: inV, reservations which are tested
	 * @param: keepOaType, the reservation type to keep
	 * @return: a vector that contains all the oa instances from the input
	 * vector that have the requested type
	 */

    Vector<OAInstance> filterReservationsByType(Vector<OAInstance> inV,int keepOaType) {
        String method = "filterReservationsByType";
        if (logger.isEnabled(TraceType.ENTER))
            logger.trace(TraceType.ENTER,
                ResourceProvisioningHelper.class,
                method,
                "CTJZI1602I",
                "entering");

        // A new vector is built, so the input is left unchanged. Order is preserved, and an empty
        // input or no match gives an empty vector.
        Vector<OAInstance> outV = new Vector<OAInstance>();

        Enumeration<OAInstance> en = inV.elements();
        while (en.hasMoreElements()) {
            OAInstance oaInstance = en.nextElement();
            int oaType = oaInstance.getOaTypeId();
            if (oaType == keepOaType) {
                outV.addElement(oaInstance);
            }
        }

        if (logger.isEnabled(TraceType.EXIT))
            logger.trace(TraceType.EXIT,
                ResourceProvisioningHelper.class,
                method,
                "CTJZI1602I",
                "exiting");

        return outV;
    }

}
