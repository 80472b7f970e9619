/*
 * Struts dispatch action for the physical volume settings of a volume container.
 * editPhysicalVolumeSettings fills the form from the stored record. When the record has SAN
 * storage settings, it also loads the capability values and the multipath pool and subsystem
 * template names. insert and update copy the form back; when forSan is set, they also build
 * SystemStorageCapSettings and StorageMultipathSettings and persist everything through
 * UserInterfaceUC. Data-layer exceptions are only logged, size format errors are posted as
 * messages, and every write returns through forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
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

public class PhysicalVolumeSettingsAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
	  "Licensed Materials - Property of IBM" + 
	  "\n5724-F75" + 
	  "\n(C) Copyright IBM Corp.  2003, 2004" + 
	  "\nAll Rights Reserved" + 
	  "\nUS Government Users Restricted Rights -Use, duplication or " + 
	  "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Shows the input page without loading anything, so the form holds only what the request
	 * populated.
	 */
	public ActionForward addPhysicalVolumeSettings(ActionMapping mapping, 
												   ActionForm form, 
												   HttpServletRequest request, 
												   HttpServletResponse response)
	throws IOException, ServletException {
		return new ActionForward(mapping.getInput());
	}

	/**
	 * Loads the record named by the form id and copies it into the form for display; it writes
	 * nothing back.
	 */
	public ActionForward editPhysicalVolumeSettings(ActionMapping mapping, 
													ActionForm form, 
											   		HttpServletRequest request, 
													HttpServletResponse response)
	throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		
		PhysicalVolumeSettingsForm pvsForm = (PhysicalVolumeSettingsForm)form;
		int id = pvsForm.getId();
		PhysicalVolumeSettings pvs = uiUC.findPhysicalVolumeSettings(id);
		pvsForm.setDiskname(pvs.getDiskname());
		pvsForm.setSanStorageSettings(pvs.getSanStorageSettings());
		pvsForm.setVolumeContainerSettings(pvs.getVolumeContainerSettings());
		
		// A null SAN settings id means a plain volume; forSan is set either way, so the later
		// submit picks the matching branch in update.
		if (pvs.getSanStorageSettings() != null) {
			SystemStorageCapSettings sscs = uiUC.findSystemStorageCapSettings(pvs.getSanStorageSettings());
			// The stored minimum size is converted to display text here; update and insert turn it
			// back with StringOperations.parseUnitValue.
			pvsForm.setConsumableSizeMin(StringOperations.getConvertedUnitValue(sscs.getConsumableSizeMin(),
																				4,
																				true));
			pvsForm.setFunctionTypeId(sscs.getFunctionTypeId());
			pvsForm.setRaidLevel(sscs.getRaidLevel());
			pvsForm.setForSan(true);
			// The multipath row is keyed by the physical volume settings id, and either template
			// id may be null; a null id leaves that name on the form as it was.
			StorageMultipathSettings mps = uiUC.findStorageMultipathSettingsByPhysicalVolumeSettingsId(id);
			if (mps != null) {
				if (mps.getPoolTemplateId() != null ) {
					StoragePoolTemplate pt = uiUC.findStoragePoolTemplate(mps.getPoolTemplateId());
					pvsForm.setPoolTemplateName(pt.getPoolName());
				}
				
				if (mps.getSubsystemTemplateId() != null) {
					StorageSubsystemTemplate sst = uiUC.findStorageSubsystemTemplate(mps.getSubsystemTemplateId());
					pvsForm.setStorageSubsystemTemplateName(sst.getSubsystemName());
				}
			}
		} else {
			pvsForm.setForSan(false);
		}
		
		// A missing server becomes NULL_ID (-1). formToObject maps any value of 0 or less back to
		// null, so a round trip keeps "no server".
		if (pvs.getServerId() != null) {
			pvsForm.setServerId(pvs.getServerId().intValue());
		} else {
			pvsForm.setServerId(PhysicalVolumeSettingsForm.NULL_ID);
		}
		
		return new ActionForward(mapping.getInput());
	}
	
	public ActionForward update(ActionMapping mapping, ActionForm form, 
												HttpServletRequest request, 
												HttpServletResponse response)
		throws IOException, ServletException {
			
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		
		PhysicalVolumeSettingsForm pvsForm = (PhysicalVolumeSettingsForm)(form);
		int id = pvsForm.getId();
		// The record is reloaded from the store, so fields the form does not carry, such as the
		// SAN settings link, keep their stored values.
		PhysicalVolumeSettings pvs = uiUC.findPhysicalVolumeSettings(id);
		Location location = Location.get(request);
		
		// If this throws NumberFormatException, the error is posted and the method returns before
		// anything is saved.
		try {
			formToObject(pvsForm, pvs);
		} catch (NumberFormatException e) {
			location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE301EInvalidSizeFormat", new String[0]));
			return forwardBack(request);
		} 
		
		SystemStorageCapSettings sscs = null;
		StorageMultipathSettings mps = null;
		
		
		// The object of the current Location is read here and used below to relink the volume
		// container.
		Object obj = location.getObject();
		
		try {
			// When forSan is false, sscs and mps stay null, so the multipath settings are left
			// alone and updatePhysicalVolumeSettings gets a null capability object.
			if(pvsForm.isForSan()){
				sscs = new SystemStorageCapSettings();
				// Carrying the existing capability id over makes the update target that row.
				// Without a stored id the new object keeps no id.
				if (pvs.getSanStorageSettings() != null) {
					sscs.setId(pvs.getSanStorageSettings().intValue());
				}
				sscs.setConsumableSizeMin(StringOperations.parseUnitValue(pvsForm.getConsumableSizeMin()));
				sscs.setRaidLevel(pvsForm.getRaidLevel());
				sscs.setFunctionTypeId(pvsForm.getFunctionTypeId());
				
				mps = uiUC.findStorageMultipathSettingsByPhysicalVolumeSettingsId(id);
				// When no multipath row exists yet, one is created with blank names stored as
				// null; for example, a pool name of "  " becomes null.
				if (mps == null) {
					mps = new StorageMultipathSettings();
					mps.setId(-1);
					mps.setName("multiPath settings default name");
					mps.setPhysicalVolumeSettingsId(id);
					
					if (pvsForm.getPoolTemplateName() != null && pvsForm.getPoolTemplateName().trim().length() > 0) {
						mps.setPoolName(pvsForm.getPoolTemplateName());
					} else {
						mps.setPoolName(null);
					}
					
					if (pvsForm.getStorageSubsystemTemplateName() != null && pvsForm.getStorageSubsystemTemplateName().trim().length() > 0) {
						mps.setSubsystemName(pvsForm.getStorageSubsystemTemplateName());
					} else {
						mps.setSubsystemName(null);
					}
					
					UCFactory.newUserInterfaceUC().createStorageMultipathSettings(mps);
				} else {
					// For an existing row, a non-null pool name clears the subsystem name and the
					// reverse. If both are set, the subsystem name wins and the pool name
					// ends up null. A blank subsystem name is ignored; a blank pool name is kept.
					if (pvsForm.getPoolTemplateName() != null) {
						mps.setPoolName(pvsForm.getPoolTemplateName());
						mps.setSubsystemName(null);
					}
						
					if (pvsForm.getStorageSubsystemTemplateName() != null && pvsForm.getStorageSubsystemTemplateName().trim().length() > 0) {
						mps.setSubsystemName(pvsForm.getStorageSubsystemTemplateName());
						mps.setPoolName(null);
					}
				}
			}
			
			// mps is non-null whenever forSan is set, so changes from either branch above are
			// pushed here.
			if (mps != null) {
				uiUC.updateStorageMultipathSettings(mps);
			}
			
			// The container is reassigned only when the Location object is a
			// VolumeContainerSettings; any other object leaves the link unchanged.
			if (obj != null) {
				if (obj instanceof VolumeContainerSettings) {
					pvs.setVolumeContainerSettings(new Integer(((VolumeContainerSettings)obj).getId()));
				}
			}
			uiUC.updatePhysicalVolumeSettings(sscs, pvs);
		} catch (NumberFormatException e) {
			location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE301EInvalidSizeFormat", new String[0]));
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		} 
		
		return forwardBack(request);
	}
	
	/**
	 * Copies disk name, primary flag and server id. A server id of 12 becomes Integer 12, while 0
	 * or NULL_ID (-1) becomes null.
	 */
	protected void formToObject(PhysicalVolumeSettingsForm pvsForm, PhysicalVolumeSettings pvs) {
		pvs.setDiskname(pvsForm.getDiskname());
		pvs.setPrimary(pvsForm.isPrimary());
		if (pvsForm.getServerId() > 0) {
			pvs.setServerId(new Integer(pvsForm.getServerId()));
		} else {
			pvs.setServerId(null);
		}
	}
	
	public ActionForward insert(ActionMapping mapping, ActionForm form, 
												HttpServletRequest request, 
												HttpServletResponse response)
		throws IOException, ServletException {

		PhysicalVolumeSettingsForm pvsForm = (PhysicalVolumeSettingsForm)form;
		Location location = getLocation(request);
		// The form's node id is pushed to the Location before forwardBack is called.
		location.setNodeId(pvsForm.getNodeId());
		
		PhysicalVolumeSettings pvs = new PhysicalVolumeSettings();
		// A parent id above 0 links the new record to that volume container; otherwise it has no
		// container.
		if (pvsForm.getParentId() > 0 ) {
			pvs.setVolumeContainerSettings(new Integer(pvsForm.getParentId()));
		} else {
			pvs.setVolumeContainerSettings(null);
		}
		
		SystemStorageCapSettings sscs = null;
		StorageMultipathSettings mps = null;
		
		try {
			if(pvsForm.isForSan()){
				sscs = new SystemStorageCapSettings();
				
				sscs.setConsumableSizeMin(StringOperations.parseUnitValue(pvsForm.getConsumableSizeMin()));
				sscs.setRaidLevel(pvsForm.getRaidLevel());
				sscs.setFunctionTypeId(pvsForm.getFunctionTypeId());
				
				mps = new StorageMultipathSettings();
				mps.setId(-1);
				mps.setName("multiPath settings default name");
				
				if (pvsForm.getPoolTemplateName() != null && pvsForm.getPoolTemplateName().trim().length() > 0) {
					mps.setPoolName(pvsForm.getPoolTemplateName());
				} else {
					mps.setPoolName(null);
				}
				
				if (pvsForm.getStorageSubsystemTemplateName() != null && pvsForm.getStorageSubsystemTemplateName().trim().length() > 0) {
					mps.setSubsystemName(pvsForm.getStorageSubsystemTemplateName());
				} else {
					mps.setSubsystemName(null);
				}
			}
			// Runs after the SAN block, so a size that fails to parse stops the insert before
			// anything is created.
			formToObject(pvsForm, pvs);
			// The physical volume settings must be created first, because the returned id is what
			// links the multipath settings at the next step.
			int pvsId = UCFactory.newUserInterfaceUC().createPhysicalVolumeSettings(sscs, pvs);
			
			if (mps != null) {
				mps.setPhysicalVolumeSettingsId(pvsId);
				UCFactory.newUserInterfaceUC().createStorageMultipathSettings(mps);
			}
		} catch (NumberFormatException e) {
			location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE301EInvalidSizeFormat", new String[0]));
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		
		return forwardBack(request);
	}
	
	/**
	 * Deletes by the form id; a failure is only logged and the user is still sent back.
	 */
	public ActionForward deletePhysicalVolumeSettings(ActionMapping mapping, 
													  ActionForm form, 
											   		  HttpServletRequest request, 
													  HttpServletResponse response)
	throws IOException, ServletException {
        
		PhysicalVolumeSettingsForm pvsForm = (PhysicalVolumeSettingsForm)form;
		try {
			UCFactory.newUserInterfaceUC().deletePhysicalVolumeSettings(pvsForm.getId());
		
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		} 
		
		return forwardBack(request);
	}
}
