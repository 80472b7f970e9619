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
import java.util.Map;
import java.util.Vector;

public class ResourceProvisioningHelper {

	public static final Logger logger = Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),
														 "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

    /** 
     * Filter OAInstances of type Server and decide whether or not they are for the host platform we are trying to provision  
     */
	Vector<OAInstance> filterServerReservationsByHostPlatform(Connection conn, Vector<OAInstance> inV, int hpId) {
		String method = "filterServerReservationsByHostPlatform";
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,ResourceProvisioningHelper.class , method, "CTJZI1602I", "entering");
		// inV must not be null, since its size is read before any check. An empty input gives an
		// empty result.
		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "entering with Vector size"+ inV.size() + " for HP " + hpId);
		Vector<OAInstance> outV = new Vector<OAInstance>();
		
		Enumeration<OAInstance> en = inV.elements(); //Logic for Piecing Reservation based on host Platform
		while(en.hasMoreElements()) {
			OAInstance oaInstance = (OAInstance) en.nextElement();
			int oaType = oaInstance.getOaTypeId();
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "Res has type " + oaType + " and we are looking for type " + 2);
			// Only server reservations can be kept. Reservations of every other type are dropped
			// from the result, not passed through.
			if(oaType == 2) { // server reservation
				int oaId = oaInstance.getId(); // get the Server Reservation ID for the OAInstance
				// parseInt throws NumberFormatException if the cluster-id parameter is not
				// numeric. That stops the whole filter.
				int clusterId = Integer.parseInt(getParameterValue(conn, oaId, "cluster-id").getValue());
				Cluster cluster = Cluster.findById(conn, clusterId); // get the cluster which this server reservation is for
				// find out the Host Platform of the cluster
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId);
				int tempHPId = 0;
				// A cluster with no hostPlatformId is treated as a mismatch, and its reservation
				// is left out of the result.
				String s = cluster.getProperty(conn,0,"hostPlatformId"); 
				if (s != null) {
					tempHPId = Integer.parseInt(s);
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "cluster ID " + clusterId + " for Svr Res ID " + oaId + " has HP ID " + tempHPId);
					if (tempHPId == hpId) {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId + " HP match");
						outV.addElement(oaInstance);										
					} else {
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId + " HP mismatch");
					} // HP match
				}  // end if cluster hp not null
				else
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "got cluster ID " + clusterId + " for Svr Res ID " + oaId + " has NO HP ");									
			}  // end if server
		}  // end of for each OAInstance 
		if (logger.isEnabled(TraceType.EXIT))
			logger.trace(TraceType.EXIT,ResourceProvisioningHelper.class , method, "CTJZI1602I", "exiting");
		return outV;		
	}  // end of filterServerReservationsByHostPlatform
	
	/**
	 * Get the total reserved resources for a virtual server template, keyed by resource type name.
	 * @param vstId the virtual server template ID
	 */
	public Map<String,Double> getVSTReservedResources(int vstId)
	{
		Map<String,Double> resRes = new HashMap<String,Double>();
		String method = "getVSTReservedResources";
		// This method opens its own connection, unlike the others, which use the caller's. It must
		// be released in the finally block below.
		Connection conn = getConn();
		try {
			if (logger.isEnabled(TraceType.ENTER))
				logger.trace(TraceType.ENTER,ResourceProvisioningHelper.class , method, "CTJZI1602I", "entering");
			Iterator<ResourceRequirement> iter = ResourceRequirement.findByVirtualServerTemplate(conn, vstId).iterator(); // get Resource Requirements defined for a VServer (Template)
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "just got Resource Requirements for VST ID "+vstId );
			while(iter.hasNext())
			{
				ResourceRequirement req = (ResourceRequirement)iter.next();			
				int resReqId = req.getId(); // get the ID of the resource requirement
				int resTypeId = req.getResourceType();  // get the resource type of which this resource requirement is 
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "looking at res req ID "+resReqId);
								
				Double dSize = new Double(req.getSize());  // get the total resource required to fulfill this resource requirement		
				logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "reserved resource requirement ID "+resReqId+" has size  "+dSize+ " VST ID  "+vstId);
				
				// add the size to any size already summed for the same resource type
				String resName = ResourceType.getResourceType(req.getResourceType()).getName(); // find out the resource name for this resource requirement
				Double oldSize = (Double)resRes.get(resName);  // get the previously summed resource size for this resource type
				if (oldSize == null) {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " req 1 of size "+ dSize);
					resRes.put(resName, dSize);
				} else {
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " req 2 of size "+ dSize +" added to old size "+oldSize);
					resRes.put(resName, new Double(oldSize.doubleValue()+dSize.doubleValue()));
				}						
			}							
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,ResourceProvisioningHelper.class , method, "CTJZI1602I", "exiting");
		} finally {
            try {
            	tearDown(conn);
            } catch (Throwable e) {
            	logger.traceThrowable(e);
            }
		}
		return resRes;
	}
	
	/**
	 * Returns how much of res is reserved on host platform hpId by the reservations found for the
	 * given period. Only server and application reservations count; all other types add nothing.
	 */
	double getReservedSizesForResource(Connection conn,int hpId, Resource res,Timestamp startDate, Timestamp endDate){  
		String method = "getReservedSizeForResource";
		if (logger.isEnabled(TraceType.ENTER))
			logger.trace(TraceType.ENTER,ResourceProvisioningHelper.class , method, "CTJZI1602I", "entering");	
		
		try {			
			double total = 0.0;
			int resId = res.getId();
			Collection <OAInstance> oaInstances=OAInstance.findByPeriod(conn,startDate,endDate);
			Hashtable<Integer, Integer> reservationsSeen = new Hashtable<Integer,Integer>();
			int totalRes = 0, totalDuplicateIds = 0;
			Iterator<OAInstance> iter = oaInstances.iterator();
			while (iter.hasNext()){
				totalRes++;
				OAInstance oaInstance = (OAInstance)iter.next();
				int oaStatusId = oaInstance.getOaStatusId();
						
				// ignore unused/terminal reservations
				if ((oaStatusId == OAStatus.DECLINED.getId()) || (oaStatusId == OAStatus.CANCELED.getId()) || 
					(oaStatusId == OAStatus.COMPLETED.getId()) || (oaStatusId == OAStatus.NOACTION.getId())) {
					continue;
				}
				
				int tempOaInstance = oaInstance.getId();
				int tempOaType = oaInstance.getOaTypeId();
				
				// ignore reservations already seen
				int tempHPId = -2;  // init to -2 so that an unassigned value can be recognized
				// The count is kept per ID, but only the overall duplicate count is reported after
				// the loop.
				Integer reservationIdCount = (Integer) reservationsSeen.get(tempOaInstance); // assign ID a count of 1, so we can know if the same reservation ID is seen again
				// The status filter runs before this check, so skipped reservations never enter
				// the table. A repeated ID is counted and skipped, so each reservation contributes
				// at most once.
				if (reservationIdCount == null) {
					reservationsSeen.put(tempOaInstance, new Integer(1)); //count the occurrence
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at reservation ID "+tempOaInstance + " reservation type  "+tempOaType);
				} else {
					reservationsSeen.put(tempOaInstance, new Integer(reservationIdCount.intValue() + 1));
					totalDuplicateIds++;
					continue;
				}
				
				// process each OAInstance (reservation) according to the type of the reservation
				if(tempOaType == 2) { // server reservation
									
					int tempclusterId = Integer.parseInt(getParameterValue(conn, tempOaInstance, "cluster-id").getValue());
					String s = getUserDefinedProperty(conn, 2, tempclusterId, "hostPlatformId");
					if (s != null) {
						// parseInt throws NumberFormatException if the stored property is not a
						// number. Clusters without the property add nothing.
						tempHPId = Integer.parseInt(s);
						if (tempHPId != hpId) {
							continue;
						}
						
						int tempnumServer = Integer.parseInt(getParameterValue(conn, tempOaInstance, "number-of-servers").getValue());
						logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " server res has numservers " + tempnumServer);
						// A reservation with zero servers only raises a warning and adds nothing
						// to the total.
						if (tempnumServer == 0)
						{
							logger.log(Level.WARNING,ResourceProvisioningHelper.class , method, "CTJZI1567W", Integer.toString(tempOaInstance));
						} else {
							for(int i = 0;i<tempnumServer;i++) //get all the VMs this server needs
							{
								/* Get the VSTs for each server to be provisioned, from the reservation first and then from the cluster */
								
								String vstI = getUserDefinedProperty(conn, 6, tempOaInstance, "virtualServerTemplateId_"+Integer.toString(i+1));								
								if (vstI==null)
								{
									vstI = getUserDefinedProperty(conn, 2, tempclusterId, "virtualServerTemplateId_"+Integer.toString(i+1));
									if (vstI == null)
									{
										// A server with no template on either the reservation or
										// the cluster aborts the whole computation, not just this
										// reservation.
										logger.log(Level.ERROR,this.getClass() , method, "CTJZI1613E",  Integer.toString(tempclusterId), Integer.toString(tempOaInstance));
										throw new ResourceProvisioningException("CTJZI1613E",new Object[] {Integer.toString(tempclusterId), Integer.toString(tempOaInstance)}); 
									}
								}
								logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " got VST "+vstI+" will get resource reqs now");
								Iterator<ResourceRequirement> iter2 = ResourceRequirement.findByVirtualServerTemplate(conn, Integer.parseInt(vstI)).iterator(); // get Resource Requirements defined for a VServer (Template)
								
								//now loop through rr for each vserv to see whether this res req is for the resource we are looking for
								while(iter2.hasNext())
								{
									ResourceRequirement req = (ResourceRequirement)iter2.next(); 
									
									int resReqId = req.getId(); // get the ID of the resource requirement
									String resI = getUserDefinedProperty(conn, 99, resReqId, "resourceId"); //get the resource the res req is for
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at res req ID "+resReqId + " pointing at res ID " + resI);
									// res reqs that point at no resource are skipped
									if(resI!=null)
									{
										int resITemp = Integer.parseInt(resI);
										if(resId==resITemp)
										{
											logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " matched");
											
											if(req.getSize()==0.0) //default size
											{
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " default size");
												// A default-size match replaces the whole running
												// total with the full resource size, dropping
												// anything summed from earlier reservations, and
												// then stops scanning this template's requirements.
												// Later servers and reservations keep adding to or
												// replacing it.
												total = res.getSize(conn);
												break;
											} else if (req.isShared()) {
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " is shared");
												break;
											}
											logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not default size and not shared");
											if (!res.isPartitionable()) {//not partitionable
												/* Because the resource isn't partitionable, though this virtual server 
												 * may need only a portion of the resource, the whole resource is needed.
												 */
												total = res.getSize(conn);
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not partitionable. total is "+total);
												break;
											} else {
												// Only partitionable resources accumulate. For
												// example, two servers whose templates each ask 1.5
												// of this resource give a total of 3.0.
												total += req.getSize();
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " partitionable. new size is "+ total);
											}
										}
									}
								}
							}
						}
					}
				}
				else if(tempOaType == 1) // application reservation
				{
					logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at app res.  will get clusters");
					Collection<Cluster>  tempclusters = (Application.getClusters(conn, oaInstance.getApplicationId())); //find clusters for the app by looking in DB
					Iterator<Cluster> iter2 = tempclusters.iterator();
					while(iter2.hasNext())
					{
						Cluster tempcluster = iter2.next();
						int tempclusterId = tempcluster.getId();
						String s = getUserDefinedProperty(conn, 2, tempclusterId, "hostPlatformId");
						if (s != null) {
							tempHPId= Integer.parseInt(s);
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " cluster has hp ID "+tempHPId + " and we are looking for "+hpId);
							if (tempHPId != hpId) {
								continue;
							}
						
							// Application reservations carry no server count, so the cluster's
							// minimum servers sets how many template keys are read.
							int tempnumServer = tempcluster.getMinServers();
							logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " cluster matched. it has minserver "+tempnumServer);
										
							for(int i = 0;i<tempnumServer;i++) //get all the VMs this server needs
							{					
								String vstI = getUserDefinedProperty(conn, 2, tempclusterId, "virtualServerTemplateId_"+Integer.toString(i+1));
														
								// Unlike the server branch, a missing template here is skipped
								// silently and the next index is tried.
								if(vstI!=null) // only process if cluster actually has VSTs bound to it
								{
									logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " got VST ID "+vstI);
									Iterator<ResourceRequirement> iter21 = ResourceRequirement.findByVirtualServerTemplate(conn, Integer.parseInt(vstI)).iterator(); // get Resource Requirements defined for a VServer (Template)
									
									//now loop through rr for each vserv to see whether this res req is for the resource we are looking for
									while(iter21.hasNext())
									{
										ResourceRequirement req = (ResourceRequirement)iter21.next(); 
										
										int resReqId = req.getId(); // get the ID of the resource requirement
										String resI = getUserDefinedProperty(conn, 99, resReqId, "resourceId");
										logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " looking at res req ID "+resReqId +" pointing at res ID "+resI + " looking for resource ID " + resId);
										
										if (resI != null) {
											int resITemp = Integer.parseInt(resI);											
											if(resId==resITemp)
											{										
												if(req.getSize()==0.0) //default size
												{                                            
													total = res.getSize(conn);
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " default size. total set to "+total);
													break;
												} else if (req.isShared()) {
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " req is shared so no total is set");
													break;																		
												}
												logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not default and not shared");
												if (res.isPartitionable()) {
													total += req.getSize();
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " partitionable. new total is "+total);																								
												} else {//not partitionable
													// A non-partitionable match takes the whole
													// resource, so the total is replaced rather than
													// added to. For example, a requirement of 2.0 on a
													// resource of size 8.0 sets the total to 8.0.
													total = res.getSize(conn);
													logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, " not partitioable. new total is "+total);
													break;
												}
											}
										}
									} // end while res reqs										
								} // end if cluster has virtual servers bound to it
							} //end for vservers									
						}  // if hp
					} // end while clusters
				}
			}              
			logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class , method, "num duplicate reservation IDs: " + Integer.toString(totalDuplicateIds));
			// Negative totals, which only negative requirement sizes could produce, are reported
			// as zero.
			return (total >= 0.0) ? total:0.0d;
		} catch(DataCenterSystemException dse) {
			// Data center failures are logged and rethrown. The finally block still traces the
			// exit on both the normal and the failing path.
			logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", dse.getMessage());
			throw dse;
		} finally {
			if (logger.isEnabled(TraceType.EXIT))
				logger.trace(TraceType.EXIT,ResourceProvisioningHelper.class , method, "CTJZI1602I", "exiting");
		}
	} // end of    getReservedSizeForResource
		
} // end of ResourceProvisioningHelper
