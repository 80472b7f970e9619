/*
 * Handles add, edit, insert, update and delete requests for a subnetwork, each as its own method
 * of a BaseDispatchAction. edit copies the located subnet into the form. insert and update copy
 * the form into a Subnetwork through formToObject and store it through a UserInterfaceUC, and
 * delete removes the located subnet. Store failures are logged, only insert also shows the user a
 * message, and the three writing methods then return forwardBack.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.IPAddressHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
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
 * Form Action for Subnets.
 * 
 * @see SubnetHandlerForm
 */
public class SubnetHandlerAction extends BaseDispatchAction {

	/** Copyright notice */
	public static final String IBM_COPYRIGHT = "" + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" + "US Government Users Restricted Rights -" +  "Use, duplication or \n" + 
                                               "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * FormServlet Action add method
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// The input page is returned with the form as received, so a new subnet starts from the
		// form's empty defaults.
		return new ActionForward(mapping.getInput());
	}

	/**
	 * Loads the current subnet into the form for editing.
	 * 
	 * @return ActionForward
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		SubnetHandlerForm subnetForm = (SubnetHandlerForm) form;
		// The Location's object must be a Subnetwork, or this cast fails.
		Subnetwork subnet = (Subnetwork) getLocation(request).getObject();

		// The id is copied so that a later update can fetch the same subnet.
		subnetForm.setId(subnet.getId());
		subnetForm.setIpAddress(subnet.getIpaddress());
		subnetForm.setSubnetMask(subnet.getNetmask());
		subnetForm.setName(subnet.getName());

		return new ActionForward(mapping.getInput());
	}

	/**
	 * FormServlet Action insert method
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
																								  ServletException {

		Subnetwork subnet = new Subnetwork();
		subnet.setObjectType(DcmObjectType.SUBNETWORK);

		// Address, mask and name come from the form, and a blank name is built from the mask.
		formToObject((SubnetHandlerForm) form, subnet);
		Location location = Location.get(request);
		try {

			// Each call asks UCFactory for a new UserInterfaceUC.
			UCFactory.newUserInterfaceUC().createSubnetwork(subnet);

		} catch (DataCenterException dce) {
			// Only a data-center failure shows a localized message; a system exception below is
			// logged without one.
			location.postErrorMessage(ErrorCode.COPJEE026EdcmCannotAddNewSubnet.getMessage(request.getLocale()));
			log(request, dce);

		} catch (KanahaSystemException kse) {
			log(request, kse);

		}

		return forwardBack(request);
	}

	/**
	 * Updates the subnet from the form data
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
																								  ServletException {

		SubnetHandlerForm subnetForm = (SubnetHandlerForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		// The stored subnet is fetched by form id and then overlaid, so fields the form does not
		// carry keep their stored values.
		Subnetwork subnet = uiUC.findSubnetwork(subnetForm.getId());
		formToObject(subnetForm, subnet);
		try {

			// Errors here are only logged, and the user sees no message.
			UCFactory.newUserInterfaceUC().updateSubnetwork(subnet);
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);

		}
		return forwardBack(request);
	}

	/**
	 * Move data from the SubnetHandlerForm to a Subnetwork object
	 * 
	 * @param subnetForm
	 * @param subnet
	 */
    protected void formToObject(SubnetHandlerForm subnetForm, Subnetwork subnet) {
        subnet.setIpaddress(subnetForm.getIpAddress());
        String netmask = subnetForm.getSubnetMask();
        subnet.setNetmask(netmask);
        // A null, empty or all-space name switches to the derived name below.
        if ((subnetForm.getName() != null) && (subnetForm.getName().trim().length() > 0))
            subnet.setName(subnetForm.getName());
        else {
            //        auto-build the name from the subnet mask.

            int bits = 0;
            long mask = IPAddressHelper.encodeAddress(netmask);

            // The loop scans the mask from bit 31 downward and counts one bits until it meets the
            // first zero or has counted 32. A mask encoded as 0xFFFFFF00 stops with bits = 24.
            long shifter = 0x80000000L;
            for (; (bits < 32) && ((mask & shifter) > 0); shifter >>= 1, bits++) {
                ; // counting bits
            }

            subnet.setName(subnetForm.getIpAddress() + "/" + bits);
        }
    }
	/**
	 * FormServlet Delete the subnet and return to previous page
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
																								  ServletException {

		Subnetwork subnet = (Subnetwork) getLocation(request).getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {

			// The subnet taken from the Location is deleted, not one named by the form.
			uiUC.deleteSubnetwork(subnet.getId());
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);

		}
		return forwardBack(request);
	}

}
