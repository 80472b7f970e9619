package com.quasavio.kanaha.datacentermodel;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningException;
import com.ibm.tivoli.tpm.software.model.ServerTemplateSWModule;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.ibm.tivoli.tpm.software.model.SoftwareResourceTemplate;
import com.ibm.tivoli.tpm.software.model.SoftwareStack;
import com.ibm.tivoli.tpm.software.model.SoftwareStackType;
import com.ibm.tivoli.tpm.software.model.SoftwareState;
import com.ibm.tivoli.tpm.software.model.TemplateParam;
import com.ibm.tivoli.tpm.storage.model.StorageTemplate;
import com.ibm.tivoli.tpm.virtualization.model.VirtualServerTemplate;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ResourceProvisioningHelper {
	
	public static final Logger logger = Logger.getLogger(
			ResourceProvisioningHelper.class.getPackage().getName(),
			"com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages");
	
	/**
	 * Turns a module's config parameters into a software resource template on the given stack. A
	 * null or invalid input ends it quietly with only a trace note, and nothing is created.
	 */
	void createClusterStackSRT (Connection conn
			, ResourceProvisioningSW sw
			, SoftwareStack stk
			)
 {
		final String methodName = "createClusterStackSRT";
		
		 if (logger.isEnabled(TraceType.ENTER)) {
			 logger.trace(TraceType.ENTER
			 		, ResourceProvisioningHelper.class
			 		, "createClusterStackSRT"
			 		, "CTJZI1602I"
			 		, "entering");
		 }
		 
		 if(sw == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "no RPSW provided, so will exit.");
				 return;
		 }
		 
		 if(stk == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "no SWStack provided, so will exit.");
				 return;
		 }
		 
		 // The module id must be a decimal string; a non-numeric id throws NumberFormatException
		 // rather than taking the quiet exit.
		 int swmId = Integer.parseInt(sw.getId());
		 
		 if(swmId <=0) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "invalid SWModule ID, so will exit.");
				 return;
		 }
		 
		 SoftwareModule swm = SoftwareModule.findById(conn, swmId);
		 
		 if(swm == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "null SWModule, so will exit.");
				 return;
		 }
		 
		 String swmName = swm.getName();
		 
		 if(swmName == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "null SWModule name, so will exit.");
				 return;
		 }
		 
		 Hashtable<String, String> ht = sw.getConfigParms();
		 
		 if(ht == null) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "null config parms in RPSW, so will exit.");
				 return;
		 }
		 
		 if(ht.size() == 0 ) {
				logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT", "zero config parms in RPSW Hashtable, so will exit.");
				 return;
		 }
		 
		 
		 // The template is created before the loop so every parameter can use its id; it is named
		 // after the module.
		 SoftwareResourceTemplate srt = stk.createSoftwareResourceTemplate(conn, swmName, null, null, null);
		 int srtId = srt.getId();
		 
		 logger.trace(TraceType.NOTE, getClass()
			 		, "createClusterStackSRT"
			 		, "get parms. SWM name: " + swmName 
			 		+ " ID: " + swmId 
			 		+ " for stk ID: " + stk.getId()
		 		);
		 
		 logger.trace(TraceType.NOTE, getClass()
			 		, "createClusterStackSRT"
			 		, "created SRT with ID: " + srtId 
		 		);
		 
		 // Hashtable enumeration order is unspecified, so template parameters are created in no
		 // fixed order.
		 Enumeration<String> e = ht.keys();
		
		 while(e.hasMoreElements()){
			 String key = e.nextElement();
			 String val = ht.get(key); 
			 // "position" is never copied to the template.
			 if("position".equals(key)) continue;
			 // the update-mode marker becomes a stack property instead of a template parameter
			 if("newsoftware".equals(key)) {
				 // For module id 42 this sets stack property "SoftwareModule_42" to "1". Its value
				 // in the table is not used.
				 stk.setProperty(conn, 0, "SoftwareModule_" + swmId, "1");
				 continue;
			 }

			 logger.trace(TraceType.NOTE, getClass()
				 		, "createClusterStackSRT"
				 		, "creating TemplateParam with key: " + key + " val: " + val 
				 		);
			 

			TemplateParam.createTemplateParam(conn, srtId, key, val, true);
			  
		 }
		 
		 logger.trace(TraceType.NOTE, getClass()
			 		, "createClusterStackSRT"
			 		, "Removing key: newsoftware " + ht.get("newsoftware") 
		 		);
		 
		// The marker is removed only after the loop has read it, and the table is stored back only
		// when the key was present.
		Hashtable<String, String> ht1 = sw.getConfigParms();
		 
		if(ht1 != null) {
			if(ht1.remove("newsoftware") != null) {
				sw.setConfigParms(ht1);
				Hashtable<String, String> ht2 = sw.getConfigParms();

				if(ht2 != null) {
					 logger.trace(TraceType.NOTE, getClass()
						 		, "createClusterStackSRT"
						 		, "Removed key: newsoftware " + ht2.get("newsoftware") );

				}
			}
		}

		if(logger.isEnabled(TraceType.EXIT)) {
			logger.trace(TraceType.EXIT
					,ResourceProvisioningHelper.class
					, "createClusterStackSRT"
					, "CTJZI1602I"
					, "exiting");
		}
		
	}
	/**
	 * Builds the per-pool server template and stack and adds the shared "no software" module as
	 * the stack's first entry. For poolId 7 the names are "ODSDS_Pool_7_Template" and
	 * "ODSDS_Pool_7_Stack".
	 */
	ServerTemplate setupSWPreReq(Connection conn, int poolId) throws SQLException
	{
		 String method = "setupSWPreReq";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "setupSWPreReq", "CTJZI1602I", "entering");
		 }

		 if (logger.isEnabled(TraceType.NOTE)) {
			logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " working on pool Id " + poolId);
		 }

		 ServerTemplate st = null;
		 try 
	      {	 
	    	    String smName = "ODSDS_SoftwareModule_None";
	    	    
	    	    String stkName = "ODSDS_Pool_" + Integer.toString(poolId) + "_Stack";
	    	    String templateName = "ODSDS_Pool_" + poolId + "_Template";
	    	    
	 	       //create server template
		        st = ServerTemplate.createServerTemplate(conn, templateName, poolId, "en_US");
		        if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created ServerTemplate with name " + templateName + " and Id " + st.getId());
		        }

				 //create software stack
		        SoftwareStack tgtStk = SoftwareStack.createSoftwareStack
		        		(conn
		        		, stkName
		        		, "en_US"
		        		, null
		        		, null
		        		, null
		        		, "ODSDS_auto-generated"
		        		, SoftwareStackType.DECLARED.getId()
		        		, false
		        		);
		        
		        int tgtStkId = tgtStk.getId();
		        if (logger.isEnabled(TraceType.NOTE)) {
		        	logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created SoftwareStack with name " + stkName + " and Id " + tgtStkId);
		        }

			 	ServerTemplateSWModule.createServerTemplateSWModule(conn, st.getId(), tgtStkId, 1);
			 	if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created STSwM associating  ST " + st.getId() + " and Stack " + tgtStkId);
			 	}

		        // The dummy module is looked up by name first, so every pool shares one module
		        // instead of creating a duplicate.
		        SoftwareModule sm = SoftwareModule.findUniqueByName(conn,smName);
		        
		        if(sm == null) {
		        	
			        String vendor= "IBM";
	
			        String title = "Dummy SoftwareModule to indicate no Software";
			        		
			        String version = "1.0";
			        String description = "Shared dummy SoftwareModule to indicate no Software";

			        boolean draft = false;
			        
			        sm = SoftwareModule.createSoftwareModule(conn, smName, "en_US", version, vendor, title, description, draft);
		        }

		        
		        int smId = sm.getId();
		        
		        int pos=1;
		        if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created SwM with ID " + smId);
		        }
		        SoftwareStack.createSoftwareStackEntry(conn, tgtStkId, pos, smId, SoftwareState.UNKNOWN.getId(), null);
		        
		        if (logger.isEnabled(TraceType.NOTE)) {
					logger.trace(TraceType.NOTE, getClass(), "setupSWPreReq", " created Stack entry");
		        }

				// One commit at the end; a failure before it leaves all of this uncommitted.
				commit(conn);
				
	      } finally {
			 if (logger.isEnabled(TraceType.EXIT)) {
		            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
		                         "setupSWPreReq", "CTJZI1602I", "exiting");
			 }

	      }

		 return st;
	} 
	
	/**
	 * Undoes and deletes one application. An unknown id only commits and releases the connection,
	 * and the connection is released on every path.
	 */
	public void cancelOrder(int appId) throws SQLException 
	   {
		 String method = "cancelOrder";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "cancelOrder", "CTJZI1602I", "entering");
		 }
		 
	     Connection conn = getConn();
	     
	      try {
	    	
	
	        Application app = Application.findById(conn, appId);
	       
	        if(app != null) {
	        	
	        	int aId = app.getId();
	        	
	    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " calling undoApplication()");
	    		undoApplication(conn, app);

	    		logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " calling deleteScheduledTasks");
	    		deleteScheduledTasks(conn, aId);

		    	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " setting ignoredByResourceBroker for app ");
		    	
		    	app.setIgnoredByResourceBroker(true);
		    	
		    	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " calling update() for app");
		    	app.update(conn);
		    	
		    	// Committing before the delete keeps the undo, task removal and ignored flag even
		    	// if app.delete fails.
		    	commit(conn);
	        	
		    	try {
		        	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " deleting app");
					
		        	app.delete(conn);
					
				} catch (DataCenterException dce ) {
					
					// The delete failure is logged and rethrown after the earlier commit has
					// already taken effect.
					logger.log(Level.ERROR, ResourceProvisioningHelper.class, "cancelOrder", "CTJZI1600E", dce.getMessage());
					throw dce;
				}
	        }
	    	logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "cancelOrder", " doing final commit");
	    	commit(conn);
	      } finally {
	         tearDown(conn);
	    	 if (logger.isEnabled(TraceType.EXIT)) {
		            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
		                         "cancelOrder", "CTJZI1602I", "exiting");
	    	 }

	    	 
	      }
	   }
		
	/**
	 * Removes the application's reservation VSTs and properties, then for each cluster its
	 * templates, generated stacks, storage templates, recommendation requests and VSTs. A null app
	 * throws ResourceProvisioningException.
	 */
	public void undoApplication(Connection conn, Application app) throws SQLException
	 {
		 String method = "undoApplication";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "undoApplication", "CTJZI1602I", "entering");
		 }
				 
      try {
        
      	
      	if (app == null) {
				logger.log(Level.ERROR, getClass(), "undoApplication", "CTJZI1551E" , "null");
				throw new ResourceProvisioningException("CTJZI1551E", "null");
      	}
      	
      	Iterator<OAInstance> iter = Application.getOAInstances(conn, app.getId()).iterator();

       while(iter.hasNext()) {
      		OAInstance oai = iter.next();
      		
      		int oaiId = oai.getId();
      		
      		int tempOaType = oai.getOaTypeId();
          	if (tempOaType == 2) {
		      	// "number-of-servers" must parse as an int, otherwise NumberFormatException aborts
		      	// the whole undo.
		      	int tempnumServer = Integer.parseInt(getParameterValue(conn, oaiId, "number-of-servers").getValue());
		      	for (int i=0; i< tempnumServer; i++) {
		      	   // Read the VST ids before line 353 deletes this reservation's properties, or
		      	   // they are lost. The keys are 1-based: i = 0 reads "virtualServerTemplateId_1".
		      	   String vstI = getUserDefinedProperty(conn, 6, oaiId, "virtualServerTemplateId_" + Integer.toString(i+1));
		      		if (vstI != null) {
		      		   VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
		      		   if(vst != null) {
		      		   	vst.delete(conn);
		      		   } else {
		      			logger.log(Level.WARNING, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1607E", Integer.toString(oaiId), vstI  );
		      		   }
		      		}
		      	}
          	}
      		DcmObject.deleteProperties(conn,oaiId);      		
      	}

       Iterator<Cluster> iter1 = Cluster.findByApplication(conn, app.getId()).iterator();
       int clustCounter=0;
       while(iter1.hasNext())
      	{
      	  Cluster clus = iter1.next();
      	  
      	  int cId = clus.getId();
      	  
      	  Iterator<ServerTemplate> iter2 = ServerTemplate.findByOwner(conn, cId).iterator();

      	  
      	  while(iter2.hasNext())
      	  {
      	      ServerTemplate st = iter2.next();
      	      
      	      int stId = st.getId();

      	      Iterator<ServerTemplateSWModule> iter3 = ServerTemplateSWModule.findByServerTemplateId(conn, stId).iterator();

          	  while(iter3.hasNext())
          	  {
          		  ServerTemplateSWModule stswm = iter3.next();
          		
          		// The id from the link row is used as a stack id. The link is deleted before its
          		// stack so the stack is no longer referenced when it is removed.
          		int stkId = stswm.getSoftwareModuleId();
          		stswm.delete(conn);
          		SoftwareStack swm = SoftwareStack.findSoftwareStackById(conn, stkId);
          		if(swm == null) {
      	        	logger.log(Level.ERROR, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1594I"  , 
      	        			"RPHelper.undoApplication"
      	        			, Integer.toString(stId)
      	        			, Integer.toString(stkId)
      	        			);

          		}
          		else if (swm.getObjectType().getId() != SoftwareStack.TYPE.getId()) {
      	        	logger.log(Level.ERROR, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1595I"  , 
      	        			  "RPHelper.undoApplication"
      	        			, swm.getName()
      	        			, Integer.toString(stkId)
      	        			, Integer.toString(stId)
      	        			);
      			} else {
      				// only stacks generated by this helper are removed
      				String stkDesc = swm.getDescription();
      				// Only a stack carrying this exact description is deleted, the one
      				// setupSWPreReq creates. Stacks shared with other templates stay.
      				if("ODSDS_auto-generated".equals(stkDesc)) {      							
      				    swm.delete(conn);
          		    }
      			}

          	  }
          
          	 // delete the associated storage template
          	 Integer stgTId = st.getStorageTemplateId();
          	 if(stgTId != null) {
          		 StorageTemplate.delete(conn, stgTId.intValue());
          	 }
        	 st.delete(conn); 
      	  }

          
      	  // Every request is scanned for each cluster; requests without a cluster id are skipped.
      	  Iterator<RecommendationRequest> recommendationRequests = RecommendationRequest.findAll(conn).iterator();
     	  
      	  while(recommendationRequests.hasNext()) {
      		  
      		  RecommendationRequest rReq = recommendationRequests.next();
      		  Integer tempClId = rReq.getClusterId();
		      if(tempClId == null) 
		      	continue;	
		      
		      int tempClusterId = tempClId.intValue();
		      
		      if (tempClusterId != cId) 
		      	continue;

	    	  logger.trace(TraceType.NOTE,ResourceProvisioningHelper.class, "undoApplication", " deleting stray RecommendationRequest for cluster");
		      rReq.delete(conn);
      	  }
      	 
      	  // delete the virtual server templates kept in the cluster's user-defined properties
      	  int tempnumServers = clus.getMinServers();
      	  // Cluster VST slots run from 1 to minServers; a missing slot is skipped and a dangling
      	  // id is only logged.
      	  for (int i=0; i< tempnumServers; i++) {
      	     String vstI = getUserDefinedProperty(conn, 2, cId, "virtualServerTemplateId_" + Integer.toString(i+1));
      	  
      	  	 if (vstI != null) {
      	  		    VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
      	  		    if(vst != null) {
      	  		        vst.delete(conn);
      	  		    } else {
      	  		    	logger.log(Level.WARNING, ResourceProvisioningHelper.class, "undoApplication", "CTJZI1609E", " ", Integer.toString(cId), vstI  );
      	  		    }
      	  		}
      	  }
      	// Only every tenth cluster is committed here, for example after clusters 10 and 20. The
      	// rest stay uncommitted until the caller commits, as cancelOrder does.
      	clustCounter++;
      	// commit after every 10 clusters
         if((clustCounter%10)==0)
         	commit(conn);
      }
         
      } finally {

      	if (logger.isEnabled(TraceType.EXIT)) {
               logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                            "undoApplication", "CTJZI1602I", "exiting");
   	 	}

      }

	 }
	
  /**
   * True as soon as any reservation of type 1 is deployed or being deployed, whether its start
   * date is past or future.
   */
  public boolean isAppDeployed(int appId) 
  {
	 String method = "isAppDeployed";
	 if (logger.isEnabled(TraceType.ENTER)) {
            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
                         "isAppDeployed", "CTJZI1602I", "entering");
	 }
	 
	 Collection<OAInstance> c = null;
     Connection conn = getConn();
	 boolean isDeployed = false;
	 
      try {
      	try {
	        c = getAllReservations(appId); 
	      
	      	Vector<OAInstance> v = filterReservationsByType(new Vector<OAInstance>(c), 1);
	      	
	      	Enumeration<OAInstance> e = v.elements();
	      	while(e.hasMoreElements())
	      	{
	      		OAInstance oai = e.nextElement();
	      		Date date = new java.util.Date();
	      		// Both timestamps are cut to midnight, so a reservation starting later today
	      		// counts as not in the future. The deprecated getters apply the same 1900 year
	      		// offset on both sides, so the comparison holds.
	      		Timestamp todayTs = new Timestamp(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0, 0);
	      		Timestamp ts = oai.getStartDatetime();
    			Timestamp startTs = new Timestamp(ts.getYear(), ts.getMonth(), ts.getDate(), 0, 0, 0, 0);
    			
    			int currentStatusId = oai.getOaStatusId();

    			if(todayTs.compareTo(startTs) < 0) {//start date is in future
    				if(currentStatusId == OAStatus.DEPLOYED.getId() || currentStatusId == OAStatus.DEPLOYINPROGRESS.getId()) {
    					isDeployed = true;
    					break;    					
    				}
    				continue;//continue to next oai
    			}
    			
    			if(currentStatusId == OAStatus.DEPLOYED.getId() || currentStatusId == OAStatus.DEPLOYINPROGRESS.getId()) {
    				isDeployed = true;
					break;    					
    			}	      
	      	}      
      	} catch (DataCenterSystemException dse  ) {
				logger.log(Level.ERROR, ResourceProvisioningHelper.class, "isAppDeployed", "CTJZI1600E", dse.getMessage());
				throw dse;
      	}

      } finally
      {
         tearDown(conn);
      	if (logger.isEnabled(TraceType.EXIT)) {
               logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                            "isAppDeployed", "CTJZI1602I", "exiting");
      	}
      }
      
      return isDeployed;  
  }

	/**
	 * Deletes the cluster's server reservations, software, template, recommendation requests, VSTs
	 * and the cluster itself, with a single commit at the end.
	 */
	public void deleteCluster(int appId, int cId) throws SQLException
	{
		 String method = "deleteCluster";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "deleteCluster", "CTJZI1602I", "entering");
		 }
		 
	     Connection conn = getConn();
	     
	     try 
	     {
		     Collection<OAInstance> c = getAllReservations(appId); 
		      	      
		     Vector<OAInstance> v = filterServerReservationsByCluster(conn, new Vector<OAInstance>(c), cId);
		      	
		     Enumeration<OAInstance> e = v.elements();
		      	
		     while(e.hasMoreElements())
		     {
		        OAInstance oai = e.nextElement();
		        int oaiId = oai.getId();
		     			        
		        // VST ids are read from the reservation's properties, so this must run before
		        // deleteProperties below removes them.
		        deleteServerReservationVSTs(conn, oaiId);

		        DcmObject.deleteProperties(conn, oaiId);
		        oai.delete(conn);
		      	
		    }
		      
		     // The returned template's storage template is deleted before the template itself.
		     ServerTemplate st = deleteClusterSW(conn, cId);
		      
		      // delete the associated storage template
          	 Integer stgTId = st.getStorageTemplateId();
          	 if(stgTId != null) {
          		 StorageTemplate.delete(conn, stgTId.intValue());
          	 }
        	 st.delete(conn); 
		      
		     Iterator<RecommendationRequest> iter = RecommendationRequest.findAll(conn).iterator();	      	  
		     while(iter.hasNext()) {
		      	  
		    	RecommendationRequest rReq = iter.next();
		    	Integer tempClId = rReq.getClusterId();
		    	if(tempClId == null) 
		    		continue;	
		    	      
		    	int tempClusterId = tempClId.intValue();
		    	 
				if (tempClusterId != cId) 
					continue;
		
		    	rReq.delete(conn);
		     }
		     
		  	 // For a cluster, delete the vst defined in the cluster's user-defined properties.
		  	 Cluster cluster = Cluster.findById(conn, cId);
		 	  int tempnumServers = cluster.getMinServers();
		 	  for (int i=0; i< tempnumServers; i++) {
		 	     String vstI = getUserDefinedProperty(conn, 2, cId, "virtualServerTemplateId_" + Integer.toString(i+1));
		 	 	 if (vstI != null) {
		 	 		    VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
		 	 		    if(vst != null) {
		 	 		        vst.delete(conn);
		 	 		    } else {
		 	 		    	logger.log(Level.WARNING, ResourceProvisioningHelper.class, "deleteCluster", "CTJZI1609E", " ", Integer.toString(cId), vstI  );
		 	 		    }
		 	 	 }
		 	  }
		     Cluster.delete(conn,cId);
		     commit(conn);
		     
	     } finally {
	        tearDown(conn);	    	 
	        if (logger.isEnabled(TraceType.EXIT)) {
	            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
	                         "deleteCluster", "CTJZI1602I", "exiting");
	 		}
	     }
	}
	
    /**
     * This wrapper adds no commit of its own; the connection is released even on failure.
     */
    public void deleteClusterSW(int cId) throws SQLException {
         Connection conn = getConn();
         
          try {
        	  deleteClusterSW(conn,cId);
          } finally {
        	  tearDown(conn);
          }
    }
	
	void deleteServerReservationVSTs(Connection conn, int oaiId)
	{
		 String method = "deleteServerReservationVSTs";
		 if (logger.isEnabled(TraceType.ENTER)) {
	            logger.trace(TraceType.ENTER, ResourceProvisioningHelper.class,
	                         "deleteServerReservationVSTs", "CTJZI1602I", "entering");
		 }
		 
		// "number-of-servers" must hold a decimal integer, otherwise NumberFormatException ends
		// the method.
		int tempnumServer = Integer.parseInt(getParameterValue(conn, oaiId, "number-of-servers").getValue());
      	for (int i=0; i< tempnumServer; i++) {
      		String vstI;
      		// Any failure reading one slot counts as an empty slot, so the other VSTs are still
      		// deleted. A bad "number-of-servers" above is outside this guard and still propagates.
      		try {
      			vstI = getUserDefinedProperty(conn, 6, oaiId, "virtualServerTemplateId_" + Integer.toString(i+1));
      		}
      		catch (Throwable ex) {
      			vstI = null;
      		}
      		if (vstI != null) {
      		   VirtualServerTemplate vst = VirtualServerTemplate.findById(conn, Integer.parseInt(vstI));
      		   if(vst != null) {
      		   	vst.delete(conn);
      		   } else {
      			logger.log(Level.WARNING, ResourceProvisioningHelper.class, "deleteServerReservationVSTs", "CTJZI1607E", Integer.toString(oaiId), vstI  );
      		   }
      		}
      	}
      	if (logger.isEnabled(TraceType.EXIT)) {
            logger.trace(TraceType.EXIT, ResourceProvisioningHelper.class,
                         "deleteServerReservationVSTs", "CTJZI1602I", "exiting");
	 	} 
 	}
}
