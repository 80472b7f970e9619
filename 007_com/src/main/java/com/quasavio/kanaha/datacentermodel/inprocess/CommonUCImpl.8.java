package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Read-only facade over the recommendation and recommendation-request DAOs. Every finder has the
 * same shape. It builds a fresh TransactionTemplate, runs one DAO query inside transaction() using
 * the template's conn, and returns the result of select(). Any failure goes through rethrow$. A
 * new finder should copy that shape, including the final parameters and the Throwable catch.
 */
public class CommonUCImpl implements CommonUC, Serviceable {
    /**
     * Every finder reads this factory inside transaction(), not when the template is built. A
     * factory that was never set is therefore only noticed when a query actually runs.
     */
    protected DAOFactory daos;

    /**
     * The parameters are final because the anonymous TransactionTemplate reads them from inside
     * transaction(), and Java only lets an inner class capture final locals. Both dates go to the
     * DAO unchanged. There is no null check and no start-before-end check at this level.
     */
    public Collection findInProgressRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
            	// A new template per call keeps conn and value local to this one invocation, so
            	// concurrent callers never share them. The anonymous class also keeps a reference
            	// to this instance so it can reach daos.
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				// transaction() returns void, so the template's value field is the only
        				// way to hand the DAO result out to select().
        				value = daos.getRecommendationDao().findByInProgressByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            // The cast assumes the DAO produced a Collection. If it did not, the
            // ClassCastException is caught by the handler below like any other failure.
            return (Collection) tt.select();
	} catch (Throwable t) {
		// Catching Throwable sends SQL errors, runtime exceptions, errors and a failed cast
		// through rethrow$ alike. Writing throw on its result lets the compiler treat this branch
		// as ending, so no return is needed after the catch.
		throw rethrow$(t);
	}
    }

    public Collection findDeployedRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedWithFailureByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByObsoleteByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByCanceledByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findAllRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
           	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllByClusterAndPeriod(conn,
        				      clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    /**
     * Server-scoped variants of the cluster finders above. requestServerId is passed unchanged
     * along with the same date pair.
     */
    public Collection findPendingRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {
    	
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByPendingByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
   		throw rethrow$(t);
	}
    }

    public Collection findInProgressRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {
    
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
   	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByInProgressByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
  	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findDeployedRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    	try {
             	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedWithFailureByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {
    
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByObsoleteByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
  	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByCanceledByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findAllRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    /**
     * Pool-scoped variants, with the same template pattern and the same unchecked date range.
     */
    public Collection findPendingRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {

    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByPendingByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findInProgressRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByInProgressByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
    	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findDeployedRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedWithFailureByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
   		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByObsoleteByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByCanceledByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }
    
    public Collection findAllRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {

    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
    }


    /**
     * This is the only period query with no id filter, so its result is bounded by the date range
     * alone.
     */
    public Collection findAllRecommendationsByPeriod(final Date startDate, final Date endDate) {
    
    	try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllAndPeriod(conn,
						startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow$(t);
	}
     
    }
    
    /**
     * From here on the finders take no date range. Each one hands a single id, or nothing, to the
     * matching DAO finder.
     */
    public Collection findPendingRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findPendingRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findPendingRecommendationsByServer(final int serverId) {
        try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findPendingRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
    
    /**
     * This listing takes no arguments, so the anonymous class captures nothing but the enclosing
     * instance, which it needs for daos.
     */
    public Collection findDeployedRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployed(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findDeployedRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findDeployedRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findDeployedRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findDeployedRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailure(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByCluster(final int clusterId) {
        try {
       		TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsolete(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findObsoleteRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findObsoleteRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findCanceledRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceled(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByApplication(final int applicationId) {
        try {
       		TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCanceledRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCurrentRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrent(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findCurrentRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findCurrentRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }
   
    public Collection findCurrentRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    public Collection findCurrentRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }


    /**
     * This finder queries the request DAO, not the recommendation DAO, keyed by the
     * recommendation's id.
     */
    public Collection findRecommendationRequestsByRecommendationId(final int recommendationId) {
        try {

        	TransactionTemplate tt = new TransactionTemplate() {
    			protected void transaction() throws SQLException {
    				RecommendationRequestDAO dao = daos.getRecommendationRequestDao();
        			// Unlike the recommendation finders, the request DAO receives the id as an
        			// Integer object. new Integer creates a separate object on every call.
        			value = dao.findByRecommendationId(conn,new Integer(recommendationId));
   	        }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow$(t);
	}
    }

    /**
     * Declared final, so a subclass cannot override this finder, although it can override all the
     * others in the class.
     */
    public final Collection findRecommendationRequestsByClusterId(final int clusterId) {

	try {
 	        TransactionTemplate tt = 
                    new TransactionTemplate() {
                        protected void transaction() throws SQLException {
                            value = daos.getRecommendationRequestDao().findByCluster(conn,
                            new Integer(clusterId));
                        }
                    };
        
                return (Collection) tt.select();
	} catch (Throwable t) {
 		throw rethrow$(t);
	}
    }

}
