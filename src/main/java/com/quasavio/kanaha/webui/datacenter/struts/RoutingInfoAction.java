package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Dispatch action for routing settings that belong to the parent object of the current location.
 * Add and edit fill the form for the JSP, while insert, update and delete change the model and
 * return through forwardBack.
 */
public class RoutingInfoAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static TIOLogger log =
        TIOLogger.getLogger(RoutingInfoAction.class.getName());
    
    /**
     * No specific method was specified by the client.
     * @param mapping The ActionMapping used to select this
     * instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward unspecified(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) {
        // A request with no dispatch method goes to the "view" forward.
        return mapping.findForward("view");
    }
    
    /**
     * Process the request to add a routing setting.
     * @param mapping The ActionMapping used to select this
     * instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request HTTP request we are processing.
     * @param response HTTP response we are creating.
     */
    public ActionForward add(ActionMapping mapping,
                             ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response) {
        RoutingInfoForm rif = (RoutingInfoForm)form;
        
        // fetch data for jsp
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        Collection allSubnetworks = uiUC.findAllSubnetworks();
        // The whole subnetwork list is sorted for this request and placed on the form as the
        // choices in the JSP.
        Object[] sortedSubnetworks = 
            Bundles.sort(allSubnetworks, request);
        rif.setSubnetworks(sortedSubnetworks);
        // Tells the JSP which dispatch method the submit calls: "insert" here, "update" in edit.
        rif.setActionId("insert");
        
        // forward to the jsp to add a routing setting
        return mapping.getInputForward();
    }

    /**
     * Process the request to insert a routing setting.
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request HTTP request we are processing.
     * @param response HTTP response we are creating.
     */
    public ActionForward insert(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        
        RoutingInfoForm rif = (RoutingInfoForm)form;

        // setup for the insert
        Location location = Location.get(request);
        // The setting is owned by the parent of the current location. Its id and object type
        // become the group id and group type.
        DcmObject parent = (DcmObject)location.getParentObject();
        RoutingInfo routingInfo = new RoutingInfo();
        // Id -1 marks a new record for createRoutingInfo.
        routingInfo.setId(-1); // insert
        routingInfo.setGroupId(parent.getId());
        routingInfo.setGroupType(parent.getObjectType());
        // Copies the gateway and subnet from the form, plus the address, netmask and default flag
        // of the chosen subnetwork.
        formToObject( rif, routingInfo );

        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.createRoutingInfo(routingInfo);
        } catch(DataCenterException dataCenterException) {
            // The error is posted to the location with this class's logger. The user is still sent
            // back.
            location.postException( log, dataCenterException );
        }
         
        return forwardBack(request);
    }
    
    /**
     * Process the request to edit a routing setting.
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request HTTP request we are processing.
     * @param response HTTP response we are creating.
     */
    public ActionForward edit(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        
        // get a handle on the RoutingInfo associated with the
        // passed in id
        RoutingInfoForm rif = (RoutingInfoForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        RoutingInfo routingInfo = uiUC.findRoutingInfo(rif.getId());

        // populate the RoutingInfoForm with details from the routingInfo found
        // for the id.
        if ( null != routingInfo.getSubnetId() )
        rif.setSubnetworkId(routingInfo.getSubnetId());
        rif.setGateway(routingInfo.getGateway());
        
        // fetch data for jsp
        Collection allSubnetworks = uiUC.findAllSubnetworks();
        Object[] sortedSubnetworks = 
            Bundles.sort(allSubnetworks, request);
        rif.setSubnetworks(sortedSubnetworks);
        // The same form and JSP serve add and edit. Only this action id differs.
        rif.setActionId("update");

        // forward through to the jsp to do the edit
        return mapping.getInputForward();
    }
    
    /**
     * Process the request to update a routing setting.
     * @param mapping The ActionMapping used to select this
     * instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request HTTP request we are processing.
     * @param response HTTP response we are creating.
     */
    public ActionForward update(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        // package up the updates from the jsp to persist
        RoutingInfoForm rif = (RoutingInfoForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        RoutingInfo routingInfo = uiUC.findRoutingInfo(rif.getId());
        // The stored record is loaded and overwritten from the form, so its group id and group
        // type are kept.
        formToObject( rif, routingInfo );
        try  {
            uiUC.updateRoutingInfo(routingInfo);
        } catch ( DataCenterException dataCenterException ) {
            Location location = Location.get(request);
            location.postException( log, dataCenterException );
        }
        return forwardBack(request);
    }

    /**
     * Process the request to delete a routing setting.
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request HTTP request we are processing.
     * @param response HTTP response we are creating.
     */
    public ActionForward delete(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        // update the data model
        RoutingInfoForm rif = (RoutingInfoForm)form;
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.deleteRoutingInfo(rif.getId());
        } catch(DataCenterException dataCenterException) {
            Location location = Location.get(request);
            location.postException( log, dataCenterException );
        }
        return forwardBack(request);
    }
    

    /**
     * Convert the data in rif into transfer object routingInfo
     * @param rif the routing form which has the data from the form
     * @param routingInfo the object tranfer object to be populated
     */
    private void formToObject( RoutingInfoForm rif, RoutingInfo routingInfo ) {
        routingInfo.setGateway(rif.getGateway());
        // The subnet id is always set as an Integer, -1 included, with no mapping to null.
        int subnetworkId = rif.getSubnetworkId();
        routingInfo.setSubnetId(new Integer(subnetworkId)); 

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // Address, netmask and default flag are never entered on the form. They are copied from
        // the subnetwork found for the chosen id.
        Subnetwork subnetwork = uiUC.findSubnetwork(subnetworkId);
        routingInfo.setDefault(subnetwork.isDefaultSubnetwork());
        routingInfo.setIpaddress(subnetwork.getIpaddress());
        routingInfo.setNetmask(subnetwork.getNetmask());
    }
}
