/*
 * Maps logical-volume XML elements onto database rows for a logical volume, its system storage
 * capabilities and its file systems, and later updates or deletes those rows by id. Import writes
 * the storage capabilities row first, then the volume that points to it, then each file-system
 * child that points to the volume, so each generated id feeds the next insert. Updates load the
 * stored row, overwrite the attributes this class handles itself, and pass the element to the
 * inherited setDataDynamically with a list of the attribute names already handled. All reads and
 * writes go through the DAO factory and connection held by ImportBase.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemType;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeType;
import com.quasavio.kanaha.datacentermodel.StorageFunctionType;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportLogicalVolume extends ImportBase {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor Inc.\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	
	final protected ImportInterfaceCard interfaceCard;

	/**
	 * Gives a nested interface-card importer the same DAO factory and connection, so both write
	 * through one connection.
	 */
	ImportLogicalVolume( DAOFactory daos, Connection conn) {
		super(daos,conn);
		interfaceCard = new ImportInterfaceCard( daos, conn);
	}

	/**
	 * Dispatches on the element's own name: only a logical-volume element is imported, and any
	 * other element is ignored without error.
	 */
	public void importElement( int serverId, int volumeContainerId, Element xmlData ) throws SQLException, DcmAccessException {
		String name = xmlData.getName();
		
		if( name.equals("logical-volume")) {
			importLogicalVolume( serverId, volumeContainerId, xmlData );
		}
	}
	
	/**
	 * Returns the generated volume id. The storage capabilities are read from attributes on this
	 * same element, not from a child element.
	 */
	public int importLogicalVolume( int serverId, int volumeContainerId, Element lvData ) throws SQLException, DcmAccessException {
	
		String name = lvData.getAttributeValue("name");
		String logicalVolType = lvData.getAttributeValue( "logical-volume-type" );
		
		int logicalVolTypeId = LogicalVolumeType.getLogicalVolumeType( logicalVolType ).getId();
		// Inserted before the volume because the volume row stores this generated id; if this
		// insert or the type lookups fail, no volume row is written.
		int storageCapId = importSystemStorageCapabilities( lvData );
		
		LogicalVolume logicalVolume = new LogicalVolume();
		logicalVolume.setLogicalVolumeTypeId( logicalVolTypeId );
		logicalVolume.setName( name );
		logicalVolume.setServerId( serverId );
		logicalVolume.setStorageCapabilitiesId( storageCapId );
		logicalVolume.setVolumeContainerId( volumeContainerId );
		
		// Must come before the file-system inserts, since each one carries this generated id.
		int logicalVolumeId = daos.getLogicalVolumeDAO().insert(conn, logicalVolume);

		// Only direct file-system children are read; with none, the volume is saved with no file
		// systems.
		importFileSystems( logicalVolumeId, lvData.getChildren("file-system") );
		
		return logicalVolumeId;
	}

	/**
	 * Each entry is cast to a JDOM Element and inserted in list order; an exception stops the loop
	 * and leaves the earlier file systems already inserted on the connection.
	 */
	public void importFileSystems( int logicalVolumeId, List fileSystems ) throws SQLException, DcmAccessException {
		Iterator i = fileSystems.iterator();
		while( i.hasNext() ) {
			Element fsysData = (Element)i.next();
			
			importFileSystem( logicalVolumeId, fsysData );
		}
	}
	
	/**
	 * Builds a new capabilities row from three attributes of the volume element and returns the id
	 * the DAO generates for it.
	 */
	private int importSystemStorageCapabilities( Element sscData ) throws SQLException, DcmAccessException {
		String raidLevel = sscData.getAttributeValue("raid-level");
		long consumableSize = StringOperations.parseUnitValue( sscData.getAttributeValue("consumable-size") );
		String functionType =  sscData.getAttributeValue("storage-function-type");
		int functionTypeId = StorageFunctionType.getStorageFunctionType( functionType ).getId();
		
		SystemStorageCapabilities storageCap = new SystemStorageCapabilities();
		storageCap.setConsumableSize( consumableSize );
		storageCap.setRaidLevel( raidLevel );
		storageCap.setFunctionTypeId( functionTypeId );
		
		return daos.getSystemStorageCapabilitiesDAO().insert(conn, storageCap );
	}
	
	public int importFileSystem( int logicalVolumeId, Element fsData ) throws SQLException, DcmAccessException {
		String label = fsData.getAttributeValue( "label" );
		long size = StringOperations.parseUnitValue( fsData.getAttributeValue( "file-system-size" ) );
		// Boolean.valueOf yields true only for the text true in any letter case; a missing
		// attribute or any other text gives false.
		boolean readOnly = Boolean.valueOf( fsData.getAttributeValue( "read-only" ) ).booleanValue();
		String type = fsData.getAttributeValue( "file-system-type");
		int typeId = FileSystemType.getFileSystemType( type ).getId();
		
		FileSystem fileSystem = new FileSystem();
		fileSystem.setFileSystemSize( size );
		fileSystem.setFileSystemTypeId( typeId );
		fileSystem.setLabel( label );
		fileSystem.setLogicalVolumeId( logicalVolumeId );
		fileSystem.setReadOnly( readOnly );
		
		int fileSystemId = daos.getFileSystemDAO().insert(conn, fileSystem);

		return fileSystemId;
	}

	/**
	 * Loads the volume, applies the XML to it, then writes it back; an unknown id throws
	 * ObjectNotFoundException before anything is written.
	 */
	public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		LogicalVolume logicalVolume = daos.getLogicalVolumeDAO().findByPrimaryKey(conn,objectId);
		if (logicalVolume==null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM197EdcmLogicalVolume_NotFound,Integer.toString(objectId));
		} else {
			updateData(logicalVolume,xmlData);
			daos.getLogicalVolumeDAO().update(conn,logicalVolume);
		}
	}

	/**
	 * The storage capabilities row is updated and written here, before the caller writes the
	 * volume itself.
	 */
	private void updateData(LogicalVolume logicalVolume, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		String logicalVolType = xmlData.getAttributeValue( "logical-volume-type" );
		int logicalVolTypeId = LogicalVolumeType.getLogicalVolumeType( logicalVolType ).getId();
		
		logicalVolume.setLogicalVolumeTypeId(logicalVolTypeId);

		// Collects the names of attributes this class sets itself, so setDataDynamically is told
		// which ones are already handled.
		ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("logical-volume-type");
		
		// Must run before setDataDynamically because it appends to the same list; after this call
		// the list holds logical-volume-type, raid-level, consumable-size and
		// storage-function-type.
		updateSystemStorageCapabilities( logicalVolume.getStorageCapabilitiesId(), xmlData, attribsNotSetDynamically );
		
		setDataDynamically(logicalVolume,attribsNotSetDynamically, xmlData);
	}
	
	/**
	 * Updates the capabilities row the volume refers to; a missing row throws
	 * ObjectNotFoundException, and then the volume itself is not written either.
	 */
	private void updateSystemStorageCapabilities(int objectId, Element xmlData, ArrayList attribsNotSetDynamically ) throws SQLException, DcmAccessException {
		SystemStorageCapabilities storageCap = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn,objectId);
		if (storageCap==null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM201EdcmSystemStorageCapabilities_NotFound,Integer.toString(objectId));
		} else {
			updateSystemStorageCapabilitiesData(storageCap,xmlData,attribsNotSetDynamically);
			daos.getSystemStorageCapabilitiesDAO().update(conn,storageCap);
		}
	}

	/**
	 * Overwrites all three fields from the element's attributes, then records their names in the
	 * caller's list so they count as handled.
	 */
	private void updateSystemStorageCapabilitiesData( SystemStorageCapabilities storageCap, Element sscData, ArrayList attribsNotSetDynamically ) throws SQLException, DcmAccessException {
		String raidLevel = sscData.getAttributeValue("raid-level");
		long consumableSize = StringOperations.parseUnitValue( sscData.getAttributeValue("consumable-size") );
		String functionType =  sscData.getAttributeValue("storage-function-type");
		int functionTypeId = StorageFunctionType.getStorageFunctionType( functionType ).getId();
		
		storageCap.setConsumableSize( consumableSize );
		storageCap.setRaidLevel( raidLevel );
		storageCap.setFunctionTypeId( functionTypeId );
		
		attribsNotSetDynamically.add("raid-level");
		attribsNotSetDynamically.add("consumable-size");
		attribsNotSetDynamically.add("storage-function-type");
	}

	public void updateFileSystem(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		FileSystem fileSystem = daos.getFileSystemDAO().findByPrimaryKey(conn,objectId);
		if (fileSystem==null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM198EdcmFileSystem_NotFound,Integer.toString(objectId));
		} else {
			updateFileSystemData(fileSystem,xmlData);
			daos.getFileSystemDAO().update(conn,fileSystem);
		}
	}

	/**
	 * Only type and size are set explicitly here; every other attribute of the element is left to
	 * setDataDynamically.
	 */
	private void updateFileSystemData(FileSystem fileSystem, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		String type = xmlData.getAttributeValue("file-system-type");
		long size = StringOperations.parseUnitValue( xmlData.getAttributeValue("file-system-size") );
		int typeId = FileSystemType.getFileSystemType( type ).getId();
		
		fileSystem.setFileSystemTypeId( typeId );
		fileSystem.setFileSystemSize( size );
		
		// Passes these names to setDataDynamically so the two attributes set above count as
		// handled.
		ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("file-system-type");
		attribsNotSetDynamically.add("file-system-size");
		
		setDataDynamically(fileSystem,attribsNotSetDynamically, xmlData);
	}

	/**
	 * The volume is read before it is deleted so its storage capabilities id is still known
	 * afterwards.
	 */
	public void deleteElement(int objectId) throws SQLException, DcmAccessException {
		LogicalVolume logicalVolume = daos.getLogicalVolumeDAO().findByPrimaryKey(conn,objectId);
		if (logicalVolume==null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM197EdcmLogicalVolume_NotFound,Integer.toString(objectId));
		} else {
			// Deleting first matters: the logical-volume lookup below would otherwise still find
			// this volume, so its list could never be empty and the shared row would never be
			// dropped.
			daos.getLogicalVolumeDAO().delete(conn,objectId);

			// drop the storage capabilities once no volume refers to them anymore
			Collection svList = daos.getStorageVolumeDAO().findByStorageCapabilitiesId(conn, logicalVolume.getStorageCapabilitiesId() );
			Collection lvList = daos.getLogicalVolumeDAO().findByStorageCapabilitiesId(conn, logicalVolume.getStorageCapabilitiesId() );
			
			// For example, if one storage volume still uses the same capabilities id, svList has
			// size 1 and the row is kept.
			if( svList.size() == 0 && lvList.size() == 0 ) {
				daos.getSystemStorageCapabilitiesDAO().delete(conn, logicalVolume.getStorageCapabilitiesId() );
			}
		}
	}
	
	/**
	 * Throws ObjectNotFoundException when the id has no row; otherwise deletes the row directly,
	 * with no check for volumes that refer to it.
	 */
	public void deleteSystemStorageCapabilities(int objectId) throws SQLException, DcmAccessException {
		SystemStorageCapabilities storageCap = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn,objectId);
		if (storageCap==null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM201EdcmSystemStorageCapabilities_NotFound,Integer.toString(objectId));
		} else {
			daos.getSystemStorageCapabilitiesDAO().delete(conn,objectId);
		}
	}
	
	/**
	 * Same lookup-then-delete pattern for a single file system; an unknown id throws
	 * ObjectNotFoundException.
	 */
	public void deleteFileSystem(int objectId) throws SQLException, DcmAccessException {
		FileSystem fileSystem = daos.getFileSystemDAO().findByPrimaryKey(conn,objectId);
		if (fileSystem==null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM198EdcmFileSystem_NotFound,Integer.toString(objectId));
		} else {
			daos.getFileSystemDAO().delete(conn,objectId);
		}
	}
	
}
