/*
 * Handles VLAN editing through separate add, edit, insert, update and delete methods on one
 * dispatch action. add and edit only fill a VlanForm and return to the mapping's input page.
 * insert, update and delete change the data center model through a UserInterfaceUC from UCFactory
 * and then call forwardBack. insert and update share formToObject to copy form data onto a Vlan.
 * Model exceptions are passed to log(request, ...) and not rethrown, so the user is always
 * forwarded.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for editing and creating the VLAN.
 * 
 */
public class VlanAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(VlanAction.class.getName());

	/**
	 * Sets up the VlanForm bean for a new VLAN.
	 * This is called when creating a new VLAN.
	 */
	public ActionForward add(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		
		VlanForm vlanForm = (VlanForm) form;
		Location location = getLocation(request);
		// The parent in the object tree decides which link is prefilled. A Subnetwork sets the
		// subnet ID and a SwitchFabric sets the parent ID. Any other parent, or none, leaves the
		// form unchanged.
		Object parent = location.getParentObject();
		if (parent != null) {
			if (parent instanceof Subnetwork) {
				vlanForm.setSubnetID(((Subnetwork) parent).getId());

			} else if (parent instanceof SwitchFabric) {
				vlanForm.setParentId(((SwitchFabric) parent).getId());
			}
		}
		return new ActionForward(mapping.getInput());
	}

	/**
	 * Populates the bean with data from a VLAN.
	 */
	public ActionForward edit(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		
		VlanForm vlanForm = (VlanForm) form;
		Location location = getLocation(request);
		// The cast assumes the current location holds a Vlan; any other object there throws
		// ClassCastException.
		Vlan vlan = (Vlan)location.getObject();
		vlanForm.setId( vlan.getId() );
		vlanForm.setName( vlan.getName() );
		// parentId carries the switch fabric ID, the same field formToObject writes back as the
		// switch fabric.
		vlanForm.setParentId( vlan.getSwitchFabricId() );
		vlanForm.setSubnetID( vlan.getSubnetworkId() );
		vlanForm.setVlanNumber( vlan.getVlanNumber() );
		return new ActionForward(mapping.getInput());
	}

	/**
	 * Creates a new VLAN in the model.
	 */
	public ActionForward insert(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		
		Vlan newVlan = new Vlan();
		// The object type is set here because formToObject never sets it.
		newVlan.setObjectType(DcmObjectType.VLAN);
		formToObject((VlanForm) form, newVlan);
		// Failures are logged and posted to the user's next page (see log). The user is forwarded
		// back either way.
		try {
			UCFactory.newUserInterfaceUC().createVlan(newVlan);
		}
		catch (DataCenterException dce) {
			log(request, dce);
		}
		catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}

	/**
	 * Updates a VLAN in the model.
	 */
	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {	

		VlanForm vlanForm = (VlanForm)form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		// Loads the stored VLAN so that only the four fields formToObject copies are overwritten
		// and its other stored values are kept.
		Vlan vlan = uiUC.findVlan(vlanForm.getId());
		formToObject(vlanForm, vlan);
		
		try {
			UCFactory.newUserInterfaceUC().updateVlan(vlan);
		}
		catch (DataCenterException dce) {
			log(request, dce);
		}
		catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}
	
	/**
	 * Populates the VLAN object from the form bean data.
	 */
	protected void formToObject(VlanForm vlanForm, Vlan vlan) {
		// Only name, subnet, switch fabric and VLAN number are copied. The ID is never copied, so
		// update keeps the stored ID.
		vlan.setName(vlanForm.getName());
		vlan.setSubnetworkId(vlanForm.getSubnetID());
		vlan.setSwitchFabricId(vlanForm.getParentId());
		vlan.setVlanNumber(vlanForm.getVlanNumber());	
	}

	/**
	 * Deletes the VLAN from the model.
	 */
	public ActionForward delete(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		// The VLAN to delete comes from the current location, not from the form.
		Vlan vlan = (Vlan)getLocation(request).getObject();
		
		try {
			UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			Collection managedSystems = uiUC.findManagedSystemByVlanId(vlan.getId());
			// A null or empty collection both mean no managed system uses the VLAN, so deletion
			// goes ahead. Otherwise a localized conflict message is posted for the user and
			// logged, and the VLAN is kept.
			if ( managedSystems != null && managedSystems.size() > 0 ){
				Location location = Location.get(request);
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
						location.getRequest(), "COPJEE193EDeleteVLANConflict"));
				log.errorMessage("COPJEE193EDeleteVLANConflict");
			}
			else {
				uiUC.deleteVlan(vlan.getId());
			}
		}
		catch (DataCenterException dce) {
			log(request, dce);
		}
		catch (KanahaSystemException kse) {
			log(request, kse);
		}
		// Reached in every case, including a refused delete, so the posted message shows on the
		// page the user returns to.
		return forwardBack(request);
	}
}
