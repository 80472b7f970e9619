/*
 * Workflow operations that change an application deployment and the servers tied to it.
 * Maintenance mode is set through EffectiveModeProxy, and its failures are wrapped in
 * KanahaApplicationException. Every other method reads and updates records through a DAOFactory on
 * a read-write connection, commits, and closes the connection in finally. Only the static logger
 * is shared between calls.
 */
package com.ibm.tivoli.orchestrator.apptopo.workflow;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.LogicalCluster;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

public class UpdateApplicationDeployment {

	   private static Logger log = Logger.getLogger(UpdateApplicationDeployment.class);

	    public UpdateApplicationDeployment(){
	    	
	    }
	    
	    /**
	     * Switches the deployment in or out of maintenance; the flag must be "true" or "false",
	     * ignoring case.
	     */
	    public void updateApplicationToMaintenance(String deploymentDcmId, String inMaintenance) throws KanahaApplicationException{

	    	int deploymentId = Integer.parseInt(deploymentDcmId);
		    try {
				// Get the parameters passed in from IBM Tivoli Orchestrator		
		    	boolean inMaintenanceBoolean = false;
		    	// Any other value, including null, throws ObjectNotFoundException naming "status",
		    	// and the catch below wraps it.
		    	if(inMaintenance != null && inMaintenance.equalsIgnoreCase("true"))
		    		inMaintenanceBoolean = true;
		    	else if(inMaintenance != null && inMaintenance.equalsIgnoreCase("false"))
		    		inMaintenanceBoolean = false; 
		    	else
		    		throw new ObjectNotFoundException(ErrorCode.COPCOM080EdcmObjectNotFound, "status");
	    		// Create an instance of the EffectiveModeProxy 
	    		EffectiveModeProxy emProxy = new EffectiveModeProxy();
	
	    		// Set the application's maintenance mode
	    		emProxy.setMaintenanceMode(deploymentId, inMaintenanceBoolean);
		    }
	       catch (ObjectNotFoundException e) {
	         // Both failure kinds are wrapped with the same error code, keeping the original
	         // message and cause.
	         throw new KanahaApplicationException(ErrorCode.COPTDM121EdeUnexpectedDriverError,e.getMessage(), e);
		    } catch (ObjectStateException e) {
	         throw new KanahaApplicationException(ErrorCode.COPTDM121EdeUnexpectedDriverError,e.getMessage(), e);
		    }
	    }

		/**
		 * Sets the deployment's initialized flag from "true" or "false".
		 */
		public void updateApplicationDeploymentStatus(String deploymentId,String status) throws SQLException{
			    int depID = Integer.parseInt(deploymentId);
			    ApplicationDeploymentData appDepData = null;
				Connection con = null;
					
				// Obtain the DAO factory
				com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
				try {
					con = ConnectionManager
							.getConnection(ConnectionManager.READ_WRITE);	
					appDepData = daoFactory
					.getApplicationDeploymentDataDAO()
					.findByPrimaryKey(con, depID);
					// If no deployment row exists, nothing is updated or committed.
					if( appDepData != null ) {
						// A status other than true or false still updates and commits the record,
						// with the initialized flag unchanged.
						if( status != null && status.equalsIgnoreCase("true") ) {
							appDepData.setInitialized(true);
						} else if( status != null && status.equalsIgnoreCase("false") ) {
							appDepData.setInitialized(false);
						}
						daoFactory.getApplicationDeploymentDataDAO().update(con,appDepData);	
						con.commit();	
					}
	
				} catch (SQLException e) {
					throw e;
				} finally {
					 ConnectionManager.closeConnection(con);
				}
				
		}
		
		
		/**
		 * Each call inserts one service level agreement row for the application id, with -1 as its
		 * id before the insert.
		 */
		public void updateApplicationSLA(String deploymentDcmId) throws SQLException{
		    	int appId = Integer.parseInt(deploymentDcmId);
		    
				// Obtain the DAO factory
				com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
				Connection con = null;
			try {
						con = ConnectionManager
						.getConnection(ConnectionManager.READ_WRITE);	
						ServiceLevelAgreement sla	= new ServiceLevelAgreement(-1, appId);
						daoFactory.getServiceLevelAgreementDao().insert(con,
								sla);
								
								con.commit();
					} catch (SQLException e) {
						throw e;
					} finally {
						 ConnectionManager.closeConnection(con);
					}
			
		}
		
		
		
		/**
		 * Assigns the server to the pool and commits; both ids are parsed before a connection is
		 * taken.
		 */
		public void updateServerToPool(String serverId,String poolId) throws SQLException{

			    int srvId = Integer.parseInt(serverId);
			    int pId = Integer.parseInt(poolId);
			    Server server = null;
			    Connection con = null;
				//Obtain the DAO factory
				com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
			
				try {
					con = ConnectionManager
							.getConnection(ConnectionManager.READ_WRITE);	
						server = daoFactory.getServerDao().findByPrimaryKey(con, srvId);
						server.setPoolId(pId);
						daoFactory.getServerDao().update(con,	server);

						con.commit();
					} catch (SQLException e) {
						throw e;
					} finally {
						 ConnectionManager.closeConnection(con);
					}
		}
		
		
		public void updateServerToCluster(String requestId,String serverId,String clusterId) throws Exception{
		   // The request id is parsed only so that a non-numeric value throws; the number is not
		   // used.
		   Integer.parseInt(requestId);
		   int srvId = Integer.parseInt(serverId);
		   int cId = Integer.parseInt(clusterId);
		   
		   Server server = null;
		   Connection con = null;
		   Cluster cluster = null;
		  //Obtain the DAO factory
			com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
				
			try {
					con = ConnectionManager
						.getConnection(ConnectionManager.READ_WRITE);	
					server = daoFactory.getServerDao().findByPrimaryKey(con, srvId);
					cluster = daoFactory.getClusterDao().findByPrimaryKey(con, cId);
					// Counts the servers already in the cluster, to compare against its maximum.
					Collection serverVector = daoFactory.getServerDao().findByClusterId(con, new Integer(cluster.getId()));
			     	int serverCount = serverVector.size();
			     	// At or above the maximum only a debug message is logged, and the server is
			     	// assigned either way. For example, with a maximum of 4 and 4 servers, it logs
			     	// and then still sets the cluster.
			     	if (serverCount < cluster.getMaxServers()){

			     	} else
					   log.debug("Number of servers exceeds cluster maximum.");
		     		server.setClusterId(new Integer(cId));
					
					
					daoFactory.getServerDao().update(con,	server);
					con.commit();
				} catch(SQLException e){
					throw e;
				} catch(Exception e){
					// Any other exception is rethrown as is, which the method's throws Exception
					// clause allows.
					throw e;
				}	
				finally {
					 ConnectionManager.closeConnection(con);
				}				
				
		
		}
		
		
		/**
		 * Points the logical cluster at the given virtual IP and commits; both ids are parsed
		 * before a connection is taken.
		 */
		public void updateLogicalCluster(String logiclaClusterDCMId, String vipDCMId) throws SQLException{
		// Obtain the DAO factory

			int logicalClusterId = Integer.parseInt(logiclaClusterDCMId);
			int vipId = Integer.parseInt(vipDCMId);
			
			com.quasavio.kanaha.datacentermodel.oracle.DAOFactory daoFactory = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
			Connection con = null;
			try {
					con = ConnectionManager
							.getConnection(ConnectionManager.READ_WRITE);	
					LogicalCluster lglCluster = null;
					lglCluster = daoFactory.getLogicalClusterDAO().findByPrimaryKey(con,
							logicalClusterId);
					lglCluster.setVipId(new Integer(vipId));
					daoFactory.getLogicalClusterDAO().update(con, lglCluster);
					con.commit();
			} catch (SQLException e) {
					throw e;
			} finally {
					 ConnectionManager.closeConnection(con);
			}	
		}
}
