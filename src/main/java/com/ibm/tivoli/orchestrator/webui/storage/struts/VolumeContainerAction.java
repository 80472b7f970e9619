/*
 * Serves the volume container pages: showing, creating, renaming and deleting containers, and
 * granting or revoking a server's access to a container. Edit and delete take the container from
 * the request's location object, while update and addServerAcces look it up by the form's id.
 * Insert and update go through formToObject, which renames a container only after checking that no
 * container under any volume manager of the same server already has the new name. Creating a
 * container also grants access to its volume manager's server. Service failures are logged, and
 * each change forwards back.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class VolumeContainerAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = 
		        "Licensed Materials - Property of IBM\n"
		      + "5724-F75\n"
		      + "(C) Copyright IBM Corp.  2003, 2004\n"
		      + "All Rights Reserved\n"
		      + "US Government Users Restricted Rights -"
		      + "Use, duplication or \n"
		      + "disclosure restricted by GSA ADP Schedule "
		      + "Contract with IBM Corp.";
	
    /**
     * Shows the input page unchanged.
     */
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
    	VolumeContainerForm vcForm = (VolumeContainerForm)form;
        // The container to edit is the object held by the request's location, not one looked up by
        // the form's id.
        VolumeContainer vc = (VolumeContainer)BaseDispatchAction
        	.getLocation(request)
        	.getObject();
        vcForm.setId(vc.getId());
        vcForm.setName(vc.getName());
        vcForm.setVolumeManagerId(vc.getVolumeManagerId());
        return new ActionForward(mapping.getInput());
    }
    
    public ActionForward insert(
            ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response)
    throws IOException, ServletException {
        VolumeContainerForm vcForm = (VolumeContainerForm)form;
        // The new container starts with id NULL_ID (-1) and no name. formToObject sets the name
        // only when a non-blank, unused name is posted and the volume manager exists, so otherwise
        // the container is created unnamed.
        VolumeContainer volumeContainer = new VolumeContainer(VolumeContainerForm.NULL_ID, null, 
        			vcForm.getVolumeManagerId());
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            formToObject(vcForm, volumeContainer);
            // createVolumeContainer returns the new id, which the access record below needs. A
            // duplicate name thrown by formToObject skips creation entirely.
            int volContainerId = uiUC.createVolumeContainer(volumeContainer);
            VolumeManager vm = 
            	uiUC.findVolumeManager(vcForm.getVolumeManagerId());
            // If the volume manager is not found, the container is still created but no access is
            // granted. If granting access fails, the created container stays and the error is only
            // logged.
            if (vm != null) {
            	// give the volume manager's server access to the new container
            	VolumeContainerAccess vca = new VolumeContainerAccess();
            	vca.setServerId(vm.getServerId());
            	vca.setVolumeContainerId(volContainerId);
	            uiUC.createVolumeContainerAccess(vca);
            }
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
        VolumeContainerForm vcForm = (VolumeContainerForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        VolumeContainer volumeContainer = uiUC.findVolumeContainer(
                              vcForm.getId());
        // The save happens only when a name is posted that differs from the stored one. This
        // also keeps the duplicate check in formToObject from matching the container against
        // itself.
        if(vcForm.getName()!=null) {
	        if(volumeContainer!=null) {
	        	if(!vcForm.getName().equals(volumeContainer.getName())) {
	        		try {
			            // The duplicate check looks up the server through the volume manager id
			            // posted in the form, not through the container's own manager.
			            formToObject(vcForm, volumeContainer);
			            UCFactory.newUserInterfaceUC().updateVolumeContainer(volumeContainer);
			        } catch(DataCenterException dce) {
			            log(request, dce);
			        } catch (KanahaSystemException kse) {
			            log(request, kse);
			        }
	        	}
	        }
        }
        return forwardBack(request);
    }

	public ActionForward addServerAcces(
        ActionMapping mapping, 
        ActionForm form, 
        HttpServletRequest request, 
        HttpServletResponse response)
    throws IOException, ServletException {
        VolumeContainerForm vcForm = (VolumeContainerForm)form;
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        VolumeContainer volumeContainer = uiUC.findVolumeContainer(
                              vcForm.getId());
        // Only a positive server id is acted on. An id of 0 or below, or a container that was not
        // found, leaves everything unchanged.
        int accessServerId = vcForm.getAccessServerId();
        if(accessServerId>0 && volumeContainer!=null) {
	        try {
	        	// The records found by container id are cast below to access records, one per
	        	// server that can reach this container.
	        	Collection vcas = uiUC
	        		.findVolumeContainersByVolumeContainerId(
	        				volumeContainer.getId());
	        	Iterator i = vcas.iterator();
	        	// reject a server that already has access
	        	while(i.hasNext()) {
	        		VolumeContainerAccess vca_ = (VolumeContainerAccess)i.next();
	        		// Example: container 12 already gives server 5 access, and 5 is posted again.
	        		// The method throws here, so no second record is made, and the error is only
	        		// logged.
	        		if(vca_.getServerId() == accessServerId) {
	        			throw new DataCenterException(
	        				ErrorCode.COPJEE080EuiDuplicateName);
	        		}
	        	}
	        	VolumeContainerAccess vca = new VolumeContainerAccess();
	        	vca.setServerId(accessServerId);
		        vca.setVolumeContainerId(volumeContainer.getId());
	            UCFactory.newUserInterfaceUC().createVolumeContainerAccess(vca);
	        } catch(DataCenterException dce) {
	            log(request, dce);
	        } catch (KanahaSystemException kse) {
	            log(request, kse);
	        }
        }
        return forwardBack(request);
    }
    
	/**
	 * Renames vc to the form's name only when the name is non-blank, the form's volume manager
	 * exists and no container on that manager's server already uses the name; otherwise vc is left
	 * unchanged. A clash throws DataCenterException before vc is touched.
	 */
	protected void formToObject(VolumeContainerForm vcForm, VolumeContainer vc)
			throws DataCenterException {
		String newVCName = vcForm.getName();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		if (newVCName!=null && newVCName.trim().length()>0) {
			VolumeManager vm = uiUC.findVolumeManager(
					vcForm.getVolumeManagerId());
			if (vm != null) {
				// the name must be unique among all containers of the server
				Collection vmsForServer = uiUC.findVolumeManagersBySystemId(
						vm.getServerId());
				Iterator i = vmsForServer.iterator();
				while (i.hasNext()) {
					VolumeManager vm_ = (VolumeManager)i.next();
					Collection vcs = uiUC.findVolumeContainersByVolumeManagerId(
							vm_.getId());
					Iterator j = vcs.iterator();
					while (j.hasNext()) {
						VolumeContainer vc_ = (VolumeContainer)j.next();
						// Names are compared exactly with equals, so a difference in case or
						// spacing makes them distinct, and unnamed containers are skipped.
						// Example: server 3 has managers 8 and 9, and manager 9 holds "data";
						// renaming a container under 8 to "data" throws here.
						if (vc_.getName()!=null && vc_.getName().equals(newVCName)) {
							throw new DataCenterException(
									ErrorCode.COPJEE080EuiDuplicateName);
						}
					}
				}
				// Only the trimmed length was checked, so the name is stored as posted,
				// surrounding spaces included.
				vc.setName(newVCName);
			}
		}
	}
    
    public ActionForward delete(
        ActionMapping mapping, 
        ActionForm form, 
        HttpServletRequest request, 
        HttpServletResponse response)
    throws IOException, ServletException {
        // As in edit, the target is the location's object, and the form is not read.
        VolumeContainer vc = (VolumeContainer)BaseDispatchAction
        	.getLocation(request)
        	.getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deleteVolumeContainer(vc.getId());
        } catch(DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }
    
	public ActionForward removeServerAcces(
        ActionMapping mapping, 
        ActionForm form, 
        HttpServletRequest request, 
        HttpServletResponse response)
    throws IOException, ServletException {
        VolumeContainerForm vcForm = (VolumeContainerForm)form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // Here the form's id is taken as the id of an access record, not of a container.
        VolumeContainerAccess vca = uiUC
			.findVolumeContainerAccess(vcForm.getId());
        if (vca!=null) {
	        try {
	            // Only DataCenterException is caught on this path.
	            UCFactory.newUserInterfaceUC().deleteVolumeContainerAccess(vca.getId());
	        } catch(DataCenterException dce) {
	            log(request, dce);
	        }
	    }
        return forwardBack(request);
    }
}
