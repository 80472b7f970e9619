/*
 * Serves the volume container settings pages, letting a user view, create, change and delete a
 * settings record. Edit fills the form from the request location's object and renders the physical
 * partition size as text. Insert and update both pass through formToObject, which copies the form
 * onto a record and parses that text before the user-interface service saves it. A size that does
 * not parse is turned into a DataCenterException, so each failure, bad input included, is logged
 * and the user is sent back.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.util.StringOperations;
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

public class VolumeContainerSettingsAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = 
		        "Licensed Materials - Property of IBM\n"
		      + "5724-F75\n"
		      + "(C) Copyright IBM Corp.  2003, 2004\n"
		      + "All Rights Reserved\n"
		      + "US Government Users Restricted Rights -"
		      + "Use, duplication or \n"
		      + "disclosure restricted by GSA ADP Schedule "
		      + "Contract with IBM Corp.";
	
    public ActionForward add(
            ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response)
    throws IOException, ServletException {
        return new ActionForward(mapping.getInput());
    }

    public ActionForward edit(
            ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response)
    throws IOException, ServletException {
    	VolumeContainerSettingsForm vcsForm = (VolumeContainerSettingsForm)form;
    	// The record shown comes from the request's location object rather than from the form's
    	// id.
    	VolumeContainerSettings vcs = (VolumeContainerSettings)BaseDispatchAction
    		.getLocation(request)
    		.getObject();
        vcsForm.setId(vcs.getId());
        vcsForm.setName(vcs.getName());
        vcsForm.setVolumeManagerName(vcs.getVolumeManagerName());
        // A missing size stays null in the form instead of being converted; formToObject later
        // saves such an empty size as 0.
        if (vcs.getPhysicalPartitionSize()!=null) {
        	vcsForm.setPhysicalPartitionSize(StringOperations.getConvertedUnitValue(
        			vcs.getPhysicalPartitionSize(), 4, true));
	    } else {
	    	vcsForm.setPhysicalPartitionSize(null);
	    }
        vcsForm.setOptions(vcs.getOptions());
        return new ActionForward(mapping.getInput());
    }
    
    public ActionForward insert(
            ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response)
    throws IOException, ServletException {
        VolumeContainerSettings volumeContainerSettings = 
        	new VolumeContainerSettings();
        // The object type is set here because formToObject does not set it; update keeps the type
        // of the stored record.
        volumeContainerSettings.setObjectType(DcmObjectType.VOLUME_CONTAINER_SETTINGS);
        try {
            formToObject((VolumeContainerSettingsForm)form, volumeContainerSettings);
            UCFactory.newUserInterfaceUC().createVolumeContainerSettings(
            	volumeContainerSettings);
        } catch(DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }
    
    public ActionForward update(
            ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response)
    throws IOException, ServletException {
        VolumeContainerSettingsForm vcForm = (VolumeContainerSettingsForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The stored record is loaded by the form's id and then overwritten field by field, so a
        // blank posted name keeps the stored name.
        VolumeContainerSettings volumeContainerSettings = uiUC.findVolumeContainerSettings(
                              vcForm.getId());
        try {
            formToObject(vcForm, volumeContainerSettings);
            UCFactory.newUserInterfaceUC().updateVolumeContainerSettings(volumeContainerSettings);
        } catch(DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }
    
    /**
     * Copies the name only when it is non-blank, while the volume manager name and options are
     * copied as posted, even when null. The partition size is parsed after those fields, so a
     * parse failure leaves them already set on vcs, but the caller never saves it.
     */
    protected void formToObject(VolumeContainerSettingsForm vcsForm, VolumeContainerSettings vcs)
    	throws DataCenterException {
    
        if (vcsForm.getName()!=null && vcsForm.getName().trim().length()>0) {
            vcs.setName(vcsForm.getName());
        }
        vcs.setVolumeManagerName(vcsForm.getVolumeManagerName());
        vcs.setOptions(vcsForm.getOptions());
        try {
            // Null or blank size text is stored as 0; for example, "  " becomes 0L.
            if (vcsForm.getPhysicalPartitionSize() == null || 
                vcsForm.getPhysicalPartitionSize().trim().length() == 0) {
                vcs.setPhysicalPartitionSize(new Long(0));
            } else {
            	vcs.setPhysicalPartitionSize(
            			new Long(StringOperations.parseUnitValue(vcsForm.getPhysicalPartitionSize())));
            }
        } catch (NumberFormatException e) {
        	// Rethrown as the invalid-size DataCenterException so the action logs it like any
        	// other service failure. When this happens, systemId below is not copied.
        	throw new DataCenterException(ErrorCode.COPJEE301EInvalidSizeFormat, new String[0]);
        }
        // A positive system id is boxed, so 7 becomes Integer 7; 0 or a negative id stores null
        // instead.
        if(vcsForm.getSystemId() > 0) {
        	vcs.setSystemId(new Integer(vcsForm.getSystemId()));
        } else {
        	vcs.setSystemId(null);
        }
    }
    
    public ActionForward delete(
        ActionMapping mapping, 
        ActionForm form, 
        HttpServletRequest request, 
        HttpServletResponse response)
    throws IOException, ServletException {
        VolumeContainerSettingsForm vcsForm = (VolumeContainerSettingsForm)form;
        try {
            // Deletes by the form's id, unlike the volume container action, which takes its target
            // from the location.
            UCFactory.newUserInterfaceUC().deleteVolumeContainerSettings(vcsForm.getId());
        } catch(DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }
    
}
