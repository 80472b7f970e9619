package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Implements methods to process cluster form.
 */
public class ClusterAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n"
    + "5724-F75\n"
    + "(C) Copyright IBM Corp.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -"
    + "Use, duplication or \ndisclosure restricted "
    + "by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log =
		TIOLogger.getLogger(ClusterAction.class.getName());

	/**
	 * Processes add cluster action.
	 * @param mapping object to forward to pages.
	 * @param form rendering processing status, extrating params.
	 * @param request HTTP request
	 * @param response HTTP response
	 * @return object to forward to next page.
	 * @throws IOException if routed resource set an error
	 * @throws ServletException if routed resource set an error
	 */
	public ActionForward add(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		ClusterForm clusterForm = (ClusterForm) form;
		
		clusterForm.setApplicationId(((Application)location.getParentObject()).getId());
		
		clusterForm.setLocales(loadLocales(request));
		clusterForm.setActionId("insert");
		
		return mapping.getInputForward();
	}

	/**
	 * Processes edit cluster action.
	 * @param mapping object to forward to pages.
	 * @param form rendering processing status, extrating params.
	 * @param request HTTP request
	 * @param response HTTP response
	 * @return object to forward to next page.
	 * @throws IOException if routed resource set an error
	 * @throws ServletException if routed resource set an error
	 */
	public ActionForward edit(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		ClusterForm clusterForm = (ClusterForm) form;
		Cluster cluster = (Cluster) location.getObject();

		clusterForm.setActionId("update");

		clusterForm.setId(cluster.getId());
		clusterForm.setName(cluster.getName());
		clusterForm.setTier(cluster.getTier());
		clusterForm.setManaged(cluster.isManaged());
		clusterForm.setMinServers(cluster.getMinServers());
		clusterForm.setMaxServers(cluster.getMaxServers());
		clusterForm.setPoolId(cluster.getPoolId() == null? -1: cluster.getPoolId().intValue());
		clusterForm.setVlanId(cluster.getVlanId());

    //start virtual ip info
    clusterForm.setVirtualIpId(-1);
    //end virtual ip info    
    
    //for locale
    clusterForm.setLocales(loadLocales(request)); 
    if (cluster.getLocale() != null) {
      clusterForm.setLocale(cluster.getLocale());
    } else {
      clusterForm.setLocale("-1");
    }
		return mapping.getInputForward();
	}

	/**
	 * Processes insert cluster action.
	 * @param mapping object to forward to pages.
	 * @param form rendering processing status, extrating params.
	 * @param request HTTP request
	 * @param response HTTP response
	 * @return object to forward to next page.
	 * @throws IOException if routed resource set an error
	 * @throws ServletException if routed resource set an error
	 */
	public ActionForward insert(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		ClusterForm clusterForm = (ClusterForm) form;

		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		Integer poolID = null;
		if(clusterForm.getPoolId() != -1)
			poolID = new Integer(clusterForm.getPoolId());
		
	  try {
      Cluster cluster = new Cluster(
				-1,
				DcmObjectType.CLUSTER,
				null,
				clusterForm.getName(),
				clusterForm.getTier(),
				clusterForm.isManaged(),
				clusterForm.getMinServers(),
				clusterForm.getMaxServers(),
				false,
				clusterForm.getApplicationId(),
				poolID,
				clusterForm.getVlanId());
			if (clusterForm.getLocale() != null && !clusterForm.getLocale().equals("-1")) {
        cluster.setLocale(clusterForm.getLocale());
      }
			int id = uiUC.createCluster(cluster);
      clusterForm.setId(id);
			return forwardBack(request);
		} catch (Exception e) {
			location.postException(
				log,
				ErrorCode.COPJEE079EuiDataCenterError,
				e,
				true);
			return forwardBack(request);
		}		
	}

	/**
	 * Processes update cluster action.
	 * @param mapping object to forward to pages.
	 * @param form rendering processing status, extrating params.
	 * @param request HTTP request
	 * @param response HTTP response
	 * @return object to forward to next page.
	 * @throws IOException if routed resource set an error
	 * @throws ServletException if routed resource set an error
	 */
	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		ClusterForm clusterForm = (ClusterForm) form;

		Cluster cluster = uiUC.findCluster(clusterForm.getId());

		cluster.setName(clusterForm.getName());
		cluster.setTier(clusterForm.getTier());
		cluster.setManaged(clusterForm.isManaged());
		cluster.setMinServers(clusterForm.getMinServers());
		cluster.setMaxServers(clusterForm.getMaxServers());
		cluster.setPoolId(clusterForm.getPoolId() == -1? null : new Integer(clusterForm.getPoolId()));
		cluster.setVlanId(clusterForm.getVlanId());

    //start virtual ip info
    int virtualIpId = clusterForm.getVirtualIpId();    
    if (virtualIpId != -1) {
      try {
        VirtualIp virtualIp = uiUC.findVirtualIp(virtualIpId);            
        if (virtualIp != null) {
          virtualIp.setClusterId(new Integer(cluster.getId()));
          uiUC.updateVirtualIp(virtualIp);
        }
      } catch(DataCenterException ex) {
        KanahaApplicationException kExe = 
          new KanahaApplicationException(ErrorCode.COPJEE079EuiDataCenterError,
                                   ex.getMessage(),
                                   ex);                
        location.postException(log, kExe.getErrorCode(), kExe, true);
        return forwardBack(request);
      }
    }
    //end virtual ip info

		//for locale
    if (clusterForm.getLocale().equals("-1")) {
      cluster.setLocale(null);
    } else {
      cluster.setLocale(clusterForm.getLocale());
    }

		try {
			uiUC.updateCluster(cluster);
			return forwardBack(request);
		} catch (Exception e) {
			location.postException(
				log,
				ErrorCode.COPJEE079EuiDataCenterError,
				e,
				true);
			return forwardBack(request);
		}
	}

	/**
	 * Processes delete cluster action.
	 * @param mapping object to forward to pages.
	 * @param form rendering processing status.
	 * @param request HTTP request
	 * @param response HTTP response
	 * @return object to forward to next page.
	 * @throws IOException if routed resource set an error
	 * @throws ServletException if routed resource set an error
	 */
	public ActionForward delete(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Location location = Location.get(request);
		Cluster cluster = (Cluster) location.getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		try {
			boolean inMaintenanceApplication = true;
			try {
        inMaintenanceApplication = (new EffectiveModeProxy()).isInMaintenanceMode(cluster.getApplicationId());  
    	} catch (ObjectStateException e) {
    		log.error(e.getLogString(), e);
    	} catch (ObjectNotFoundException e) {
    		log.error(e.getLogString(), e);
   		}
		    
    	if (!inMaintenanceApplication) {
          String[] params = new String[] 
                                       {
              DcmObjectType.APPLICATION.getDescription(), 
              Integer.toString(cluster.getApplicationId())
                                       };
          throw new DataCenterException(ErrorCode.COPJEE030EdcmNotInMaintenance, params);
    	}
      uiUC.deleteCluster(cluster.getId());
		} catch (DataCenterException e) {
			location.postException(
				log,
				ErrorCode.COPJEE079EuiDataCenterError,
				e,
				true);
			return forwardBack(request);			
		}
		return forwardBack(request);
	}

  /**
   * Processes cluster VIP associations actions.
   * @param mapping object to forward to pages.
   * @param form rendering processing status, extrating params.
   * @param request HTTP request
   * @param response HTTP response
   * @return object to forward to next page.
   * @throws IOException if routed resource set an error
   * @throws ServletException if routed resource set an error
   */
  public ActionForward vipAssociations(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    
    ClusterForm clusterForm = (ClusterForm) form ;
    Location loc = Location.get(request) ;
    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC() ;
    
    //get the clusterId
    int clusterId = clusterForm.getObjectId() ;
    //get the VirtualIpId
    int virtualIpId = clusterForm.getVirtualIpId() ;

    if ((request.getParameter("action") != null) && (virtualIpId != -1)) {
      //add or remove the virtual ip link 
      try {
        VirtualIp virtualIp = uiUC.findVirtualIp(virtualIpId);    
        if (virtualIp != null) {
          if (request.getParameter("action").equalsIgnoreCase("addVirtualIPLink")) {
            virtualIp.setClusterId(new Integer(clusterId));            
            uiUC.updateVirtualIp(virtualIp);
            //now set the new clusterForm virtualIpId to -1
            clusterForm.setVirtualIpId(-1);
          } else if(request.getParameter("action").equalsIgnoreCase("removeVirtualIPlink")) {
            virtualIp.setClusterId(null);
            uiUC.updateVirtualIp(virtualIp);              
            //now set the new clusterForm virtualIpId to -1
            clusterForm.setVirtualIpId(-1);            
          }
        }
      } catch(DataCenterException ex) {
        KanahaApplicationException kEx=
          new KanahaApplicationException(ErrorCode.COPJEE079EuiDataCenterError,
                                         ex.getMessage(),
                                         ex);        
        loc.postException(log,
                          kEx.getErrorCode(),
                          kEx,
                          true);
      }        
    }
    return forwardBack(request);    
  }
  
}
