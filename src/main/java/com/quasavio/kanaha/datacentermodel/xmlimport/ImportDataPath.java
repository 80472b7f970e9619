package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class handles the import of a data path instance. A data path instance is an entity that
 * lives under a server and connects that server to some storage volume
 */
public class ImportDataPath extends ImportBase {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	ImportDataPath(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * This method will import (create) a data path into the database, if the element is a
	 * data-path element.
	 * 
	 * @param systemId the id of the server that the data path is being added to
	 * @param xmlData the data path data to create
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public int importElement(int systemId, Element xmlData) throws SQLException,
			DcmAccessException {
		// Get the xml element's name
		String elementName = xmlData.getName();

		// Call the appropriate method depending on the xml element's name
		if (elementName.equals("data-path")) {
			// Elements with any other name are ignored without error.
			return importDataPath(systemId, xmlData);
		}
		return -1;
	}

	/**
	 * <code>importDataPath</code> creates the data path instance entity in the database..
	 * 
	 * @param serverId the id of the server to which the data path is created
	 * @param dataPathXmlData the xml data for the data path.
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	protected int importDataPath(int serverId, Element dataPathXmlData) throws SQLException,
			DcmAccessException {
		// Get the xml data of the target-storage-volume
		String storageFrameName = dataPathXmlData.getAttributeValue("target-storage-subsystem");
		// The subsystem and volume names are resolved unconditionally below, so both must name
		// existing objects or the import throws.
		String storageVolumeName = dataPathXmlData.getAttributeValue("target-storage-volume");

		// Get the xml data for the storage adapter port, lun info
		Integer faPortNumber = getOptionalIntegerValue(dataPathXmlData, "fa-port-number");
		Integer faLun = getOptionalIntegerValue(dataPathXmlData, "fa-lun");

		// Get the xml data for the HBA port number, host adapter LUN info.
		Integer hbaPortNumber = getOptionalIntegerValue(dataPathXmlData, "hba-port-number");
		// Absent optional integers come back as null. A null port number makes the port lookup
		// return null instead of throwing.
		Integer hostLun = getOptionalIntegerValue(dataPathXmlData, "host-lun");

		// Find out the storage system id
		int sanFrameId = findSanFrameId(storageFrameName);

		// Find the storage volume's id
		int targetStorageVolumeId = findStorageVolumeId(sanFrameId, storageVolumeName);

		// Find out the storage adapter port id
		Integer faPortId = findFCPortIdBySystemId(sanFrameId, faPortNumber);

		// Find out the host adapter port id
		Integer hbaPortId = findFCPortIdBySystemId(serverId, hbaPortNumber);

		// Find out the SAN Fabric & zone ids
		Integer sanFabricId = findSanFabricId(dataPathXmlData);
		// The fabric id prefers san-fabric-info and falls back to zone-info. The zone itself is
		// always resolved under the fabric named in zone-info, so the two can come from different
		// fabrics.
		Integer zoneId = findZoneId(dataPathXmlData.getChild("zone-info"));

		// Find out the storage volume on port relation
		findStorageVolumeOnPort(targetStorageVolumeId, faPortId, faLun);

		// Create the data path instance object.
		DataPath dataPathModelData = new DataPath();
		// Every lookup above, including the volume-on-port check whose result is discarded, runs
		// before the object is built, so any missing reference aborts before the insert.
		dataPathModelData.setFaLun(faLun);
		dataPathModelData.setFaPortId(faPortId);
		dataPathModelData.setHbaPortId(hbaPortId);
		dataPathModelData.setHostLun(hostLun);
		dataPathModelData.setFabricId(sanFabricId);
		dataPathModelData.setServerId(serverId);
		dataPathModelData.setStorageVolumeId(targetStorageVolumeId);
		dataPathModelData.setZoneId(zoneId);

		// Insert object.
		return daos.getDataPathDAO().insert(conn, dataPathModelData);

	}

	/**
	 * This method will update a data path. Only the top-level attributes of the data path will be
	 * updated.
	 * 
	 * @param dataPathId the id of the object to update
	 * @param xmlData the data to change the object to
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void updateDataPath(int dataPathId, Element xmlData) throws SQLException,
			DcmAccessException {
		// fetch the data path being updated
		DataPath dataPath = daos.getDataPathDAO().findByPrimaryKey(conn, dataPathId);
		if (dataPath == null) {
			// no data path found with that id so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM203EdcmDataPath_NotFound,
					Integer.toString(dataPathId));
		}

		// perform the actual update
		updateDataPathData(dataPath, xmlData);
		// updateDataPathData resolves and validates everything before changing any field, so a
		// failed lookup leaves the stored row untouched.
		daos.getDataPathDAO().update(conn, dataPath);
	}

	/**
	 * This method will perform the actual updating of the values on the database object. Once this
	 * method completes, the object itself will be updated with the XML data values and ready for
	 * persistance to the database.
	 * 
	 * @param dataPath the database object being updated
	 * @param xmlData the xml data being updated
	 * @throws AttributeNotSupportedForUpdateException
	 * @throws ObjectNotFoundException
	 * @throws DcmAccessException
	 * @throws SQLException
	 */
	private void updateDataPathData(DataPath dataPath, Element xmlData)
			throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
			DcmAccessException, SQLException {
		// Get the xml data of the target-storage-volume
		String storageFrameName = xmlData.getAttributeValue("target-storage-subsystem");
		String storageVolumeName = xmlData.getAttributeValue("target-storage-volume");

		// Get the xml data for the storage adapter port, lun info
		Integer faPortNumber = getOptionalIntegerValue(xmlData, "fa-port-number");
		// The raw string is kept only to test whether fa-lun was given at all; the parsed value is
		// read again where it is set.
		String faLunString = xmlData.getAttributeValue("fa-lun");

		// Get the xml data for the HBA port number, host adapter LUN info.
		Integer hbaPortNumber = getOptionalIntegerValue(xmlData, "hba-port-number");
		String hostLunString = xmlData.getAttributeValue("host-lun");

		// Find out the system id
		int sanFrameId = findSanFrameId(storageFrameName);

		// Find the storage volume's id
		int targetStorageVolumeId = findStorageVolumeId(sanFrameId, storageVolumeName);

		// Find out the storage adapter port id
		Integer faPortId = findFCPortIdBySystemId(sanFrameId, faPortNumber);

		// Find out the host adapter port id
		Integer hbaPortId = findFCPortIdBySystemId(dataPath.getServerId(), hbaPortNumber);

		// Find out the SAN Fabric & zone ids
		Integer sanFabricId = findSanFabricId(xmlData);
		// These lookups run even when the attributes will not be applied, so every reference named
		// in the XML must still resolve.
		Integer zoneId = findZoneId(xmlData.getChild("zone-info"));

		// Find out the storage volume on port relation
		findStorageVolumeOnPort(targetStorageVolumeId, faPortId, getOptionalIntegerValue(xmlData,
				"fa-lun"));

		// change data path attributes according to the parsed values
		if (faLunString != null) {
			// Each field changes only when its attribute is present. Omitting one keeps the stored
			// value.
			dataPath.setFaLun(getOptionalIntegerValue(xmlData, "fa-lun"));
		}
		if (faPortNumber != null) {
			dataPath.setFaPortId(faPortId);
		}
		if (hostLunString != null) {
			dataPath.setHostLun(getOptionalIntegerValue(xmlData, "host-lun"));
		}
		if (hbaPortNumber != null) {
			dataPath.setHbaPortId(hbaPortId);
		}

		// If a san-fabric-info or zone-info element exists then take the SAN Admin Domain from it
		if (xmlData.getChild("san-fabric-info") != null
				|| xmlData.getChild("zone-info") != null) {
			// Both ids are replaced together. If only san-fabric-info is given, zoneId is null and
			// the zone is cleared.
			dataPath.setFabricId(sanFabricId);
			dataPath.setZoneId(zoneId);
		}
		else if (xmlData.getChild("null-san-fabric") != null) {
			// A null-san-fabric element clears fabric and zone. With none of the three elements,
			// both stay unchanged.
			dataPath.setFabricId(null);
			dataPath.setZoneId(null);
		}
		// The volume is always reset, because target-storage-subsystem and target-storage-volume
		// are required on every update.
		dataPath.setStorageVolumeId(targetStorageVolumeId);

		// list of attributes that cannot be updated
		ArrayList attribsNotSetDynamically = new ArrayList();

		// cannot change any of the target-storage-volume attributes
		attribsNotSetDynamically.add("target-storage-subsystem");
		// These six attributes were handled explicitly above, so the dynamic setter must skip them
		// or it would overwrite the resolved port ids with raw port numbers.
		attribsNotSetDynamically.add("target-storage-volume");
		attribsNotSetDynamically.add("fa-port-number");
		attribsNotSetDynamically.add("fa-lun");
		attribsNotSetDynamically.add("hba-port-number");
		attribsNotSetDynamically.add("host-lun");

		// now perform the actual dynamic updating
		setDataDynamically(dataPath, attribsNotSetDynamically, xmlData);
	}

	/**
	 * This method will delete a data path.
	 * 
	 * @param dataPathId the id of the object to delete
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void deleteDataPath(int dataPathId) throws SQLException, DcmAccessException {
		// fetch the data path being deleted
		DataPath dataPath = daos.getDataPathDAO().findByPrimaryKey(conn, dataPathId);
		// An unknown id raises ObjectNotFoundException instead of deleting nothing.
		if (dataPath == null) {
			// no data path found with that id so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM203EdcmDataPath_NotFound,
					Integer.toString(dataPathId));
		}

		// perform the actual delete
		daos.getDataPathDAO().delete(conn, dataPathId);
	}

	/**
	 * This method finds the id of the Fiber Channel Port corresponding to a particular
	 * fcPortNumber under the specified system.
	 * 
	 * @param systemId
	 * @param fcPortNumber count value denoting the Fiber Channel port number
	 * @return the id of the FcPort corresponding to the fcPortNumber
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private Integer findFCPortIdBySystemId(int systemId, Integer fcPortNumber)
			throws SQLException, DcmAccessException {
		// null check
		if (fcPortNumber == null) return null;

		FcPort fcPortObject = null;

		// get a list of interface cards for the system, and then a list of fc ports from
		// the interface cards.
		Collection interfaceCards = daos.getInterfaceCardDAO().findBySystemId(
				conn,
				systemId);
		// Cards are scanned in the order the DAO returns them, and the scan stops at the first
		// card with a FIBRE port of that number. If two cards share the number, the first card
		// wins.
		Iterator it = interfaceCards.iterator();
		while (it.hasNext() && fcPortObject == null) {
			InterfaceCard icObject = (InterfaceCard) it.next();
			fcPortObject = daos.getFcPortDAO().findByCardIdAndPortTypeAndPortNumber(
					conn,
					icObject.getId(),
					PortType.FIBRE.getId(),
					fcPortNumber);
		}

		// if there was no fc port found throw error
		if (fcPortObject == null) {
			// This also fires when the system has no interface cards at all.
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM211EdcmFCPortNumber_NotFound,
					fcPortNumber.toString(),
					Integer.toString(systemId));
		}
		else {
			return fcPortObject.getIntegerId();
		}
	}

	/**
	 * This method finds the id of the SanFrame object whose name is passed in.
	 * 
	 * @param sanFrameName
	 * @return
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private int findSanFrameId(String sanFrameName) throws SQLException, DcmAccessException {
		SanFrame storageObj = daos.getSanFrameDAO().findByName(conn, sanFrameName);
		if (storageObj == null) {
			// no storage found with that name so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM193EdcmSanFrame_NotFound,
					sanFrameName);
		}
		return storageObj.getId();
	}

	/**
	 * This method returns the id of the StorageVolume whose name & frame id is specified.
	 * 
	 * @param systemId
	 * @param storageVolumeName
	 * @return
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private int findStorageVolumeId(int systemId, String storageVolumeName) throws SQLException,
			DcmAccessException {
		StorageVolume volumeObj = daos.getStorageVolumeDAO().findByFrameAndName(
				conn,
				storageVolumeName,
				systemId);
		if (volumeObj == null) {
			//  no storage volume found with that name so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM208EdcmStorageVolumeName_NotFound,
					storageVolumeName,
					Integer.toString(systemId));
		}
		return volumeObj.getId();
	}

	/**
	 * This method returns the StorageVolumeOnPort instance of the passed storage volume id and
	 * port id, basically the storage adapter port object.
	 * 
	 * @param storageVolumeId
	 * @param storageAdapterPortId id of the Storage Adapter Port object
	 * @param lun
	 * @return
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private StorageVolumeOnPort findStorageVolumeOnPort(int storageVolumeId,
			Integer storageAdapterPortId, Integer lun) throws SQLException, DcmAccessException {
		// If no data path is specified then don't do anything.
		if (storageAdapterPortId == null && lun == null) {
			// When neither port nor LUN is given, no relation is required.
			return null;
		}

		// If one of the details is present then make sure that the other is also present
		if ((storageAdapterPortId != null && lun == null)
				|| (storageAdapterPortId == null && lun != null)) {
			// Port and LUN must be given together. For example, port id 7 with no LUN fails here
			// with the message "volumeId/7/null".
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM242EdcmStorageVolumeOnPort_NotFound,
					new StringBuffer().append(storageVolumeId).append("/").append(
							storageAdapterPortId).append("/").append(lun).toString());
		}

		// Now find out if that relation exist
		StorageVolumeOnPort volumeOnPortObj = daos.getStorageVolumeOnPortDAO()
				.findByStorageVolumeIdAndPortId(
						conn,
						new Integer(storageVolumeId),
						storageAdapterPortId);
		// lun is non-null here because of the checks above. A relation that exists but has a
		// different LUN, such as a stored LUN 3 against a requested 5, is rejected the same way as
		// a missing relation.
		if (volumeOnPortObj != null && volumeOnPortObj.getLunNumber() == lun.intValue()) {
			return volumeOnPortObj;
		}
		else {
			//  no storage volume on fc port found so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM242EdcmStorageVolumeOnPort_NotFound,
					new StringBuffer().append(storageVolumeId).append("/").append(
							storageAdapterPortId).append("/").append(lun).toString());
		}

	}

	/**
	 * This method finds out and returns the id of the SAN Admin Domain specified under the SAN
	 * Fabric Info element, or under the Zone Info element if there is no SAN Fabric Info.
	 * 
	 * @param dataPathInfoXmlData
	 * @return the Id of the SAN Admin Domain.
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private Integer findSanFabricId(Element dataPathInfoXmlData) throws SQLException,
			DcmAccessException {
		Element sanFabricInfoElement = dataPathInfoXmlData.getChild("san-fabric-info");
		// If both elements are present, san-fabric-info is used and the fabric in zone-info is not
		// consulted here.
		if (sanFabricInfoElement == null) {
			// fall back to the SAN fabric named in the zone info
			sanFabricInfoElement = dataPathInfoXmlData.getChild("zone-info");
		}
		if (sanFabricInfoElement != null) {
			String sanFabricName = sanFabricInfoElement.getAttributeValue("san-fabric");
			// An element without a san-fabric attribute still goes to the name lookup and fails
			// with ObjectNotFoundException if no domain matches.
			return new Integer(findSanFabricId(sanFabricName));
		}
		else {
			return null;
		}
	}

	/**
	 * This method finds out the id of the SAN Admin Domain object corresponding to the
	 * sanFabricName passed in.
	 * 
	 * @param sanFabricName
	 * @return
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private int findSanFabricId(String sanFabricName) throws SQLException, DcmAccessException {
		SanAdminDomain sanAdminDomain = daos.getSanAdminDomainDAO().findByName(
				conn,
				sanFabricName);
		if (sanAdminDomain == null) {
			//  no SAN Admin Domain found with that name so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM189EdcmSanAdminDomin_NotFound,
					sanFabricName);
		}
		return sanAdminDomain.getId();
	}

	/**
	 * This method finds out the Zone Id from the zone info specified under a data path info element
	 * 
	 * @param zoneInfoXmlData the zone info element
	 * @return the Id of the zone if the zone info element is given, null otherwise.
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private Integer findZoneId(Element zoneInfoXmlData) throws SQLException, DcmAccessException {
		if (zoneInfoXmlData == null) {
			// A missing zone-info means no zone. Once the element is present, all three names must
			// resolve.
			return null;
		}
		String sanFabricName = zoneInfoXmlData.getAttributeValue("san-fabric");
		String zoneSetName = zoneInfoXmlData.getAttributeValue("zone-set");
		String zoneName = zoneInfoXmlData.getAttributeValue("zone");
		return new Integer(findZoneId(sanFabricName, zoneSetName, zoneName));
	}

	/**
	 * This method finds out the zone id from the database corresponding to sanFabricName,
	 * zoneSetName and zoneName passed in.
	 * 
	 * @param sanFabricName
	 * @param zoneSetName
	 * @param zoneName
	 * @return
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	private int findZoneId(String sanFabricName, String zoneSetName, String zoneName)
			throws SQLException, DcmAccessException {
		// Check if the san admin domain exists under which the zone set will be searched
		SanAdminDomain sanAdminDomain = daos.getSanAdminDomainDAO().findByName(
				conn,
				sanFabricName);
		// Names are scoped top-down: zone sets are unique only within a fabric, and zones only
		// within a zone set, so each level's id feeds the next lookup.
		if (sanAdminDomain == null) {
			//  no SAN Admin Domain found with that name so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM189EdcmSanAdminDomin_NotFound,
					sanFabricName);
		}
		int sanAdminDomainId = sanAdminDomain.getId();

		// Check if the zone set exists under the san admin domain found.
		ZoneSet zoneSetObj = daos.getZoneSetDAO().findByNameAndSanFabricId(
				conn,
				zoneSetName,
				sanAdminDomainId);
		// The message carries the path searched so far, for example "fabricA/set1" here or
		// "fabricA/set1/zone2" for a missing zone.
		if (zoneSetObj == null) {
			//  no zone set found with that name so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM204EdcmZoneSet_NotFound,
					new StringBuffer().append(sanFabricName).append("/").append(zoneSetName)
							.toString());
		}
		int zoneSetId = zoneSetObj.getId();

		// Check if the zone exists under the zone set found.
		Zone zoneObj = daos.getZoneDAO().findByNameAndZoneSetId(conn, zoneName, zoneSetId);
		if (zoneObj == null) {
			//  no SAN Zone object found with that name so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM205EdcmZone_NotFound,
					new StringBuffer().append(sanFabricName).append("/").append(zoneSetName).append(
							"/").append(zoneName).toString());
		}
		int zoneId = zoneObj.getId();

		return zoneId;
	}

}
