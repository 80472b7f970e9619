/*
 * Handles the customer pages as a dispatch action, with one public method per request operation.
 * add and edit prepare the input page, and edit copies the id and name from the customer held by
 * the request's Location. insert, update and delete change the data center through a new
 * UserInterfaceUC from UCFactory. Each of those three ends at forwardBack whether or not the call
 * succeeded, after posting any caught failure on the Location under the same data-center error
 * code.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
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

public class CustomerAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    /**
     * Shared logger passed to Location.postException, so failures are logged under this class.
     */
    private static TIOLogger log = TIOLogger.getLogger(CustomerAction.class.getName());

    public ActionForward add(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // Nothing is loaded for a new customer; the input page is shown with the form as
        // submitted.
        return mapping.getInputForward();
    }

    public ActionForward edit(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        Location location = Location.get(request);
    	// Assumes the Location's current object is a Customer; any other type fails this cast with
    	// a ClassCastException.
    	Customer cust = (Customer) location.getObject();

    	CustomerForm custForm = (CustomerForm) form;
    	custForm.setId(cust.getId());
    	custForm.setName(cust.getName());

    	return mapping.getInputForward();
    }

    public ActionForward insert(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        CustomerForm custForm = (CustomerForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
            // The customer is built with id -1 and only the form's name. The id the data center
            // assigns is the value createCustomer returns, which is then copied into the form.
            Customer cust = new Customer(
                -1,
                DcmObjectType.CUSTOMER,
                null,
                custForm.getName());
            int id = uiUC.createCustomer(cust);
            custForm.setId(id);
            return forwardBack(request);
        } catch(Exception e) {
            // Any exception, not only data-center ones, is posted here, and the user is then sent
            // back exactly as on success.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
    }

    public ActionForward update(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        CustomerForm custForm = (CustomerForm) form;
        // The customer is looked up by the form's id outside the try, so a failure thrown by the
        // lookup itself is not posted by the catch below. If the lookup returns null, the
        // NullPointerException from setName is caught and posted like any other failure.
        Customer cust = uiUC.findCustomer(custForm.getId());
        try {
            cust.setName(custForm.getName());
            uiUC.updateCustomer(cust);
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
    }


    public ActionForward delete(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        Customer cust = (Customer) location.getObject();

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
            // Only DataCenterException is caught here, so other runtime failures leave the method
            // instead of being posted.
            uiUC.deleteCustomer(cust.getId());
        } catch(DataCenterException e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
        return forwardBack(request);
    }
}
