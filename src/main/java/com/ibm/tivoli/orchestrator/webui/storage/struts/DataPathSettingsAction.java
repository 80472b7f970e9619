/*
 * Handles the web requests that show, create, change and delete one data path setting, moving
 * values between a DataPathSettingsForm and a DataPathSettings object that is fetched or created
 * through the UserInterfaceUC from UCFactory. Edit fills the form from the stored record and
 * writes both LUN numbers as text through StringOperations.toHexString. Update and insert send the
 * form back through formToObject, which parses those texts with toIntegerDecimal before anything
 * is stored. Every changing path catches DataCenterException and KanahaSystemException, logs them
 * against the request and still returns forwardBack, so a failed save ends in the same return as a
 * good one.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.StringOperations;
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

public class DataPathSettingsAction extends BaseDispatchAction {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    
    /**
     * Returns the mapping's input page without touching the form, so the entry page opens with
     * whatever values the form bean already carries; the saving is done by insert.
     */
    public ActionForward addDataPathSettings( ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response )
        throws IOException, ServletException 
    {
        return new ActionForward( mapping.getInput() );
    }


    /**
     * Loads the record whose id the form carries and copies its three names and both LUNs into the
     * form for display; the LUNs become text here and are turned back into numbers only by
     * formToObject on save.
     */
    public ActionForward editDataPathSettings( ActionMapping mapping, ActionForm form,
                                               HttpServletRequest request,
                                               HttpServletResponse response )
        throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DataPathSettingsForm dpsForm = (DataPathSettingsForm) form;
        int id = dpsForm.getId();
        DataPathSettings dps = uiUC.findDataPathSettings( id );
        dpsForm.setHbaName( dps.getHbaName() );
        dpsForm.setFaName( dps.getFaName() );
        dpsForm.setZoneName( dps.getZoneName() );
        dpsForm.setFaLun( StringOperations.toHexString(dps.getFaLun()) );
        dpsForm.setHostLunNumber( StringOperations.toHexString(dps.getHostLunNumber()) );
        return new ActionForward( mapping.getInput() );
    }


    /**
     * Fetches the stored record by the form's id and overwrites its fields from the form before
     * writing it back.
     */
    public ActionForward update( ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response )
        throws IOException, ServletException 
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        DataPathSettingsForm dpsForm = (DataPathSettingsForm) form;
        int id = dpsForm.getId();
        DataPathSettings dps = uiUC.findDataPathSettings( id );
        // formToObject runs before updateDataPathSettings, so a LUN that fails to parse throws
        // before the update call and nothing is stored; the names it already set stay only on this
        // in-memory object.
        try {
            formToObject( dpsForm, dps );
            uiUC.updateDataPathSettings( dps );
        } catch (DataCenterException dce) {
            log(request,dce);
        } catch (KanahaSystemException kse) {
            log(request,kse);
        }
        return forwardBack( request );
    }
    
    
    /**
     * Copies the three names without checks, then parses the host LUN and the array LUN in that
     * order; a NumberFormatException from either becomes a DataCenterException with the LUN format
     * error code and no message arguments. If the host LUN fails, the array LUN is not reached and
     * keeps its old value.
     */
    protected void formToObject( DataPathSettingsForm dpsForm, DataPathSettings dps )
        throws DataCenterException 
    {
        dps.setFaName( dpsForm.getFaName() );
        dps.setHbaName( dpsForm.getHbaName() );
        dps.setZoneName( dpsForm.getZoneName() );
        try {
            dps.setHostLunNumber( StringOperations.toIntegerDecimal(dpsForm.getHostLunNumber()) );
        } catch (NumberFormatException nfe) {
            throw new DataCenterException( ErrorCode.COPJEE300ELUNWrongFormat, new String[0] );
        }
        try {
            dps.setFaLun( StringOperations.toIntegerDecimal(dpsForm.getFaLun()) );
        } catch (NumberFormatException nfe) {
            throw new DataCenterException( ErrorCode.COPJEE300ELUNWrongFormat, new String[0] );
        }
    }
    

    /**
     * Builds a new record from the form, links it to the multipath settings resolved from the
     * form's parent id, and asks the UserInterfaceUC to create it.
     */
    public ActionForward insert( ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response )
        throws IOException, ServletException 
    {
        DataPathSettingsForm dpsForm = (DataPathSettingsForm) form;
        Location location = BaseDispatchAction.getLocation( request );
        // The node id goes onto the request's Location before the try block, so it is set even
        // when parsing or creation fails.
        location.setNodeId( dpsForm.getNodeId() );
        DataPathSettings dps = new DataPathSettings();
        try {
            formToObject( dpsForm, dps );
            StorageMultipathSettings sms = 
                StorageMultipathSettingsAction.resolveMultipathSettings( dpsForm.getParentId() );
            // When no multipath settings come back for the parent id, the record is created with
            // its multipath id left unset.
            if ( sms != null ) {
                dps.setMultipathSettingsId( new Integer(sms.getId()) );
            }
            UCFactory.newUserInterfaceUC().createDataPathSettings( dps );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }


    /**
     * Removal uses the form's id alone; no other form field is read.
     */
    public ActionForward deleteDataPathSettings( ActionMapping mapping, ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response )
        throws IOException, ServletException 
    {
        DataPathSettingsForm dpsForm = (DataPathSettingsForm) form;
        try {
            UCFactory.newUserInterfaceUC().deleteDataPathSettings( dpsForm.getId() );
        } catch (DataCenterException dce) {
            log( request, dce );
        } catch (KanahaSystemException kse) {
            log( request, kse );
        }
        return forwardBack( request );
    }
}
