/*
 * Creates, updates and deletes zone membership records that tie an FC port to a zone, taking the
 * zone from the san-fabric, zone-set and zone attributes of an XML element. Each record also
 * stores how the port is matched in the zone, chosen by the system that owns the port. If that
 * system is an FC switch, the match is by switch domain and port number. Otherwise the match is by
 * the port's permanent address. Every lookup and write uses the DAO factory and JDBC connection
 * handed to the constructor, and a port's owning system is found by going from the port to its
 * interface card port, then its interface card, then the card's system.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneMemberConnectType;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ImportZoneMembershipData extends ImportBase {

	public static final String IBM_COPYRIGHT = 
	    "Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
	    "(C) Copyright Example Vendor  2003, 2004\n" +
	    "All Rights Reserved\n" +
	    "US Government Users Restricted Rights -" +
	    "Use, duplication or \n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";
	
    //constructor
    ImportZoneMembershipData(DAOFactory daos, Connection conn) {
        // Package-private, so only code in this package can create the importer; the factory and
        // connection given here serve every DAO call in the class.
        super(daos, conn);
    }

    /**
     * Only an element named zone-membership-data is handled, and parentObjectId is taken as the FC
     * port id; any other element name returns -1 without touching the database.
     */
    public int importElement(int parentObjectId, Element xmlData) throws SQLException, DcmAccessException {
        String objectType = xmlData.getName();
        if (objectType.equals("zone-membership-data")) {
            return importZoneMembershipData(parentObjectId, xmlData);
        }
        return -1;
    }
    
    /**
     * Finds the system that owns the port through its interface card, then delegates to the
     * three-argument insert.
     */
    public int importZoneMembershipData(int fcPortId, Element data) throws SQLException, DcmAccessException {
        int systemId = findSystemIdByPortId(fcPortId);
        return importZoneMembershipData(systemId, fcPortId, data);
    }

    /**
     * The three attributes are read as given, so a missing one reaches the name lookups as null.
     * The method returns whatever the zone membership DAO insert returns.
     */
    public int importZoneMembershipData(int systemId, int fcPortId, Element data) throws SQLException, DcmAccessException {
        
        String fcFabricName = data.getAttributeValue("san-fabric");
        String zoneSetName = data.getAttributeValue("zone-set");
        String zoneName = data.getAttributeValue("zone");
        
        // The zone is resolved before anything is written, so an unknown fabric, zone set or zone
        // throws ObjectNotFoundException and no row is inserted.
        int zoneId = findZoneId(fcFabricName, zoneSetName, zoneName);
        
        int connectTypeId = -1;
        String connectValue = null;
        
        DcmObject system = daos.getDcmObjectDao().findByPrimaryKey(conn, systemId);
        
        // Example: a port on a switch with domain id 3 and port number 12 gets type DOMAIN_PORT
        // and value 3/12; a port on any other system type gets type WWN and its permanent address.
        if (system.getObjectTypeId() == DcmObjectType.FC_SWITCH.getId() ) {
            connectTypeId = ZoneMemberConnectType.DOMAIN_PORT.getId();
            connectValue = findHardZoneValue(systemId, fcPortId);
        } else {
            connectTypeId = ZoneMemberConnectType.WWN.getId();
            connectValue = findSoftZoneValue(fcPortId);
        }
        
        ZoneMembershipData zoneMember = new ZoneMembershipData();
        zoneMember.setConnectMemberTypeId( connectTypeId );
        zoneMember.setConnectMemberValue( connectValue );
        zoneMember.setPortId( fcPortId );
        zoneMember.setZoneId( zoneId );
        
        return daos.getZoneMembershipDataDAO().insert( conn, zoneMember);
    }
    
    /**
     * when hard zone information of a port of a FC Switch is changed, the
     * zone membership information of the ports related to this FC Switch need to be
     * updated
     * @param fcSwitchId
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void updateZoneMembershipDataInFCSwitch(int fcSwitchId) throws SQLException, DcmAccessException {
        
        /*
         * From the switch (system) id, find all the interface cards,
         * then get port ids, and call method to update zone membership in FC port
         */
        Collection interfaceCards = daos.getInterfaceCardDAO().findBySystemId( conn, fcSwitchId );
        // Walks from the switch to its interface cards, then to each card's ports, and recomputes
        // the memberships of each port that has an FC port record.
        Iterator icIterator = interfaceCards.iterator();
        while (icIterator.hasNext()){
            InterfaceCard ic = (InterfaceCard) icIterator.next();
            Collection icPorts = daos.getInterfaceCardPortDAO().findByCardId(conn, ic.getId());
            Iterator icPortsIterator = icPorts.iterator();
            while (icPortsIterator.hasNext()) {
                InterfaceCardPort icPort = (InterfaceCardPort) icPortsIterator.next();
                FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, icPort.getPortId());
                // Card ports with no FC port record have no zone memberships of this kind, so they
                // are skipped.
                if (fcPort != null) {
                    updateZoneMembershipDataInFCPort(fcPort.getPortId());
                }
            }
        }
    }
    
    /**
     * updates the connected member information of all zone memberships
     * of the given FC port
     * @param fcPortId
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void updateZoneMembershipDataInFCPort(int fcPortId) throws SQLException, DcmAccessException {
        
        /*
         * Find all zone membership information for this FC port,
         * and for each zone member, recalculate info about connected member,
         * then update zone member.
         */
        Collection zoneMembers = daos.getZoneMembershipDataDAO().findByPortId( conn, fcPortId );
        // A null result means there is nothing to update; an empty collection simply skips the
        // loop.
        if (zoneMembers == null) return;
        Iterator zoneMemberIterator = zoneMembers.iterator();
        while (zoneMemberIterator.hasNext() ) {
            ZoneMembershipData zoneMember = (ZoneMembershipData) zoneMemberIterator.next();
        
            // now get info about connected FC port member
            int systemId = findSystemIdByPortId( fcPortId );
            DcmObject system = daos.getDcmObjectDao().findByPrimaryKey( conn, systemId );
            // Same rule as the insert path; only the connect type and value change, while the zone
            // and port of the record are kept.
            if (system.getObjectTypeId() == DcmObjectType.FC_SWITCH.getId() ) {
                zoneMember.setConnectMemberTypeId( ZoneMemberConnectType.DOMAIN_PORT.getId() );
                zoneMember.setConnectMemberValue( findHardZoneValue(systemId, fcPortId) );
            } else {
                zoneMember.setConnectMemberTypeId( ZoneMemberConnectType.WWN.getId() );
                zoneMember.setConnectMemberValue( findSoftZoneValue(fcPortId) );
            }
            daos.getZoneMembershipDataDAO().update( conn, zoneMember );
        }
        
    }
    
    /**
     * objectId is the membership's primary key. A missing record throws ObjectNotFoundException
     * with the id as its message parameter; otherwise the record is changed in memory and written
     * back with a single update.
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        ZoneMembershipData zoneMember = daos.getZoneMembershipDataDAO().findByPrimaryKey(conn, objectId);
        if (zoneMember == null) {
            throw new ObjectNotFoundException( ErrorCode.COPCOM206EdcmZoneMembershipData_NotFound,
                                              Integer.toString(objectId) );
        }
        updateData(zoneMember, xmlData);
        daos.getZoneMembershipDataDAO().update( conn, zoneMember);
    }
    
    private void updateData(ZoneMembershipData zoneMember, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        // The zone is always resolved again from all three names, so an update element must carry
        // the fabric, zone set and zone even when the zone is unchanged.
        String fcFabricName = xmlData.getAttributeValue("san-fabric");
        String zoneSetName = xmlData.getAttributeValue("zone-set");
        String zoneName = xmlData.getAttributeValue("zone");
        
        int zoneId = findZoneId(fcFabricName, zoneSetName, zoneName);
        
        zoneMember.setZoneId(zoneId);        
        
        // These three names were already used to set the zone id, so they are kept out of the
        // generic attribute copy done by setDataDynamically.
        ArrayList attribsNotSetDynamically = new ArrayList();
        attribsNotSetDynamically.add("san-fabric");
        attribsNotSetDynamically.add("zone-set");
        attribsNotSetDynamically.add("zone");
        
        setDataDynamically( zoneMember, attribsNotSetDynamically, xmlData );
    }

    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
        // The lookup comes before the delete so that an unknown id raises ObjectNotFoundException
        // instead of deleting nothing.
        ZoneMembershipData zoneMember = daos.getZoneMembershipDataDAO().findByPrimaryKey(conn, objectId);

        if (zoneMember == null) {
            throw new ObjectNotFoundException( ErrorCode.COPCOM206EdcmZoneMembershipData_NotFound,
                                              Integer.toString(objectId) );
        }
        daos.getZoneMembershipDataDAO().delete(conn, objectId);
    }
    
    /**
     * Each name is looked up within the scope of the level above it: the fabric by name, the zone
     * set by name in that fabric, and the zone by name in that zone set. A name that matches only
     * in another fabric or zone set therefore fails. The first miss throws ObjectNotFoundException
     * with the names resolved so far.
     */
    private int findZoneId(String fcFabricName, String zoneSetName, String zoneName) throws SQLException, DcmAccessException {
        SanAdminDomain sanAdminDomain = daos.getSanAdminDomainDAO().findByName( conn, fcFabricName );
        if (sanAdminDomain == null) {
            throw new ObjectNotFoundException( ErrorCode.COPCOM189EdcmSanAdminDomin_NotFound, fcFabricName );
        }
        int sanAdminDomainId = sanAdminDomain.getId();

        ZoneSet zoneSet = daos.getZoneSetDAO().findByNameAndSanFabricId(conn, zoneSetName, sanAdminDomainId);         
        if (zoneSet == null) {
            throw new ObjectNotFoundException( 
                    ErrorCode.COPCOM212EdcmZoneSetName_NotFound, zoneSetName, fcFabricName );
        }
        int zoneSetId = zoneSet.getId();
        
        Zone zone = daos.getZoneDAO().findByNameAndZoneSetId(conn, zoneName, zoneSetId);
        if (zone == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM213EdcmZoneName_NotFound, zoneName, fcFabricName, zoneSetName );
        }
        int zoneId = zone.getId();
        
        return zoneId;
    }
    
    /**
     * The system must be an FC switch record; if none is found for systemId,
     * ObjectNotFoundException is thrown before the port is read.
     */
    private String findHardZoneValue(int systemId, int fcPortId) throws SQLException, DcmAccessException {
        
        // find fcPort.portNumber and fcSwitch.switchDomainId
        // connectMemberValue = <switchDomainId>/<portNumber>
        Integer switchDomainId = null;
        FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey( conn, systemId );
        if (fcSwitch != null) {
            switchDomainId = fcSwitch.getSwitchDomainId();
        } else {
            throw new ObjectNotFoundException( ErrorCode.COPCOM190EdcmFCSwitch_NotFound, Integer.toString(systemId) );
        }
        FcPort fcPort = daos.getFcPortDAO().findByPortId( conn, fcPortId );
        
        // The value is built as domain id, a slash, then port number; for example, domain 3 and
        // port 12 give 3/12.
        return new StringBuffer().append( switchDomainId ).append("/").append( fcPort.getPortNumber() ).toString();
    }

    private String findSoftZoneValue(int fcPortId) throws SQLException, DcmAccessException {
        
        // if connectedMember is FC port, then connectMemberValue is the wwn address
        FcPort fcPort = daos.getFcPortDAO().findByPortId( conn, fcPortId );
        String permanentAddress = fcPort.getPermanentAddress();
        // A port with no permanent address cannot be matched by WWN, so it is rejected with
        // ObjectNotFoundException carrying the port id.
        if (permanentAddress == null) {
            throw new ObjectNotFoundException( ErrorCode.COPCOM207EEdcmNoWWN, Integer.toString(fcPortId) );
        }
        
        return permanentAddress;
        
    }
    
    /**
     * Follows port to interface card port, to interface card, to the card's system, and returns
     * the id read from the loaded system object.
     */
    private int findSystemIdByPortId(int portId) throws SQLException, DcmAccessException {
        InterfaceCardPort icPort = daos.getInterfaceCardPortDAO().findByPortId(conn, portId);
        InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId( conn, icPort.getInterfaceCardId() );
        DcmObject system = daos.getDcmObjectDao().findByPrimaryKey( conn, ic.getSystemId() );
        return system.getId();
    }
}
