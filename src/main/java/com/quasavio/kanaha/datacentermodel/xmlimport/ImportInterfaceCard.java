/*
 * Imports interface cards from JDOM XML elements into the data center model through the DAO
 * factory and one shared JDBC connection, and updates or deletes fibre-channel ports, port
 * connections and storage-volume-on-port records by id. An "ic" element becomes a card row under a
 * managed system, and its "ic-port" children and then its "fc-port" children become port rows
 * keyed by the new card id. Each port may carry a "port-connection" child that links it to an
 * already stored port, and each port's XML is also passed to the SAP importer. Fibre-channel ports
 * also get zone memberships and storage-volume-on-port rows. Lookups that find nothing raise
 * ObjectNotFoundException, and conflicting values raise IncorrectAttributeValueException.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

public class ImportInterfaceCard extends ImportBase {

	/**
	 * Receives every interface-card port and fibre-channel port after that port is stored,
	 * together with the owning system id and the new port id.
	 */
	private final ImportSap sapImporter;

	/**
	 * Handles the zone-membership-data children of fibre-channel ports on import, and refreshes
	 * zone memberships after a fibre-channel port or port connection is updated.
	 */
	private final ImportZoneMembershipData zoneMemberImporter;

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n" +
			"5724-F75\n" +
			"(C) Copyright Acme Corp.  2003, 2004\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights -Use, duplication or \n" +
			"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	ImportInterfaceCard(DAOFactory daos, Connection conn) {
		super(daos, conn);
		// Both helper importers get the same DAO factory and connection as this object, so all
		// their reads and writes go through the one connection.
		sapImporter = new ImportSap(daos, conn);
		zoneMemberImporter = new ImportZoneMembershipData(daos, conn);
	}

	/**
	 * An id other than -1 takes precedence and the name is used only when the id is -1; if the
	 * element yields neither, no lookup is made and null is returned.
	 */
	public InterfaceCard findElement(Element data, int interfaceCardId) throws SQLException, DcmAccessException {
		int id = getId(data);
		String name = getName(data);
		InterfaceCard interfaceCard = null;
		if (id != -1) {
			interfaceCard = daos.getInterfaceCardDAO().findByCardId(conn, id);

		} else if (name != null) {
			interfaceCard = daos.getInterfaceCardDAO().findByName(conn, name);	
		}
		return interfaceCard;
	}

	/**
	 * Only elements named "ic" are imported; any other element name is ignored without an error.
	 */
	public void importElement(int volumeGroupSettingId, Element xmlData) throws SQLException, DcmAccessException {
		String name = xmlData.getName();
		if (name.equals("ic")) {
			// The first argument is passed on as the id of the system that will own the card.
			importInterfaceCard(volumeGroupSettingId, xmlData);
		}
	}

	public int importInterfaceCard(int systemId, Element icData) throws SQLException, DcmAccessException {
		InsertHelper insertHelper = InsertHelper.getInstance();
		// The parent must be a managed system according to InsertHelper; otherwise nothing is
		// written and InvalidParentException carries the given id.
		if (!insertHelper.isManagedSystem(systemId, conn)) {
			throw new InvalidParentException(Integer.toString(systemId));
		}

		InterfaceCard icard = new InterfaceCard();

		// The id comes from the XML as getId returns it, and the insert returns the id that the
		// card's ports are then keyed by.
		icard.setId(getId(icData));
		icard.setSystemId(systemId);
		icard.setName(getName(icData));
		icard.setLocale(icData.getAttributeValue("locale"));

		int icardId = daos.getInterfaceCardDAO().insert(conn, icard);

		// Plain ports go in before fibre-channel ports because a port-connection can only point at
		// a port that is already stored; a connection to a port that appears later in the XML
		// cannot be resolved.
		importInterfaceCardPorts(systemId, icardId, icData);
		importFibreChannelPortList(systemId, icardId, icData);

		return icardId;
	}

	private void importInterfaceCardPorts(int systemId, int interfaceCardId, Element data) throws SQLException,
			DcmAccessException {
		for (Iterator icps = data.getChildren("ic-port").iterator(); icps.hasNext();) {
			Element icp = (Element) icps.next();
			importInterfaceCardPort(systemId, interfaceCardId, icp);
		}
	}

	/**
	 * Finds the owning system for a card known only by id, then delegates to the three-argument
	 * overload; an unknown card id raises ObjectNotFoundException before anything is parsed.
	 */
	protected int importInterfaceCardPort(int interfaceCardId, Element data) throws SQLException, DcmAccessException {

		InterfaceCard interfaceCard = daos.getInterfaceCardDAO()
				.findByCardId(conn, interfaceCardId);
		if (interfaceCard == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound,
					Integer.toString(interfaceCardId));
		}

		InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn,
				interfaceCardId);
		int systemId = ic.getSystemId();

		return importInterfaceCardPort(systemId, interfaceCardId, data);

	}

	protected int importInterfaceCardPort(int systemId, int interfaceCardId, Element data)
			throws SQLException, DcmAccessException {

		InterfaceCardPort iCardPort = new InterfaceCardPort();

		// Boolean.valueOf yields true only for the text "true" in any letter case, so a missing or
		// misspelled enabled attribute stores a disabled port.
		boolean enableFlag = Boolean.valueOf(data.getAttributeValue("enabled")).booleanValue();
		iCardPort.setEnabled(enableFlag);
		iCardPort.setInterfaceCardId(interfaceCardId);
		iCardPort.setPortId(getId(data));
		// port-number is required: a missing or non-numeric value makes Integer.parseInt throw
		// NumberFormatException before any row is written.
		iCardPort.setPortNumber(Integer.parseInt(data.getAttributeValue("port-number")));
		iCardPort.setPortType(PortType.getPortType(data.getAttributeValue("port-type")).getId());
		iCardPort.setSpeed(getOptionalIntegerValue(data, "speed"));

		// The duplicate check runs before the insert so that a clashing port number stops the
		// import without leaving a row behind.
		validatePort(iCardPort);

		int portId = daos.getInterfaceCardPortDAO().insert(conn, iCardPort);

		// The connection is imported only after the insert because it needs the new port id as its
		// first end.
		Element portConnection = data.getChild("port-connection");
		if (portConnection != null) {
			importPortConnection(portId, portConnection);
		}

		this.sapImporter.importSap(systemId, new Integer(portId), data);
		return portId;
	}

	private void importFibreChannelPortList(int systemId, int interfaceCardId, Element data) throws SQLException,
			DcmAccessException {
		for (Iterator fcps = data.getChildren("fc-port").iterator(); fcps.hasNext();) {
			Element fcp = (Element) fcps.next();
			importFibreChannelPort(systemId, interfaceCardId, fcp);
		}
	}

	/**
	 * Same resolution as the card-id overload for plain ports: the card must exist, and its system
	 * id is what the port is validated and imported against.
	 */
	protected int importFibreChannelPort(int interfaceCardId, Element data) throws SQLException,
			DcmAccessException {

		InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn,
				interfaceCardId);
		if (ic == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound,
					Integer.toString(interfaceCardId));
		}
		int systemId = ic.getSystemId();
		return importFibreChannelPort(systemId, interfaceCardId, data);
	}

	protected int importFibreChannelPort(int systemId, int interfaceCardId, Element data)
			throws SQLException, DcmAccessException {

		int portNumber = Integer.parseInt(data.getAttributeValue("port-number"));
		Integer speed = getOptionalIntegerValue(data, "speed");
		// As for plain ports, enabled and failed are true only when the attribute reads "true" in
		// any letter case.
		boolean enabled = Boolean.valueOf(data.getAttributeValue("enabled")).booleanValue();
		String permanentAddress = data.getAttributeValue("permanent-address");
		String linkTechnology = data.getAttributeValue("link-technology");
		boolean failed = Boolean.valueOf(data.getAttributeValue("failed")).booleanValue();

		// Fibre-channel ports are upserted rather than checked for duplicates: a stored port with
		// the same card, fibre type and port number is overwritten in place.
		FcPort existingfcPort = daos.getFcPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, interfaceCardId,
				PortType.FIBRE.getId(), portNumber);
		
		// Range checking applies only when the owning system is a fibre-channel switch; see
		// validateFcPortNumber.
		validateFcPortNumber(systemId, portNumber);

		FcPort fcPort = new FcPort();
		fcPort.setFailed(failed);
		fcPort.setEnabled(enabled);
		fcPort.setInterfaceCardId(interfaceCardId);
		fcPort.setLinkTechnology(linkTechnology);
		fcPort.setPermanentAddress(permanentAddress);
		fcPort.setPortNumber(portNumber);
		fcPort.setPortType(PortType.FIBRE.getId());
		fcPort.setSpeed(speed);

		// Stays -1 only until one of the branches below assigns the inserted or existing id.
		int fcPortId = -1;
		if (existingfcPort == null) {
			fcPortId = daos.getFcPortDAO().insert(conn, fcPort);
		} else {
			// Copying the stored id makes the update target that row; every other field is
			// replaced by the XML values, so an attribute left out of the XML overwrites the
			// stored value with what the parsing above produced.
			fcPortId = existingfcPort.getId();
			fcPort.setId(fcPortId);
			daos.getFcPortDAO().update(conn, fcPort);
		}


		Element portConnection = data.getChild("port-connection");
		if (portConnection != null) {
			importPortConnection(fcPortId, portConnection);
		}

		// SAP data, zone memberships and storage volumes all need the port id, so they follow the
		// insert or update.
		this.sapImporter.importSap(systemId, new Integer(fcPortId), data);
		importZoneMemberships(systemId, fcPortId, data);

		// Runs last among the children; when a storage-volume-on-port names no storage subsystem,
		// its SAN frame is found by reading this port back by id, which only works once the port
		// is stored.
		importStorageVolumesOnPort(fcPortId, data);
		return fcPortId;
	}
	
	/**
	 * The port-connection element names the far end by device (system name), card name, port type
	 * and port number; the port given as portId becomes the first end. Returns that same portId,
	 * not a connection id.
	 */
	protected int importPortConnection(int portId, Element data) throws SQLException, DcmAccessException {

		PortConnection pc = new PortConnection();
		pc.setPortId1(portId);

		String systemName = data.getAttributeValue("device");
		String cardName = data.getAttributeValue("card");

		InterfaceCard ic = daos.getInterfaceCardDAO().findBySystemNameAndCardName(conn,
				systemName, cardName);
		if (ic == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound,
					DcmObjectType.INTERFACE_CARD.getName() + "/" + systemName + "/" + cardName);
		}

		String portNumber = data.getAttributeValue("port-number");
		String portType = data.getAttributeValue("port-type");
		
		InterfaceCardPort port = daos.getInterfaceCardPortDAO()
				.findByCardIdAndPortTypeAndPortNumber(conn, ic.getId(), PortType.getPortType(portType).getId(), Integer.parseInt(portNumber));
		if (port == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM068EdcmInterfaceCardPort_NotFound,
					systemName + "/" + cardName + "/" + portType + "/" + portNumber);
		}
		pc.setPortId2(port.getPortId());

		// checkIfConnectionExist throws if either end is already connected to some other port, so
		// a row is inserted only when neither port has any connection; an identical existing pair
		// is left as it is.
		if (!checkIfConnectionExist(pc.getPortId1(), pc.getPortId2())) {
			daos.getPortConnectionDAO().insert(conn, pc);
		}
		return portId;
	}

	private void importStorageVolumesOnPort(int fcPortId, Element data) throws SQLException,
			DcmAccessException {
		for (Iterator svops = data.getChildren("storage-volume-on-port").iterator(); svops.hasNext();) {
			Element svop = (Element) svops.next();
			importStorageVolumeOnPort(fcPortId, svop);
		}
	}

	/**
	 * A missing storage-subsystem attribute means the SAN frame is the system that owns this
	 * port's card; a missing or blank storage-volume attribute stores the record with a null
	 * storage volume id.
	 */
	protected int importStorageVolumeOnPort(int fcPortId, Element data) throws SQLException,
			DcmAccessException {
		String lunNumber = data.getAttributeValue("lun");
		String sanFrameName = data.getAttributeValue("storage-subsystem");
		String storageVolumeName = data.getAttributeValue("storage-volume");
		boolean managed = Boolean.valueOf(data.getAttributeValue("managed")).booleanValue();

		int sanFrameId = -1;
		if (sanFrameName != null) {
			sanFrameId = findSanFrameIdByName(sanFrameName);
		} else {
			sanFrameId = findSanFrameIdByFcPortId(fcPortId);
		}
        
        Integer storageVolumeId = findStorageVolumeId(sanFrameId, storageVolumeName);

		StorageVolumeOnPort storageVolumeOnPort = new StorageVolumeOnPort();
		storageVolumeOnPort.setLunNumber(StringOperations.toDecimal(lunNumber));
		storageVolumeOnPort.setManaged(managed);
		storageVolumeOnPort.setPortId(fcPortId);
		storageVolumeOnPort.setStorageVolumeId(storageVolumeId);

		// Returns the id produced by the insert.
		return daos.getStorageVolumeOnPortDAO().insert(conn, storageVolumeOnPort);
	}

	private void importZoneMemberships(int systemId, int fcPortId, Element data)
			throws SQLException, DcmAccessException {
		for (Iterator zmds = data.getChildren("zone-membership-data").iterator(); zmds.hasNext();) {
			Element zmd = (Element) zmds.next();
			zoneMemberImporter.importZoneMembershipData(systemId, fcPortId, zmd);
		}
	}

	/**
	 * The port is saved before zone memberships are refreshed for the port id.
	 */
	public void updateFibreChannelPort(int objectId, Element xmlData) throws SQLException, DcmAccessException {

		FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, objectId);
		if (fcPort == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM202EdcmFCPort_NotFound,
					Integer.toString(objectId));
		}
		updateFibreChannelPortData(fcPort, xmlData);
		daos.getFcPortDAO().update(conn, fcPort);
		zoneMemberImporter.updateZoneMembershipDataInFCPort(objectId);
	}
	
	private void updateFibreChannelPortData(FcPort fcPort, Element xmlData)
	throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		
		// port-number is required on update as well; without it Integer.parseInt throws and
		// nothing is changed.
		int portNumber = Integer.parseInt(xmlData.getAttributeValue("port-number"));
		String speed = xmlData.getAttributeValue("speed");
		
		// The range check uses the system stored on the port, not anything in the XML.
		validateFcPortNumber(fcPort.getSystemId(), portNumber);
		
		// Speed is changed only when the attribute is present, so an update without speed keeps
		// the stored speed.
		if(speed!= null){
			fcPort.setSpeed(getOptionalIntegerValue(xmlData, "speed"));
		}
		fcPort.setPortNumber(portNumber);
		// FcPort is passed as an InterfaceCardPort here; the port's own row matches by id and
		// passes, so only moving to a number another port on the same card and type already uses
		// is rejected.
		validatePort(fcPort);
		
		// These attributes were applied above, so they are excluded from the generic
		// setDataDynamically pass that handles the remaining XML attributes.
		ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("speed");
		attribsNotSetDynamically.add("port-number");
		setDataDynamically(fcPort, attribsNotSetDynamically, xmlData);
	}



	public void updatePortConnection(int objectId, Element xmlData) throws SQLException, DcmAccessException {

		PortConnection portConnection = daos.getPortConnectionDAO()
				.findByConnectionId(conn, objectId);
		if (portConnection == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM255EdcmPortConnection_NotFound,
					Integer.toString(objectId));
		}
		// The first end of a connection is never changed by an update, so zone memberships are
		// refreshed for that end.
		updatePortConnectionData(portConnection, xmlData);
		daos.getPortConnectionDAO().update(conn, portConnection);
		zoneMemberImporter.updateZoneMembershipDataInFCPort(portConnection.getPortId1());
	}
	
	private void updatePortConnectionData(PortConnection portConnection, Element xmlData)
	throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		String systemName = xmlData.getAttributeValue("device");
		String cardName = xmlData.getAttributeValue("card");
		String portNumber = xmlData.getAttributeValue("port-number");
		String portType = xmlData.getAttributeValue("port-type");

		InterfaceCard ic = daos.getInterfaceCardDAO().findBySystemNameAndCardName(conn,
				systemName, cardName);
		if (ic == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound,
					DcmObjectType.INTERFACE_CARD.getName() + "/" + systemName + "/" + cardName);
		}
		
		InterfaceCardPort newPort2 = daos.getInterfaceCardPortDAO()
				.findByCardIdAndPortTypeAndPortNumber(conn, ic.getId(), PortType.getPortType(portType).getId(), Integer.parseInt(portNumber));
		if (newPort2 == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM068EdcmInterfaceCardPort_NotFound,
					systemName + "/" + cardName + "/" + portType + "/" + portNumber);
		}

		// checkIfNewConnectionExist never returns true: it throws if the target port is already
		// either end of any connection, including this one, and otherwise returns false, so
		// reaching the next line always replaces the second end.
		if(!checkIfNewConnectionExist(newPort2.getPortId())){
			portConnection.setPortId2(newPort2.getPortId());
		}
		
		// The four attributes that locate the far port were used above and are kept out of the
		// generic attribute pass.
		ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("device");
		attribsNotSetDynamically.add("card");
		attribsNotSetDynamically.add("port-number");
		attribsNotSetDynamically.add("port-type");
		setDataDynamically(portConnection, attribsNotSetDynamically, xmlData);

	}


	public void updateStorageVolumeOnPort(int objectId, Element xmlData) throws SQLException, DcmAccessException {

		StorageVolumeOnPort storageVolumeOnPort = daos.getStorageVolumeOnPortDAO()
				.findByPrimaryKey(conn, objectId);
		if (storageVolumeOnPort == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM242EdcmStorageVolumeOnPort_NotFound,
					Integer.toString(objectId));
		}
		// The changed record is written only after all lookups and validations in the data method
		// have passed.
		updateStorageVolumeOnPortData(storageVolumeOnPort, xmlData);
		daos.getStorageVolumeOnPortDAO().update(conn, storageVolumeOnPort);
	}
	
	private void updateStorageVolumeOnPortData(StorageVolumeOnPort storageVolumeOnPort, Element xmlData) 
	throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
		String sanFrameName = xmlData.getAttributeValue("storage-subsystem");
		String storageVolumeName = xmlData.getAttributeValue("storage-volume");
		String lun = xmlData.getAttributeValue("lun");

		Integer storageVolumeId = null;
		// The storage volume is resolved only when storage-volume is given; then a blank name
		// resolves to null and clears the volume, for example storage-volume=" " sets the id to
		// null.
		if (storageVolumeName != null) {
			int sanFrameId = -1;
			if (sanFrameName != null) {
				sanFrameId = findSanFrameIdByName(sanFrameName);
			} else {
				// Without a storage-subsystem attribute, the frame is derived from the port
				// already stored on the record.
				sanFrameId = findSanFrameIdByFcPortId(storageVolumeOnPort.getPortId());
			}
			storageVolumeId = findStorageVolumeId(sanFrameId, storageVolumeName);
			storageVolumeOnPort.setStorageVolumeId(storageVolumeId);
		}
		
		// The LUN is rewritten only when the lun attribute is present.
		if (lun != null) {
			storageVolumeOnPort.setLunNumber(StringOperations.toDecimal(lun));
		}
		
		ArrayList attribsNotSetDynamically = new ArrayList();
		attribsNotSetDynamically.add("storage-subsystem");
		attribsNotSetDynamically.add("storage-volume");
		attribsNotSetDynamically.add("lun");
		setDataDynamically(storageVolumeOnPort, attribsNotSetDynamically, xmlData);
	}

	/**
	 * The existence check makes an unknown id raise ObjectNotFoundException instead of a silent
	 * delete of nothing; the same pattern is used for the other two delete methods.
	 */
	public void deleteFibreChannelPort(int objectId) throws SQLException, DcmAccessException {

		FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, objectId);
		if (fcPort == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM202EdcmFCPort_NotFound,
					Integer.toString(objectId));
		}
		daos.getFcPortDAO().delete(conn, objectId);
	}

	public void deletePortConnection(int objectId) throws SQLException, DcmAccessException {

		PortConnection portConnection = daos.getPortConnectionDAO()
				.findByConnectionId(conn, objectId);
		if (portConnection == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM255EdcmPortConnection_NotFound,
					Integer.toString(objectId));
		}
		daos.getPortConnectionDAO().delete(conn, objectId);
	}

	public void deleteStorageVolumeOnPort(int objectId) throws SQLException, DcmAccessException {

		StorageVolumeOnPort storageVolumeOnPort = daos.getStorageVolumeOnPortDAO()
				.findByPrimaryKey(conn, objectId);
		if (storageVolumeOnPort == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM242EdcmStorageVolumeOnPort_NotFound,
					Integer.toString(objectId));
		}
		daos.getStorageVolumeOnPortDAO().delete(conn, objectId);
	}

	/**
	 * Resolves a SAN frame by name, raising ObjectNotFoundException with that name when none
	 * matches.
	 */
	private int findSanFrameIdByName(String sanFrameName) throws SQLException, DcmAccessException {

		SanFrame sanFrame = daos.getSanFrameDAO().findByName(conn, sanFrameName);
		if (sanFrame == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound, sanFrameName);
		}
		return sanFrame.getId();
	}
	
	/**
	 * Walks port to card to system, then loads a SAN frame whose primary key is the card's system
	 * id; a missing link at any step raises ObjectNotFoundException.
	 */
	private int findSanFrameIdByFcPortId(int fcPortId) throws SQLException, DcmAccessException {

		FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, fcPortId);
		if (fcPort == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM202EdcmFCPort_NotFound,
					String.valueOf(fcPortId));
		}
		InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn,
				fcPort.getInterfaceCardId());
		if (ic == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound,
					String.valueOf(fcPort.getInterfaceCardId()));
		}
		SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn, ic.getSystemId());
		if (sanFrame == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound,
					String.valueOf(fcPort.getInterfaceCardId()));
		}
		return sanFrame.getId();
	}

    private Integer findStorageVolumeId(int sanFrameId, String storageVolumeName) throws SQLException, DcmAccessException {

        // A null, empty or all-space name returns null without touching the database.
        if (storageVolumeName != null && !storageVolumeName.trim().equals("")) {
        	// The frame is loaded first so that a bad frame id is reported as a missing SAN frame
        	// rather than a missing volume.
        	SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn, sanFrameId);
			if (sanFrame == null) {
				throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound
						, Integer.toString(sanFrameId));
			}
			StorageVolume storageVolume = 
            	daos.getStorageVolumeDAO().findByFrameAndName(conn, storageVolumeName, sanFrameId);
            if (storageVolume != null) {
                return new Integer(storageVolume.getId());
            }
            // Reaching this point means the frame exists but has no volume with that name; the
            // error carries both the name and the frame id.
            throw new ObjectNotFoundException(ErrorCode.COPCOM208EdcmStorageVolumeName_NotFound, storageVolumeName, Integer.toString(sanFrameId));            
        }
        return null;
    }


	/**
	 * Looks up a stored port with the same card, port type and port number; it is a duplicate only
	 * if its id differs. For example, a new port numbered 3 whose id is -1 fails when stored port
	 * 7 already uses number 3 on that card and type, while re-validating port 7 itself passes.
	 */
	private void validatePort(InterfaceCardPort interfaceCardPort) throws SQLException, DcmAccessException {
		InterfaceCardPort icp = daos.getInterfaceCardPortDAO().findByCardIdAndPortTypeAndPortNumber(conn,
						interfaceCardPort.getInterfaceCardId(),
						interfaceCardPort.getPortType(),
						interfaceCardPort.getPortNumber());
		if (icp != null && interfaceCardPort.getPortId() != icp.getPortId()) {
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM302EduplicatePortNumber,
					new String[] { Integer.toString(interfaceCardPort.getPortNumber()) });
		}

	}

	/**
	 * Applies only when the system's object type is a fibre-channel switch; other systems accept
	 * any number. The range is inclusive, so with start 0 and end 15, ports 0 and 15 pass and 16
	 * throws.
	 */
	private void validateFcPortNumber(int systemId, int fcPortNumber) throws SQLException, DcmAccessException{

		DcmObject system = daos.getDcmObjectDao().findByPrimaryKey(conn, systemId);
		// The system row must exist, since its object type is read without a null check.
		if (system.getObjectTypeId() == DcmObjectType.FC_SWITCH.getId()) {
			FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, systemId);
			if (fcSwitch == null) {
				throw new ObjectNotFoundException(ErrorCode.COPCOM190EdcmFCSwitch_NotFound,
						Integer.toString(systemId));
			}
			if (fcPortNumber < fcSwitch.getStartPortNumber()
					|| fcPortNumber > fcSwitch.getEndPortNumber()) {
				throw new IncorrectAttributeValueException(ErrorCode.COPCOM277EdcmFCPortOutOfRange,
						Integer.toString(fcPortNumber), Integer.toString(systemId));
			}
		}
	}

	// Returns true if the two ports are already connected to each other; throws if either is connected elsewhere
	private boolean checkIfConnectionExist(int portIdA, int portIdB) throws SQLException, DcmAccessException {

		// Check if there is a port-connection that can be checked against the portId1
		PortConnection portConnection1 = daos.getPortConnectionDAO().findByPortId1(conn, portIdA);
		// A connection stored as A to B returns true; A stored as first end with any other partner
		// throws. For example, with ports 10 and 20, a row 10-20 returns true, and a row 10-30
		// throws naming 10 and 30.
		if (portConnection1 != null && portConnection1.getPortId2() != portIdB) {
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM282EdcmPortConnectionExist,
					Integer.toString(portIdA), Integer.toString(portConnection1.getPortId2()));
		}if (portConnection1 != null && portConnection1.getPortId2() == portIdB) {
			return true;
		}
		

		// Check if there is a port-connection that can be checked against the portId2
		portConnection1 = daos.getPortConnectionDAO().findByPortId1(conn, portIdB);
		// The reverse lookup must come before the port-id-2 checks below. A pair stored as B→A is
		// the same connection and returns true here; without this step the port-id-2 check below would find
		// that row and throw.
		if (portConnection1 != null && portConnection1.getPortId2() != portIdA) {
			// For ports 10 and 20, a row 20-10 returns true here, and a row 20-40 throws naming 20
			// and 40.
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM282EdcmPortConnectionExist,
					Integer.toString(portIdB), Integer.toString(portConnection1.getPortId2()));
		}if (portConnection1 != null && portConnection1.getPortId2() == portIdA) {
			return true;
		}


		// Check if there is a port-connection that can be checked against the portId1
		portConnection1 = daos.getPortConnectionDAO().findByPortId2(conn, portIdA);
		// Once both first-end lookups found nothing, any row with A as second end must link A to a
		// third port, so it always throws; for example, a row 30-10 throws naming 10 and 30.
		if (portConnection1 != null) {
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM282EdcmPortConnectionExist,
					Integer.toString(portIdA), Integer.toString(portConnection1.getPortId1()));
		}

		// Check if there is a port-connection that can be checked against the portId2
		portConnection1 = daos.getPortConnectionDAO().findByPortId2(conn, portIdB);
		// The same applies to B: any row with B as second end is a connection to a third port.
		if (portConnection1 != null) {
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM282EdcmPortConnectionExist,
					Integer.toString(portIdB), Integer.toString(portConnection1.getPortId1()));
		}

		// Reached only when neither port takes part in any connection, which tells the caller to
		// insert the pair.
		return false;
	}

	/**
	 * Checks that the new second end is not already either end of any connection; it raises
	 * IncorrectAttributeValueException in that case and otherwise returns false.
	 */
	private boolean checkIfNewConnectionExist(int newPortId) throws SQLException, DcmAccessException {

		// Check if there is a port-connection that can be checked against the portId1
		PortConnection portConnection = daos.getPortConnectionDAO().findByPortId1(conn, newPortId);
		if (portConnection != null) {
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM282EdcmPortConnectionExist,
					Integer.toString(newPortId), Integer.toString(portConnection.getPortId2()));
		}

		// Check if there is a port-connection that can be checked against the portId2
		portConnection = daos.getPortConnectionDAO().findByPortId2(conn, newPortId);
		if (portConnection != null) {
			throw new IncorrectAttributeValueException(ErrorCode.COPCOM282EdcmPortConnectionExist,
					Integer.toString(newPortId), Integer.toString(portConnection.getPortId1()));
		}

		return false;
	}

}
