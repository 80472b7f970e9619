package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LocaleType;
import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.NttDcfAssociation;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentTemplateDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.NttDcfAssociationDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements the user-interface use cases.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC
{


	/**
	 * Returns true when the pool cannot cover this cluster's extra servers plus those wanted by
	 * other approved OAs overlapping the same period. Example: numServer 5 with 2 dedicated needs
	 * 3; others need 4; 6 idle servers gives 3 + 4 > 6, so overbooked.
	 */
	private boolean isClusterOverbooked(int oaInstanceId, int clusterId, int numServer, Timestamp startDatetime, Timestamp endDatetime){
	

		int numOfIdleServersInPool;
		
		// Servers already dedicated to the cluster are taken off the request first; only the
		// remainder must come from the pool.
		int numServerDedicatedInCluster = this.findDedicatedServersByClusterId(clusterId).size();
		int numServerRequired = numServer - numServerDedicatedInCluster ; 		
		if(numServerRequired <= 0){
			// Dedicated servers already cover the request, so the pool is not consulted.
			return false;
		}
		
		Integer poolIdInteger = findCluster(clusterId).getPoolId();
		if(poolIdInteger==null){
			// A cluster with no pool has no idle servers to draw on, so any shortfall counts as
			// overbooked.
			return true;
		}
		int poolId = poolIdInteger.intValue();
		
		numOfIdleServersInPool = findNumberOfIdleServersBySparePoolId(poolId);

		
		// Get a list of the Clusters in the pool.
		HashMap hmNumOfServerByClusterId = new HashMap();
		Collection clusters = findClustersByPoolId(poolId);
		Iterator iter = clusters.iterator();
		while (iter.hasNext()) {
			Cluster cluster = (Cluster)iter.next();
			hmNumOfServerByClusterId.put(new Integer(cluster.getId()), new Integer(0));			
		}
		
		// Find existing overlapping OAs and how many servers each will need
		try {
			// Only APPROVED OAs overlapping startDatetime to endDatetime are read.
			Collection oaInstances = this.findOAInstancesByCustApplClusStatDate(
					0, 0, 0, OAStatus.APPROVED.getId(), startDatetime, endDatetime);
			iter = oaInstances.iterator();
			while (iter.hasNext()) {
				OAInstance oaInstance = (OAInstance)iter.next();
				int tempOaInstance = oaInstance.getId();
				int tempOaType = oaInstance.getOaTypeId();
				// The OA being checked must not count against itself.
				if( tempOaInstance == oaInstanceId){
					// skip for myself obviously
					continue;
				}
				if(tempOaType == 2){
					// temp oa is for expansion/contraction 

					int tempclusterId = Integer.parseInt(this.findOAParameterValueByOAInstanceIdParamName(tempOaInstance, "cluster-id").getValue());
				
					if(hmNumOfServerByClusterId.containsKey(new Integer(tempclusterId))) {
                        // if that cluster is of interest,
						int tempnumServer = Integer.parseInt(this.findOAParameterValueByOAInstanceIdParamName(tempOaInstance, 
								"number-of-servers").getValue());
						int tempnumServerRequired = tempnumServer - this.findDedicatedServersByClusterId(tempclusterId).size() ;
						if(tempnumServerRequired > 0){
							// put replaces rather than adds, so each cluster counts once, with the
							// value from the last matching OA read; a non-positive need leaves the
							// earlier value.
							hmNumOfServerByClusterId.put(new Integer(tempclusterId), new Integer(tempnumServerRequired));
						}
					}

				}else if(tempOaType == 1){
					// oa for deployment
					Collection tempclusters = findClustersByApplicationId(oaInstance.getApplicationId());
					Iterator iter2 = tempclusters.iterator();
					while (iter2.hasNext()) {
						Cluster tempcluster = (Cluster)iter2.next();
						int tempclusterId = tempcluster.getId();
						if(hmNumOfServerByClusterId.containsKey(new Integer(tempclusterId))) {
                            // if that cluster is of interest,
							int tempnumServer = tempcluster.getMinServers();
							int tempnumServerRequired = tempnumServer - this.findDedicatedServersByClusterId(tempclusterId).size() ;
							if(tempnumServerRequired > 0){
								// Same replace-not-add rule as for expansion OAs, here sized by
								// the cluster's minimum servers.
								hmNumOfServerByClusterId.put(new Integer(tempclusterId), new Integer(tempnumServerRequired));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// ignore error and not to consider other OAs
		}
	
		// now calculate total extra server required by all clusters
		int numServerReqByOthers = 0;
		iter = hmNumOfServerByClusterId.values().iterator();
		while (iter.hasNext()){
			Integer value = (Integer) iter.next();
			numServerReqByOthers += value.intValue();
		}

		// Strictly greater, so demand equal to the idle count still fits.
		if(numServerRequired + numServerReqByOthers > numOfIdleServersInPool){
			return true;
		}
		
		
		return false;
	}


	
	public Collection findRecommendationsByApplicationId(final int applId)
	{
		try{
			// Whatever transaction() stores in value is what select() returns; the same pattern
			// runs through this class.
			return (Collection)new TransactionTemplate() { 
				protected void transaction() throws SQLException  { 
					// Find the recommendation records in the DB
					this.value = daos.getRecommendationDao().findByApplication(conn, applId);
				}
			}.select(); 
		}catch (Throwable t) {
			throw rethrow$(t);
		}

	}

	public Collection findRecommendationsByClusterId(final int clusterId)
	{
		try{
			return (Collection)new TransactionTemplate() { 
				protected void transaction() throws SQLException  { 
					// Find the recommendation records in the DB
					this.value = daos.getRecommendationDao().findByCluster(conn,clusterId);
				}
			}.select(); 
		}catch (Throwable t) {
			throw rethrow$(t);
		}

	}
	/* helper method for getting the status description */
	private String validateRecommendationStatus(Collection recommendations, int oaInstanceId, Locale locale){
		int status = 3;

		//initialize
		
		long cretime = 0L;
		
		
		//initial value to compare with last creation time
		long latestcretime = 0L;
	
		//iterate to update statusId and creationtime if needed
		Iterator iter = recommendations.iterator();
		while(iter.hasNext()){
			Recommendation recommendation = (Recommendation)iter.next();
			// status is read before the OA match is tested, so the value returned is that of the
			// last recommendation visited, matching or not.
			status = recommendation.getStatus();
            cretime = recommendation.getCreationTime().getTime();
            
			String description = recommendation.getDescription();
			String[] desc = description.split(";oaInstanceId=");
			//only compare when description contains OA#

			if(desc.length>=2&&desc[1]!=null&&Integer.parseInt(desc[1])==oaInstanceId){
							
				//if it is the first valid recommendation
				//		update the latestcreationtime with it's creation time.
				if(latestcretime==0){
					// The first match sets a cutoff 10 seconds (10000 ms) before its own time;
					// e.g. created at 1,000,000 ms gives a cutoff of 990,000 ms.
					latestcretime = cretime - 10000;
				}
				//if the somehow the creation time of that recommendation is older than the distinct one skip it.
				else if(cretime < latestcretime){
					// A match older than the cutoff is skipped, but its status has already been
					// taken.
					continue;
				}
				if(status==3||status==5||status==4){
					// The first in-window match with status 3, 4 or 5 ends the search and its
					// status is returned.
					break;
				}
			}
			
		}
		
		return RecommendationStatus.getRecommendationStatus(status, locale).getDescription();
	}




    public int createLogicalApplicationStructure( final LogicalApplicationStructureData lasData )
        throws DataCenterException
    {
    	try{
    		// update() returns the value set inside transaction(), here the id from insert,
    		// unboxed to int.
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	                this.value = new Integer(daos.getLogicalApplicationStructureDataDAO().insert(conn, lasData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow$(t);
    	}
    }

    public LogicalApplicationStructureData findLogicalApplicationStructure( final int id )
    {
    	try{
	    	return (LogicalApplicationStructureData)(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	    			this.value = daos.getLogicalApplicationStructureDataDAO().findByPrimaryKey(conn, id);
	    		}}.select()); 
    	}catch (Throwable t) {
    		throw rethrow$(t);
    	}
    }

    public Collection findAllLogicalApplicationStructures()
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
    				this.value = daos.getLogicalApplicationStructureDataDAO().findAll(conn);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public int createApplicationDeploymentTemplate( final ApplicationDeploymentTemplateData adtData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	    			this.value = new Integer(daos.getApplicationDeploymentTemplateDataDAO().insert(conn, adtData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow$(t);
    	}
    }

    public Collection findAllApplicationDeploymentTemplates()
    {
    	try{
        	return ( Collection )(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
                    this.value = daos.getApplicationDeploymentTemplateDataDAO().findAll(conn);
                }}.select() ); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public ApplicationDeploymentTemplateData findApplicationDeploymentTemplate( final int id )
    {
    	try{
        	return (ApplicationDeploymentTemplateData)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getApplicationDeploymentTemplateDataDAO().findByPrimaryKey(conn, id);
        		}}.select()); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void deleteApplicationDeploymentTemplate( int id )
        throws DataCenterException
    {
    	try{
    		// Copied to a final local so the anonymous class can use it.
    		final int id1 = id;
        	new TransactionTemplate() { 
        		protected void transaction() throws SQLException,DataCenterException  { 
        			ApplicationDeploymentDataDAO adDao = daos.getApplicationDeploymentDataDAO();
        			Collection ads = adDao.findByApplicationDeploymentTemplateId(conn, id1);
        			// A template still used by an application deployment is refused; the id goes
        			// into the error as text.
        			if ( ads.size() > 0 )
                    {
                        throw new DataCenterException( ErrorCode.COPCOM299EuiCannotDeleteAdtAssociatedWithAd, String.valueOf( id1 ) );
                    }
        			daos.getApplicationDeploymentTemplateDataDAO().delete(conn, id1);
                }}.update(); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public int createLogicalDeploymentTemplate( final LogicalDeploymentTemplateData ldtData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	                this.value = new Integer(daos.getLogicalDeploymentTemplateDataDAO().insert(conn, ldtData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow$(t);
    	}
    }

    public LogicalDeploymentTemplateData findLogicalDeploymentTemplate( final int id )
    {
    	try{
        	return (LogicalDeploymentTemplateData)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getLogicalDeploymentTemplateDataDAO().findByPrimaryKey(conn, id);
        		}}.select()); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public Collection findAllLogicalDeploymentTemplates()
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getLogicalDeploymentTemplateDataDAO().findAll(conn);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void deleteLogicalDeploymentTemplate( int id )
        throws DataCenterException
    {
    	try{
    		final int id1 = id;
        	new TransactionTemplate() { 
        		protected void transaction() throws SQLException,DataCenterException  { 
        			ApplicationDeploymentTemplateDataDAO adtDao = daos.getApplicationDeploymentTemplateDataDAO();
        			Collection ldts = adtDao.findByLdtId(conn, id1); 
        			// A logical deployment template still referenced by an application deployment
        			// template is refused.
        			if ( ldts.size() > 0 )
                    {
                        throw new DataCenterException( ErrorCode.COPCOM297EuiCannotDeleteLdtAssociatedWithAdt, String.valueOf( id1 ) );
                    }
                    daos.getLogicalDeploymentTemplateDataDAO().delete(conn,id1);
                }}.update(); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public int createNetworkTopologyTemplate( final NetworkTopologyTemplate nttData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	                this.value = new Integer(daos.getNetworkTopologyTemplateDAO().insert(conn, nttData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow$(t);
    	}
    }

    /**
     * Inserts the template and then one association per fragment id, all inside one transaction()
     * call. An empty array inserts only the template; a null array throws NullPointerException at
     * dcfIds.length.
     */
    public int createNetworkTopologyTemplate( final NetworkTopologyTemplate ntt, final int[] dcfIds )
        throws DataCenterException
    {
        try{
        	  return ( ( Integer )(new TransactionTemplate() { 
      		  		 protected void transaction() throws SQLException  { 

                     log.debug( "inserting ntt: " + ntt.toString() );
                     int nttId = daos.getNetworkTopologyTemplateDAO().insert(conn, ntt);
                     log.debug( "ntt with id = " + nttId + " inserted" );
                     // The new id is stored before the associations are written, because each
                     // association needs it.
                     this.value = new Integer(nttId);

                     NttDcfAssociationDAO assocDao = daos.getNttDcfAssociationDAO();
                     for ( int i = 0; i < dcfIds.length;++i )
                     {
                         NttDcfAssociation assoc = new NttDcfAssociation( nttId, dcfIds[i] );
                         log.debug( "inserting assoc: " + assoc.toString() );
                         assocDao.insert(conn, assoc);
                     } 
      		  		 }
      		  	 }.update()) ).intValue();
          }catch (Throwable t) {
      		throw rethrow$(t);
      	}
    }

    public Collection findAllNetworkTopologyTemplates()
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getNetworkTopologyTemplateDAO().findAll(conn);
    			}}.select()); 
        }catch (Throwable t) {
        	throw rethrow$(t);
        }
    }

    public NetworkTopologyTemplate findNetworkTopologyTemplate( final int id )
    {
    	try{
        	return (NetworkTopologyTemplate)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getNetworkTopologyTemplateDAO().findByPrimaryKey(conn, id);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void deleteNetworkTopologyTemplate( int id )
    
    throws DataCenterException
    {
    	
    	try{
    		final int id1 = id;
        	new TransactionTemplate() { 
        		
        		protected void transaction() throws SQLException,DataCenterException  {

                        ApplicationDeploymentTemplateDataDAO adtDao = daos.getApplicationDeploymentTemplateDataDAO();
                        Collection adts = adtDao.findByNttId(conn,id1); 
                        // A template still used by an application deployment template is refused,
                        // and nothing is deleted.
                        if ( adts.size() > 0 )
                        {
                            throw new DataCenterException( ErrorCode.COPCOM296EuiCannotDeleteNttAssociatedWithAdt, String.valueOf( id1 ) );
                        }
                        NttDcfAssociationDAO assocDao = daos.getNttDcfAssociationDAO();
                        for ( Iterator assocIt = assocDao.findByNttId(conn, id1).iterator(); assocIt.hasNext(); )
                        {
                            NttDcfAssociation next = ( NttDcfAssociation )assocIt.next();
                            assocDao.delete(conn, next.getId());
                        } 
                        // Associations are removed before the template itself, so no association
                        // row is left naming the deleted id.
                        daos.getNetworkTopologyTemplateDAO().delete(conn,id1);
                    }}.update()     ; 
            }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public Collection findDataCenterFragmentsByNttId( final int nttId )
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getDataCentreFragmentDAO().findByNTTId(conn, nttId);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void createLocaleType( LocaleType locale )
        throws DataCenterException
    {
    	try{
	    	// Copied to a final local so the anonymous class can use it.
	    	final LocaleType localeInFinal = locale;
	    	
    	new TransactionTemplate() { 
    		
    		protected void transaction() throws SQLException  { 
    			daos.getLocaleTypeDAO().insert(conn, localeInFinal);
    		}
    		}.update()
    		;
    	}catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void updateLocaleType( LocaleType locale )
        throws DataCenterException
    {
    	try{
    		final LocaleType localeInFinal = locale;
    		new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
                    daos.getLocaleTypeDAO().update(conn, localeInFinal);
    			}}.update()
    			;
    	}catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void deleteLocaleType( String localeTypeName )
        throws DataCenterException
    {
    	try{
    		final String localeTypeNameInFinal = localeTypeName;
    	new TransactionTemplate() { 
    		
    		protected void transaction() throws SQLException{ 
    	
    			daos.getLocaleTypeDAO().delete(conn,localeTypeNameInFinal);
			}}.update()
    	;
    	}catch (Throwable t) {
            throw rethrow$(t);
        }
        
    }

    public LocaleType findLocaleType( String localeTypeName )
    {
    	try{
        	final String localeTypeNameInFinal = localeTypeName;
        	return (LocaleType)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getLocaleTypeDAO().findByName(conn,localeTypeNameInFinal);
    			}}.select() );
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public Collection findAllLocaleTypes()
    {
    	try{
        	return ( Collection )(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  {                   
        			this.value=daos.getLocaleTypeDAO().findAll(conn);          
                }}.select()       );
        }catch (Throwable t) {
            throw rethrow$(t);
        }
    }

	/** 
     * Loads a class by name, reporting a missing class as NoClassDefFoundError.
     */
    static Class class$(String className) {
	try {
	  return Class.forName(className);
	} catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
	}	
    }

    /**
     * Rethrows any throwable unchecked; the return type only lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T{
    	// The generic cast is erased, so the throwable leaves unchanged, including checked ones
    	// such as SQLException or DataCenterException; this method never returns, and the
    	// RuntimeException return type only lets callers write "throw".
    	throw (T) t;
    }
}
