/*
 * Moves servers out of the spare pool that is the current Location object, either by creating
 * pool-transfer deployment requests or by running an initialize or cleanup action on one server.
 * doPost chooses by the action parameter. For a transfer, it parses the destination pool id, looks
 * up the SparePool.InitializeServer request domain and the destination pool's workflow for it, and
 * creates deployment requests through MessageTranslatorProxy. With no servers selected,
 * getServerIdForTransfer first checks that the pool holds a server outside any cluster. doGet
 * delegates to doPost, and every path except an invalid pool id ends in a redirect to the referer.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.ISparePoolComponentProxy;
import com.quasavio.ejb.dcm.interaction.SparePoolComponentProxy;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.UISystemException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServerTransferServlet 
    extends HttpServlet
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

    private static TIOLogger logger = TIOLogger.getLogger(ServerTransferServlet.class.getName());

	/**
	 * These keys name the properties passed to each deployment request, and every value is a
	 * string.
	 */
	protected final static String SOURCE_POOL_ID = "SparePoolID";

	protected final static String DESTINATION_POOL_ID = "DestinationPoolID";

	protected final static String SERVER_ID = "ServerID";

	/**
	 * The request domain looked up by name for every transfer. The destination pool must have a
	 * workflow registered for it.
	 */
	protected final static String REQUEST_TYPE = "SparePool.InitializeServer";

    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		Location location = Location.get(req);
		
        // check if the transfer is initializeServer / cleanupServer
        String action = req.getParameter("action");
        
        // Comparing the constant first means a missing action falls through to the transfer
        // branch.
        if ("initializeServer".equals(action) || "cleanupServer".equals(action)) 
        {
            invokeSparePoolComponent(action, location);
        } 
    	else 
    	{

			String destinationPool = req.getParameter("poolId");
			int destinationPoolId = 0;
			
			try {
				// A missing or non-numeric poolId becomes a UISystemException that is thrown out
				// of doPost, so no redirect is sent in that case.
				destinationPoolId = Integer.parseInt(destinationPool);
			}
			catch (NumberFormatException t) {
				throw new UISystemException(ErrorCode.COPJEE022EccUnexpectedKanahaerrorpoolid_, destinationPool, t);
			}

			try {
				// create a multiple servers transfer request
				MessageTranslatorProxy mtProxy = new MessageTranslatorProxy();

				// look up the request domain and the workflow of the destination pool
	 			RequestDomain requestDomain = RequestDomain.retrieveByName(REQUEST_TYPE);
	 			// A missing request domain or workflow raises UIException, which is caught below
	 			// and posted.
	 			if (requestDomain == null) {
	                throw new UIException(ErrorCode.COPJEE087EuiNoRequestDomain,  REQUEST_TYPE);
	 			}
	 
	 			DcmObjectWorkflow workflow = 
	 				DcmObjectWorkflow.retrieveByDcmObjectAndRequestDomainNEW(destinationPoolId, requestDomain.getId());
	 
	 			if (workflow == null) {
                    throw new UIException(ErrorCode.COPJEE088EuiNoWorkflow, REQUEST_TYPE);
	 			}

				Properties props = new Properties();

				// The current object must be the source SparePool, and its id is sent as the
				// source pool.
				SparePool sourcePool = (SparePool)location.getObject();
				props.setProperty(SOURCE_POOL_ID, String.valueOf(sourcePool.getId()));
				props.setProperty(DESTINATION_POOL_ID, destinationPool);
				
				// check if selected servers have been given as parameters;
				// in that case all selected servers must be transferred
				String[] selectedServers = req.getParameterValues("selectedServer");
				
				// The same Properties object is reused, and ServerID is overwritten on each pass,
				// so each request carries one server. For example, selecting 12 and 15 creates two
				// requests, the second with ServerID=15.
				if( selectedServers != null && selectedServers.length > 0 )
				{
					for ( int i = 0; i < selectedServers.length; i++ )
					{
						props.setProperty(SERVER_ID, selectedServers[i]);
						
						Integer requestId = 
							mtProxy.createDeploymentRequest(requestDomain.getId(), workflow.getWorkflowName(), props);
		                Object[] args = { selectedServers[i], requestId + "" };
						location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
								  location.getRequest(), "COPJEE164IMultipleServerTransfer", args));
		                logger.infoMessage("COPJEE164IMultipleServerTransfer", args);
					}
				}
				else
				{		// no servers selected, create a single request without a server id
					// The found id only decides whether a request is made. It is never added to
					// props.
					Integer srvId = getServerIdForTransfer(location);
					
					// If the pool has no server outside a cluster, no request is created and no
					// message is posted.
					if ( srvId != null )
					{	// transfer only if some server can be used for it
						Integer requestId = 
							mtProxy.createDeploymentRequest(requestDomain.getId(), workflow.getWorkflowName(), props);
		                Object[] args = { requestId };
						location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
		        					  location.getRequest(), "COPJEE165ISingleServerTransfer", args));
		                logger.infoMessage("COPJEE165ISingleServerTransfer", args);
					}
				}
			}
			catch (ObjectViewApplicationException t) {
				location.postException(logger, ErrorCode.COPJEE079EuiDataCenterError, t);
			}
			catch (SQLException t) {
				location.postException(logger, ErrorCode.COPJEE079EuiDataCenterError, t);
			}
			catch (DeploymentException t) {
				location.postException(logger, t);
			}
			catch (UIException t)
			{
				location.postException(logger, t);
			}
    	}
		
		// The redirect follows both the action branch and the transfer branch.
		String referer = req.getHeader("referer");
		res.sendRedirect(referer != null ? referer : req.getContextPath() + "/");
    }
    
    /**
     * Reads serverId and poolId from the request. A missing serverId only posts the
     * incorrect-server-id message. A non-numeric or missing poolId, or a non-numeric serverId,
     * raises NumberFormatException, which is posted.
     */
    private void invokeSparePoolComponent(String action, Location location) {
        Integer requestId = null;
        if (location.getRequest().getParameter("serverId") != null) {
            try {
                
                int serverId = (new Integer(location.getRequest().getParameter("serverId"))).intValue();
                
                ISparePoolComponentProxy sparePoolProxy = new SparePoolComponentProxy();
                String poolId = location.getRequest().getParameter("poolId");
                
                // doPost only calls this with one of these two actions, so one branch always sets
                // requestId.
                if (action.equals("initializeServer")) {
                    requestId = sparePoolProxy.initializeServer(new Integer(poolId), serverId);
                } else if (action.equals("cleanupServer")){
                    requestId = sparePoolProxy.cleanupServer(new Integer(poolId), serverId);
                }
                
                // The message shows the request id plus a link from DcmInteractionHandler.
                // checkInteraction is then called with the same id, after the message has been
                // posted.
                Object[] args = { requestId, DcmInteractionHandler.getLinkForExecution(requestId, location)};
                location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(), "COPJEE166IProcessPoolRequest", args));
                logger.infoMessage("COPJEE166IProcessPoolRequest", args); 
                DcmInteractionHandler.checkInteraction(location.getRequest(),requestId);       
                
    
            } catch (DcmInteractionException ex) {
                // Interaction failures are wrapped under the generic UI error code before posting.
                UIException up = new UIException( ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex );
                	       location.postException(logger,up);
            } catch (NumberFormatException numberFormatException) {
                location.postException(logger,numberFormatException);
            }
        } else {
            location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(), "COPJEE167EInccorectServerid"));
            logger.infoMessage("COPJEE167EInccorectServerid");
        }
    }

	/**
	 * Get a server Id for transferring from a pool
	 * @return the id of a server of the pool that is not in a cluster, or null if there is none
	 */
	private Integer getServerIdForTransfer(Location location) {
		
		SparePool pool = (SparePool)location.getObject();
		
		if ( pool != null )
		{	// try to find available servers in this pool
			Collection servers = location.getContext().getDataCenter().findServersByPoolId(pool.getId());
			
			Iterator serversIter = servers.iterator();
			
			while ( serversIter.hasNext() )
			{
				Server server = (Server)serversIter.next();
				// The first server in collection order with no cluster id wins. An empty
				// collection, or a null current object, gives null.
				if ( server.getClusterId() == null )
				{		// a free server is found. Return it as a result for transfer
					return new Integer(server.getId());
				}
			}
		}
			
		return null;
	}

    /**
     * GET is handled exactly like POST.
     */
    public void doGet(HttpServletRequest req,  HttpServletResponse res) throws ServletException, IOException {
        doPost(req, res);
    }
    
}
