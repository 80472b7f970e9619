/*
 * Serves the Struts pages for mount settings that hang off a file system settings record, using
 * UserInterfaceUC. Edit copies a stored record into FileSystemMountSettingsForm. Insert and update
 * copy back only the mount point and mount system id, through formToObject. formToObject also
 * derives the referenced server id by walking from the file system settings to its logical volume
 * settings, volume container settings and owning system. Exceptions from the create, update and
 * delete calls are logged and the request always forwards back. There is no size field here, so
 * there is no format error message.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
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

public class FileSystemMountSettingsAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Adds a new Mount Settings
     */
    public ActionForward addFileSystemMountSettings(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
	throws IOException, ServletException {

	// Opens the input page with the form left as it is.
	return new ActionForward(mapping.getInput());
    }

    /**
     * Edits Mount Settings
     */
    public ActionForward editFileSystemMountSettings(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
    	throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemMountSettingsForm fsmsForm = (FileSystemMountSettingsForm) form;
        int id = fsmsForm.getId();
        FileSystemMountSettings fsms = uiUC.findFileSystemMountSettings(id);
        
        fsmsForm.setMountPoint(fsms.getMountPoint());
        fsmsForm.setMountSystemId(fsms.getMountSystemId());
        fsmsForm.setFileSystemSettingsId(fsms.getFileSystemSettingsId());
        // Copied for display only. On save the server id is recomputed by findServerId, and the
        // form value is ignored.
        fsmsForm.setRefServerId(fsms.getRefServerId());        

	    return new ActionForward(mapping.getInput());
    }

    /**
     * Updates FileSystemMountSettings information. 
     */
    public ActionForward update(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
	throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemMountSettingsForm fssForm = (FileSystemMountSettingsForm) form;
        int id = fssForm.getId();
        FileSystemMountSettings fss = uiUC.findFileSystemMountSettings(id);
        // The server id is derived from the file system settings id already stored on fss, not
        // from the form's fileSystemSettingsId. The lookup chain runs before the try, so only the
        // update call is inside the catches below.
        formToObject(fssForm, fss);

        try {
            uiUC.updateFileSystemMountSettings(fss);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    /**
     * Takes only the mount point and mount system id from the form. The ref server id is
     * recomputed on each save from fss's own file system settings id, so fss must hold that id
     * before this call. Insert sets it first; on update it comes from the loaded record.
     */
    protected void formToObject(
            FileSystemMountSettingsForm fssForm,
            FileSystemMountSettings fss) {
        fss.setMountPoint(fssForm.getMountPoint());
        fss.setMountSystemId(fssForm.getMountSystemId());
        // Example: if the volume container settings name a system whose object type is not SERVER,
        // findServerId returns null and the ref server id is stored as null.
        fss.setRefServerId(findServerId(fss.getFileSystemSettingsId()));
    }

    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
            HttpServletRequest request,
       HttpServletResponse response)
        throws IOException, ServletException {

        FileSystemMountSettingsForm fssForm = (FileSystemMountSettingsForm) form;
        Location location = getLocation(request);
        // The location takes the submitted node id before the create, whatever the create's
        // outcome.
        location.setNodeId(fssForm.getNodeId());
        FileSystemMountSettings fss = new FileSystemMountSettings();
        // Must come before formToObject, because findServerId starts its lookup chain from this
        // id.
        fss.setFileSystemSettingsId(fssForm.getParentId());
        formToObject(fssForm, fss);

        try {
            UCFactory.newUserInterfaceUC().createFileSystemMountSettings(fss);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward deleteFileSystemMountSettings(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        FileSystemMountSettingsForm fssForm = (FileSystemMountSettingsForm) form;

        try {
            // Deletes by the form's id alone, with no lookup beforehand.
            UCFactory.newUserInterfaceUC().deleteFileSystemMountSettings(fssForm.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    /**
     * Returns the id of the server holding the volume container of the given
     * file system settings, or null if there is none.
     */
    private Integer findServerId(int fssId) {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // Each step loads the next record using the id held by the previous one. A missing link at
        // the volume container or the system stage returns null rather than failing.
        FileSystemSettings fss = uiUC.findFileSystemSettings(fssId);
        LogicalVolumeSettings lvs = uiUC.findLogicalVolumeSettings(fss.getLogicalVolumeSettingsId());
        if (lvs.getVolumeContainerSettings() == null) {
            return null;
        }
        VolumeContainerSettings vcs = uiUC.findVolumeContainerSettings(lvs.getVolumeContainerSettings());
        if (vcs.getSystemId() == null) {
            return null;
        }        
        DcmObject system = uiUC.findDcmObject(vcs.getSystemId());        
        // Only a system whose object type id equals SERVER's counts. Any other type yields null
        // even though a system id is present.
        if (system.getObjectTypeId() == DcmObjectType.SERVER.getId()) {
            return system.getIntegerId();
        }      
        else return null;        
    }

}
