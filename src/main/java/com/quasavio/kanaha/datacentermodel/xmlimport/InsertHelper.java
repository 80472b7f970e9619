package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.oracle.DcmObjectDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**                     
 * A helper class to work with the DCM Objects and and their hierarchy.
 * It parses the DEDCMQueryMappings.xml file in the class path and creates
 * structures to answer questions like
 * <ul>
 * <li>Is this DCM Object a Managed System</li>
 * <li>Can SAPs exist on this DCM Object</li>
 * <li>Can Volume Container Settings exist on this DCM Object</li>
 * <li>Can File System Mount Settings exist on this DCM Object</li>
 * </ul>
 * 
 * It is a singleton class
 * In effect :
 * Suppose we say canHaveSAP (objectId, conn); 
 *
 * Will do a get object type for the objectId
 * Do a lookup into initialized sap list and return the results.
 * 
 * Similar functionality for canHaveVolumeContainerSettings and
 * canHaveFileSystemMountSettings.
 */

public class InsertHelper implements EntityResolver
{

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
		"(C) Copyright Example Vendor  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor";


	/** the mapping file name
	 */   
	static final String DCM_OBJECTS_MAPPINGS = "DEDCMQueryMappings";

	private Element root 								      = null;
	/**
	 * Created lazily by getInstance, which is synchronized so the mapping file is parsed by one
	 * instance only.
	 */
	private static InsertHelper dcmObjectsModel = null;

	private static String MANAGED_SYSTEM										= "ManagedSystem";
	private static String MANAGED_SYSTEM_ID									= "managed_system_id";
	private static String SYSTEM_ID											 							= "system_id";
	private static String MOUNT_SYSTEM_ID									 			     = "mount_system_id";
	private static String SAP												                  = "SAP";
	private static String FILE_SYSTEM_MOUNT_SETTINGS		       = "FileSystemMountSettings";
	private static String VOLUME_CONTAINER_SETTINGS	 	        = "VolumeContainerSettings";

	// we go through our list each time to find out whether an object is a managed system
	private List managedSystems 																		    = new ArrayList();

	// we go through this collection each time to find out whether it can have a SAP
	private List devicesForSAP 																			     = new ArrayList();

	// we go through this collection each time to find out whether it can have a VolumeContainerSetting
	private List devicesForVolumeContainerSettings						 = new ArrayList();

	// we go through this collection each time to find out whether it can have a FileSystemMountsetting
	private List devicesForFileSystemMountSettings												= new ArrayList();

	// cached class used to reach the class loader
	static Class insertHelperClass;

	/**
	 * Constructor.
	 */
	private InsertHelper()
	{
		// root must be set first because each of the following getters reads it. The lists are
		// built once and never refreshed.
		root							 																						  = getRootElement (DCM_OBJECTS_MAPPINGS);
		// Each getter appends to the field's list and returns that same list. Calling a getter a
		// second time would add duplicate entries.
		managedSystems					    																= getManagedSystemTypes();
		devicesForSAP 																								 = getDeviceTypesForSAP();
		devicesForVolumeContainerSettings					     							 = getDeviceTypesForVolumeContainerSettings();
		devicesForFileSystemMountSettings													= getDeviceTypesForFileSystemMountSettings();
	}

	
	/**
	 * Returns the only instance of this class.
	 * Instantiate the instance if it has not been created until now 
	 * @return the only instance of this class
	 */
	public synchronized static InsertHelper getInstance()
	{
		if (dcmObjectsModel == null)
		{
			dcmObjectsModel = new InsertHelper ();
		}
		return dcmObjectsModel;
	}

	/**
	 * Both ids are ignored, so resolving entities during validation never goes beyond the class
	 * path.
	 */
	public InputSource resolveEntity (String publicId, String systemId) throws SAXException
	{
		// every entity is resolved to the mappings DTD on the class path
		return new InputSource (getClass().getClassLoader().getResourceAsStream ("DEDCMQueryMappings.dtd"));
	}

	/**
	 * Gets the root element of the mapping specification
	 */
	private Element getRootElement (String uri)
	{
		Element root = null;
		try
		{
			// Validation is on, so a mapping file that breaks the DTD fails here with a
			// JDOMException, rethrown as KanahaSystemException.
			SAXBuilder builder = new SAXBuilder();
			// we want to expand regardless
			builder.setExpandEntities (true);
			// request the parser to do the validation
			builder.setValidation (true);


			// the dtd is resolved from the class path
			builder.setEntityResolver (this);


			// load the mappings from the class path
				Class c;
				// The Class is looked up once and then reused from the static field.
				if (insertHelperClass == null)
					{
						c = insertHelperClass = classForName ("com.quasavio.kanaha.datacentermodel.xmlimport.InsertHelper");
					}
				else
					{
						c = insertHelperClass;
					}

					// The mappings file must be visible to this class's loader under the name
					// "DEDCMQueryMappings.xml".
					InputStream is = c.getClassLoader().getResourceAsStream (DCM_OBJECTS_MAPPINGS+ ".xml");

				// now we have the inputstream
				try
				{
					root = builder.build (is).getRootElement();
				}
				finally
				{
					if (is != null) is.close();
				}
		}
		catch (IOException e)
		{
			// wrap it in a Kanaha Exception and throw
			throw new KanahaSystemException (ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
		}
		catch (JDOMException jde)
		{
			// JDOM Exception - wrap it in a Kanaha Exception and throw
			throw new KanahaSystemException (ErrorCode.COPCOM140EunexpectedKanahaException, jde.getMessage(), jde);
		}

		return root;
	}

	/**
	 * Iterate the hierarchy tree and get all types which inherit from the 
	 * ManagedSystem dcmObjectType.
	 */
	private List getManagedSystemTypes()
	{
		// Every dcmObject needs an "inherits" child, and every parent needs a name attribute. JDOM
		// returns null for a missing one, which fails here with NullPointerException.
		List dcmObjectTypes = root.getChildren ("dcmObject");
		Iterator iterDCMObjectTypes = dcmObjectTypes.iterator();
		while (iterDCMObjectTypes.hasNext())
			{
			Element dcmObject = (Element) iterDCMObjectTypes.next();
			Element inherits = dcmObject.getChild ("inherits");
			List parents = inherits.getChildren();


			ListIterator iterator = parents.listIterator();
			while (iterator.hasNext())
				{
					Element el = (Element) iterator.next();
					Attribute nameAttr = el.getAttribute ("name");
					// This match is case-sensitive, unlike the case-insensitive lookup in
					// isManagedSystem.
					if (nameAttr.getValue().equals (MANAGED_SYSTEM))
						{
							String name = dcmObject.getAttribute ("name").getValue();
							managedSystems.add (name);
						}
				}
			}

		return managedSystems;
	}

	/**
	 * Iterate through the dcmObject list for SAPs and get its devices for which
	 * this SAP are allowed
	 */
	private List getDeviceTypesForSAP()
	{
		List dcmObjectTypes = root.getChildren ("dcmObject");
		Iterator iterDCMObjectTypes = dcmObjectTypes.iterator();
		while (iterDCMObjectTypes.hasNext())
		{
			Element dcmObject = (Element) iterDCMObjectTypes.next();
			// Only the dcmObject named SAP (in any case) is read. Its relationships whose
			// fieldTable1 is managed_system_id name the device types that may hold a SAP.
			if (dcmObject.getAttribute ("name").getValue().equalsIgnoreCase (SAP))
				{
					// get the devices
					Element relationships = dcmObject.getChild ("relationships");
					List relations = relationships.getChildren();


					ListIterator iterator = relations.listIterator();
					while (iterator.hasNext())
						{
							Element el = (Element) iterator.next();
							Attribute fieldTable1Attr = el.getAttribute ("fieldTable1");
							Attribute nameAttr = el.getAttribute ("name");
							if (MANAGED_SYSTEM_ID.equalsIgnoreCase (fieldTable1Attr.getValue()))
								{
									devicesForSAP.add (nameAttr.getValue());
								}
						}
					}
			}

		return devicesForSAP;
	}

	/**
	 * Iterate through the dcmObject list for VolumeContainerSettings and get its devices for which
	 * this VolumeContainerSettings are allowed
	 */
	private List getDeviceTypesForVolumeContainerSettings()
	{
		List dcmObjectTypes = root.getChildren ("dcmObject");
		Iterator iterDCMObjectTypes = dcmObjectTypes.iterator(); 
		while (iterDCMObjectTypes.hasNext())
			{
				Element dcmObject = (Element) iterDCMObjectTypes.next();
				// Same scan as for SAP, but the relationships are keyed by system_id.
				if (dcmObject.getAttribute ("name").getValue().equalsIgnoreCase (VOLUME_CONTAINER_SETTINGS))
					{
						// get the devices
						Element relationships = dcmObject.getChild("relationships");
						List relations = relationships.getChildren();


						ListIterator iterator = relations.listIterator();
						while (iterator.hasNext())
							{
								Element el = (Element) iterator.next();
								Attribute fieldTable1Attr = el.getAttribute ("fieldTable1");
								Attribute nameAttr = el.getAttribute("name");
								if (SYSTEM_ID.equalsIgnoreCase(fieldTable1Attr.getValue())){
									devicesForVolumeContainerSettings.add(nameAttr.getValue());
								}	
							}
					}
			}

		return devicesForVolumeContainerSettings;


	}

	/**
	 * Iterate through the dcmObject list for FileSystemMounts and get its devices for which
	 * this File system mount settings are allowed
	 */
	private List getDeviceTypesForFileSystemMountSettings()
	{
		List dcmObjectTypes = root.getChildren ("dcmObject");
		Iterator iterDCMObjectTypes     = dcmObjectTypes.iterator();
		while (iterDCMObjectTypes.hasNext())
		{
			Element dcmObject = (Element) iterDCMObjectTypes.next();
			// Same scan as for SAP, but the relationships are keyed by mount_system_id.
			if (dcmObject.getAttribute ("name").getValue().equalsIgnoreCase (FILE_SYSTEM_MOUNT_SETTINGS))
				{
					// get the devices
					Element relationships = dcmObject.getChild ("relationships");
					List relations = relationships.getChildren();

					ListIterator iterator = relations.listIterator();
					while (iterator.hasNext())
					{
						Element el = (Element) iterator.next();
						Attribute fieldTable1Attr = el.getAttribute ("fieldTable1");
						Attribute nameAttr = el.getAttribute ("name");
						if (MOUNT_SYSTEM_ID.equalsIgnoreCase(fieldTable1Attr.getValue()))
						{
							devicesForFileSystemMountSettings.add (nameAttr.getValue());
						}
					}
				}
		}

		return devicesForFileSystemMountSettings;
	}

	/**
	 * Method getObjectType.
	 * @param objectId
	 * @param conn
	 * @return return the type of object specified by the object id
	 */
	private String getObjectType (int objectId, Connection conn) throws SQLException
	{
		DcmObjectDAO dao = new DcmObjectDAO();
		DcmObject object = dao.findByPrimaryKey (conn, true, objectId);
		// An unknown object id gives null, which every is/canHave method treats as false.
		if (object == null){
			return null;
		}
		DcmObjectType objectType = object.getObjectType();
		return objectType.getName ();
	}
	
	/**
	 * This method tells whether the objectid passed to it represents a managed
	 * system
	 * @param objectId 
	 * @return boolean true if this object id represents a managed system
	 */
	public boolean isManagedSystem (int objectId, Connection conn) throws SQLException
	{
		String objectType = getObjectType (objectId, conn);
		if (objectType == null) return false;
		
		for (int i = 0; i < managedSystems.size(); i++)
			{
			String element = managedSystems.get (i).toString();
			if (element.equalsIgnoreCase (objectType)){
				return true;
			}
			  
			}
		return false;
	}
	
	/**
	 * This method tells whether the object represented by the object id passed to it is 
	 * capable of having storage access points.
	 * @param objectId
	 * @return boolean True if the object represented by the object id is capable of 
	 * having storage access points
	 */
	public boolean canHaveSAP (int objectId, Connection conn) throws SQLException
	{
		String objectType = getObjectType (objectId, conn);
		if (objectType == null) return false;
		
		for (int i = 0; i < devicesForSAP.size(); i++)
		{
			String element = devicesForSAP.get (i).toString();
			if (element.equalsIgnoreCase (objectType)){
				return true;
			}	
		}
		return false;
	}

	
	/**
	 * This method tells whether the object represented by the object id passed to it
	 * can have volume Container Settings
	 * @param objectId
	 * @return boolean True if the object represented by the object id can have VolumeContainerSettings
	 * false otherwise
	 */
	public boolean canHaveVolumeContainerSettings (int objectId, Connection conn) throws SQLException
	{
		String objectType = getObjectType (objectId, conn);
		if (objectType == null) return false;
		
		for (int i = 0; i < devicesForVolumeContainerSettings.size(); i++)
		{
			String element = devicesForVolumeContainerSettings.get(i).toString();
			if (element.equalsIgnoreCase (objectType)){
				return true;
			}	
		}
		return false;
	}

	
	/**
	 * This method tells whether the object represented by the object id passed to it
	 * can have file system mount settings like FileSystemMountSettings which describe
	 * the mount point of file systems
	 * @param objectId
	 * @return boolean True if the object represented by the object id can have
	 * File System Mount Settings, False otherwise
	 */
	public boolean canHaveFileSystemMountSettings(int objectId, Connection conn) throws SQLException
	{
		String objectType = getObjectType(objectId, conn);
		if (objectType == null) return false;
		
		for (int i = 0; i < devicesForFileSystemMountSettings.size(); i++)
		{
			String element = (devicesForFileSystemMountSettings.get(i)).toString();
			if (element.equalsIgnoreCase(objectType))
			{
				return true;
			}
		}
		// Second pass with a "mount" prefix, e.g. type "Server" also matches a relationship named
		// "mountServer".
		objectType = "mount" + objectType;
		for (int i = 0; i < devicesForFileSystemMountSettings.size(); i++)
		{
			String element = (devicesForFileSystemMountSettings.get(i)).toString();
			if (element.equalsIgnoreCase(objectType))
			{
				return true;
			}
		}return false;
	}

	/**
	 * Loads the named class, used to reach its class loader
	 * @param string
	 * @return Class
	 */
	static Class classForName(String string) {
		// A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers need
		// not declare it.
		try {
			return Class.forName(string);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
