/*
 * Struts dispatch handlers for creating, editing and deleting fibre-channel switches in the data
 * center model. add and edit prepare FcSwitchForm for the input page, and edit copies in the
 * switch taken from the current location. insert and update copy the form onto an FcSwitch with
 * formToObject, then call validatePorts before persisting, so a start port above the end port
 * stops the save. Data-model and system exceptions in the write handlers are logged against the
 * request, and each write handler returns via forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is the Struts Action that handles all of the
 * manage FC Switch pages specific to the SAN package.
 */
public class FcSwitchAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * <p> Initialize the <code>FcSwitch</code> so that a new
     * <code>FcSwitch</code> can be added to the
     * data center model. </p>
     * 
     */
    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        
        FcSwitchForm fcSwitchForm = (FcSwitchForm) form;
        fcSwitchForm.setLocales(loadLocales(request));
        // Marks the form with the action id "insert", matching the insert handler below.
        fcSwitchForm.setActionId("insert");

        return new ActionForward(mapping.getInput());
    }

    public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        FcSwitchForm fcSwitchForm = (FcSwitchForm) form;
        
        // The switch comes from the current location rather than from the form id. Its id is
        // copied into the form so that update can reload it.
        FcSwitch fcSwitch = (FcSwitch) getLocation(request).getObject();
        
        fcSwitchForm.setId(fcSwitch.getId());
        fcSwitchForm.setName(fcSwitch.getName());
        fcSwitchForm.setAdminDomainId(fcSwitch.getAdminDomainId());
        fcSwitchForm.setSwitchDomainId(fcSwitch.getSwitchDomainId());
        fcSwitchForm.setStartPortNumber(fcSwitch.getStartPortNumber());
        fcSwitchForm.setEndPortNumber(fcSwitch.getEndPortNumber());
        fcSwitchForm.setWwn(fcSwitch.getWwn());
        fcSwitchForm.setWwn(fcSwitch.getWwn());
        fcSwitchForm.setLocales(loadLocales(request));
        // A switch with no locale shows "-1", the value that formToObject treats as no choice and
        // does not write back.
        if (fcSwitch.getLocale() != null)
            fcSwitchForm.setLocale(fcSwitch.getLocale());
        else
            fcSwitchForm.setLocale("-1");

        return new ActionForward(mapping.getInput());
    }

    /**
     * <p> Fill the contents of a new object with the
     * data that was entered by a user on the FC switch
     * creation page. </p>
     */
    public ActionForward insert(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // The new instance is given the FC_SWITCH object type before the form values are copied
        // onto it.
        FcSwitch fcSwitch = new FcSwitch();
        fcSwitch.setObjectType(DcmObjectType.FC_SWITCH);

        FcSwitchForm fcSwitchForm = (FcSwitchForm) form;
        
        formToObject((FcSwitchForm) form, fcSwitch);
        // Example: start 10 and end 5 make validatePorts throw, so createFcSwitch is skipped and
        // the error is logged. Equal values such as 8 and 8 pass.
        try {
            //validate port numbers
            validatePorts(fcSwitchForm.getStartPortNumber(), fcSwitchForm.getEndPortNumber());
            
            UCFactory.newUserInterfaceUC().createFcSwitch(fcSwitch);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        FcSwitchForm fcSwitchForm = (FcSwitchForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The switch is reloaded by the form id and changed in memory before validation. If
        // validation fails, updateFcSwitch is not called.
        FcSwitch fcSwitch = uiUC.findFcSwitch(fcSwitchForm.getId());

        formToObject(fcSwitchForm, fcSwitch);
        
        try {
            //validate port numbers
            validatePorts(fcSwitchForm.getStartPortNumber(), fcSwitchForm.getEndPortNumber());
            UCFactory.newUserInterfaceUC().updateFcSwitch(fcSwitch);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    protected void formToObject(FcSwitchForm fcSwitchForm, FcSwitch fcSwitch) {
        // A blank or whitespace-only name leaves the switch's name as it was, so update keeps the
        // stored name and insert sets no name from the form.
        if (fcSwitchForm.getName() != null && fcSwitchForm.getName().trim().length() > 0) {
            fcSwitch.setName(fcSwitchForm.getName());
        }
        fcSwitch.setAdminDomainId(new Integer(fcSwitchForm.getAdminDomainId()));
        
        // The switch domain id is written only when the form marks it defined. Otherwise it is
        // cleared to null, even if switchDomainId holds a value.
        if (fcSwitchForm.isSwitchDomainIdDefined())
            fcSwitch.setSwitchDomainId(fcSwitchForm.getSwitchDomainId());
        else
            fcSwitch.setSwitchDomainId(null);
        
        fcSwitch.setStartPortNumber(fcSwitchForm.getStartPortNumber());
        fcSwitch.setEndPortNumber(fcSwitchForm.getEndPortNumber());
        fcSwitch.setWwn(fcSwitchForm.getWwn());
 
        //set locale
        if (fcSwitchForm.getLocale() != null && !fcSwitchForm.getLocale().equals("-1")) {
            // Reached only for a real choice; a null locale or "-1" leaves the existing locale in
            // place, so this method never clears it.
            fcSwitch.setLocale(fcSwitchForm.getLocale());
        }
    }
    
    public ActionForward delete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // Deletes the switch taken from the current location, not one named by the form.
        FcSwitch fcSwitch = (FcSwitch) getLocation(request).getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        try {
            uiUC.deleteFcSwitch(fcSwitch.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        
        return forwardBack(request);
    }
    
    /**
     * Rejects only a start above the end. Equal numbers give a one-port range, and negative
     * numbers are not checked.
     */
    private void validatePorts(int startPortNumber, int endPortNumber) throws DataCenterException{
        if (startPortNumber > endPortNumber) {
            throw new DataCenterException(ErrorCode.COPCOM281EdcmStartPortNumberGreaterThanEndPortNumber,
                    new String[] { Integer.toString(startPortNumber), Integer.toString(endPortNumber) });
        }
    }

}
