/*
 * Serves the Struts pages that add, edit, update, insert and delete a file system record, using a
 * UserInterfaceUC obtained from UCFactory. The edit handler loads the record by the form's id and
 * copies its fields into FileSystemForm for the input page. Update and insert go the other way
 * through formToObject, which parses the size text, and then save the record. A size parse failure
 * posts a localized message to the request's Location. Data center and system exceptions from the
 * service are only logged, so every save and delete path still ends on forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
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

public class FileSystemAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Adds a new FileSystem
     */
    public ActionForward addFileSystem(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
	throws IOException, ServletException {

	// Shows the input page without touching the form, so a new entry starts from whatever the form
	// bean already holds.
	return new ActionForward(mapping.getInput());
    }

    /**
     * Edits a File System.
     */
    public ActionForward editFileSystem(
    	ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response)
    	throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemForm fsForm = (FileSystemForm) form;
        int id = fsForm.getId();
        FileSystem fs = uiUC.findFileSystem(id);
        
        fsForm.setFileSystemTypeId(fs.getFileSystemTypeId());
        // The stored size is turned back into text with the same helper and arguments the settings
        // action uses. The form therefore always carries the size as a string, which formToObject
        // reads back with parseUnitValue on submit.
        fsForm.setFileSystemSize(StringOperations.getConvertedUnitValue(fs.getFileSystemSize(), 4, true));
        fsForm.setLabel(fs.getLabel());
        fsForm.setReadOnly(fs.isReadOnly());
        // Copied for display only: formToObject never reads it back. The saved parent comes from
        // the current location on update and from the parent id on insert.
        fsForm.setLogicalVolumeId(fs.getLogicalVolumeId());

	    return new ActionForward(mapping.getInput());
    }

    /**
     * Updates FileSystem information. 
     */
    public ActionForward update(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
	throws IOException, ServletException {

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        FileSystemForm fsForm = (FileSystemForm) form;
        int id = fsForm.getId();
        FileSystem fs = uiUC.findFileSystem(id);
        Location location = Location.get(request);

        try {
            // formToObject sets the label before it parses the size. A malformed size therefore
            // leaves fs partly changed, but the exception skips updateFileSystem, so that change
            // is never saved.
            formToObject(fsForm, fs);
            // If there is previously selected object in current location, use it as parent object.
            Object object = location.getObject();
            // The instanceof test alone already rejects null. The parent link is replaced only
            // when the current location holds a LogicalVolume; otherwise the stored logical volume
            // id stays as it was.
            if (object != null
                    && object instanceof LogicalVolume) {
                fs.setLogicalVolumeId(((LogicalVolume) object).getId());
            }
            uiUC.updateFileSystem(fs);
        } catch (NumberFormatException e) {
            // The size parse in formToObject is the only text-to-number step inside the try. This
            // branch therefore reports an invalid size, using a message key looked up with the
            // request, and then still forwards back.
            location.postErrorMessage(
                Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE301EInvalidSizeFormat",
                    new String[0]));
        } catch (DataCenterException dce) {
            // Service failures are logged against the request but give the user no message, and
            // control falls through to forwardBack.
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    /**
     * Copies the editable fields onto the entity and leaves its id and logical volume id alone, so
     * callers must set the parent link themselves. Insert sets it before this call and update sets
     * it after. Because the label is written first, a rejected size string throws out of here
     * after the label has already changed.
     */
    protected void formToObject(FileSystemForm fsForm, FileSystem fs) {
        fs.setLabel(fsForm.getLabel());
        fs.setFileSystemSize(StringOperations.parseUnitValue(fsForm.getFileSystemSize()));
        fs.setFileSystemTypeId(fsForm.getFileSystemTypeId());
        fs.setReadOnly(fsForm.isReadOnly());
    }

    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
            HttpServletRequest request,
       HttpServletResponse response)
        throws IOException, ServletException {

        FileSystemForm fsForm = (FileSystemForm) form;
        // The location takes the node id from the submitted form before the create runs, so it
        // reflects the submitted node even when the create fails.
        Location location = getLocation(request);
        location.setNodeId(fsForm.getNodeId());
        FileSystem fs = new FileSystem();
        // The form's parent id becomes the new record's logical volume id; unlike update, no
        // Location object is consulted.
        fs.setLogicalVolumeId(fsForm.getParentId());

        try {
            formToObject(fsForm, fs);
            UCFactory.newUserInterfaceUC().createFileSystem(fs);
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

    public ActionForward deleteFileSystem(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        FileSystemForm fsForm = (FileSystemForm) form;

        try {
            // Deletes by the form's id alone, with no lookup beforehand.
            UCFactory.newUserInterfaceUC().deleteFileSystem(fsForm.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

}
