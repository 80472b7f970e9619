package com.quasavio.kanaha.datacentermodel;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.software.model.ServerTemplateSWModule;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.task.model.ScheduledTask;
import com.ibm.tivoli.tpm.task.model.ScheduledTaskStatus;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.util.RetriableTransaction;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Creates, approves, changes and cancels reservations in the datacenter model. The public
 * reservation methods each open their own connection and close it in finally, whether they return
 * or throw.
 */
public class ResourceProvisioningHelper
{

    public final static com.ibm.hipods.cloud.common.logging.Logger logger = com.ibm.hipods.cloud.common.logging.Logger.getLogger(ResourceProvisioningHelper.class.getPackage().getName(),"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");

    /**
     * To delete the software-stack and server-template associations, and
     * then delete any new software stacks programmatically generated from
     * the server template's initial configuration.
     */
    ServerTemplate deleteClusterSW(Connection conn, int cId) throws SQLException
    {
	String method = "deleteClusterSW";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	ServerTemplate st = null;
	// Returns the last server template owned by the cluster, or null when it owns none. Changes
	// are committed once per template.
	Iterator<ServerTemplate> iter = ServerTemplate.findByOwner(conn, cId).iterator();
	while (iter.hasNext()) {
	    st = iter.next();
	    int stId = st.getId();

	    // delete software associations
	    Iterator<ServerTemplateSWModule> iter2 = ServerTemplateSWModule.findByServerTemplateId(conn, stId).iterator();
	    while (iter2.hasNext()) {
	        ServerTemplateSWModule stswm = iter2.next();

		int stkId = stswm.getSoftwareModuleId();

		// The association is deleted before its stack is looked up. A stack that is missing or not
		// a scratch stack is then only logged, and the association stays deleted.
		stswm.delete(conn);

		// delete software stacks associated with the cluster,
		// which were auto-generated.
		SoftwareStack swm = SoftwareStack.findSoftwareStackById(conn, stkId);
		if (swm == null) {
		    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1594I", "RPHelper.deleteClusterSW", Integer.toString(stId), Integer.toString(stkId));
		    continue;
		}

		if (swm.getObjectType() != SoftwareStack.TYPE) {
		    // Only software stacks in the scratch area (auto-generated) are deleted,
		    // shareable software stacks are not deleted.
		    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1595I", "RPHelper.deleteClusterSW", swm.getName(), Integer.toString(stkId), Integer.toString(stId));
		    continue;
		}

		String stkDesc = swm.getDescription();
		// Of the scratch stacks, only those whose description is exactly "ODSDS_auto-generated"
		// are removed. Stacks with a null or other description are kept.
		if (stkDesc != null && stkDesc.equals("ODSDS_auto-generated")) {
		    swm.delete(conn);
		}
	    }
	    conn.commit();
	}
	if (logger.isEnabled(TraceType.EXIT)) {
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
	}
	return st;
    }

    Vector<OAInstance> filterServerReservationsByCluster(Connection conn, Vector<OAInstance> inV, int cId)
    {
	String method = "filterServerReservationsByCluster";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"entering with Vector size"+inV.size()+" for Cluster "+cId);
	// Keeps only type 2 entries whose "cluster-id" parameter equals cId, in input order. The
	// parameter must parse as an int, or NumberFormatException propagates.
	Vector<OAInstance> outV = new Vector<OAInstance>();
	Enumeration<OAInstance> en = inV.elements();
	while (en.hasMoreElements()) {
	    OAInstance oaInstance = en.nextElement();
	    int oaType = oaInstance.getOaTypeId();
            logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"Res has type "+oaType+" and we are looking for type "+2);
	    // only server reservations (type 2) are of interest
	    if (oaType != 2) 
		continue;

	    // now get the related cluster
	    int oaId = oaInstance.getId();
	    int clusterId = Integer.parseInt((getParameterValue(conn, oaId, "cluster-id")).getValue());
            logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"got cluster ID "+clusterId+" for Svr Res ID "+oaId);
	    if (clusterId != cId) 
		continue;

            logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, method,"cluster ID "+clusterId+" for Svr Res ID "+oaId+" matched");

	    // put this entry on our outgoing Vector
	    outV.addElement(oaInstance);
	}
	if (logger.isEnabled(TraceType.EXIT)) {
		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
	}
	return outV;
    }

    public void deleteScheduledTasks (Connection conn, int appId) {
	String method = "deleteScheduledTasks";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
	try {
		String as = Integer.toString(appId);
		// The application id is matched as a string. This method issues no commit, so the status
		// changes last only once the caller commits conn.
		Iterator<ScheduledTask> iter = ScheduledTask.findByCreatedApp(conn, as).iterator();
		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," Got the ScheduledTasks for app ID "+ appId);
		while (iter.hasNext()) {
		    ScheduledTask st = iter.next();
		    int stId = st.getId();

		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," Deleting ScheduledTask ID "+ stId);

		    // mark the task as removed instead of deleting the row
		    st.setStatus(ScheduledTaskStatus.REMOVED.getId());	
		    st.update(conn);
		    logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," Deleted ScheduledTask ID "+ stId);
	   	}
		logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method," after DB commit. Exiting ");
	}
	finally { 
       		if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        	}
	}
    }

    public Connection getConn()
    {
	String method = "getConn";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        Connection conn = ConnectionManager.getConnection();
        if (logger.isEnabled(TraceType.EXIT)) {
                logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        }
        return conn;
    }

    protected void commit(Connection conn) throws SQLException
    {
	String method = "commit";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
	try {
    	    conn.commit();
	}
	catch (SQLException sqe) {
	    // Logged and rethrown, so callers' finally blocks still close the connection.
	    logger.log(Level.ERROR, ResourceProvisioningHelper.class, method, "CTJZI1600E", sqe.getMessage());
            throw sqe; 
        }
        finally {
		if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        	}
        }
    }

    public void tearDown (Connection conn)
    {
	String method = "tearDown";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

        // A null connection is ignored, which makes tearDown usable in finally blocks after a
        // failed getConn.
        if (conn == null)
	    return;

	try {
    	    ConnectionManager.closeConnection(conn);
	}
	finally {
	    conn = null;
            if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        	}
	}
    }

    public int createReservation( Timestamp startTime, Timestamp endTime, int applicationID, String reservedByName )
    throws SQLException
    {
	String method = "createReservation";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        int			resID = -1;

        Connection		conn = getConn();

	try {
		// check whether there is already an application reservation for the timeframe
		Collection<OAInstance> c = Customer.findOAInstancesByCustApplClusStatDate(conn, 0, applicationID, 0, 0, startTime, new Timestamp(startTime.getTime()+1000000000L));
		Iterator<OAInstance> iter = c.iterator();
		while (iter.hasNext()) {
	    		OAInstance rq = iter.next();
 	    		// declined or canceled reservations don't conflict
	    		if (rq.getOaStatusId() == OAStatus.DECLINED.getId() || rq.getOaStatusId() == OAStatus.CANCELED.getId())
				continue;
	    	
		/*
		 * reject the request if
		 *   startTime is after old start but before old end, or
		 *   endTime is after the old start
		 */
	    	if ( (startTime.getTime() >= rq.getStartDatetime().getTime() && startTime.getTime() <= rq.getEndDatetime().getTime()) ||
		    (endTime.getTime() >= rq.getStartDatetime().getTime()) ) {
           		throw new ResourceProvisioningException("CTJZI1586E", new Object[] {"RPHelper.createReservation", Integer.toString(applicationID), Integer.toString(rq.getId()), startTime.toString()});
		}
    	    } // finished reviewing this old reservation

	// next let's check the start/end times for the reservation we're requesting
    	if (endTime.compareTo(startTime) < 0)
           	throw new ResourceProvisioningException("CTJZI1587E", new Object[] {"RPHelper.createReservation", Integer.toString(applicationID), startTime.toString(), endTime.toString()});

        // application reservation (type 1)
        OAInstance resReq = OAInstance.createOAInstance( conn, 1, applicationID, OAStatus.NEW.getId(), new Timestamp(Calendar.getInstance().getTime().getTime()), reservedByName);
        resID = resReq.getId();

    	    // The new reservation row is committed first, with its creation time only. Its start
    	    // and end are stored and committed by the second commit.
    	    commit(conn);
	    // Save into the datacenter model reservation object.
    	    resReq.setStartDatetime( startTime ); 
    	    resReq.setEndDatetime( endTime ); 
	    resReq.update(conn);
            commit(conn);

        return resID;

        } finally {
	     tearDown(conn);
             if (logger.isEnabled(TraceType.EXIT)) {
                   logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
             }
	}
    }

    public int createServerReservation( Timestamp startTime, Timestamp endTime, int applicationID, String reservedByName, String serverGroupName, int numServers, Hashtable<String,String> ht, String sanPoolName, Hashtable<String,String> vstUserParam)
    throws SQLException
    {
	String method = "createServerReservation";
        if (logger.isEnabled(TraceType.ENTER)) {
                        logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }
        int cId = -1;
        int			resID = -1;
        Cluster			cluster = null;

        Connection		conn = getConn();
	
	try {
        
		// Find cluster from application and group name
		boolean foundCluster = false; 
		Iterator<Cluster> iter = Cluster.findByApplication(conn, applicationID).iterator();
		// Stops at the first cluster whose "ServerGroupID" property equals serverGroupName. If
		// none matches, cluster and cId keep the last cluster iterated, or stay null and -1 when
		// the application has no clusters.
		while (iter.hasNext() && !foundCluster) {
		    cluster = iter.next();
		    cId = cluster.getId();

		    String grpName = getUserDefinedProperty (conn, 2, cId, "ServerGroupID");
		    if(grpName != null) {
		    	if (serverGroupName.equals(grpName)) {
		        	foundCluster = true;
		    	}
		    }
		}
		if (!foundCluster)  {
			logger.trace(TraceType.NOTE, ResourceProvisioningHelper.class, method, "Didn't find cluster for app Id "+applicationID+"  server group "+serverGroupName);
		}
		
		if (endTime.compareTo(startTime) < 0)
			throw new ResourceProvisioningException("CTJZI1587E", new Object[] {"RPHelper.createServerReservation", Integer.toString(applicationID), startTime.toString(), endTime.toString()});

		if (numServers < 0) {
		    //Sending a negative value for numServers, which is used as a flag to indicate 
		    //that servers are being returned to the pool
	 	    int tmpCount = getReturningServerCountByDate(applicationID, cId, startTime);
		    //check if current count plus update 
		    if( (tmpCount + numServers) < 0 )
		       	throw new ResourceProvisioningException("CTJZI1589E", new Object[] {"RPHelper.createServerReservation", Integer.toString(applicationID), Integer.toString(numServers), Integer.toString(tmpCount), Integer.toString(cId)});
		}

		// server reservation (type 2)
		logger.traceNote (" Creating Server Reservation");
		// The reservation row is created before the template loop, so createVSTandRR receives a
		// persisted resReq with a valid id.
		OAInstance resReq = OAInstance.createOAInstance( conn, 2, applicationID, OAStatus.NEW.getId(), new Timestamp(Calendar.getInstance().getTime().getTime()), reservedByName);
		int oaiId = resReq.getId();
		logger.traceNote ("res id: " + oaiId);
		
		// associate with virtual server template for new servers to be provisioned
		if (ht != null) {
		    
		    // A platform id of zero or below means no pool or cluster platform was found, and the
		    // reservation cannot place new servers.
		    int hostPlatformId = getHostPlatformFromPoolOrCluster(cId);
		    logger.traceNote (" host platform id: " + hostPlatformId);
		    
		    if( hostPlatformId <= 0 ) {
			logger.log(Level.ERROR, getClass(), method, "CTJZI1610E",Integer.toString(cId));
			throw new ResourceProvisioningException("CTJZI1610E", Integer.toString(cId));
		    }
		    
		    boolean isPower = isPower(hostPlatformId, conn);
		    boolean isPoolOfPools = isPoolOfPools(hostPlatformId);
		    logger.traceNote ("num servers: " + numServers);
		    
		    int i =0;
		    int poolId = hostPlatformId;
		    while (i< numServers) {
			
			// Each call returns the host platform id passed to the next iteration, while poolId
			// keeps the platform found first. With numServers zero or negative the loop body never
			// runs.
			hostPlatformId = createVSTandRR(applicationID, poolId, ht, startTime, endTime, sanPoolName,vstUserParam, cId, hostPlatformId, conn, isPoolOfPools, cluster, isPower, i, resReq);
			i++;
		    }
		}
		    // Save into the datacenter model reservation object.
		    resReq.setStartDatetime( startTime ); 
		    resReq.setEndDatetime( endTime ); 
		    resReq.update(conn);
		    cluster.update(conn);   
		    
		    resID = resReq.getId();	

			// parameter values
		    OAInstance.createOAParameterValues ( conn, resID, 2,numServers,cId );
		
		    logger.traceNote ("doing commit of server reservation");
        	    commit(conn);
		
		    return resID;
		    
		}
	 finally {
            tearDown(conn);
                  if (logger.isEnabled(TraceType.EXIT)) {
                                          logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
                  }
	}
    }

    public void approveReservation(int resID, String approvedByName)
    throws SQLException
    {
    		String method = "approveReservation";
        	if (logger.isEnabled(TraceType.ENTER)) {
                	logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        	}
		Connection		conn= getConn();

		try {
		    //
		    // find and update the reservation's status to APPROVED
		    //
		    OAInstance resReq = OAInstance.findById(conn, resID);
		    if (resReq == null) {
			logger.log(Level.ERROR, getClass(), method, "CTJZI1564E",Integer.toString (resID));
			// A missing reservation is logged and raised with its id; nothing is updated or
			// committed.
			throw new ResourceProvisioningException("CTJZI1564E", new Object[] {Integer.valueOf(resID)});
		    }
		    resReq.setOaStatusId( OAStatus.APPROVED.getId() );
		    resReq.setApprovedByUser(approvedByName);

		    resReq.update( conn );

		    commit(conn);

		} finally {
	     		tearDown(conn);
			if (logger.isEnabled(TraceType.EXIT)) {
                		logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
        		}
		}
    }

    protected void modifyReservationStatus( int resID , int status )
    throws SQLException
    {
	String method = "modifyReservationStatus";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	Connection		conn = getConn();
	
	try {
            OAInstance resReq = OAInstance.findById(conn, resID);
            if (resReq == null) {
		logger.log(Level.ERROR, getClass(), method, "CTJZI1564E", Integer.toString(resID));
		throw new ResourceProvisioningException("CTJZI1564E", Integer.toString(resID));
	    }
            resReq.setOaStatusId( status );
            resReq.update(conn);
            commit(conn);
	} finally {
	     	tearDown (conn);
             	if (logger.isEnabled(TraceType.EXIT)) {
                	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
             	}
	}

    }

    public void cancelReservation(final int resID, final String approvedByName)
    {
	String method = "cancelReservation";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	final Connection		conn = getConn();

	try {
		RetriableTransaction trans = new RetriableTransaction() {
			public Object run () {
				try {
					OAInstance resReq = OAInstance.findById(conn, resID);
					if (resReq == null) {
					    logger.log(Level.ERROR, getClass(), method, "CTJZI1564E", Integer.toString(resID));
					    throw new ResourceProvisioningException("CTJZI1564E", Integer.toString(resID));
				    	}
					int currentStatusId = resReq.getOaStatusId();
				    	// Deployed or deploying reservations are marked DEPLOYED and given an end
				    	// time of now before the row is deleted below.
				    	if(currentStatusId == OAStatus.DEPLOYED.getId() ||
					   currentStatusId == OAStatus.DEPLOYINPROGRESS.getId() ) { 
				    	    resReq.setOaStatusId( OAStatus.DEPLOYED.getId() );
				    	    resReq.setEndDatetime (new Timestamp (new java.util.Date().getTime()));
				    	}
					
					int tempOaType = resReq.getOaTypeId(); // returns the Type
					if(tempOaType == 2) {
						// delete storage reserved for the cluster of a server reservation
						ResourceProvisioningHelper.this.deleteStgReservedForCluster(conn,resReq);
							
					    	int tempnumServer = Integer.parseInt(ResourceProvisioningHelper.this.getParameterValue(conn, resID, "number-of-servers").getValue());

					    	// delete any virtual server template objects associated with the resource request.
					    	for (int i=0; i < tempnumServer; i++) {
							// Template ids are stored one-based, as virtualServerTemplateId_1 to
							// virtualServerTemplateId_n, where n is the stored number-of-servers.
							// Slots with no property are skipped.
							String vstI = ResourceProvisioningHelper.this.getUserDefinedProperty (conn, 6, resID, "virtualServerTemplateId_"+Integer.toString(i+1));
							if (vstI == null)
				    				continue;

							VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
							if (vst != null) 
				    				vst.delete(conn);
							else
				    				logger.log(Level.WARNING, ResourceProvisioningHelper.class, method, "CTJZI1607E", Integer.toString(resID), vstI);
				    		}
					}    
					
					// Properties keyed by the reservation id are removed before the reservation
					// row itself.
					DcmObject.deleteProperties (conn, resReq.getId());

					resReq.delete( conn );
					ResourceProvisioningHelper.this.commit(conn);
				}
				catch (Throwable t) {
					// Every failure, including ResourceProvisioningException, is wrapped unchecked
					// so it can leave run(). Callers of cancelReservation receive a
					// RuntimeException, not the original type.
					throw new RuntimeException (t);
				}
				return null;
			}
		};
		trans.execute();

    	} finally {
		tearDown(conn);
		if (logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
		}
    	}
    }

    public void changeReservationStart(int resID, Timestamp ts)
    throws SQLException
    {
	String method = "changeReservationStart";
        if (logger.isEnabled(TraceType.ENTER)) {
                logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,method, "CTJZI1602I", "entering");
        }

	Connection		conn = getConn();

	try {
    	    OAInstance resReq = OAInstance.findById(conn, resID);
    	    if (resReq == null) {
	        logger.log(Level.ERROR, getClass(), method, "CTJZI1564E", Integer.toString(resID));
		throw new ResourceProvisioningException("CTJZI1564E", Integer.toString(resID));
    	    }

    	    // Checked only after the reservation is known to exist, so a missing reservation
    	    // reports CTJZI1564E even when ts is also null.
    	    if (ts == null) {
	        logger.log(Level.ERROR, getClass(), method, "CTJZI1590E",Integer.toString(resID));
		throw new ResourceProvisioningException("CTJZI1590E", Integer.toString(resID));
    	    }
	
    	    // get the old reservation start-time and save it for later retrieval
    	    Timestamp oldStartTime = getReservationStartTime(resID);
    	    if (oldStartTime == null) {
		logger.log(Level.ERROR, getClass(), method, "CTJZI1591E", Integer.toString(resID));
	    	throw new ResourceProvisioningException("CTJZI1591E", Integer.toString(resID));
    	    }
    	    // The previous start is stored as a property in Timestamp.toString() form before it is
    	    // overwritten. It is committed together with the new start in the single commit below.
    	    resReq.setProperty(conn, 0, "oldResStart", oldStartTime.toString());
    
    	    // now set the reservation for its new start-time
    	    resReq.setStartDatetime( ts ); 
    	    resReq.update( conn );

    	    commit(conn);
	}
	finally {
	    tearDown(conn);
	    if (logger.isEnabled(TraceType.EXIT)) {
            	logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,method, "CTJZI1602I", "exiting");
            }
	}
    }


}
