/*
 * Struts dispatch action that shows, creates, updates and deletes logical volume settings together
 * with the SystemStorageCapSettings record they point to. editLogicalVolumeSettings fills a
 * LogicalVolumeSettingsForm from both objects. Nullable values are mapped to NULL_ID for the
 * container settings id and to null for the stripe size. update and insert share formToObject,
 * which fills both objects and turns unparsable sizes into DataCenterException with distinct error
 * codes. Both objects are then handed to one UserInterfaceUC call. Failures are logged, and the
 * writing methods end in forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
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

public class LogicalVolumeSettingsAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Vendor Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Loads nothing and returns to the input page with the form's current values.
	 */
	public ActionForward addLogicalVolumeSettings(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		return new ActionForward(mapping.getInput());
	}

	public ActionForward editLogicalVolumeSettings(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalVolumeSettingsForm lvsForm = (LogicalVolumeSettingsForm) form;
		int id = lvsForm.getId();
		LogicalVolumeSettings lvs = uiUC.findLogicalVolumeSettings(id);

		lvsForm.setName(lvs.getName());
		lvsForm.setLogicalVolumeType(lvs.getLogicalVolumeType());

		// The container settings reference is a nullable Integer, but the form holds an int, so
		// its absence is stored as NULL_ID (-1).
		if (lvs.getVolumeContainerSettings() != null) {
			lvsForm.setVolumeContainerSettings(
				lvs.getVolumeContainerSettings().intValue());
		} else {
			lvsForm.setVolumeContainerSettings(LogicalVolumeSettingsForm.NULL_ID);
		}

		// Stripe size is optional: null stays null in the form; otherwise it becomes unit text,
		// which formToObject parses back.
		if (lvs.getStripeSize() != null) {
			lvsForm.setStripeSize(
				StringOperations.getConvertedUnitValue(
					lvs.getStripeSize().longValue(),
					4,
					true));
		} else {
			lvsForm.setStripeSize(null);
		}
		lvsForm.setRange(lvs.getRange());
		lvsForm.setRegion(lvs.getRegion());
		lvsForm.setOptions(lvs.getOptions());
		lvsForm.setLogicalVolumeCapSettings(lvs.getLogicalVolumeCapSettings());

		// The capability settings are found through the id stored on the volume settings; the same
		// id is also kept in the form via setLogicalVolumeCapSettings.
		SystemStorageCapSettings sscs =
			uiUC.findSystemStorageCapSettings(lvs.getLogicalVolumeCapSettings());
		lvsForm.setConsumableSizeMin(
			StringOperations.getConvertedUnitValue(
				sscs.getConsumableSizeMin(),
				4,
				true));
		lvsForm.setFunctionTypeId(sscs.getFunctionTypeId());
		lvsForm.setRaidLevel(sscs.getRaidLevel());
		return new ActionForward(mapping.getInput());
	}

	/**
	 * Loads both stored objects before the try, lets formToObject change them in place, and saves
	 * them together in one updateLogicalVolumeSettings call.
	 */
	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalVolumeSettingsForm lvsForm = (LogicalVolumeSettingsForm) form;
		int id = lvsForm.getId();
		LogicalVolumeSettings lvs = uiUC.findLogicalVolumeSettings(id);
		SystemStorageCapSettings sscs =
			uiUC.findSystemStorageCapSettings(lvs.getLogicalVolumeCapSettings());
		try {
			// Parse errors come out of formToObject as DataCenterException, so here they are
			// logged rather than posted as a message as in LogicalVolumeAction.
			formToObject(lvsForm, lvs, sscs);
			uiUC.updateLogicalVolumeSettings(sscs, lvs);
		} catch (DataCenterException dce) {
			log(request, dce);

		} catch (KanahaSystemException kse) {
			log(request, kse);
		}

		return forwardBack(request);
	}

	/**
	 * Fields on the volume settings are set in order, and the capability settings are set last. A
	 * stripe-size error is thrown before sscs is touched. Either error stops the caller before its
	 * save call. For example, a stripe size of "   " trims to length 0 and is stored as null
	 * without being parsed.
	 */
	protected void formToObject(
		LogicalVolumeSettingsForm lvsForm,
		LogicalVolumeSettings lvs,
		SystemStorageCapSettings sscs)
		throws DataCenterException {
		lvs.setName(lvsForm.getName());
		lvs.setLogicalVolumeType(lvsForm.getLogicalVolumeType());
		lvs.setRange(lvsForm.getRange());
		lvs.setRegion(lvsForm.getRegion());
		try {
			// Whitespace-only text counts as absent, the same as null.
			if (lvsForm.getStripeSize() != null
				&& lvsForm.getStripeSize().trim().length() != 0) {
				lvs.setStripeSize(
					new Long(
						StringOperations.parseUnitValue(lvsForm.getStripeSize())));
			} else {
				lvs.setStripeSize(null);
			}
		} catch (NumberFormatException e) {
			// Stripe-size failures use code COPJEE302E, while consumable-size failures below use
			// COPJEE303E, so the logged error names the bad field.
			throw new DataCenterException(
				ErrorCode.COPJEE302EInvalidStripSizeFormat,
				new String[0]);
		}

		lvs.setOptions(lvsForm.getOptions());

		try {
			// Unlike stripe size, the minimum consumable size has no blank check and is always
			// passed to parseUnitValue.
			sscs.setConsumableSizeMin(
				StringOperations.parseUnitValue(lvsForm.getConsumableSizeMin()));
			sscs.setFunctionTypeId(lvsForm.getFunctionTypeId());
			sscs.setRaidLevel(lvsForm.getRaidLevel());
		} catch (NumberFormatException e) {
			throw new DataCenterException(
				ErrorCode.COPJEE303EInvalidConsumableSizeFormat,
				new String[0]);
		}
	}

	/**
	 * Builds new volume settings under the form's parent id and a new capability settings object,
	 * fills both from the form, and creates them in one call.
	 */
	public ActionForward insert(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		LogicalVolumeSettingsForm lvsForm = (LogicalVolumeSettingsForm) form;
		Location location = BaseDispatchAction.getLocation(request);
		location.setNodeId(lvsForm.getNodeId());
		LogicalVolumeSettings lvs = new LogicalVolumeSettings();
		// The parent id is always wrapped, so new settings never have a null container settings
		// reference.
		lvs.setVolumeContainerSettings(new Integer(lvsForm.getParentId()));
		SystemStorageCapSettings sscs = new SystemStorageCapSettings();
		try {
			formToObject(lvsForm, lvs, sscs);
			uiUC.createLogicalVolumeSettings(sscs, lvs);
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
	public ActionForward deleteLogicalVolumeSettings(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		LogicalVolumeSettingsForm lvsForm = (LogicalVolumeSettingsForm) form;
		try {
			UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			uiUC.deleteLogicalVolumeSettings(lvsForm.getId());
		} catch (DataCenterException dce) {
			log(request, dce);

		} catch (KanahaSystemException kse) {
			log(request, kse);
		}

		return forwardBack(request);
	}
}
