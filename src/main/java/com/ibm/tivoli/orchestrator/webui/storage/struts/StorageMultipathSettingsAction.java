/*
 * Handles requests for storage multipath settings, which are looked up by their own id or by a
 * physical volume settings id and may point to a software product. editStorageMultipathSettings
 * loads the settings named by the form's id into the form. update and insert change only the
 * software product id, and a value of 0 or below clears it. deleteStorageMultipathSettings removes
 * the settings unless data path settings still refer to them. insert first obtains the settings
 * through resolveMultipathSettings, which returns the existing record for a physical volume
 * settings id or creates one, and model-layer exceptions are logged while each handler still
 * returns forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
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

public class StorageMultipathSettingsAction extends BaseDispatchAction
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public StorageMultipathSettingsAction()
    {
        super();
    }

    /**
     * Enter the form to create a new storage multi-path settings
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward addStorageMultipathSettings(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Shows the input page; nothing is prefilled.
        return (new ActionForward(mapping.getInput()));
    }

    /**
     * Enter the form to edit a storage multi-path settings
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward editStorageMultipathSettings(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        StorageMultipathSettingsForm smsForm = (StorageMultipathSettingsForm)form;
        int id = smsForm.getId();
        // The record is found by the form's id, not taken from the request's location.
        StorageMultipathSettings sms = uiUC.findStorageMultipathSettings(id);
        smsForm.setName(sms.getName());
        smsForm.setPhysicalVolumeSettingsId(sms.getPhysicalVolumeSettingsId());
        // A missing software product becomes NULL_ID (-1) on the form.
        if (sms.getSoftwareProductId() != null)
        	smsForm.setSoftwareProductId(sms.getSoftwareProductId().intValue());
        else
        	smsForm.setSoftwareProductId(StorageMultipathSettingsForm.NULL_ID);
        return (new ActionForward(mapping.getInput()));
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        StorageMultipathSettingsForm smsForm = (StorageMultipathSettingsForm)form;
        int id = smsForm.getId();
        // Only the software product id is taken from the form; the name and physical volume
        // settings id stay as stored.
        StorageMultipathSettings sms = uiUC.findStorageMultipathSettings(id);
        if (smsForm.getSoftwareProductId() > 0)
            sms.setSoftwareProductId(new Integer(smsForm.getSoftwareProductId()));
        else
            sms.setSoftwareProductId(null);
        try
        {
            uiUC.updateStorageMultipathSettings(sms);
        }
        catch(DataCenterException dce)
        {
        	log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
        	log(request, kse);
        }
        return (forwardBack(request));
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        UCFactory.newUserInterfaceUC();
        StorageMultipathSettingsForm smsForm = (StorageMultipathSettingsForm)form;
        Location location = BaseDispatchAction.getLocation(request);
        location.setNodeId(smsForm.getNodeId());
        try
        {
        	// The form's parent id is passed as a physical volume settings id, so the first
        	// software product chosen for a volume also creates that volume's multipath settings
        	// record.
        	StorageMultipathSettings sms = resolveMultipathSettings(smsForm.getParentId());
        	// As in update, only a positive id sets the software product, and 0 or -1 clears it.
        	if (sms != null)
        		sms.setSoftwareProductId(smsForm.getSoftwareProductId() > 0 ? new Integer(smsForm.getSoftwareProductId()) : null);
        	UCFactory.newUserInterfaceUC().updateStorageMultipathSettings(sms);
        }
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
        return (forwardBack(request));
    }
    
    public ActionForward deleteStorageMultipathSettings(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
    	StorageMultipathSettingsForm smsForm = (StorageMultipathSettingsForm)form;
    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    	// Data path settings that refer to these settings are looked up by the form's id; their
    	// count decides between deleting the settings and detaching the software product.
    	Collection dpsCollection = uiUC.findDataPathSettingsByMultiPathSettingsId(new Integer(smsForm.getId()));
    	try 
    	{		
    		// A null or empty collection means nothing refers to these settings, so they can be
    		// deleted outright.
    		if(dpsCollection== null || dpsCollection!=null && dpsCollection.size() ==0)
    		{
    			uiUC.deleteStorageMultipathSettings(smsForm.getId());
    		}
    		else
    		{
    			// still referenced by data path settings: only detach the software product
    			StorageMultipathSettings sms = uiUC.findStorageMultipathSettings(smsForm.getId());
				// The update call runs only when the settings exist and still have a software
				// product, so nothing is written when there is nothing to clear.
				if(sms!=null&&sms.getSoftwareProductId()!=null){
	    			sms.setSoftwareProductId(null);
	    			UCFactory.newUserInterfaceUC().updateStorageMultipathSettings(sms);   
				}        			
    		}	
    	}
        catch(DataCenterException dce)
        {
            log(request, dce);
        }
        catch(KanahaSystemException kse)
        {
            log(request, kse);
        }
    	return (forwardBack(request));
    }
    
    /**
     * Returns the settings for a physical volume settings id and creates them when absent. A new
     * record is named after the volume's disk name with "mps" appended, so disk name "disk0" gives
     * "disk0mps". It is then reloaded by the id createStorageMultipathSettings returns, so the
     * caller gets the stored record. A DataCenterException from the lookups or from the create
     * passes up to the caller.
     */
    public static StorageMultipathSettings resolveMultipathSettings(int pvsId) throws DataCenterException
    {	
    	int mpsId;
    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    	StorageMultipathSettings sms = uiUC.findStorageMultipathSettingsByPhysicalVolumeSettingsId(pvsId);
        if (sms != null)
        {
            return (sms);
        }
        else 
        {
        	sms = new StorageMultipathSettings();
        	sms.setName(new StringBuffer().append(uiUC.findPhysicalVolumeSettings(pvsId).getDiskname()).append("mps").toString());
        	sms.setPhysicalVolumeSettingsId(pvsId);
        	mpsId = uiUC.createStorageMultipathSettings(sms);
        	return uiUC.findStorageMultipathSettings(mpsId);
        }	
    }
}
