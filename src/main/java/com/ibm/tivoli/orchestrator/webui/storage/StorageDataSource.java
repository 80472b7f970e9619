package com.ibm.tivoli.orchestrator.webui.storage;

import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.UIDataSource;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Datasource for Storage information. It uses the
 * {@link UserInterfaceUC} use case to query the database.
 */
public class StorageDataSource extends UIDataSource {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + "5724-F75" + "\n"
			+ "(C) Copyright IBM Corp.  2003, 2004" + "\n" + "All Rights Reserved" + "\n"
			+ "US Government Users Restricted Rights -Use, duplication or " + "\n" 
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
			
	private static Logger log = Logger.getLogger(StorageDataSource.class.getName());
	
	
	protected static final String VOLUME_CONTAINER_SETTINGS = "volumeContainerSettings";
	protected static final String VOLUME_CONTAINER_SETTINGS_TITLE = "Volume Container Settings";

	protected static final String STORAGE_VOLUME = "storageVolume";
	protected static final String STORAGE_VOLUME_TITLE = "Storage Volume";

	protected static final String ZONE = "zone";
	protected static final String ZONE_TITLE = "Zone";
	
	protected static final String LOGICAL_VOLUME = "logicalVolume";
	protected static final String LOGICAL_VOLUME_TITLE = "Logical Volume";

	protected UserInterfaceUC uiUC = null;
	
	/**
	 * Construct the datasource.
	 */
	public StorageDataSource() {
	}
	
	/**
	 * Returns the UI use case.
	 * @return The UI use case.
	 */
	public UserInterfaceUC getUIUC() {
		if (uiUC == null)
			uiUC = UCFactory.newUserInterfaceUC();
		return uiUC;
	}
	
	/**
	 * Intercept <code>init()</code> to register the object types and classes.
	 */
	public void init(TCContext context) {

		objectTypes.put(VOLUME_CONTAINER_SETTINGS, VOLUME_CONTAINER_SETTINGS);
		objectClasses.put(VolumeContainerSettings.class.getName(), VOLUME_CONTAINER_SETTINGS);

		objectTypes.put(STORAGE_VOLUME, STORAGE_VOLUME);
		objectClasses.put(StorageVolume.class.getName(), STORAGE_VOLUME);

		objectTypes.put(ZONE, ZONE);
		objectClasses.put(Zone.class.getName(), ZONE);

		objectClasses.put(LogicalVolume.class.getName(), LOGICAL_VOLUME);
	}
	
	/**
	 * Intercept <code>findObject()</code> to return the Storage object given
	 * an object type and object id.
	 * @param object_type Type of Object (one of the storage object types).
	 * @param object_id Id of object.
	 * @return Object of the requested type and id.
	 */
	public Object findObject(String object_type, Object object_id) {
		return FinderHelper.findObject(getUIUC(), object_type, normalizeId(object_id));
	}
	
	/**
	 * Intercept <code>findObjects()</code> to return a list of storage objects.
	 * @param object_type Type of objects.
	 * @param finder Specify an optional criteria for lookup.
	 * @param params Optional parameters 
	 * @return Collection of objects requested.
	 */
	public Collection findObjects(String object_type, String finder, Object params) {

		//Logical and storage volumes are always returned in full, regardless of the finder parameters.
		if(LOGICAL_VOLUME.equals(object_type) && finder != null) {
			return getUIUC().findAllLogicalVolumes();
		}
		else if(STORAGE_VOLUME.equals(object_type)) {//same as above
			return getUIUC().findAllStorageVolumes();
		}
		
		//Without a finder, find all objects of the type
		if (finder == null) {
			return FinderHelper.findObjects(getUIUC(), object_type, null, null);
		}
		
		return FinderHelper.findObjects(getUIUC(), finder, params == null ? null : new Object[] {normalizeId(params)});
	}
	
	/**
	 * Returns the title (or label) for different DC entities.
	 * @param object Object to get type for.
	 * @return Type title.
	 */	
	public String getTypeTitle(Object object) {
		if (object instanceof VolumeContainerSettings)
			return VOLUME_CONTAINER_SETTINGS_TITLE;
		else if (object instanceof StorageVolume)
			return STORAGE_VOLUME_TITLE;
		else if (object instanceof Zone)
			return ZONE_TITLE;
		else if (object instanceof LogicalVolume)
			return LOGICAL_VOLUME_TITLE;
		return super.getTypeTitle(object);
	}
	
	/**
	 * Returns the ID of the storage object.
	 * @param object Object to get ID from.
	 * @return The ID of the Object.
	 */	
	public Object getId(Object object) {
		if (object instanceof VolumeContainerSettings)
			return new Integer(((VolumeContainerSettings) object).getId());
		else if (object instanceof StorageVolume)
			return new Integer(((StorageVolume) object).getId());
		else if (object instanceof Zone)
			return new Integer(((Zone) object).getId());
		else if (object instanceof LogicalVolume)
			return new Integer(((LogicalVolume) object).getId());
		return super.getId(object);
	}
	
	/** 
	 * Returns a name given an object.
	 * @param object Object to get name for.
	 * @return The name of the object.
	 */	
	public String getName(Object object) {
		if (object instanceof VolumeContainerSettings)
			return ((VolumeContainerSettings) object).getName();
		else if (object instanceof StorageVolume)
			return ((StorageVolume) object).getName();
		else if (object instanceof Zone)
			return ((Zone) object).getName();
		else if (object instanceof LogicalVolume)
			return ((LogicalVolume) object).getName();
		return super.getName(object);
	}
	
	/**
	 * Normalize the Id into an Integer.
	 * @param object_id Object to normalize into an Integer.
	 * @return The ID of the object converted into an Integer, or unchanged if it is not numeric.
	 */
	protected Object normalizeId(Object object_id) {
		if (!(object_id instanceof Integer)) {
			try {
				object_id = new Integer(String.valueOf(object_id));
			}
			catch (NumberFormatException e) {}
		}
		return object_id;
	}
	
}
