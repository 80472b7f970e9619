package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.de.messagetranslator.WorkflowResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Spare pool component of the Data Center Model.
 */
public class SparePoolComponentBean extends BaseComponent implements
		SessionBean {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
											  "5724-F75\n" +
											  "(C) Copyright IBM Corp.  2003, 2004\n" +
											  "All Rights Reserved\n" +
											  "US Government Users Restricted Rights -" +
											  "Use, duplication or \n" +
											  "disclosure restricted by GSA ADP Schedule " +
											  "Contract with IBM Corp.";

  /**
   * This is the static logger for this class
   */
  private static TIOLogger log = TIOLogger
      .getTIOLogger(SparePoolComponentBean.class);

	/***************************************************************************
	 * The Logical DeploymentObject Types related to this component.
	 **************************************************************************/
	private static final String INIT_SERVER_REQUEST_TYPE_ID = "1219000000";

	private static final String CLEANUP_SERVER_REQUEST_TYPE_ID = "1219000001";

	/***************************************************************************
	 * The input parameter names of the deployment requests.
	 **************************************************************************/
	private static final String POOL_ID_PARAM_NAME = "SparePoolID";

	private static final String SERVER_ID_PARAM_NAME = "ServerID";

	/**
	 * Checks that the server exists and is not in use, then prepares it for the spare pool. If the
	 * pool has a workflow for the init request type, a deployment request is queued and its result
	 * is returned. Otherwise the pool's software stack is installed directly.
	 */
	public Integer initializeServer(int poolId, int serverId)
			throws EJBException, DcmInteractionException {

    Connection conn = null;
	try {
      conn = makeConnection();

			// Look up the server and make sure it is not in use
			Server server = daos.getServerDao().findByPrimaryKey(conn,serverId);
			if (null == server) {
					throw new DcmInteractionException(
							ErrorCode.COPJEE031EdcmObjectNotFound,
							new String[] {Server.class.getName(),
									"" + serverId });
			}
			// A server in either a cluster or a dedicated cluster counts as in use.
			if (server.getClusterId() != null
					|| server.getDedicatedClusterId() != null) {
				throw new DcmInteractionException(
						ErrorCode.COPJEE061EejbServerIsAssigned, server
								.getName());
			}
			// A current recommendation for the server also counts as in use, and raises the same
			// error as a cluster assignment.
			if (daos.getRecommendationDao()
					.findCurrentByServer(conn,serverId).size() > 0) {
				throw new DcmInteractionException(
						ErrorCode.COPJEE061EejbServerIsAssigned, server
								.getName());
			}
			
			//
			// If there is a workflow associated with the pool, kick out that workflow
			//
			String wfName = WorkflowResolver.getWorkflowName(poolId, INIT_SERVER_REQUEST_TYPE_ID);
			
			//
			// The pool has a workflow defined for it
			//
			if( wfName != null )
			{
				DERequestParameters params = new DERequestParameters(this);
				params.put(POOL_ID_PARAM_NAME, poolId);
				params.put(SERVER_ID_PARAM_NAME, serverId);
				//
				// Create the deployment request
				//
				return createDeploymentRequest(poolId, INIT_SERVER_REQUEST_TYPE_ID, params);
			}

			// If there is no workflow, use the default logic

			//
			// Get the SoftwareStack mappings for the pool
			//
			DcmObjectSoftwareStack objectStackAssoc = 
				daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn,poolId);
					
			// Without a workflow, the default path needs the pool's software stack mapping. A pool
			// with no mapping fails here, and the pool id goes into the message.
			if( objectStackAssoc == null )
			{
	 			throw new DcmInteractionException(ErrorCode.COPJEE055EejbNoSoftwareStack, 
	 					"sparePoolId="+poolId);		
			}
			
			int softwareStackId = objectStackAssoc.getStackId(); 		

			//
			// Install an instance of this software stack on this server
			//
			SoftwareStackComponentProxy ssComponent = new SoftwareStackComponentProxy();
			
			return ssComponent.install(softwareStackId, serverId);
		}catch (Exception ex) {
			logAndRethrow(ex,log);
			return null;
		}
		finally {
			// Runs on every path, including the early return when a workflow request is created.
			closeConnection(conn);
		}
	}

	/**
	 * Mirror of initializeServer with the same in-use checks, using the cleanup request type.
	 * Without a workflow, the pool's software stack is uninstalled instead of installed.
	 */
	public Integer cleanupServer(int poolId, int serverId)
			throws EJBException, DcmInteractionException {
		
		Connection conn = null;
		try {
		conn = makeConnection();
		
		// Look up the server and make sure it is not in use
		Server server = daos.getServerDao().findByPrimaryKey(conn,serverId);
		if (null == server) {
				throw new DcmInteractionException(
						ErrorCode.COPJEE031EdcmObjectNotFound,
						new String[] {Server.class.getName(),
								"" + serverId });
		}
		if (server.getClusterId() != null
				|| server.getDedicatedClusterId() != null) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE061EejbServerIsAssigned, server
							.getName());
		}
		if (daos.getRecommendationDao()
				.findCurrentByServer(conn,serverId).size() > 0) {
			throw new DcmInteractionException(
					ErrorCode.COPJEE061EejbServerIsAssigned, server
							.getName());
		}
		
		//
		// If there is a workflow associated with the pool, kick out that workflow
		//
		String wfName = WorkflowResolver.getWorkflowName(poolId, CLEANUP_SERVER_REQUEST_TYPE_ID);
		
		//
		// The pool has a workflow defined for it
		//
		if( wfName != null )
		{
			DERequestParameters params = new DERequestParameters(this);
			params.put(POOL_ID_PARAM_NAME, poolId);
			params.put(SERVER_ID_PARAM_NAME, serverId);
			//
			// Create the deployment request
			//
		
			return createDeploymentRequest(poolId, CLEANUP_SERVER_REQUEST_TYPE_ID, params);
		}

		
		//
		// Get the SoftwareStack mappings for the pool
		//
		DcmObjectSoftwareStack objectStackAssoc = 
			daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn,poolId);
				
		if( objectStackAssoc == null )
		{
			throw new DcmInteractionException(ErrorCode.COPJEE055EejbNoSoftwareStack, 
					"sparePoolId="+poolId);		
		}
		
		int softwareStackId = objectStackAssoc.getStackId(); 		

		//
		// Uninstall this software stack from this server
		//
		SoftwareStackComponentProxy ssComponent = new SoftwareStackComponentProxy();
		
		return ssComponent.uninstall(softwareStackId, serverId);
		}
		catch (Exception ex)
		{
			logAndRethrow(ex, log);
			return null;
		}
		finally
		{
			closeConnection(conn);
		}
  }


}
