/*
 * Builds a SAN hierarchy in the data model from XML and updates or deletes its parts by id, all
 * through DAOs on one shared connection. importElement passes a "san" element to importSan, which
 * inserts the SAN and then each san-fabric child. Each fabric inserts a SanAdminDomain, records
 * its device model, imports its zone sets (ending with exactly one active set if none was given)
 * and then its fibre channel switches. Each switch insert is followed by interface cards, a range
 * of FC ports, power outlets and properties, handed to helper importers built once in the
 * constructor. Update methods load the object, apply XML attributes with setDataDynamically and
 * write it back; delete methods check the object exists first.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.San;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportSan extends ImportBase {
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Marker value that the int overload of importFCSwitch turns into a null fabric id, so a
	 * switch can be stored without a fabric.
	 */
	private static final int NULL_ID = -1;

    /**
     * Helper importers built over this importer's DAO factory and connection, so the child rows
     * they insert go through the same connection as the parent rows.
     */
    private final ImportDeviceModel xmlDeviceModel;	
    private final ImportInterfaceCard xmlInterfaceCard;
    private final ImportZoneMembershipData xmlZoneMember;
    private final ImportPowerUnit xmlPowerUnit;
    private final ImportProperties properties;
	
	ImportSan(DAOFactory daos, Connection conn) {
	    super(daos, conn);
	    xmlInterfaceCard = new ImportInterfaceCard(daos, conn);
        xmlZoneMember = new ImportZoneMembershipData(daos, conn);
	    xmlDeviceModel = new ImportDeviceModel(daos, conn);
        xmlPowerUnit = new ImportPowerUnit(daos, conn);
        properties = new ImportProperties(daos, conn);
	}
	
    public int importElement(Element xmlData) throws SQLException, DcmAccessException {

        String name = xmlData.getName();
        // Any element not named "san" is ignored and -1 is returned without inserting anything;
        // callers must not treat -1 as a created id.
        if (name.equals("san")) {
        	return importSan(xmlData);
        }
        return -1;
    }
    
	public int importSan(Element sanData) throws SQLException, DcmAccessException {
		
		String name = sanData.getAttributeValue("name");
		String locale = sanData.getAttributeValue("locale");
		
		San san = new San();
		san.setName(name);
		san.setLocale(locale);
		san.setObjectType(DcmObjectType.SAN);

		// The SAN is inserted before its fabrics because its generated id is the parent key for
		// each of them; a SAN with no san-fabric children is still inserted.
		int sanId = daos.getSanDAO().insert(conn, san);
		importFCFabrics(sanId, sanData.getChildren("san-fabric"));
		
		return sanId;
	}
	
	public void importFCFabrics(int sanId, List fcFabric) throws SQLException, DcmAccessException {
		
        // Fabrics are imported one at a time in document order; an exception on one stops the
        // loop, and the rows already inserted for earlier fabrics stay on the connection.
        Iterator i = fcFabric.iterator();
        while (i.hasNext()) {        	
            Element fcFabricData = (Element) i.next();
            importFCFabric(sanId, fcFabricData);
        }
	}
	
	public int importFCFabric(int sanId, Element fcFabricData) throws SQLException, DcmAccessException {

		String name = fcFabricData.getAttributeValue("name");
		String locale = fcFabricData.getAttributeValue("locale");
		String wwn = fcFabricData.getAttributeValue("wwn");

        SanAdminDomain fcFabric = new SanAdminDomain();
        fcFabric.setName(name);
        fcFabric.setLocale(locale);
        fcFabric.setObjectType(DcmObjectType.SAN_ADMIN_DOMAIN);
        fcFabric.setSanId(sanId);
        fcFabric.setWwn(wwn);

        // The fabric id returned here is passed on as the parent key for the device model, the
        // zone sets and the switches.
        int sanAdminDomainId = daos.getSanAdminDomainDAO().insert(conn, fcFabric);
		xmlDeviceModel.importDcmObjectDeviceModel(sanAdminDomainId, getDeviceModelName(fcFabricData));
        // Zone sets are imported before switches, so the fabric already has its active zone set
        // when the first switch is inserted.
        importZoneSets(sanAdminDomainId, name, fcFabricData.getChildren("zone-set"));
		// Boxing the id makes importFCSwitches, and through it the Integer overload of
		// importFCSwitch, receive a real fabric id, never null.
		importFCSwitches(new Integer(sanAdminDomainId), fcFabricData.getChildren("fibre-channel-switch"));

        return sanAdminDomainId;
	}

	public void importFCSwitches(Integer sanAdminDomainId, List fcSwitch) throws SQLException, DcmAccessException {

		Iterator i = fcSwitch.iterator();
		while (i.hasNext()) {
			Element fcSwitchData = (Element) i.next();
            importFCSwitch(sanAdminDomainId, fcSwitchData);
		}
	}
    
	/**
	 * Maps the NULL_ID marker to a null fabric id and boxes any other value: -1 becomes null,
	 * while 7 becomes Integer 7.
	 */
	public int importFCSwitch(int sanAdminDomainId, Element fcSwitchData) throws SQLException, DcmAccessException {
        
        if (sanAdminDomainId == NULL_ID) {
            return importFCSwitch(null, fcSwitchData);
        }
        return importFCSwitch(new Integer(sanAdminDomainId), fcSwitchData);
	}

	public int importFCSwitch(Integer sanAdminDomainId, Element fcSwitchData) throws SQLException, DcmAccessException {

        //parse	

        String name = fcSwitchData.getAttributeValue("name");
        String locale = fcSwitchData.getAttributeValue("locale");
        // Boolean.valueOf returns false for a missing or non-"true" value, so failed and
        // in-maintenance default to false when absent.
        boolean failed = Boolean.valueOf(fcSwitchData.getAttributeValue("failed")).booleanValue();
        boolean inMaintenance = Boolean.valueOf(fcSwitchData.getAttributeValue("in-maintenance")).booleanValue();
        // Port range attributes are required: a missing or non-numeric value throws
        // NumberFormatException from Integer.parseInt before anything is inserted.
        int startPortNumber = Integer.parseInt(fcSwitchData.getAttributeValue("start-port-number")); 
        int endPortNumber = Integer.parseInt(fcSwitchData.getAttributeValue("end-port-number")); 
        // Unlike the port numbers, switch-domain-id is optional and read through
        // getOptionalIntegerValue.
        Integer switchDomainId = getOptionalIntegerValue(fcSwitchData, "switch-domain-id");
        String wwn = fcSwitchData.getAttributeValue("wwn");

        //validate
        if (startPortNumber > endPortNumber) {
            throw new IncorrectAttributeValueException(
                ErrorCode.COPCOM281EdcmStartPortNumberGreaterThanEndPortNumber,
				Integer.toString(startPortNumber),
		        Integer.toString(endPortNumber));
        }

        //insert object
        FcSwitch fcSwitch = new FcSwitch();
        fcSwitch.setAdminDomainId(sanAdminDomainId);
        fcSwitch.setEndPortNumber(endPortNumber);
        fcSwitch.setFailed(failed);
        fcSwitch.setInMaintenance(inMaintenance);
        fcSwitch.setLocale(locale);
        fcSwitch.setName(name);
        fcSwitch.setObjectType(DcmObjectType.FC_SWITCH);
        fcSwitch.setStartPortNumber(startPortNumber);
        fcSwitch.setSwitchDomainId(switchDomainId);
        fcSwitch.setWwn(wwn);
        // The new switch id is the parent key for its interface cards, power outlets and
        // properties.
        int fcSwitchId = daos.getFcSwitchDAO().insert(conn, fcSwitch);

        //insert interface card
        importInterfaceCards(fcSwitchId, fcSwitchData.getChildren("ic"));
        
        //insert FC ports
        importFibreChannelPorts(name, fcSwitchData.getChild("fc-ports"));
        
        //insert Power outlets
        xmlPowerUnit.importPowerOutlets(fcSwitchId, fcSwitchData.getChildren("power-outlet"));
        
        //insert properties
        properties.importElements(fcSwitchId, fcSwitchData.getChildren("property"));
        
        return fcSwitchId;
	}
    
    public void importInterfaceCards(int fcSwitchId, List ic) throws SQLException, DcmAccessException {
        
        Iterator i = ic.iterator();
        while (i.hasNext()) { 
            Element icData = (Element) i.next();
            xmlInterfaceCard.importInterfaceCard(fcSwitchId, icData);
        }	
    }

    protected void importFibreChannelPorts(String fcSwitchName, Element fcPortsData) throws SQLException,
            DcmAccessException {

        // A switch without an fc-ports child gets no FC ports.
        if (fcPortsData == null) {
            return;
        }
        //parse
        String icName = fcPortsData.getAttributeValue("ic-name");
        int firstPortNumber = Integer.parseInt(fcPortsData.getAttributeValue("first-port-number"));
        int lastPortNumber = Integer.parseInt(fcPortsData.getAttributeValue("last-port-number"));

        //insert fibre channel ports
        InterfaceCard ic = findInterfaceCard(fcSwitchName, icName);
        // One port per number from first to last inclusive: first 0 and last 3 give four ports, 0
        // through 3; a first number above the last gives none.
        for (int portNumber = firstPortNumber; portNumber <= lastPortNumber; portNumber++) {
            // The current number is written into the fc-ports element itself as its port-number
            // attribute before each call, so the element is changed and keeps the last number
            // afterwards.
            fcPortsData.setAttribute("port-number", Integer.toString(portNumber));
            xmlInterfaceCard.importFibreChannelPort(
                ic.getSystemId(),
                ic.getId(),
				fcPortsData);
        }
    }

    public void importZoneSets(int sanAdminDomainId, String sanAdminDomainName, List zoneSetList)
            throws SQLException, DcmAccessException {

        Iterator i = zoneSetList.iterator();
        while (i.hasNext()) {
            Element zoneSetData = (Element) i.next();
            importZoneSet(sanAdminDomainId, zoneSetData);
        }
        // After the listed zone sets are in, this makes sure the fabric has an active one: if none
        // was marked active, a default is inserted named after the fabric, e.g. fabric "fab1" gets
        // "fab1-zoneSet".
        ZoneSet activeZoneSet = daos.getZoneSetDAO().findByActiveAndSanFabricId(conn, sanAdminDomainId);
        if (activeZoneSet == null) {
            ZoneSet zoneSet = new ZoneSet();
            zoneSet.setActive(true);
            zoneSet.setName(sanAdminDomainName + "-zoneSet");
            zoneSet.setSanAdminDomainId(sanAdminDomainId);
            daos.getZoneSetDAO().insert(conn, zoneSet);
        }
    }

    public int importZoneSet(int sanAdminDomainId, Element zoneSetData) throws SQLException, DcmAccessException {

        //parse
        String name = zoneSetData.getAttributeValue("name");
        // A missing active attribute counts as false, so such a zone set skips the active check.
        boolean active = Boolean.valueOf(zoneSetData.getAttributeValue("active")).booleanValue();

        //validate
        if (active) {
            validateActiveZoneSet(sanAdminDomainId);
        }

        //insert zone set
        ZoneSet zoneSet = new ZoneSet();
        zoneSet.setActive(active);
        zoneSet.setName(name);
        zoneSet.setSanAdminDomainId(sanAdminDomainId);
        int zoneSetId = daos.getZoneSetDAO().insert(conn, zoneSet);

        //insert zones
        importZones(zoneSetId, zoneSetData.getChildren("zone"));

        return zoneSetId;
    }

    public void importZones(int zoneSetId, List zone) throws SQLException, DcmAccessException {

        Iterator i = zone.iterator();
        while (i.hasNext()) {
            Element zoneData = (Element) i.next();
            importZone(zoneSetId, zoneData);
        }
    }

    public int importZone(int zoneSetId, Element zoneData) throws SQLException, DcmAccessException {

        //parse
        String name = zoneData.getAttributeValue("name");

        //insert zone
        Zone zone = new Zone();
        zone.setName(name);
        zone.setZoneSetId(zoneSetId);
        // A zone gets only its name and zone set id; no other attributes are read from the zone
        // element.
        int zoneId = daos.getZoneDAO().insert(conn, zone);

        return zoneId;
    }
    
	public void updateElement(int objectId, Element xmlData)
		throws SQLException, DcmAccessException {
            
        // The SAN is loaded first so a missing id is reported with the SAN not-found code before
        // any attribute is applied.
        San san = daos.getSanDAO().findByPrimaryKey(conn, objectId);
        if (san == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM188EdcmSan_NotFound,
				Integer.toString(objectId));
        }
	
		updateData(san, xmlData);
	    daos.getSanDAO().update(conn, san);
	}

    private void updateData(San san, Element xmlData)
            throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {

        //update data dynamically
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(san, attribsNotSetDynamically, xmlData);
    }

	public void updateFCFabric(int objectId, Element xmlData)
		throws SQLException, DcmAccessException {

        SanAdminDomain fcFabric = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, objectId);
        if (fcFabric == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM189EdcmSanAdminDomin_NotFound,
				Integer.toString(objectId));
        }
        
		updateFCFabricData(fcFabric, xmlData);
        daos.getSanAdminDomainDAO().update(conn, fcFabric);
	}

	private void updateFCFabricData(SanAdminDomain fcFabric, Element xmlData)
			throws AttributeNotSupportedForUpdateException,
			ObjectNotFoundException, DcmAccessException, SQLException {

		//update data dynamically
		ArrayList attribsNotSetDynamically = new ArrayList();
		setDataDynamically(fcFabric, attribsNotSetDynamically, xmlData);
	}

	public void updateFCSwitch(int objectId, Element xmlData)
		throws SQLException, DcmAccessException {

        FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, objectId);
        if (fcSwitch == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM190EdcmFCSwitch_NotFound,
				Integer.toString(objectId));
        }
        
		// The switch row is written before zone membership data is refreshed for the same id, so
		// the refresh sees the updated switch.
		updateFCSwitchData(fcSwitch, xmlData);
        daos.getFcSwitchDAO().update(conn, fcSwitch);
        
        xmlZoneMember.updateZoneMembershipDataInFCSwitch(objectId);
	}

	private void updateFCSwitchData(FcSwitch fcSwitch, Element xmlData)
			throws AttributeNotSupportedForUpdateException,
			ObjectNotFoundException, DcmAccessException, SQLException {

        //parse and reset
        String switchDomainId = xmlData.getAttributeValue("switch-domain-id");
        // switch-domain-id is only changed when the attribute is present; leaving it out keeps the
        // stored value.
        if (switchDomainId != null) {
            fcSwitch.setSwitchDomainId(getOptionalIntegerValue(xmlData, "switch-domain-id"));
        }

        //update data dynamically
        ArrayList attribsNotSetDynamically = new ArrayList();
        // Excluded from the dynamic setter because it was already handled above through
        // getOptionalIntegerValue.
        attribsNotSetDynamically.add("switch-domain-id");

        setDataDynamically(fcSwitch, attribsNotSetDynamically, xmlData);
    }
    
    public void updateZoneSet(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        
        ZoneSet zoneSet = daos.getZoneSetDAO().findByPrimaryKey(conn, objectId);
        if (zoneSet == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM204EdcmZoneSet_NotFound,
                Integer.toString(objectId));
        }
        
        updateZoneSetData(zoneSet, xmlData);
        daos.getZoneSetDAO().update(conn, zoneSet);
    }

    private void updateZoneSetData(ZoneSet zoneSet, Element xmlData)
            throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {

        //update data dynamically
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(zoneSet, attribsNotSetDynamically, xmlData);
    }
    
    public void updateZone(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        
        Zone zone = daos.getZoneDAO().findByPrimaryKey(conn, objectId);
        if (zone == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM205EdcmZone_NotFound,
                Integer.toString(objectId));
        }
        
        updateZoneData(zone, xmlData);
        daos.getZoneDAO().update(conn, zone);
    }

    private void updateZoneData(Zone zone, Element xmlData)
            throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {

        //update data dynamically
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(zone, attribsNotSetDynamically, xmlData);
    }

	public void deleteElement(int objectId) throws SQLException, DcmAccessException {
            
        // Each delete method loads the object first so a missing id raises the type's own
        // not-found error code; the DAO delete is called only when the object exists.
        San san = daos.getSanDAO().findByPrimaryKey(conn, objectId);
        if (san == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM188EdcmSan_NotFound,
				Integer.toString(objectId));
        }
            
        daos.getSanDAO().delete(conn, objectId);
	}

	public void deleteFCFabric(int objectId) throws SQLException, DcmAccessException {

        SanAdminDomain fcFabric = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, objectId);
        if (fcFabric == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM189EdcmSanAdminDomin_NotFound,
				Integer.toString(objectId));
        }
 
        daos.getSanAdminDomainDAO().delete(conn, objectId);        
	}

	public void deleteFCSwitch(int objectId) throws SQLException, DcmAccessException {
            
        FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, objectId);
        if (fcSwitch == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM190EdcmFCSwitch_NotFound,
				Integer.toString(objectId));
        }

        daos.getFcSwitchDAO().delete(conn, objectId);
	}
    
    public void deleteZoneSet(int objectId) throws SQLException, DcmAccessException {
        
        ZoneSet zoneSet = daos.getZoneSetDAO().findByPrimaryKey(conn, objectId);
        if (zoneSet == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM204EdcmZoneSet_NotFound,
                Integer.toString(objectId));
        }

        daos.getZoneSetDAO().delete(conn, objectId);
    }
    
    public void deleteZone(int objectId) throws SQLException, DcmAccessException {
        
        Zone zone = daos.getZoneDAO().findByPrimaryKey(conn, objectId);
        if (zone == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM205EdcmZone_NotFound,
                Integer.toString(objectId));
        }

        daos.getZoneDAO().delete(conn, objectId);
    }

    private InterfaceCard findInterfaceCard(String fcSwitchName, String icName)
		throws SQLException, DcmAccessException {
            
        // Looks the card up by switch name and card name and throws ObjectNotFoundException with
        // "switchName/cardName" as the detail when no card matches, so callers never get null.
        InterfaceCard ic = daos.getInterfaceCardDAO().findBySystemNameAndCardName(conn, fcSwitchName, icName);
        if (ic == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM158EdcmInterfaceCard_NotFound,
		        (fcSwitchName + "/" + icName) );
        }
        return ic;
    }
    
    private void validateActiveZoneSet(int sanAdminDomainId) throws SQLException, DcmAccessException {
        
        // Throws when the fabric already has an active zone set, so that a fabric ends up with at
        // most one active zone set after a checked insert.
        ZoneSet activeZoneSet = daos.getZoneSetDAO().findByActiveAndSanFabricId(conn, sanAdminDomainId);
        if (activeZoneSet != null) {
            throw new IncorrectAttributeValueException(
                ErrorCode.COPCOM279EdcmActiveZoneSetExist,
				Integer.toString(sanAdminDomainId));
        }
    }
}
