package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemType;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeType;
import com.quasavio.kanaha.datacentermodel.StorageFunctionType;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * This class is used to process the XML dom and import logical volume settings into database.
 */
public class ImportLogicalVolumeSetting extends ImportBase {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returned by importFileSystemSetting when there is no file-system-setting element, so no row
     * was inserted.
     */
    public static final int NULL_ID = -1; //used to identify objects NOT in database
	
	/**
	 * Constructor
	 * @param daos
	 * @param conn
	 */
	ImportLogicalVolumeSetting(DAOFactory daos, Connection conn){
		super(daos, conn);
	}

    /**
     * import logical volume settings into database recursevily
     * @param volumeContainerSettingId id of related mount point, -1 if this is a implicit logical volume setting
     * @param xmlData logical volume setting node
     * @throws DcmAccessException throws exception if there are any errors
     * @throws SQLException database connection exception.
     */
	public int importElement(int volumeContainerSettingId, Element xmlData)
		throws SQLException, DcmAccessException
	{
		// Elements with any other name are ignored without error.
		String name = xmlData.getName();

		if (name.equals("logical-volume-setting")) {

			// -1 means an implicit setting with no mount point, and is stored as a null volume
			// container reference.
			if (volumeContainerSettingId ==  -1) {
				return importLogicalVolumeSetting (null, xmlData);
			}
			else {
				return importLogicalVolumeSetting (new Integer(volumeContainerSettingId), xmlData);
			}
			
		}
		return NULL_ID;
	}

	/**
	 * import logical volume settings into database recursively
	 * @param volumeContainerSettingId id of related mount point, set null if this is a implicit logical volume setting
	 * @param lvsData logical volume setting node
	 * @return the id of imported logical volume setting
	 */
	public int importLogicalVolumeSetting (Integer volumeContainerSettingId, Element lvsData)
		throws SQLException, DcmAccessException
	{
		String name = lvsData.getAttributeValue("name");
		String region = lvsData.getAttributeValue("region");
		String range = lvsData.getAttributeValue("range");
		Long stripeSize = StringOperations.parseOptionalUnitValue(lvsData.getAttributeValue("stripe-size"));
		String logicalVolType = lvsData.getAttributeValue("logical-volume-type");
		String options = lvsData.getAttributeValue("options");
		String policySettingName = lvsData.getAttributeValue("policy-setting");
		int logicalVolTypeId = LogicalVolumeType.getLogicalVolumeType(logicalVolType).getId();
        // Both lookups run before any insert, so an unknown policy-setting name throws before a
        // row is written for this element.
        Integer policySettingId = this.findStoragePolicySettingId(policySettingName);
		// The capacity setting is read from attributes on this same element and is inserted first,
		// because the logical volume row stores its generated id.
		int capSettingId = this.importSystemStorageCapSetting(lvsData);

        LogicalVolumeSettings logicalVolSetting = new LogicalVolumeSettings();
        logicalVolSetting.setLogicalVolumeCapSettings(capSettingId);
        logicalVolSetting.setLogicalVolumeType(logicalVolTypeId);
		logicalVolSetting.setName(name);
		logicalVolSetting.setOptions(options);
        logicalVolSetting.setPolicySettingsId(policySettingId);
        logicalVolSetting.setRange(range);
        logicalVolSetting.setRegion(region);
        logicalVolSetting.setVolumeContainerSettings(volumeContainerSettingId);
        logicalVolSetting.setStripeSize(stripeSize);
         
        // The file system setting is inserted only after this insert, because it needs the new
        // logical volume setting id. A missing file-system-setting child inserts nothing.
        int logicalVolSettingId = daos.getLogicalVolumeSettingsDAO().insert (conn, logicalVolSetting);
        this.importFileSystemSetting (logicalVolSettingId, lvsData.getChild("file-system-setting"));
        
		return logicalVolSettingId;
	}
	
	/**
	 * import system storage capacity setting into database
	 * @param sscsData system storage capacity setting node
	 * @return the id of imported system storage capacity setting
	 */
	private int importSystemStorageCapSetting (Element sscsData)
        throws SQLException, DcmAccessException
    {
		long consumableSizeMin = StringOperations.parseUnitValue(sscsData.getAttributeValue("consumable-size-min"));
		String raidLevel = sscsData.getAttributeValue("raid-level");
		String functionType = sscsData.getAttributeValue("storage-function-type");
		int functionTypeId = StorageFunctionType.getStorageFunctionType(functionType).getId();
		
		SystemStorageCapSettings capSetting = new SystemStorageCapSettings();
		capSetting.setConsumableSizeMin(consumableSizeMin);
		capSetting.setRaidLevel(raidLevel);
		capSetting.setFunctionTypeId(functionTypeId);
		
		int capSettingId = daos.getSystemStorageCapSettingsDAO().insert (conn, capSetting);
        
		return capSettingId;
	}

	/**
	 * import file system setting into database
	 * @param logicalVolSettingId the id of logical volume setting which it is related to
	 * @param fssData file system setting node
	 * @return the id of imported file system setting
	 */
	public int importFileSystemSetting (int logicalVolSettingId, Element fssData)
        throws SQLException, DcmAccessException
    {
        // With no file-system-setting child, nothing is inserted and NULL_ID is returned in place
        // of a row id.
        if (fssData == null) {
            return (NULL_ID);
        }
            
        String label = fssData.getAttributeValue("label");
        String options = fssData.getAttributeValue("options");
        long size = StringOperations.parseUnitValue(fssData.getAttributeValue("file-system-size"));
        // Boolean.valueOf gives true only for "true", ignoring case. A missing or other value
        // gives false.
        boolean readOnly = Boolean.valueOf(fssData.getAttributeValue("read-only")).booleanValue();
        String type = fssData.getAttributeValue("file-system-type");
        String refPoint = fssData.getAttributeValue("ref-point");
        String policySettingName = fssData.getAttributeValue("policy-setting");
        int typeId = FileSystemType.getFileSystemType(type).getId();
        // The policy lookup runs after the logical volume setting was inserted, so an unknown name
        // throws with that row already written.
        Integer policySettingId = this.findStoragePolicySettingId(policySettingName);
        
        FileSystemSettings fileSystemSetting = new FileSystemSettings();
        fileSystemSetting.setFileSystemSize(size);
        fileSystemSetting.setFileSystemTypeId(typeId);
        fileSystemSetting.setLabel(label);
        fileSystemSetting.setLogicalVolumeSettingsId(logicalVolSettingId);
        fileSystemSetting.setOptions(options);
        fileSystemSetting.setPolicySettingsId(policySettingId);
        fileSystemSetting.setReadOnly(readOnly);
        fileSystemSetting.setRefPoint(refPoint);
        
        return daos.getFileSystemSettingsDAO().insert (conn, fileSystemSetting);
	}

    /**
     * update logical volume settings and the related system storage
     * capacity settings.
     * @param objectId the id of the logical volume setting which you want to update
     * @param xmlData all the data needed to update logical volume setting, including all the 
     *                related objects.
     * @throws AttributeNotSupportedForUpdateException throws exception if you update attribute which can
     *              not be updated dynamically.
     * @throws ObjectNotFoundException throws exception if some objects are missing
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void updateElement (int objectId, Element xmlData)
        throws SQLException, DcmAccessException
    {
        // Load, change in memory, then write back. An unknown id throws before anything is
        // changed.
        LogicalVolumeSettings logicalVolSetting = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey (conn, objectId);
        if ( logicalVolSetting==null){
            throw new ObjectNotFoundException(ErrorCode.COPCOM182EdcmLogicalVolumeSettings_NotFound, Integer.toString(objectId));
        }
        
        this.updateData(logicalVolSetting, xmlData);
        
        daos.getLogicalVolumeSettingsDAO().update(conn, logicalVolSetting);
    }
    
    /**
     * update attributes of logical volume setting
     * @param logicalVolSetting logical volume setting
     * @param xmlData attributes data in xml need to be updated
     */
    private void updateData (LogicalVolumeSettings logicalVolSetting, Element xmlData)
        throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
    {
        String logicalVolType = xmlData.getAttributeValue("logical-volume-type");
        String policySettingName = xmlData.getAttributeValue("policy-setting");
        String stripeSize = xmlData.getAttributeValue("stripe-size");

        if (policySettingName!=null){
            logicalVolSetting.setPolicySettingsId(this.findStoragePolicySettingId(policySettingName));
        }
        
        if (stripeSize!=null){
            logicalVolSetting.setStripeSize(StringOperations.parseOptionalUnitValue(stripeSize));
        }
        
        // The logical volume type is always overwritten, unlike policy-setting and stripe-size,
        // which change only when their attribute is present.
        logicalVolSetting.setLogicalVolumeType(LogicalVolumeType.getLogicalVolumeType(logicalVolType).getId());
         
        ArrayList attribsNotSetDynamically = new ArrayList();
        attribsNotSetDynamically.add("policy-setting");
        attribsNotSetDynamically.add("logical-volume-type");
        attribsNotSetDynamically.add("stripe-size");
        // The capacity setting id comes from the stored logical volume setting, not from the XML,
        // so an update never relinks it to another capacity row.
        this.updateSystemStorageCapSetting (logicalVolSetting.getLogicalVolumeCapSettings(), xmlData, attribsNotSetDynamically);

        // The list now also holds the three capacity attribute names appended by
        // updateSystemStorageCapSetting. It must therefore be passed here only after that call, so
        // it covers all six attributes handled explicitly in this class.
        this.setDataDynamically(logicalVolSetting, attribsNotSetDynamically, xmlData);
    }
    
    /**
     * update system storage capacity setting using xml data
     * @param objectId
     * @param xmlData
     * @param attribsNotSetDynamically
     */
    private void updateSystemStorageCapSetting (int objectId, Element xmlData, ArrayList attribsNotSetDynamically)
    	throws SQLException, DcmAccessException
    {
    	// A logical volume setting whose capacity row is missing throws here, before the logical
    	// volume setting itself is written back.
    	SystemStorageCapSettings capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, objectId);
        if (capSetting==null){
            throw new ObjectNotFoundException (
                ErrorCode.COPCOM187EdcmSystemStorageCapSettings_NotFound,
                Integer.toString(objectId));
        }
        
        this.updateSystemStorageCapSettingData(capSetting,xmlData, attribsNotSetDynamically);
        
        daos.getSystemStorageCapSettingsDAO().update(conn, capSetting);
    }
    
    /**
     * update data of system storage capacity setting
     * @param capSetting
     * @param sscsData
     * @param attribsNotSetDynamically
     */
    private void updateSystemStorageCapSettingData (SystemStorageCapSettings capSetting, 
    		Element sscsData, ArrayList attribsNotSetDynamically)
    	throws SQLException, DcmAccessException
    {
		// All three capacity attributes are always taken from the XML on update, so leaving one
		// out does not keep its stored value.
		long consumableSizeMin = StringOperations.parseUnitValue(sscsData.getAttributeValue("consumable-size-min"));
		String raidLevel = sscsData.getAttributeValue("raid-level");
		String functionType = sscsData.getAttributeValue("storage-function-type");
		int functionTypeId = StorageFunctionType.getStorageFunctionType(functionType).getId();
		capSetting.setConsumableSizeMin(consumableSizeMin);
		capSetting.setRaidLevel(raidLevel);
		capSetting.setFunctionTypeId(functionTypeId);
        
        // These three names are appended to the caller's list, so the caller's later
        // setDataDynamically call receives them as well.
        attribsNotSetDynamically.add("consumable-size-min");
        attribsNotSetDynamically.add("raid-level");
        attribsNotSetDynamically.add("storage-function-type");        
    }
    
    /**
     * update file system settings using xml data
     * @param objectId
     * @param xmlData
     */
    public void updateFileSystemSetting (int objectId, Element xmlData)
    	throws SQLException, DcmAccessException
    {
    	// An unknown id throws before any attribute is read from the XML.
    	FileSystemSettings fileSystemSetting = daos.getFileSystemSettingsDAO().findByPrimaryKey (conn, objectId);
    	if (fileSystemSetting == null) {
			throw new ObjectNotFoundException (
							ErrorCode.COPCOM183EdcmFileSystemSettings_NotFound,
							Integer.toString(objectId));
		}
    	
		this.updateFileSystemSettingData (fileSystemSetting, xmlData);
		
		daos.getFileSystemSettingsDAO().update (conn, fileSystemSetting);
    }
	
	/**
	 * update data of file system setting
	 * @param fileSystemSetting
	 * @param xmlData
	 */
	private void updateFileSystemSettingData (FileSystemSettings fileSystemSetting, 
											Element xmlData)
		throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
	{	
		String type = xmlData.getAttributeValue("file-system-type");
		String policySettingName = xmlData.getAttributeValue("policy-setting");
		// The size is always parsed and overwritten, while the policy is kept unless
		// policy-setting is given.
		long size = StringOperations.parseUnitValue(xmlData.getAttributeValue("file-system-size"));
		if (policySettingName!=null){
			fileSystemSetting.setPolicySettingsId(this.findStoragePolicySettingId(policySettingName));
		}
		
		fileSystemSetting.setFileSystemTypeId(FileSystemType.getFileSystemType(type).getId());
		fileSystemSetting.setFileSystemSize(size);
		
		ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("file-system-type");
		attribsNotSetDynamically.add("policy-setting");
        attribsNotSetDynamically.add("file-system-size");
        this.setDataDynamically(fileSystemSetting, attribsNotSetDynamically, xmlData);
	}
	
	/**
	 * delete logical volume settings and its system storage capacity setting
	 * @param objectId
	 */
	public void deleteElement (int objectId)
		throws SQLException, DcmAccessException
	{
        LogicalVolumeSettings logicalVolSetting = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(conn, objectId);
        if ( logicalVolSetting == null) {
            throw new ObjectNotFoundException ( ErrorCode.COPCOM182EdcmLogicalVolumeSettings_NotFound,
                Integer.toString(objectId));
        }

        // The capacity setting id is taken from the row loaded above, so it is still known after
        // that row is deleted. A missing capacity row throws only after the logical volume setting
        // is already gone.
        this.daos.getLogicalVolumeSettingsDAO().delete(conn, objectId);        
        this.deleteSystemStorageCapSetting(logicalVolSetting.getLogicalVolumeCapSettings());
	}
	
	/**
	 * delete system storage capacity setting
	 * @param objectId
	 */
	private void deleteSystemStorageCapSetting (int objectId)
		throws SQLException, DcmAccessException
	{
		SystemStorageCapSettings capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, objectId);
		if (capSetting == null) {
			throw new ObjectNotFoundException (	ErrorCode.COPCOM187EdcmSystemStorageCapSettings_NotFound,
								Integer.toString(objectId)
								);
		}
		daos.getSystemStorageCapSettingsDAO().delete (conn, objectId);
	}
    
    /**
     * delete file system setting 
     * @param objectId
     */
    public void deleteFileSystemSetting (int objectId)
        throws SQLException, DcmAccessException
    {
		// Deletes only the file system setting row, with no change to its logical volume setting.
		FileSystemSettings fileSystemSetting = daos.getFileSystemSettingsDAO().findByPrimaryKey (conn,objectId);
		if (fileSystemSetting == null) {
			throw new ObjectNotFoundException ( ErrorCode.COPCOM183EdcmFileSystemSettings_NotFound,
								Integer.toString(objectId)
							  );
		}
		this.daos.getFileSystemSettingsDAO().delete (conn, objectId);
	}

    /**
     * Find storage policy settings id by name
     * @param policySettingName name of storage policy setting, nullable
     * @return the id of this storage policy setting, null if no name is given
     * @throws ObjectNotFoundException
     * @throws SQLException
     * @throws DcmAccessException
     */
    private Integer findStoragePolicySettingId (String policySettingName)
        throws SQLException, DcmAccessException
    {
        Integer policySettingId = null;
        // A null, empty or whitespace-only name means no policy and gives null. Any other name
        // must exist, or this throws instead of quietly storing null. The lookup uses the name
        // untrimmed.
        if ((policySettingName != null) && (!policySettingName.trim().equals(""))) {
            StoragePolicySettings policySetting =
                this.daos.getStoragePolicySettingsDAO().findByName(this.conn, policySettingName);
            if (policySetting == null) {
                throw new ObjectNotFoundException(
                    ErrorCode.COPCOM180EdcmStoragePolicySettings_NotFound,
                    policySettingName);
            }
            
            // The id is boxed so that null can stand for "no policy setting" in the settings
            // objects.
            policySettingId = new Integer(policySetting.getId());
        }
        return policySettingId;
    }
    
    /**
     * Builds a logical volume setting with defaults: SIMPLE type, no region, range, options,
     * stripe size or policy. The same size and name are reused for the file system. For example,
     * consumableSizeMin 1024 with name "data" gives a capacity minimum of 1024 and a file system
     * labelled "data" of size 1024.
     */
    public int importImplicitLogicalVolumeSetting(Integer volumeContainerSettingId, String lvsName, long consumableSizeMin, String fileSystemType)
        throws SQLException, DcmAccessException
    {
        // The capacity setting is inserted first, because the logical volume row stores its id.
        int capSettingId = this.importImplicitSystemStorageCapSetting(consumableSizeMin);
        LogicalVolumeSettings logicalVolSetting = new LogicalVolumeSettings();
        logicalVolSetting.setLogicalVolumeCapSettings(capSettingId);
        logicalVolSetting.setLogicalVolumeType(LogicalVolumeType.SIMPLE.getId());
        logicalVolSetting.setName(lvsName);
        logicalVolSetting.setVolumeContainerSettings(volumeContainerSettingId);
        int logicalVolSettingId = daos.getLogicalVolumeSettingsDAO().insert(conn, logicalVolSetting);
        
        // Runs after the insert above, because the file system row needs the new logical volume
        // setting id.
        this.importImplicitFileSystemSetting(logicalVolSettingId, lvsName, consumableSizeMin, fileSystemType);

        return logicalVolSettingId;
    }
    
    private int importImplicitSystemStorageCapSetting(long consumableSizeMin)
        throws SQLException, DcmAccessException
    {
        SystemStorageCapSettings capSetting = new SystemStorageCapSettings();
        capSetting.setConsumableSizeMin(consumableSizeMin);
        // Implicit capacity settings are always RAID0 with the STORAGE function type.
        capSetting.setRaidLevel("RAID0");
        capSetting.setFunctionTypeId(StorageFunctionType.STORAGE.getId());
        
        return daos.getSystemStorageCapSettingsDAO().insert(conn, capSetting);
    }
    
    /**
     * Only size, type, label and parent id are set. Options, policy, ref point and read-only are
     * left at the object's defaults.
     */
    private int importImplicitFileSystemSetting(int logicalVolSettingId, String fssLabel, long fileSystemSize, String fileSystemType)
        throws SQLException, DcmAccessException
    {
        int typeId = FileSystemType.getFileSystemType(fileSystemType).getId();
        FileSystemSettings fileSystemSetting = new FileSystemSettings();
        fileSystemSetting.setFileSystemSize(fileSystemSize);
        fileSystemSetting.setFileSystemTypeId(typeId);
        fileSystemSetting.setLabel(fssLabel);
        fileSystemSetting.setLogicalVolumeSettingsId(logicalVolSettingId);
        
        return daos.getFileSystemSettingsDAO().insert(conn, fileSystemSetting);
    }

}
