/*
 * Struts dispatch handlers that create, edit, update and delete a switch port together with its
 * VLAN switch endpoint and VLAN membership, and that add or remove VLANs on a port's trunk. The
 * add, edit and addVlan handlers fill a SwitchPortForm, load its option lists through
 * populateLists and set the actionId to the handler that saves the page: insert, update or
 * saveVlan. The saving handlers read the port or its parent from the request's location, call a
 * UserInterfaceUC and forward back. In the form, a VLAN id of -1 stands for no VLAN, and the
 * endpoint and membership records are keyed by the port id.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.OSILayer1InterfaceType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SwitchPortAction extends BaseDispatchAction {

    public ActionForward add(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;
        // The actionId is set to the name of the handler method that stores a new port.
        form.setActionId("insert");
        // populateLists casts the location's parent to Switch, so add is used where the switch is
        // that parent.
        populateLists(form, request);
        return new ActionForward(mapping.getInput());
    }

    public ActionForward edit(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;
        SwitchPort obj = (SwitchPort) getLocation(request).getObject();
        form.setId(obj.getId());
        form.setPortModule(obj.getModuleName());
        form.setPortNumber(obj.getPortNumber());
        // A null VLAN id is held in the int field as -1, which insert and update turn back into
        // null; for example, VLAN 12 stays 12 and no VLAN becomes -1.
        form.setVlanId(obj.getVlanId() == null ? -1 : obj.getVlanId().intValue());
        form.setLayer1InterfaceType(obj.getLayer1InterfaceType());
        form.setActionId("update");

        populateLists(form, request);

       // set switch endpoint 
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The endpoint is looked up by the port id, the same id that insert passes when it creates
        // the VlanSwitchEndpoint.
        VlanSwitchEndpoint vse = uiUC.findSwitchEndpoint(obj.getId());
        form.setSwitchEndpointEncapsulationTypeId(vse.getEncapsulationTypeId());
        form.setSwitchEndpointModeTypeId(vse.getModeTypeId());

        return new ActionForward(mapping.getInput());
    }

    public ActionForward insert(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;

        try {
            // The new port's system id comes from the location's parent, so insert runs with the
            // owning system as that parent.
            ManagedSystem system = (ManagedSystem) getLocation(request).getParentObject();
            // The id -1 is passed for a port not yet stored, and the real id is the one
            // createSwitchPort returns; a form VLAN of -1 becomes null, while 7 becomes Integer 7.
            SwitchPort obj = new SwitchPort(
                -1, // id
                null,
                system.getId(), // system id
                null,
                false,
                false,
                form.getPortModule(), // port module
                form.getPortNumber(), // port number
                form.getVlanId() == -1 ? null : new Integer(form.getVlanId() ), 
                null
            );
            obj.setLayer1InterfaceType(form.getLayer1InterfaceType());
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // The returned id keys both the endpoint and the VLAN membership created below.
            int switchportId = uiUC.createSwitchPort(obj);
            try {
                VlanSwitchEndpoint vse = new VlanSwitchEndpoint(
                        switchportId,
                        form.getSwitchEndpointModeTypeId(),
                        form.getSwitchEndpointEncapsulationTypeId());
                uiUC.createVlanSwitchEndpoint(vse);
                // Membership is created only when a VLAN was chosen, so with -1 the port gets an
                // endpoint but no VLAN row.
                if(obj.getVlanId() != null) {
                    SwitchEndpointInVlan seVlan = new SwitchEndpointInVlan(obj.getVlanId(), switchportId);
                    uiUC.createSwitchEndpointInVlan(seVlan);
                }
            } catch (DataCenterException dce) {
                // Rethrowing after the delete lets the outer handler post the same error to the
                // location.
                uiUC.deleteSwitchPort(switchportId);
                throw dce;
            }
        } catch (DataCenterException dce) {
            // Errors are posted to the location. If the endpoint or membership create fails, the
            // new port is deleted so no port is left without an endpoint.
            getLocation(request).postException(log, dce);
        } catch (KanahaSystemException kse) {
            // System exceptions are only logged and not posted to the location; both paths still
            // forward back.
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward update(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The port, its endpoint and its current membership are all fetched by the form id, which
        // edit set from the stored port.
        SwitchPort obj = uiUC.findSwitchPort(form.getId());

        VlanSwitchEndpoint vse =
            UCFactory.newUserInterfaceUC().findSwitchEndpoint(form.getId());
        vse.setEncapsulationTypeId(form.getSwitchEndpointEncapsulationTypeId());
        vse.setModeTypeId(form.getSwitchEndpointModeTypeId());
        // endpointInVlan is null when the port has no VLAN membership, and that null selects the
        // branch below.
        SwitchEndpointInVlan endpointInVlan = uiUC.findSwitchEndpointInVlan(form.getId());

        obj.setPortNumber(form.getPortNumber());
        obj.setModuleName(form.getPortModule());
        obj.setVlanId(form.getVlanId() == -1 ? null : new Integer(form.getVlanId() ));
        obj.setLayer1InterfaceType(form.getLayer1InterfaceType());

        Integer newVlanId = form.getVlanId() == -1 ? null : new Integer(form.getVlanId() );
        try {
            // Three cases change membership: removing the VLAN deletes it, adding one creates it,
            // and changing it rewrites it. An unchanged VLAN, such as 5 to 5 or none to none,
            // leaves it untouched.
            if (newVlanId == null) { // from x to null vlan 
                if(endpointInVlan != null)
                    uiUC.deleteSwitchEndpointInVlan(obj.getId());
            } else if (endpointInVlan == null) { // from null to x vlan
                SwitchEndpointInVlan sevlan = new SwitchEndpointInVlan(newVlanId, obj.getId());
                uiUC.createSwitchEndpointInVlan(sevlan);
            } else if (endpointInVlan.getVlanId() != newVlanId.intValue()) { // from x to y vlan
                endpointInVlan.setVlanId(newVlanId);
                uiUC.updateSwitchEndpointInVlan(endpointInVlan);
            }

            // The port and endpoint are saved after the membership step, so a DataCenterException
            // there skips both saves and is only logged.
            uiUC.updateSwitchPort(obj);
            uiUC.updateVlanSwitchEndpoint(vse);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward delete(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        // Deletion uses the port held by the location, so no form fields are read.
        SwitchPort obj = (SwitchPort) getLocation(request).getObject();
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.deleteSwitchPort(obj.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    private void populateLists(SwitchPortForm form, HttpServletRequest request) {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The parent is cast to Switch, so the VLAN choices are limited to that switch's fabric.
        Switch swtch = (Switch) getLocation(request).getParentObject();

        // The fabric's VLANs are sorted by Bundles.sort, which is given the request, before they
        // fill the array of VLAN choices.
        form.setVlans(Bundles.sort(uiUC.findVlansByFabricId(swtch.getSwitchFabricId()), request));

        Locale locale = request.getLocale();
        // All three type lists are fetched for the request's locale.
        form.setInterfaceTypes(OSILayer1InterfaceType.getAll(locale));
        form.setSwitchEndpointEncapsulationTypes(SwitchEndpointEncapsulationType.getAll(locale));
        form.setSwitchEndpointModeTypes(SwitchEndpointModeType.getAll(locale));
    }

    public ActionForward addVlan(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;
        form.setActionId("saveVlan");
        populateLists(form, request);
        // Unlike add and edit, this forwards to the trunk-vlan mapping rather than the input page.
        return  mapping.findForward("trunk-vlan");
     }


    public ActionForward saveVlan(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;
        Location location = getLocation(request);
        SwitchPort obj = (SwitchPort) location.getObject();
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // The VLAN chosen in the form is added to the trunk of the port held by the location,
            // and any DataCenterException is posted there.
            uiUC.createVlanInTrunk(obj.getId(), form.getVlanId());
        } catch (DataCenterException dataCenterException) {
            location.postException(log, dataCenterException);
        }
        return forwardBack(request);
    }       

    public ActionForward removeVlan(ActionMapping mapping,
    ActionForm aForm,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
        SwitchPortForm form = (SwitchPortForm) aForm;
        Location location = getLocation(request);
        SwitchPort obj = (SwitchPort) location.getObject();
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // The VLAN chosen in the form is removed from the trunk of the location's port;
            // DataCenterException is posted to the location as in saveVlan.
            uiUC.deleteVlanInTrunk(obj.getId(), form.getVlanId());
        } catch (DataCenterException dataCenterException) {
            location.postException(log, dataCenterException);
        }
        return forwardBack(request);
    }       

}
