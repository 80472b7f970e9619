/*
 * Imports storage managers, stored as VolumeManager rows, and their volume containers from XML,
 * and updates or deletes both. importVolumeManager inserts the manager for a server, then each
 * "volume-container" child and each property against the new manager id. Every container insert is
 * paired with a VolumeContainerAccess row that gives the manager's server access to the container,
 * and deleteVolumeContainer removes that access row before the container. Lookups of a missing
 * manager or container raise object-not-found errors with the matching error code.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * ImportStorageManager contains methods to import a storage manager from XML.
 */
public class ImportStorageManager extends ImportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + 
                                               "5724-F75\n" +
                                               "(C) Copyright Example Vendor  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    protected final ImportProperties properties;

    ImportStorageManager(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.properties = new ImportProperties(daos, conn);
    }

    /**
     * Only elements named "storage-manager" are imported; any other name returns -1 and writes
     * nothing.
     */
    public int importElement( int serverId, Element xmlData ) throws SQLException, DcmAccessException {

        String name = xmlData.getName();

        if( name.equals("storage-manager") ) {
            return importVolumeManager( serverId, xmlData);
        }
        return -1;
    }
    
    public int importVolumeManager( int serverId, Element vmData) throws SQLException, DcmAccessException {
        String name = vmData.getAttributeValue("name");
        String locale = vmData.getAttributeValue("locale");
	    // Boolean.valueOf yields true only for the text "true" in any letter case, so an absent or
	    // different value gives false.
	    boolean manageRemote = Boolean.valueOf(vmData.getAttributeValue("manage-remote")).booleanValue();
        VolumeManager volumeManager = new VolumeManager();

        volumeManager.setManageRemote(manageRemote);
        volumeManager.setName(name);
        volumeManager.setLocale(locale);
        volumeManager.setObjectType(DcmObjectType.VOLUME_MANAGER);
        volumeManager.setServerId(serverId);

        int volumeManagerId = daos.getVolumeManagerDAO().insert( conn, volumeManager );

        // Containers and properties are imported after the insert because they are keyed by the
        // new manager id.
        importVolumeContainers( serverId,  volumeManagerId, vmData.getChildren("volume-container"));

        properties.importElements(volumeManagerId, vmData.getChildren("property") );

        return volumeManagerId;
    }

    /**
     * For a container imported on its own, the server id is taken from the stored manager, which
     * must exist.
     */
    public int importVolumeContainer( int volumeManagerId, Element vgData ) throws SQLException, DcmAccessException {

        VolumeManager volumeManager = daos.getVolumeManagerDAO().findByPrimaryKey( conn, volumeManagerId );
        if( volumeManager == null ) {
            throw new ObjectNotFoundException( ErrorCode.COPCOM278EdcmStorageManager_NotFound, Integer.toString(volumeManagerId) );
        }

        int serverId = volumeManager.getServerId();
        return importVolumeContainer(serverId, volumeManagerId, vgData);
    }


    /**
     * Imports the containers in list order; an empty list imports nothing, and a failure stops at
     * that container, leaving the ones before it inserted.
     */
    public void importVolumeContainers( int serverId, int volumeManagerId, List volumeContainers) throws SQLException, DcmAccessException {
        Iterator i = volumeContainers.iterator();
        while (i.hasNext()) {
            Element vgData = (Element) i.next();
            importVolumeContainer( serverId, volumeManagerId, vgData );
        }
    }

    /**
     * Loads the manager first, so an unknown manager id fails before any container row is written.
     * The access row takes its server id from that stored manager: manager 3 on server 10 gives a
     * new container plus an access row for server 10 and that container.
     */
    public int importVolumeContainer(int serverId, int volumeManagerId, Element vgData) throws SQLException, DcmAccessException {
        String name = vgData.getAttributeValue("name");

        VolumeManager storageManager = findStorageManager( volumeManagerId );

        VolumeContainer volumeContainer = new VolumeContainer();

        volumeContainer.setName( name );
        volumeContainer.setVolumeManagerId( volumeManagerId );

        int volumeContainerId = daos.getVolumeContainerDAO().insert( conn, volumeContainer );

        VolumeContainerAccess volumeContainerAccess = new VolumeContainerAccess();
        volumeContainerAccess.setServerId( storageManager.getServerId() );
        volumeContainerAccess.setVolumeContainerId( volumeContainerId );
        daos.getVolumeContainerAccessDAO().insert( conn, volumeContainerAccess );

        return volumeContainerId;
    }


    /**
     * Loads the manager, copies the XML attributes onto it and writes it back; an unknown id
     * raises the storage-manager-not-found error before any change.
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        VolumeManager volumeManager = daos.getVolumeManagerDAO().findByPrimaryKey(conn, objectId);
        if (volumeManager == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM278EdcmStorageManager_NotFound,
                                              Integer.toString(objectId));
        }
        updateData(volumeManager, xmlData);
	        daos.getVolumeManagerDAO().update(conn, volumeManager);
    }

    private void updateData(VolumeManager volumeManager, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        // The list is empty, so every attribute on the element is left to setDataDynamically.
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(volumeManager, attribsNotSetDynamically, xmlData);  
    }


    /**
     * Same load, apply and save sequence as updateElement, applied to a volume container with its
     * own not-found error code.
     */
    public void updateVolumeContainer(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		VolumeContainer volumeContainer = daos.getVolumeContainerDAO().findByPrimaryKey(conn, objectId);
		if (volumeContainer == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM196EdcmVolumeContainer_NotFound,
											  Integer.toString(objectId));
		}
		updateVolumeContainerData(volumeContainer, xmlData);
			daos.getVolumeContainerDAO().update(conn, volumeContainer);
    }
    

    private void updateVolumeContainerData(VolumeContainer volumeContainer, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(volumeContainer, attribsNotSetDynamically, xmlData);  
    }

    /**
     * The existence check gives the storage-manager-not-found error for an unknown id before the
     * DAO delete.
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
        VolumeManager volumeManager = daos.getVolumeManagerDAO().findByPrimaryKey(conn, objectId);
        if (volumeManager == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM278EdcmStorageManager_NotFound, 
                                              Integer.toString(objectId));
        }
        
		daos.getVolumeManagerDAO().delete(conn, objectId);
    }
    
    public void deleteVolumeContainer(int objectId) throws SQLException, DcmAccessException {
        VolumeContainer volumeContainer = daos.getVolumeContainerDAO().findByPrimaryKey(conn, objectId);
        if (volumeContainer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM196EdcmVolumeContainer_NotFound, 
                                              Integer.toString(objectId));
        }
        
        //  delete the storage manager server's access to this volume container 
        deleteVolumeContainerAccess(volumeContainer.getVolumeManagerId(),objectId);
        
		// The container row is deleted only after its access row, which is found through the
		// manager id read from the loaded container.
		daos.getVolumeContainerDAO().delete(conn, objectId);
    }

	/**
	 * The manager must exist, since its server id selects the access row; when no access row
	 * matches, nothing is deleted and no error is raised.
	 */
	private void deleteVolumeContainerAccess(int storageManagerId, int volumeContainerId) throws SQLException, DcmAccessException {
		VolumeManager storageManager = findStorageManager( storageManagerId );
	
		VolumeContainerAccess volumeContainerAccess = daos.getVolumeContainerAccessDAO().findByServerAndVolumeContainerId( conn, volumeContainerId, storageManager.getServerId());
		if ( volumeContainerAccess != null ) {
			daos.getVolumeContainerAccessDAO().delete(conn, volumeContainerAccess.getId());
		}
	}
	
	/**
	 * Shared by container import and access deletion, so both fail with the same
	 * storage-manager-not-found error on an unknown id.
	 */
	private VolumeManager findStorageManager( int storageManagerId ) throws SQLException, DcmAccessException {
		VolumeManager volumeManager = daos.getVolumeManagerDAO().findByPrimaryKey( conn, storageManagerId );
		if( volumeManager == null ) {
		    throw new ObjectNotFoundException( ErrorCode.COPCOM278EdcmStorageManager_NotFound, Integer.toString(storageManagerId) );
		}
		return volumeManager;
	}


}
