/*
 * Holds shared helpers for the storage exporters, which either copy a storage record's fields onto
 * an element as attributes or turn an id into a name. Records read by id go through the DAO
 * factory on the shared connection, while logical volume and storage function types are resolved
 * by static lookups on their own classes. Any id that resolves to nothing raises
 * DcmExportException with the not-found error code, the looked-up class name and the id as text. A
 * null Integer id instead returns the element unchanged or a null name.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.LogicalVolumeType;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StorageFunctionType;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ExportSanBase  extends ExportBase {
    
    
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	
	
	ExportSanBase(DAOFactory daos, Connection conn) {
    	super(daos , conn);
    }
    
	
	
	
    /**
     * Writes storage-function-type, raid-level and consumable-size-min from one capability setting
     * record. The function type id is translated through getStorageFunctionTypeName, so an unknown
     * type id also ends in DcmExportException. A null element is returned as null.
     */
    protected  Element  exportSystemStorageCapSettingAttributes(Element element, Integer storageCapSettingId) throws SQLException, DcmExportException {
    	
    	if (element == null || storageCapSettingId == null)
    		return element;
		SystemStorageCapSettings capSetting = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, storageCapSettingId);
		if (capSetting == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { SystemStorageCapSettings.class.getName(), String.valueOf(storageCapSettingId) }); 
		}
		double consumSizeMin = capSetting.getConsumableSizeMin();
		String raidLevel = capSetting.getRaidLevel();
		int functTypeId = capSetting.getFunctionTypeId();
		String functTypeName =  getStorageFunctionTypeName(functTypeId);
		
		
		element.setAttribute("storage-function-type", functTypeName);
		element.setAttribute("raid-level", raidLevel);
		// String.valueOf on the double gives Java's decimal form, so a minimum size of 10 is
		// written as "10.0".
		element.setAttribute("consumable-size-min", String.valueOf(consumSizeMin));
		return element;
    	

    }
    
    /**
     * Follows the same steps as the setting export above, but reads a capabilities record and
     * writes its exact consumable-size instead of a minimum.
     */
    protected   Element  exportSystemStorageCapabilityAttributes(Element element, Integer storageCapabilityId) throws SQLException, DcmExportException {
	
	if (element == null || storageCapabilityId == null)
		return element;
	SystemStorageCapabilities capabilities = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn, storageCapabilityId);
	if (capabilities == null) {
		throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { SystemStorageCapabilities.class.getName(), String.valueOf(storageCapabilityId) }); 
	}
	
	double consumSize = capabilities.getConsumableSize();
	String raidLevel = capabilities.getRaidLevel();
	int functTypeId = capabilities.getFunctionTypeId();
	String functTypeName =  getStorageFunctionTypeName(functTypeId);
	
	
	element.setAttribute("storage-function-type", functTypeName);
	element.setAttribute("raid-level", raidLevel);
	element.setAttribute("consumable-size", String.valueOf(consumSize));  
	return element;
	

}
    
    /**
     * Returns null for a null id so callers can skip optional pool references, but a non-null id
     * must match a stored pool.
     */
    protected String getStoragePoolName(Integer storagePoolId) throws SQLException, DcmExportException {
    	
    	if (storagePoolId == null)
    		return null;
    	StorageAllocationPool storagePool = daos.getStorageAllocationPoolDAO().findByPrimaryKey(conn, storagePoolId);
    	
		if (storagePool == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { StorageAllocationPool.class.getName(), String.valueOf(storagePoolId) }); 
		}
		return storagePool.getName();
    }
    
    /**
     * Takes a primitive int, so there is no null short-circuit: every id is looked up, and one
     * with no matching type throws.
     */
    protected String getLogicalVolumeTypeName(int logicalVolTypeId) throws  DcmExportException {
    	LogicalVolumeType logicalVolType = LogicalVolumeType.getLogicalVolumeType(logicalVolTypeId);
    	if (logicalVolType == null) {
    		throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { LogicalVolumeType.class.getName(), String.valueOf(logicalVolTypeId) }); 
    	}
		return logicalVolType.getName();
	
    }
    
    /**
     * Keeps the same contract as getStoragePoolName, applied to storage policy settings.
     */
    protected String getPolicySettingName(Integer policySettingId) throws  SQLException, DcmExportException {
    	
    	if (policySettingId == null)
    		return null;
    	StoragePolicySettings policySetting = daos.getStoragePolicySettingsDAO().findByPrimaryKey(conn, policySettingId);
    	if (policySetting == null) {
    		throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { StoragePolicySettings.class.getName(), String.valueOf(policySettingId) }); 
    	}
		return policySetting.getName();
	
    }
    
    /**
     * Resolved without the database through StorageFunctionType's static lookup, and used by both
     * capability exports above.
     */
    protected String getStorageFunctionTypeName(int storageFunctionTypeId) throws  DcmExportException {
    	
    	StorageFunctionType functType = StorageFunctionType.getStorageFunctionType(storageFunctionTypeId);
    	if (functType == null) {
    		throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { StorageFunctionType.class.getName(), String.valueOf(storageFunctionTypeId) }); 
    	}
		return functType.getName();
    }
}
