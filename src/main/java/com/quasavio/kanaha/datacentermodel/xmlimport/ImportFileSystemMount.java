/*
 * Imports, updates and deletes file system mount rows that tie a server to a file system. The file
 * system is found from three names: storage manager, volume container and logical volume. Each
 * name is looked up within the scope of the one before it, and this lookup runs on both insert and
 * update.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

public class ImportFileSystemMount extends ImportBase
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Package-private, so only code in this package can construct it.
     */
    ImportFileSystemMount(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    /**
     * Dispatches by element name; only file-system-mount is imported, and any other element
     * returns -1 without writing anything.
     */
    public int importElement(int serverId, Element xmlData) throws SQLException, DcmAccessException
    {
        String name;
        name = xmlData.getName();
        if (name.equals("file-system-mount")) {
            return importFileSystemMount(serverId, xmlData);
        }
        return -1;
    }

    /**
     * The file system is resolved first, so an unresolvable reference throws before any row is
     * inserted; returns the id produced by the DAO insert.
     */
    public int importFileSystemMount(int serverId, Element fsmData) throws SQLException, DcmAccessException
    {
        String mountPoint = fsmData.getAttributeValue("mount-point");
        String refPoint = fsmData.getAttributeValue("ref-point");
        int refFileSystemId = findFileSystemId(fsmData);
        FileSystemMount fileSystemMount = new FileSystemMount();
        
        fileSystemMount.setFileSystemId(refFileSystemId);
        fileSystemMount.setMountPoint(mountPoint);
        fileSystemMount.setServerId(serverId);
        fileSystemMount.setRefPoint(refPoint);
        
        return daos.getFileSystemMountDAO().insert(conn, fileSystemMount);
    }
    
    /**
     * Loads the mount, applies xmlData in memory, then writes it back; an unknown id raises the
     * mount not-found error.
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException
    {
        FileSystemMount fileSystemMount = daos.getFileSystemMountDAO().findByPrimaryKey(conn, objectId);
        
        if (fileSystemMount == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM283EdcmFileSystemMount_NotFound,
            		Integer.toString( objectId ));
        }
        
        updateData(fileSystemMount, xmlData);
        daos.getFileSystemMountDAO().update(conn, fileSystemMount);
        
    }
    
    /**
     * Every update resolves the file system again from the three reference names, so they must
     * name an existing chain even when the mount keeps its file system. Those names are then put
     * on the list passed to setDataDynamically with the element.
     */
    private void updateData(FileSystemMount fileSystemMount, Element xmlData) 
        throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
    {
        // Resolve the referenced file system
        int refFileSystemId = findFileSystemId(xmlData);
        fileSystemMount.setFileSystemId(refFileSystemId);
        
        //rest can be set dynamically
    	ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("ref-storage-manager"); 
		attribsNotSetDynamically.add("ref-logical-volume");
		attribsNotSetDynamically.add("ref-volume-container");
		setDataDynamically(fileSystemMount, attribsNotSetDynamically, xmlData);

    }
    
    /**
     * Checks existence first so an unknown id raises the file system mount not-found error.
     */
    public void deleteElement( int objectId) throws SQLException, DcmAccessException
    {
        FileSystemMount fileSystemMount = daos.getFileSystemMountDAO().findByPrimaryKey(conn, objectId);
        
        if (fileSystemMount == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM283EdcmFileSystemMount_NotFound,
                    Integer.toString( objectId ));
        }
        
        daos.getFileSystemMountDAO().delete(conn, objectId);
        
    }
    
    /**
     * Walks from the manager to the container within that manager, then to the logical volume
     * within that container, then to the file system on that volume. Each miss throws with the
     * names so far: for vm1, vg0 and lv3, a missing container reports "vm1/vg0" and a missing
     * volume or file system reports "vm1/vg0/lv3".
     */
    private int findFileSystemId(Element fsmData) throws SQLException, DcmAccessException
	{
		String volumeManagerName = fsmData.getAttributeValue("ref-storage-manager");
        String volumeContainerName = fsmData.getAttributeValue("ref-volume-container");
        String logicalVolumeName = fsmData.getAttributeValue("ref-logical-volume");
		
		// step 1: find volume manager by name
		VolumeManager volumeManager = daos.getVolumeManagerDAO().findByName(conn, volumeManagerName);
		if ( volumeManager == null ) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM278EdcmStorageManager_NotFound, volumeManagerName);
		}
		
		// step 2: use volume manager ID to find volume container
		VolumeContainer volumeContainer = daos.getVolumeContainerDAO().findByNameAndVolumeManagerId(conn, volumeContainerName, volumeManager.getId());
		if ( volumeContainer == null ) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM196EdcmVolumeContainer_NotFound, volumeManagerName+"/"+volumeContainerName);
		}
		
		// step 3: use volume container ID to find logical volume
		LogicalVolume logicalVolume = daos.getLogicalVolumeDAO().findByNameAndVolumeContainer(conn, logicalVolumeName, volumeContainer.getId() );
		if ( logicalVolume == null ) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM197EdcmLogicalVolume_NotFound, volumeManagerName+"/"+volumeContainerName+"/"+logicalVolumeName);
		}
		
		// step 4: use logical volume ID to find file system
		FileSystem fileSystem = daos.getFileSystemDAO().findByLogicalVolumeId(conn, logicalVolume.getId());
		if ( fileSystem == null ) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM198EdcmFileSystem_NotFound, volumeManagerName+"/"+volumeContainerName+"/"+logicalVolumeName);
		}
		
		return fileSystem.getId();
	}
   
}
