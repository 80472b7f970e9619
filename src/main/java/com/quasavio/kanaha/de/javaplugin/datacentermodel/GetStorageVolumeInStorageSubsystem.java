package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeState;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class GetStorageVolumeInStorageSubsystem extends BaseDcmDriver 
{
	public static final String IBM_COPYRIGHT = 
			"Licensed Materials - Property of IBM\n" +
			"5724-F75\n" +
			"(C) Copyright IBM Corp.  2003, 2004\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights -Use, duplication or \n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger log = Logger.getLogger(GetStorageVolumeInStorageSubsystem.class.getName());
    
 	// properties
	public static final String STORAGE_SUBSYSTEM_ID = "Storage Subsystem ID";
	public static final String STORAGE_CAP_SETTINGS_ID_LIST = "Storage Capabilities Settings ID List";
	public static final String STORAGE_VOLUME_ID_LIST = "Storage Volume ID List";

	
	/**
	 * Called by the Deployment Engine.
	 * For each storage capabilities settings entry in the list, find a matching storage volume,
	 * this means a volume on the given subsystem of type available and with the correct capabilities.
	 * Reserve the volume, i.e. set its state to "reserved" and add it to the list of matching volumes.
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException
	{
		log.debug("Enter GetStorageVolumes::doIt");
		// The subsystem id is passed to the search as a frame id and used for every entry in the
		// list.
		int sanFrameId = stringToInt(runtimeParameters.getVariableNewValue(STORAGE_SUBSYSTEM_ID));
		String sscsIdList = runtimeParameters.getVariableNewValue(STORAGE_CAP_SETTINGS_ID_LIST);
		
		// Ids are appended with a leading space, so two matches give a string like " 12 15". An
		// empty string means no entry was matched.
		String storageVolumeIdList = "";
		String noMatchedSscsList = "";
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		try
		{
			// for each storage cap settings entry:
			//	 - find matching storage volume by storage subsystem and cap settings data.
			//   - if found, add id to the storage volumes id list
			//   - if not found, add id to the list of unmatched storage cap settings
			StringTokenizer tokenizer = new StringTokenizer(sscsIdList);
			// StringTokenizer splits on whitespace, so a blank list skips the loop and returns an
			// empty volume list without error.
			while (tokenizer.hasMoreTokens())
			{
				String entry = tokenizer.nextToken();
				int id = stringToInt(entry);
				log.debug("Find system storage cap settings " + id);
				SystemStorageCapSettings sscs = dcm.findSystemStorageCapSettings(id);
				if (sscs == null)
				{
					// A settings id that does not exist stops the whole call at once. A missing
					// volume, by contrast, is only collected and reported after the loop.
					throw new DeploymentException(ErrorCode.COPCOM187EdcmSystemStorageCapSettings_NotFound, Integer.toString(id));
				}
				
				Collection storageVolumeList =
						dcm.findStorageVolumesByFrameIdAndStateAndCapData(sanFrameId,
								StorageVolumeState.AVAILABLE.getId(),
								sscs.getConsumableSizeMin(),
								sscs.getDataRedundancyMax(), sscs.getDataRedundancyMin(),
								sscs.getFunctionTypeId());
				
				// Only the first volume returned is used, so each settings entry reserves at most
				// one volume.
				if ( ( storageVolumeList != null) && (storageVolumeList.size() > 0) )
				{
					Object[] objects = storageVolumeList.toArray();
					StorageVolume storageVolume = (StorageVolume)objects[0];
					log.debug("Found matching available storage volume " + storageVolume.getId());
					storageVolumeIdList = storageVolumeIdList + " " +  storageVolume.getId();
					
					// Once stored, the RESERVED state stops a later entry in the same list from
					// picking this volume again, because the search asks for AVAILABLE volumes
					// only.
					storageVolume.setState(StorageVolumeState.RESERVED.getId());
					dcm.updateStorageVolume(storageVolume);
				}
				else
				{
					log.debug("Could not find matching storage volume for storage cap settings " + id);
					noMatchedSscsList = noMatchedSscsList + " " +  id;
				}
			}
			
			// Return list:
			runtimeParameters.setVariableNewValue(STORAGE_VOLUME_ID_LIST, storageVolumeIdList);
		}
		catch (DataCenterException e)
        {
            // The error code and message parameters of the data center error are kept.
            throw new DeploymentException(e.getErrorCode(), e.getMessageParameters());
        }
		
		// The output list is already set and matched volumes are already reserved, so both stay as
		// they are when this throws.
		if (! (noMatchedSscsList.equals("")))
		{
			throw new DeploymentException(ErrorCode.COPTDM180EdcmCannotFindMatchingStorageVolumes, noMatchedSscsList);
		}
		
		log.debug("Exit GetStorageVolumes::doIt");
	}

}
