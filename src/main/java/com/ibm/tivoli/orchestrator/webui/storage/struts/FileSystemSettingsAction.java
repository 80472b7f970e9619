/*
 * Serves the Struts pages for file system settings records that belong to logical volume settings,
 * using UserInterfaceUC. The add handler prefills the size with the minimum consumable size from
 * the parent's capability settings. The edit handler copies a stored record into
 * FileSystemSettingsForm. Insert and update parse the form through formToObject and save,
 * relinking the parent from the current location on update and from the form's parent id on
 * insert. The policy settings link is cleared both when editing and when saving. A bad size text
 * posts a localized message; service exceptions are logged, and all save and delete paths forward
 * back.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.StringOperations;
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

public class FileSystemSettingsAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Adds a new FileSystemSettings
     */
    public ActionForward addFileSystemSettings(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
    	throws IOException, ServletException {

        // Unlike the other add handlers, this one prefills the size field before showing the input
        // page. The form's parent id must name existing logical volume settings whose capability
        // settings can be found, because no null checks follow.
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemSettingsForm fssForm = (FileSystemSettingsForm) form;
        
        // Get Logical Volume Settings for parent object.
        LogicalVolumeSettings lvs = uiUC.findLogicalVolumeSettings(fssForm.getParentId());
        
        // Get capability setting of lvs.
        SystemStorageCapSettings sscs = uiUC.findSystemStorageCapSettings(lvs.getLogicalVolumeCapSettings());
        
        // Store value to form.
        fssForm.setFileSystemSize(StringOperations.getConvertedUnitValue(sscs.getConsumableSizeMin(), 4, true));
        
        return new ActionForward(mapping.getInput());
    }
    
    /**
     * Edits File System Settings
     */
    public ActionForward editFileSystemSettings(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemSettingsForm fsForm = (FileSystemSettingsForm) form;
        int id = fsForm.getId();
        FileSystemSettings fss = uiUC.findFileSystemSettings(id);        
        
        // Uses the same conversion as the add handler, so the size text has one format whichever
        // way the page was opened, and formToObject parses it back on submit.
        fsForm.setFileSystemSize(StringOperations.getConvertedUnitValue(fss.getFileSystemSize(), 4, true));
        fsForm.setFileSystemTypeId(fss.getFileSystemTypeId());
        fsForm.setLabel(fss.getLabel());
        fsForm.setLogicalVolumeSettingsId(fss.getLogicalVolumeSettingsId());
        // Always cleared here, and formToObject also writes null to the entity, so a save from
        // this page removes any stored policy settings link.
        fsForm.setPolicySettingsId(null);
        fsForm.setReadOnly(fss.isReadOnly());
        fsForm.setRefPoint(fss.getRefPoint());
        fsForm.setOptions(fss.getOptions());
        return new ActionForward(mapping.getInput());
    }

    /**
     * Updates File System Settings information.
     */
    public ActionForward update(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
	throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemSettingsForm fssForm = (FileSystemSettingsForm) form;
        int id = fssForm.getId();
        FileSystemSettings fss = uiUC.findFileSystemSettings(id);
        Location location = Location.get(request);
        
        // Update Logical Volume Settings X Ref.
        Object object = location.getObject();
        // The parent link is set before formToObject. Either order works, because formToObject
        // never touches the logical volume settings id.
        if (object != null && object instanceof LogicalVolumeSettings) {
            fss.setLogicalVolumeSettingsId(((LogicalVolumeSettings) object).getId());
        }
          
        try {
            // The size parse is the first line of formToObject. A malformed size therefore throws
            // before any other field is copied, and updateFileSystemSettings is skipped.
            formToObject(fssForm, fss);
            uiUC.updateFileSystemSettings(fss);
        } catch (NumberFormatException e) {
            // Posts the localized invalid-size message to the current location; the request still
            // returns through forwardBack.
            location.postErrorMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE301EInvalidSizeFormat",
                        new String[0]));
        } catch (DataCenterException dce) {
            // Logged only: the user sees no message for service failures.
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }                
        
        return forwardBack(request);
    }

    /**
     * Copies every editable field except the logical volume settings link, which callers set
     * themselves. The size is parsed first, so bad size text leaves fss unchanged.
     */
    protected void formToObject(FileSystemSettingsForm fssForm, FileSystemSettings fss) {
        fss.setFileSystemSize(StringOperations.parseUnitValue(fssForm.getFileSystemSize()));
        fss.setFileSystemTypeId(fssForm.getFileSystemTypeId());
        fss.setLabel(fssForm.getLabel());
        fss.setOptions(fssForm.getOptions());
        
        // Always null, matching the edit handler, so neither the form nor the stored record keeps
        // a policy settings link after a save.
        fss.setPolicySettingsId(null);
        fss.setReadOnly(fssForm.isReadOnly());
        fss.setRefPoint(fssForm.getRefPoint());
    }

    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
            HttpServletRequest request,
       HttpServletResponse response)
        throws IOException, ServletException {

        FileSystemSettingsForm fssForm = (FileSystemSettingsForm) form;
        Location location = getLocation(request);
        location.setNodeId(fssForm.getNodeId());
        FileSystemSettings fss = new FileSystemSettings();
        // The parent id becomes the logical volume settings link. It is set before formToObject,
        // which does not overwrite it.
        fss.setLogicalVolumeSettingsId(fssForm.getParentId());
        
        try {
            formToObject(fssForm, fss);
            UCFactory.newUserInterfaceUC().createFileSystemSettings(fss);
        } catch (NumberFormatException e) {
            location.postErrorMessage(
                Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE301EInvalidSizeFormat",
                    new String[0]));
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward deleteFileSystemSettings(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        FileSystemSettingsForm fssForm = (FileSystemSettingsForm) form;

        try {
            // Deletes by the form's id alone, with no lookup beforehand.
            UCFactory.newUserInterfaceUC().deleteFileSystemSettings(fssForm.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

}
