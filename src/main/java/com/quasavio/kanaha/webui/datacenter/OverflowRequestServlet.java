/*
 * Handles browser requests that either change the number of servers in a cluster or approve or
 * decline a pending recommendation, and then redirects back. The branch is chosen by which
 * parameter is present: requestServer is checked first, and approveRequest only when it is absent.
 * For a server request, the target cluster comes from the current Location object, either directly
 * or through a server. A change is only submitted, through RecommendationsProxy, when that cluster
 * is managed and its effective operating mode is manual or maintenance. The local pool value
 * records which side was being changed, so the catch block can report a "No more servers
 * available" failure against the pool or the cluster.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.recommendations.RecommendationsProxy;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used to handle overflow server requests.
 */
public class OverflowRequestServlet 
	extends HttpServlet
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";
	
    private static TIOLogger logger = TIOLogger.getLogger(OverflowRequestServlet.class.getName());
	
    /**
     * Handle a spare pool request overflow.
     */
    public static final String REQUEST_SERVER = "requestServer";

    /**
     * Approve the overflow request.
     */
    public static final String APPROVE_REQUEST = "approveRequest";
    
    /**
     * Constructor.
     */    
    public OverflowRequestServlet() 
    {
        super();
    }
    
    /**
     * Process a request to add servers to or remove servers from a cluster,
     * or to approve or decline a recommendation.
     * 
     * <ul>
     * <li><code>approveRequest=BOOLEAN&id=RECOMMENDATION_ID</code><br>
     * Approve or decline a recommendation.<br>
     * <ul>
     * <li><code>approveRequest=[false|true]</code><br>
     * If <code>true</code> the recommendation is approved, otherwise it is declined.<br>
     * <li><code>id=RECOMMENDATION_ID</code><br>
     * The recommendation id to approve or decline. 
     * </ul>
     * <li><code>requestServer=&[add=]&[serverId=SERVER_ID]&[nrServers=NUMBER]</code><br>
     * Adds servers to or removes servers from the cluster of the current object,
     * only while the cluster is in manual or maintenance mode.
     * <ul>
     * <li><code>serverId=SERVER_ID</code><br>
     * The server to remove from its cluster.
     * <li><code>nrServers=NUMBER</code><br>
     * The number of servers to add or remove when no server is given.
     * <li><code>add</code><br>
     * If present, servers are added to the cluster, otherwise they are removed.
     * </ul>
     * </ul>
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) 
    throws ServletException, IOException
    {
		// Every later lookup goes through this Location: the user, the data center, the current
		// object, posted messages and the fallback redirect URL.
		Location location = Location.get(req);
		
        // The acting user gets a "UI: " prefix and is passed as both user arguments to every proxy
        // call below.
        String user = "UI: " + location.getContext().getUser().getName();

        UserInterfaceUC uiUC = location.getContext().getDataCenter();
		Object  object  = null;
		String requestServer = null;
        String message = "";
        String pool = null;
        // Despite its name, this holds the serverId request parameter. It is used to look up a
        // server when the current object is neither a Cluster nor a Server, and as the id of the
        // server to undeploy.
        String clusterId = req.getParameter("serverId");
        // Stays -1 unless the count-based branch parses nrServers.
        int nrServers = -1;
        
        try
        {
			requestServer = req.getParameter(REQUEST_SERVER);
            if (requestServer != null) 
            {
				Cluster cluster = null;
				Server server   = null;
				
				object  = location.getObject();
				
				// The cluster is resolved in this order: the current Cluster, the current Server,
				// then the serverId parameter. A non-numeric serverId makes parseInt throw
				// NumberFormatException, which the outer catch posts.
				if (object instanceof Cluster) 
				{
					cluster = (Cluster) location.getObject();
					
				} 
				else if (object instanceof Server) 
				{
					server = (Server) object;
				}
				else if (clusterId != null)
				{
					 server = uiUC.findServer(Integer.parseInt(clusterId));
				}
				
				// A server with no cluster id leaves cluster null, so nothing is changed and the
				// request just redirects.
				if (server != null && server.getClusterId() != null)
				{
					cluster = uiUC.findCluster(server.getClusterId());
				}
				
				if (cluster != null)
				{
                    // Unmanaged clusters get an error message and a log entry, and no change is
                    // made.
                    if ( !cluster.isManaged() )
                    {
                        Object[] clusterName = {cluster.getName() };
						location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE153EClusterNotManaged", clusterName));
                        logger.errorMessage("COPJEE153EClusterNotManaged", clusterName);
                    } 
                    else 
                    {
        	            EffectiveModeProxy service = new EffectiveModeProxy();
        			    // The mode is fetched per request by cluster id. equals is called on the
        			    // result, so a null mode would raise NullPointerException, which the outer
        			    // catch handles.
        			    OperatingModeType manual = service.getEffectiveMode(cluster.getId());
        				
        				// Only MANUAL and MAINTENANCE allow changes. In any other mode, message
        				// stays empty but is still posted below.
        				if (manual.equals(OperatingModeType.MANUAL) || 
        						manual.equals(OperatingModeType.MAINTENANCE)) 
        				{
                            Integer serverId = null;
                            
                            // A server from the current object takes precedence over the serverId
                            // parameter.
                            if (server != null)
                            {
                                serverId = new Integer(server.getId());
                            }
                            else if (clusterId != null)
                            {
                                serverId = new Integer(clusterId);
                            }
                            
                            // With no server known, the change is count-based and uses nrServers.
                            // A missing or non-numeric value throws NumberFormatException before
                            // pool is set, so the outer catch posts it generically.
                            if (serverId == null)
                            {
                                nrServers = (new Integer(req.getParameter("nrServers"))).intValue();
                                String numberOfServers = new String(req.getParameter("nrServers"));
        	                    Object[] args = { numberOfServers, cluster.getName() };
        	                    
        	                    // Only the presence of "add" matters, not its value.
        	                    if (req.getParameter("add") != null) {
                                    // pool names where the servers come from and feeds the
                                    // not-enough-servers message: adding draws from the "pool",
                                    // removing takes from the "cluster".
                                    pool = "pool";
                                    RecommendationsProxy proxy = new RecommendationsProxy();
        						    proxy.deploy( cluster.getId(), nrServers, user, user);
        	                        message = Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
        							 location.getRequest(), 
        							 "COPJEE157IAddServerToCluser", args);
                                    logger.infoMessage("COPJEE157IAddServerToCluser", args);
        	                    } 
        	                    else
        	                    {
                                    pool = "cluster";
                                    RecommendationsProxy proxy = new RecommendationsProxy();
                                    // Removal is expressed as a negative count to deploy; for
                                    // example, nrServers=3 without add passes -3.
                                    proxy.deploy(cluster.getId(), -nrServers, user, user);
        	                        message = Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
        				                location.getRequest(), 
        			                    "COPJEE158IRemoveServerFromCluster", args);
                                    logger.infoMessage("COPJEE158IRemoveServerFromCluster", args);
        	                    }
                            }
                            else if (req.getParameter("add") == null)
                            {
                                pool = "cluster";
                                RecommendationsProxy proxy = new RecommendationsProxy();
                                proxy.undeploySpecificServer(cluster.getId(), serverId, user, user);
                                String ID = new String(serverId.toString());
                                Object[] args = { ID, cluster.getName(), };
                                message = Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
        			                location.getRequest(), 
        		                    "COPJEE159IRemoveServeridFromCluster", args);
        		                logger.infoMessage("COPJEE159IRemoveServeridFromCluster", args);
                            }
        				}
        				// Posted after either mode outcome, so it is empty when the mode check
        				// fails or no branch ran.
        				location.postMessage(message);
        			}
        		}
            } 
            else 
            {
                // Boolean.valueOf is true only for "true", ignoring case, so any other value of
                // approveRequest declines the recommendation.
                requestServer = req.getParameter(APPROVE_REQUEST);
                if (requestServer != null) 
                {
                    String idParm = req.getParameter("id");
                    
                    int id = -1;
                    
                    try {
                        id = Integer.parseInt(idParm);

                        Recommendation rec = location.getContext().getDataCenter().findRecommendation(id);

                        // Approving or declining only happens while the recommendation's status is
                        // 0. Any other status posts the obsolete-recommendation error instead.
                        if (rec.getStatus() != 0) {
                            location.postErrorMessage(
                                    new UIException(ErrorCode.COPJEE070EobsoleteRecommendation, String.valueOf(id)).getMessage());
                        } else if (Boolean.valueOf(requestServer).booleanValue()) {
                            RecommendationsProxy proxy = new RecommendationsProxy();
                            proxy.approveRecommendation(id, user, user);

                            location.postMessage( Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                    location.getRequest(), 
                                    "COPJEE155IApprovedRecomendation"));
                            
                        } else {
                            RecommendationsProxy proxy = new RecommendationsProxy();
                            proxy.declineRecommendation(id, user, user);
                            
                            location.postMessage( Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                    location.getRequest(), 
                                    "COPJEE156ICanceledRecomendation"));
                        }
                    } catch (NumberFormatException e) {
                        location.postException(logger, e);
                    }
                }
            }
        }
        catch (Exception e) 
        {
            // The special message is used only when the exception text contains "No more servers
            // available" and pool is set, meaning a deploy or undeploy was attempted. The user
            // sees COPJEE154E naming the pool or the cluster, while the full exception goes only
            // to the log.
            if ( e.getMessage() != null && 
                    (e.getMessage().indexOf("No more servers available") != -1) && 
                    (pool != null )
               ) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                  location.getRequest(), 
                  "COPJEE154ENotEnoughServers", new Object[] {pool}) );
                
                logger.errorMessage("COPJEE154ENotEnoughServers", new Object[] {pool});
                UIException ex = new UIException( ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e );
                logger.error(ex.getLogString());
            } else
            location.postException(logger, e);
        }

        // The referer is kept only if it is non-empty and contains "nodeId". Otherwise the
        // redirect goes to the current object's view URL, or to the context root when there is
        // none.
        String url = req.getHeader("referer");
		if (url == null 
			|| (url.length() == 0) 
			|| (url.indexOf("nodeId") == -1)) 
		{
	        url = location.getViewURL(location.getObject()) != null ? location.getViewURL(location.getObject()).toString() : req.getContextPath() + "/";
		}

		// Exceptions inside the try are posted rather than rethrown, so this redirect still runs
		// after them.
		res.sendRedirect(url);
		return;
	}

    /**
     * POST is handled exactly like GET.
     */
    public void doPost(HttpServletRequest req,  HttpServletResponse res) throws ServletException, IOException {
        doGet(req, res);
    }
}
