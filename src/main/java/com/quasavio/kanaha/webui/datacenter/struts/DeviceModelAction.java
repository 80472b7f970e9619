/*
 * Dispatch action for device-model pages, where the form's name and id fields stand for the
 * model's name and category id. edit fills the form from the model held by the request's Location.
 * add, update and delete write through a UserInterfaceUC from UCFactory and then return
 * forwardBack, logging the listed exceptions through log(request, ...) instead of throwing them.
 * delete first refuses models that DCM objects still reference, then removes the model's
 * workflows, then the model.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeviceModelAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
    
    public ActionForward add(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    	
        try {
        	BaseForm baseForm = (BaseForm)form;
        	// The form id is passed as the third constructor argument; it is the same field that
        	// edit fills from getCategoryId.
        	DeviceModel dm = new DeviceModel(
        			-1,
        			baseForm.getName(),
        			baseForm.getId());
        	UCFactory.newUserInterfaceUC().createDeviceModel(dm);
        } catch (DataCenterException dce) {
			// Failures are only logged, and the user is sent back whether or not the model was
			// created.
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
    	
        return forwardBack(request);
    }

    public ActionForward delete(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        try {
        	// see if there are DcmObjects using this DeviceModel
        	Location location = getLocation(request);
        	DeviceModel dm = (DeviceModel) location.getObject();
        	int id = dm.getId();
        	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        	// Any DCM object that refers to this model blocks the delete. The UIException thrown
        	// here is caught below, so the user is sent back with the model untouched.
        	if ( uiUC.findDcmObjectByDeviceModelId(id).size() > 0) {
    			throw new UIException(
    					ErrorCode.COPJEE078EuiCantDeleteModelReferencesExist,
    					dm.getName());
        	}
        	
        	// if we can delete this model, delete all workflows 
        	// associated with this device model
            Collection<DcmObjectWorkflow> workflows = 
            	DcmObjectWorkflow.retrieveByDcmObject(id);
            // Workflows are found by the model's id and deleted one by one before the model. If
            // one delete throws, the loop stops, workflows already deleted stay deleted, and
            // deleteDeviceModel is skipped.
            Iterator<DcmObjectWorkflow> i = workflows.iterator();
            while(i.hasNext()) {
            	DcmObjectWorkflow dcmObjWF = i.next();
            	dcmObjWF.delete();
            }

			uiUC.deleteDeviceModel(id);
			
        } catch (SQLException sqlException) {
        	log(request, sqlException);
        } catch (ObjectViewApplicationException ovaException) {
        	log(request, ovaException);
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (UIException uie) {
			log(request, uie);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
        return forwardBack(request);
    }
    
    public ActionForward edit(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    	
    	Location location = getLocation(request);
    	DeviceModel dm = (DeviceModel)location.getObject();
    	
        BaseForm baseForm = (BaseForm)form;
        baseForm.setName(dm.getName());
        // The category id, not the model's own id, goes into the form id, and update reads it back
        // the same way.
        baseForm.setId(dm.getCategoryId());
        
        // Shows the mapping's input page with the form just filled.
        return new ActionForward(mapping.getInput()); 
    }

    public ActionForward update(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    	
        try {
        	Location location = getLocation(request);
        	DeviceModel dm = (DeviceModel)location.getObject();
        	BaseForm baseForm = (BaseForm)form;
        	
        	// The model held by the Location is changed in place before updateDeviceModel saves
        	// it. If the save fails, that object still carries the new values.
        	dm.setName(baseForm.getName());
        	dm.setCategoryId(baseForm.getId());
        	UCFactory.newUserInterfaceUC().updateDeviceModel(dm);
        } catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
        return forwardBack(request);
    }

}
