/*
 * Handles the VIP page requests that create and remove virtual IPs on a load balancer, remove
 * servers, move real IPs onto and off virtual IPs, add selected servers to a load balancer, and
 * filter the server list. The operation is chosen by the "action" request attribute or parameter.
 * perform first settles a load balancer id from the request, then from its session copy, then from
 * a LoadBalancer the Location points at, and stores it in the VipForm. Each change is sent through
 * a new LoadBalancerComponentProxy, which returns a request id. That id is posted to the user with
 * an execution link and passed to DcmInteractionHandler.checkInteraction. Most branches redirect
 * to the referring page, while adding servers and filtering forward to the "servers-list" mapping.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.ILoadBalancerComponentProxy;
import com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.datacenter.DcmInteractionHandler;
import com.quasavio.kanaha.webui.datacenter.InteractionCallHandlerServlet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for the VIP Pages. 
 */
public class VipAction extends Action {
  
	/** Copyright */
	public static final String IBM_COPYRIGHT =  "Licensed Materials - Property of IBM\n" +
												"5724-F75\n" +
												"(C) Copyright IBM Corp.  2003, 2004\n" +
												"All Rights Reserved\n" +
												"US Government Users Restricted Rights -" + 
												"Use, duplication or \n" +
												"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared logger; each call logs under the same message key that is looked up in the
	 * LocalStrings bundle for the text shown to the user.
	 */
	private static TIOLogger log = TIOLogger.getLogger(VipAction.class.getName());
	
	/**
	 * VIP Action get called.
	 */
	public ActionForward perform( ActionMapping mapping,
								   ActionForm form,
								   HttpServletRequest request,
								   HttpServletResponse response)
		throws IOException, ServletException {
			
		// The cast needs the Struts mapping to supply a VipForm; any other form type throws
		// ClassCastException here.
		VipForm myForm = (VipForm) form; // get the form
		Integer reqId = null;
		Location location = Location.get(request);
		// Without a referer header the redirects below go to the start page.
		String referer = request.getHeader("referer");
		if (referer == null) {
			referer = "/";
		}
		
		// Puts the form on the request under "VipForm" so the page reached by a forward can read
		// the ids set below.
		request.setAttribute("VipForm", myForm);
		
		// An action that matches none of the branches below, including a missing one, falls
		// through to the plain redirect at the end.
		String action = RequestHelper.getRequestAttributeOrParam("action", request);
		
		int loadBalancerId = RequestHelper.getIntAttributeOrParam("loadBalancerId", request);
		
        // A load balancer id given once is kept in the session, so later requests without it still
        // target it. For example, a request with loadBalancerId=12 stores "12", and the next
        // request without the parameter reads 12 back.
        if ( loadBalancerId != VipForm.NULL_ID ) {
		    request.getSession().setAttribute("loadBalancerId", Integer.toString(loadBalancerId));
        } else {
            String lbId = (String) request.getSession().getAttribute("loadBalancerId");
            if( lbId != null ) {
                // The session value is only ever written by Integer.toString above, so it parses
                // back to the same int.
                loadBalancerId = new Integer(lbId).intValue();
            }
        }

		// This is the last fallback. If the Location currently shows a LoadBalancer, its id is
		// used; otherwise the id stays NULL_ID, and the branches that need it post their check
		// error.
		if (loadBalancerId == VipForm.NULL_ID ) {
			    Object o = location.getObject();
			    if ( o instanceof LoadBalancer ) {
			        LoadBalancer lbObj = ( LoadBalancer ) o;
			        if ( lbObj != null ) {
                        loadBalancerId = lbObj.getId();
			        }
			    }
        }
		
		// Most branches read the id back from the form; addServerToLB uses the local variable,
		// which holds the same value.
		myForm.setLoadBalancerId(loadBalancerId);
		
		/**
		 * ******************************************************************************************
		 * Perform ADD Virtual IP
		 * ******************************************************************************************
		 */
		if ( "addVip".equalsIgnoreCase(action) ) {
			// Without a load balancer no proxy call is made, and only the transmission error
			// message is posted and logged.
			if (myForm.getLoadBalancerId() != VipForm.NULL_ID) {
                try {
                    ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
					
                    Integer clusterId = null;
					// A cluster id of NULL_ID is passed as null, so the virtual IP is created
					// without a cluster.
					if ( myForm.getClusterId() != VipForm.NULL_ID ) {
					    clusterId = new Integer ( myForm.getClusterId() );
					}
					// Name, address, inbound port range, default output port and algorithm are
					// passed as the form holds them. The form defaults the ports to 0 and the
					// address and algorithm to null.
					reqId = lbProxy.createVirtualIP(myForm.getLoadBalancerId(), clusterId, 
                                   myForm.getVipName(), myForm.getVirtualIpAddress(),
					               myForm.getInTcpPortFirst(), myForm.getInTcpPortLast(), 
					               myForm.getDefaultOutputTcpPort(), myForm.getBalancingAlgorithm());
                    // The same two arguments, the request id and its execution link, fill both the
                    // posted message and the log entry.
                    Object[] messageObjectArray1 = {reqId, DcmInteractionHandler.getLinkForExecution(reqId, location)};
                    location.postMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(), "COPJEE180IAddingVirtualIP",
                        messageObjectArray1));
                    log.infoMessage("COPJEE180IAddingVirtualIP", messageObjectArray1);
					// Runs only after the proxy call returned, so a failed submission never
					// reaches checkInteraction.
					DcmInteractionHandler.checkInteraction(request, reqId);
				} catch(DcmInteractionException ex) {
					location.postException(log, ex );
				} catch (EJBException e) {
					// An EJBException is handed to checkSecurityAssociation with the location
					// instead of being posted like the interaction error.
					InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
				}
			} else {
                location.postMessage(Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(), "COPJEE181ETransmitionError"));
                log.infoMessage("COPJEE181ETransmitionError");
			}
			// The second argument marks the forward as a redirect, so the browser loads the
			// referring page again with a new request.
			return new ActionForward(referer, true);

		}
		
		/**
		 * ******************************************************************************************
		 * Perform REMOVE Virtual IP
		 * ******************************************************************************************
		 */
		else if ( "removeVIP".equalsIgnoreCase(action) ) {
			// The virtual IP id comes only from the request parameter and is parsed with new
			// Integer below.
			String vipId_ = request.getParameter("vipId");
			if (vipId_ != null && myForm.getLoadBalancerId() != VipForm.NULL_ID) {
                try {
                    ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
                    reqId = lbProxy.removeVirtualIP(myForm.getLoadBalancerId(), new Integer(vipId_));
                    Object[] messageObjectArray2 = {reqId, DcmInteractionHandler.getLinkForExecution(reqId, location)};
                    location.postMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(), "COPJEE182IRemovingVIP",
                        messageObjectArray2));
                    log.infoMessage("COPJEE182IRemovingVIP", messageObjectArray2);
                    DcmInteractionHandler.checkInteraction(request, reqId);
                } catch (DcmInteractionException ex) {
                    location.postException(log, ex);
                } catch (EJBException e) {
                    InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
                }
			} else {
				// A missing vipId and a missing load balancer both lead to this same error
				// message.
				Object[] messageObjectArray3 = {reqId, DcmInteractionHandler.getLinkForExecution(reqId, location)};
                location.postErrorMessage(Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(), "COPJEE183ERemovingVirtualIPCheck",
                    messageObjectArray3));
                log.errorMessage("COPJEE183ERemovingVirtualIPCheck",
                    messageObjectArray3);
			}
			return new ActionForward( referer, true );
		}
		
		
		/**
		 * ******************************************************************************************
		 * Perform REMOVE Server
		 * ******************************************************************************************
		 */
		else if ( "removeServer".equalsIgnoreCase(action) ) {
		    String serverId = request.getParameter("serverId");
			int vipId = VipForm.NULL_ID;
			int lbIdFromVip = VipForm.NULL_ID;
			
			// The virtual IP and its load balancer are taken only from the object the Location
			// currently shows, not from the form or the session id.
			Object o = location.getObject();
			if ( o instanceof VirtualIp ) {
				VirtualIp virtualIpObj = ( VirtualIp) o;
				vipId = virtualIpObj.getId();
				lbIdFromVip = virtualIpObj.getLoadBalancerId();				
			}
			
			// All three values are required. For example, a page showing a Server instead of a
			// VirtualIp leaves vipId at NULL_ID, so the check error is posted.
			if (vipId != VipForm.NULL_ID && lbIdFromVip != VipForm.NULL_ID && serverId != null) {
                try {
                    ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
					reqId = lbProxy.removeServer(lbIdFromVip, new Integer(serverId), vipId);
                    Object[] messageObjectArray4 = {reqId, DcmInteractionHandler.getLinkForExecution(reqId, location)};
                    location.postMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(), "COPJEE184IRemovingServer",
                        messageObjectArray4));
                    log.infoMessage("COPJEE184IRemovingServer", messageObjectArray4);
                    DcmInteractionHandler.checkInteraction(request, reqId);
                } catch (DcmInteractionException ex) {
                    location.postException(log, ex);
                } catch (EJBException e) {
                    InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
                }
			} else {
				location.postErrorMessage(Bundles.getString(
						"com.quasavio.kanaha.util.exception.LocalStrings",
						location.getRequest(),
						"COPJEE185ERemovingServerCheck"));
				log.errorMessage("COPJEE185ERemovingServerCheck");
			}
			return new ActionForward( referer, true );
		}
		
		
		/**
		 * ******************************************************************************************
		 * Perform REMOVE RealIp from Virtual IP
		 * ******************************************************************************************
		 */
		else if ( "removeRealIPFromVirtualIP".equalsIgnoreCase(action) ) {
		    // The helper finds the virtual IP and the network interface on its own from the
		    // Location and the request.
		    removeRealIPFromVirtualIP( request );
			return new ActionForward( referer, true );
		}
		
		/**
		 * ******************************************************************************************
		 * Perform ADD RealIP to Virtual IP
		 * ******************************************************************************************
		 */
		else if ( "addRealIPToVirtualIP".equalsIgnoreCase(action) ) {
		    // The target virtual IP comes from the form's destinationVIPId; at its default of -1
		    // the helper does nothing.
		    addRealIPToVirtualIP( request, myForm.getDestinationVIPId() );
		    return new ActionForward( referer, true );
		}
		
		/**
		 * ******************************************************************************************
		 * Perform ADD selected servers to LoadBalancer
		 * ******************************************************************************************
		 */
		else if ( "addServerToLB".equalsIgnoreCase(action) ) {
			String[] servers = myForm.getCheckbox();
			// The virtual IP comes from a request attribute or parameter here, unlike
			// removeServer, which uses the Location.
			int vipId = RequestHelper.getIntAttributeOrParam("vipId", request);
			ArrayList requestIds = new ArrayList();
			Integer requestId = null;
			
			// Both ids are required; if either is missing, the generic VIP and load balancer check
			// message is posted.
			if ( vipId != VipForm.NULL_ID && loadBalancerId != VipForm.NULL_ID ) {
				
				if ( servers != null && servers.length > 0 ) {
					
					// get Vip Object for default out port
					VirtualIp vipObject = location.getContext().getDataCenter().findVirtualIp(vipId);
					// A vipId with no matching virtual IP in the data center stops the branch
					// before any server is submitted.
					if ( vipObject == null ) {
						postCheckVipLoadBalancer(location);
						return mapping.findForward("servers-list");
					}
					// Every selected server is added on this default output port, with the fixed
					// protocol, weight and connection limit from VipForm.
					int port= vipObject.getDefaultOutputTcpPort();
					
// Each checkbox value is a server id submitted on its own. A failure on one server is posted and
// the loop goes on, so three selections with the second failing yield two request ids.
for ( int i=0; i<servers.length;i++) {
						
						try {
					        ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
							requestId = lbProxy.addServer(loadBalancerId, new Integer(servers[i]), vipId, port, VipForm.PROTOCOL, VipForm.WEIGHT, VipForm.MAX_CONNECTIONS);
							if( requestId != null ) {
								// Build up a list of requests
								requestIds.add(requestId);
							}
						} catch (DcmInteractionException ex) {
							location.postException(log, ex );
						} catch (EJBException e) {
						    InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
					    }
					}
					
					
					// The summary is built after the loop and lists each collected request id
					// followed by its execution link and ". ".
					StringBuffer message = new StringBuffer(Bundles.getString(
							"com.quasavio.kanaha.util.exception.LocalStrings",
							location.getRequest(),
							"COPJEE186ISelectedServers"));
					// Generate a link for every request.
					for (Iterator requestIdsIter = requestIds.iterator(); requestIdsIter.hasNext();) {
					    Integer requestId_ = (Integer) requestIdsIter.next();
						message.append(" "+ requestId_ +" " + DcmInteractionHandler.getLinkForExecution(requestId_, location)+". ");
						// Here checkInteraction runs once for each collected id, after all
						// submissions, not right after each call.
						DcmInteractionHandler.checkInteraction(request, requestId_);
					}
					// The message is posted even when no request id was collected; it then holds
					// only the base text.
					location.postMessage(message.toString());
				} else {
					location.postErrorMessage(Bundles.getString(
							"com.quasavio.kanaha.util.exception.LocalStrings",
							location.getRequest(),
							"COPJEE187ECheckSelectedServers"));
					log.errorMessage("COPJEE187ECheckSelectedServers");
				}
				
			} else {
				postCheckVipLoadBalancer(location);
			}
			return mapping.findForward("servers-list");
		}
		
		
		/**
		 * ******************************************************************************************
		 * Perform FILTER for Server List.
		 * ******************************************************************************************
		 */
		else if ( "filterServers".equalsIgnoreCase(action) ) {
			
			// Only the filter fields of the form are used; the result replaces "serverList" on the
			// request for the servers-list page.
			ArrayList filteredList = filterServers ( location, myForm );
			// set the new filtered list to the request.
			request.setAttribute("serverList", filteredList );
			return mapping.findForward("servers-list");
		}
		
		// A request with an unmatched or missing action just returns to the referring page.
		return new ActionForward( referer, true );
	}
	
	
	/**
	 * return Arraylist of server objects.
	 * - Filtered by VipForm
	 * @param location
	 * @param myForm
	 * @return the servers matching the cluster and pool filters
	 */
	public ArrayList filterServers (Location location, VipForm myForm) {
		
		// Walks every server in the data center and keeps those that pass both filters. A filter
		// left at NULL_ID lets every server through.
		Collection servers = location.getContext().getDataCenter().findAllServers();
		ArrayList filteredList = new ArrayList();
		
		Iterator iter = servers.iterator();
		while ( iter.hasNext() ) {
			
			Server server = (Server) iter.next();
			
			// The cluster filter needs a non-null cluster id equal to filterClusterId. The pool
			// filter needs a non-dedicated server whose pool id equals poolID, and isDedicated is
			// checked first. For example, filterClusterId=-1 with poolID=5 keeps every
			// non-dedicated server in pool 5, whatever its cluster.
			if ( ((myForm.getFilterClusterId() == VipForm.NULL_ID ) || 
				 ((server.getClusterId() != null) && server.getClusterId().equals(new Integer(myForm.getFilterClusterId()))))
				 && 
				 ((myForm.getPoolID() == VipForm.NULL_ID) || 
				 ( ((!server.isDedicated() && (server.getPoolId().intValue() == myForm.getPoolID())  )))  
				 ) 
				) {
				filteredList.add(server);
			}
		}
		
		// The order follows the iteration order of findAllServers.
		return filteredList;
	}
	

    /**
     * Reports that the virtual IP or the load balancer was not found or not chosen.
     */
    private void postCheckVipLoadBalancer(Location location) {
        // Used by both failure paths of addServerToLB: a missing id and a virtual IP that is not
        // found.
        location.postErrorMessage(Bundles.getString(
                "com.quasavio.kanaha.util.exception.LocalStrings",
                location.getRequest(),
                "COPJEE188ECheckVIPLoadbalancer"));
        log.errorMessage("COPJEE188ECheckVIPLoadbalancer");
    }

    /**
     * Removes the real IP of a NetworkInterface from a VirtualIp
     * @param request
     */
    private  void removeRealIPFromVirtualIP(HttpServletRequest request ) {
        
        Location location = Location.get(request);
        // If the Location or this parameter is missing, the method returns without posting
        // anything.
        String networkInterfaceId = request.getParameter("networkInterfaceId");
        
		VirtualIp virtualIpObj = null;
        if (location != null && networkInterfaceId != null) {
            int loadBalancerId = -1;
            // The virtual IP is the Location's object when that is one; otherwise it is looked up
            // by the virtualIpId attribute or parameter, where -1 means none.
            DcmObject dcmObject = (DcmObject) location.getObject();
            if (dcmObject instanceof VirtualIp) {
                virtualIpObj = (VirtualIp) dcmObject;
            } else {
                int virtualIpId = RequestHelper.getIntAttributeOrParam("virtualIpId", request);
                if (virtualIpId != -1) {
                    virtualIpObj = location.getContext().getDataCenter().findVirtualIp(virtualIpId);
                }
            }
			
			// -1 marks "no virtual IP found", which routes to the check message below.
			loadBalancerId = virtualIpObj != null ? virtualIpObj.getLoadBalancerId() : -1;
			if ( loadBalancerId != -1) {
				try {
                    // The real IP is found from the pair of virtual IP id and network interface
                    // id, and its own id is what the proxy removes.
                    RealIp realIp = location.getContext().getDataCenter().findRealIpByVirtualIpAndNetworkInterface ( virtualIpObj.getId(), new Integer(networkInterfaceId) );
					
					ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
					Integer reqId = lbProxy.removeRealIPFromVirtualIP ( loadBalancerId, realIp.getId() );
					Object[] messageObjectArray5 = {reqId, DcmInteractionHandler.getLinkForExecution(reqId, location)};
					location.postMessage(Bundles.getString(
					    "com.quasavio.kanaha.util.exception.LocalStrings",
					    location.getRequest(), "COPJEE189IRequestRemovingRealIP",
					    messageObjectArray5));
					log.infoMessage("COPJEE189IRequestRemovingRealIP",
					    messageObjectArray5);
					DcmInteractionHandler.checkInteraction(request, reqId);
				} catch (DcmInteractionException ex) {
                    location.postException(log, ex);
                } catch (EJBException e) {
                    InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
                } catch (DataCenterException e) {
                    location.postException(log, e);
			    }
			} else {
                // This check failure is posted with postMessage and logged at info level.
                location.postMessage(Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(), "COPJEE190ERemovingRealIPCheck"));
                log.infoMessage("COPJEE190ERemovingRealIPCheck");
			}
		}
    }
    
    /**
     * Add the real IP of a NetworkInterface to a VirtualIp
     * @param request
     * @param destinationVIPId
     */
    private void addRealIPToVirtualIP ( HttpServletRequest request, int destinationVIPId ) {
        Location location = Location.get(request);
        String networkInterfaceId = request.getParameter("networkInterfaceId");
        
        // If the destination id is -1, or the Location or the network interface parameter is
        // missing, nothing is submitted or posted.
        if (destinationVIPId != -1 && location != null && networkInterfaceId != null) {
			// The virtual IP supplies both the load balancer id and the output port, so the form's
			// loadBalancerId is not used here.
			VirtualIp virtualIpObj = location.getContext().getDataCenter().findVirtualIp(destinationVIPId);
			if ( virtualIpObj != null ) {
			    int port = virtualIpObj.getDefaultOutputTcpPort();
				
			    try {
					ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
                    Integer reqId = lbProxy.addRealIPToVirtualIP(virtualIpObj.getLoadBalancerId(), new Integer(networkInterfaceId), 
							port, VipForm.PROTOCOL, VipForm.WEIGHT, VipForm.MAX_CONNECTIONS, destinationVIPId);
					Object[] messageObjectArray6 = {reqId, DcmInteractionHandler.getLinkForExecution(reqId, location)};
					location.postMessage(Bundles.getString(
							"com.quasavio.kanaha.util.exception.LocalStrings",
							location.getRequest(), "COPJEE191IAddingRealIP",
							messageObjectArray6));
					log.infoMessage("COPJEE191IAddingRealIP",
                        messageObjectArray6);
					DcmInteractionHandler.checkInteraction(request, reqId);
				} catch (DcmInteractionException ex) {
					location.postException(log, ex);
				} catch (EJBException e) {
					InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
				}
		    } else {
		        // Reached when destinationVIPId names no virtual IP in the data center.
		        location.postMessage(Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(), "COPJEE192EAddingRealIPCheck"));
  			  	log.infoMessage("COPJEE192EAddingRealIPCheck");
		    }
        }
    }
}
