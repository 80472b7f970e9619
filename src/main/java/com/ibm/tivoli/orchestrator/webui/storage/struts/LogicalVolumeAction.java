/*
 * Struts dispatch action that shows, creates, updates and deletes a logical volume together with
 * the storage capabilities record it points to. editLogicalVolume copies the stored volume and its
 * capabilities into a LogicalVolumeForm and returns to the input page. update and insert copy the
 * form back through the shared formToObject, write the capabilities before the volume, and return
 * through forwardBack. The consumable size is held as text in the form and converted by
 * StringOperations in both directions. Bad size text is posted as a message to the user, and
 * data-center failures are only logged.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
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

public class LogicalVolumeAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Vendor Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Loads nothing and returns to the mapping's input page, so the form is shown with whatever
	 * values it already holds.
	 */
	public ActionForward addLogicalVolume(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		return new ActionForward(mapping.getInput());
	}

	/**
	 * The id comes from the submitted form; the remaining fields come first from the volume and
	 * then from the capabilities record named by its getStorageCapabilitiesId.
	 */
	public ActionForward editLogicalVolume(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalVolumeForm lvForm = (LogicalVolumeForm) form;
		int id = lvForm.getId();
		LogicalVolume lv = uiUC.findLogicalVolume(id);

		lvForm.setName(lv.getName());
		lvForm.setLogicalVolumeTypeId(lv.getLogicalVolumeTypeId());
		lvForm.setStorageCapabilitiesId(lv.getStorageCapabilitiesId());
		lvForm.setVolumeContainerId(lv.getVolumeContainerId());
		lvForm.setServer(lv.getServerId());
		SystemStorageCapabilities cap =
			uiUC.findSystemStorageCapabilities(lv.getStorageCapabilitiesId());
		// The stored numeric size is turned back into unit text here; update and insert read the
		// same form field back with parseUnitValue.
		lvForm.setConsumableSize(
			StringOperations.getConvertedUnitValue(
				cap.getConsumableSize(),
				4,
				true));
		lvForm.setFunctionTypeId(cap.getFunctionTypeId());
		lvForm.setRaidLevel(cap.getRaidLevel());

		return new ActionForward(mapping.getInput());
	}

	/**
	 * Loads the stored volume and overwrites it in place with the form values instead of building
	 * a new object, so fields the form does not map keep their stored values.
	 */
	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalVolumeForm lvForm = (LogicalVolumeForm) form;
		int id = lvForm.getId();
		LogicalVolume lv = uiUC.findLogicalVolume(id);
		Location location = Location.get(request);
		formToObject(lvForm, lv);
		Object o = location.getObject();
		// When the current location object is not a VolumeContainer, the volume keeps the
		// container id it was loaded with.
		if (o != null && (o instanceof VolumeContainer)) {
			lv.setVolumeContainerId(((VolumeContainer) o).getId());
		}
		// The size is parsed before either update call, so invalid size text leaves both records
		// unchanged and only posts the COPJEE301E message.
		try {
			SystemStorageCapabilities cap =
				uiUC.findSystemStorageCapabilities(lv.getStorageCapabilitiesId());
			cap.setConsumableSize(
				StringOperations.parseUnitValue(lvForm.getConsumableSize()));
			cap.setFunctionTypeId(lvForm.getFunctionTypeId());
			cap.setRaidLevel(lvForm.getRaidLevel());
			// Capabilities are written first, then the volume that refers to them.
			uiUC.updateSystemStorageCapabilities(cap);
			uiUC.updateLogicalVolume(lv);
		} catch (NumberFormatException e) {
			location.postErrorMessage(
				Bundles.getString(
					"com.quasavio.kanaha.util.exception.LocalStrings",
					location.getRequest(),
					"COPJEE301EInvalidSizeFormat", //$NON-NLS-1$
					new String[0]));
		} catch (DataCenterException dce) {
			// Failures are logged, not rethrown; the user is still sent back through forwardBack.
			log(request, dce);

		} catch (KanahaSystemException kse) {
			log(request, kse);
		}

		return forwardBack(request);
	}

	/**
	 * Copies only name, type and server; the container id and capabilities id are set by the
	 * callers, so this never overwrites them.
	 */
	protected void formToObject(LogicalVolumeForm lvForm, LogicalVolume lv) {
		lv.setName(lvForm.getName());
		lv.setLogicalVolumeTypeId(lvForm.getLogicalVolumeTypeId());
		lv.setServerId(lvForm.getServer());
	}

	/**
	 * Creates a capabilities record and then a volume that refers to it, inside the container held
	 * by the request's location.
	 */
	public ActionForward insert(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalVolumeForm lvForm = (LogicalVolumeForm) form;
		Location location = BaseDispatchAction.getLocation(request);
		location.setNodeId(lvForm.getNodeId());
		// The location's node id comes from the form, and its object is cast to VolumeContainer;
		// any other type throws ClassCastException before anything is created.
		VolumeContainer vc = (VolumeContainer) location.getObject();
		SystemStorageCapabilities cap = new SystemStorageCapabilities();
		// The id placed on the new capabilities is NULL_ID (-1); the volume uses the id returned
		// by createSystemStorageCapabilities instead.
		cap.setId(LogicalVolumeForm.NULL_ID);
		try {
			// Parsing comes first, so invalid size text posts the message before any record is
			// created.
			cap.setConsumableSize(
				StringOperations.parseUnitValue(lvForm.getConsumableSize()));
			cap.setFunctionTypeId(lvForm.getFunctionTypeId());
			cap.setRaidLevel(lvForm.getRaidLevel());
			// The capabilities record must exist first, because its returned id is stored on the
			// new volume.
			int capId = uiUC.createSystemStorageCapabilities(cap);
			LogicalVolume lv = new LogicalVolume();
			lv.setVolumeContainerId(vc.getId());
			formToObject(lvForm, lv);
			lv.setStorageCapabilitiesId(capId);
			uiUC.createLogicalVolume(lv);
		} catch (NumberFormatException e) {
			location.postErrorMessage(
				Bundles.getString(
					"com.quasavio.kanaha.util.exception.LocalStrings",
					location.getRequest(),
					"COPJEE301EInvalidSizeFormat", //$NON-NLS-1$
					new String[0]));
		} catch (DataCenterException dce) {
			log(request, dce);

		} catch (KanahaSystemException kse) {
			log(request, kse);
		}

		return forwardBack(request);
	}

	/**
	 * Deletes by the form's id alone; failures are logged and the user is sent back either way.
	 */
	public ActionForward deleteLogicalVolume(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		LogicalVolumeForm lvForm = (LogicalVolumeForm) form;
		try {
			UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			uiUC.deleteLogicalVolume(lvForm.getId());
		} catch (DataCenterException dce) {
			log(request, dce);

		} catch (KanahaSystemException kse) {
			log(request, kse);
		}

		return forwardBack(request);
	}
}
