/*
 * Imports, updates and deletes the networking part of the data centre model from JDOM elements:
 * routers, nics, network interfaces, routes, real IPs, ACLs with their access rules, routing info
 * and interface cards. importNetworking drives a system import: a router row when any interface
 * carries a route, then each nic with its interfaces, properties, switch-port link and VLAN
 * endpoint, then system-level interfaces, then <ic> cards. Every write goes through the shared DAO
 * factory and the single JDBC connection held by the instance, and no commit or rollback is issued
 * here. Names of subnetworks, switches, virtual IPs and ACLs are resolved to ids before a row is
 * written, and a failed lookup throws ObjectNotFoundException. Update methods load a row by id,
 * set the attributes that need lookups themselves, then pass the element and the names they
 * handled to setDataDynamically before the DAO update.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.EndstationInVlan;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The superclass receives the same DAO factory and connection as the helpers built in the
 * constructor, so every insert or update from one import runs on the same connection.
 */
class ImportNetworking extends ImportBase {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM" +
        "\n5724-F75" +
        "\n(C) Copyright IBM Corp.  2003, 2004" +
        "\nAll Rights Reserved" +
        "\nUS Government Users Restricted Rights -Use, duplication or " +
        "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Default mask used when an element has an ipaddress but no netmask, so the address is matched
     * only against a subnetwork whose mask compares equal, through isSameMask, to the all-ones
     * host mask.
     */
    public static final String HOST_NETMASK = "255.255.255.255";

    /** Dao Factory. */
    protected final DAOFactory daos;
    
    /** the database connection. */
    protected final Connection conn;
    
    /** import utility class */
    protected final ImportDeviceModel deviceModel;
    /**
     * Writes the <property> children of nics and network interfaces, keyed by the id the DAO
     * returned for the new row.
     */
    protected final ImportProperties properties; 
    /**
     * Receives each <ic> child of a system element during importNetworking.
     */
    protected final ImportInterfaceCard interfaceCard; 

    /**
     * The three helpers are built once per instance and share the caller's factory and connection,
     * so their writes fall in the same unit of work as this class's own inserts.
     */
    ImportNetworking(DAOFactory daos, Connection conn) {
        super (daos, conn);
        this.daos = daos;
        this.conn = conn;
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.interfaceCard = new ImportInterfaceCard(daos, conn);
    }


    /**
     * The router check runs first because isRouter inspects the whole system element, including
     * interfaces under nics that are only written later. Nics come before system-level interfaces,
     * and interface cards come last.
     */
    void importNetworking(int systemId, Element data)
    throws SQLException, DcmAccessException {
        importRouter(systemId, data);
        importNics(systemId, data);
        // System-level interfaces get a null nic id, so they belong to the system alone and never
        // get an address allocation history row, which importNetworkInterface writes only when a
        // nic id is given.
        List children = data.getChildren("network-interface");
        Iterator ifaces = children.iterator();
        while (ifaces.hasNext()) {
            Element iface = (Element) ifaces.next();
            importNetworkInterface(systemId, null, iface);
        }
        // To support <ic>
        importInterfaceCards(systemId, data);     
   }


    /**
     * Each <nic> child goes through importNic, which rejects the whole nic when systemId is not a
     * managed system; a failure on one nic stops the loop and leaves earlier nics written.
     */
    protected void importNics(int systemId, Element data) throws SQLException, DcmAccessException {
        Iterator nics = data.getChildren("nic").iterator();
        while (nics.hasNext()) {
            Element nic = (Element) nics.next();
            importNic(systemId, nic);
        }
    }

    /**
     * Inserts the nic itself, without its children.
     * @param systemId
     * @param data
     * @return
     * @throws SQLException
     * @throws DcmAccessException
     */
    protected int importAbstractNic(int systemId, Element data)
    throws SQLException, DcmAccessException {

        // read data from file
        int id = Integer.parseInt(data.getAttributeValue("id"));
        // The id read just above uses Integer.parseInt, so a missing or non-numeric id attribute
        // throws NumberFormatException before any row exists. The string attributes read here may
        // be null and are passed to the model as they are.
        String macaddress = data.getAttributeValue("macaddress");
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        
        // The three flags go through Utils.parseBoolean, so how a missing attribute is treated is
        // decided by that helper.
        boolean managed = Utils.parseBoolean(data.getAttributeValue("managed"));
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        boolean netboot_enabled = 
            Utils.parseBoolean(data.getAttributeValue("netboot-enabled"));
        
        String groupName = data.getAttributeValue("group-name");
        
        // The nic is built with the NIC object type, a null third argument, the owning system id
        // and the group name; netboot and locale are set afterwards because the constructor takes
        // neither.
        Nic nic = new Nic (id, DcmObjectType.NIC, null, name, macaddress, 
                managed, 
                failed, systemId, groupName);
        nic.setNetbootEnabled(netboot_enabled);
        nic.setLocale(locale);
        
        // Callers use the id returned by this insert, not the parsed id attribute, as the parent
        // of device model, interfaces and properties.
        return daos.getNicDao().insert(conn, nic);  
    }

    /**
     * Handling of the "abstract" <nic> objects to allow subclassing
     *  
     * @param systemId
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    protected final int importCommonNic(int systemId, Element data)
    throws SQLException, DcmAccessException {
        // Being final, this sequence cannot be overridden; a subclass changes how the nic row is
        // written by overriding importAbstractNic and still gets the device model, interfaces and
        // properties handled here.
        int nicId = importAbstractNic(systemId, data);
        
        // Handle device-model and network interface
        // of this nic 
        deviceModel.importDcmObjectDeviceModel  (nicId, data.getAttributeValue("is-device-model"));
        // Interfaces nested under a nic are imported with the nic id boxed, which ties them to the
        // nic and makes them eligible for address allocation history.
        Iterator ifaces = data.getChildren("network-interface").iterator();
        while (ifaces.hasNext()) {
            Element iface = (Element) ifaces.next();
            importNetworkInterface(systemId, new Integer(nicId), iface);
        }
        // Handle properties  
        properties.importElements(nicId, data.getChildren("property"));
        
        // Returned so importNic can link the same nic to a switch port and give it a VLAN
        // endpoint.
        return nicId;
    }

    /**
     * Handling of the remaining <nic> objects 
     * eg those that connect to a switch
     *  
     * @param systemId
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    int importNic(int systemId, Element data)
    throws SQLException, DcmAccessException {
        // The parent check comes before any insert, so a nic under a system that is not managed
        // fails with InvalidParentException and writes nothing.
        InsertHelper insertHelper = InsertHelper.getInstance();
        if (!insertHelper.isManagedSystem(systemId, conn)) {
            throw new InvalidParentException(java.lang.Integer.toString(systemId));
        }
        // Order matters: the nic row and its children must exist first because the switch-port
        // link and the VLAN endpoint both need the new nic id; the endpoint row is then inserted
        // with the vlan-aware value read by getVlanAware.
        int nicId = importCommonNic(systemId, data);
        
        // ACTUALLY DO THE ATTACH BETWEEN NIC AND SWITCH_PORT 
        connectTheNicToASwitch  (nicId, data);
        
        // Handle VLANs
        daos.getVlanEndstationEndpointDAO().insert(conn, 
                new VlanEndstationEndpoint(nicId, getVlanAware(data)) );
        return nicId;
    }


    /**
     * Links the nic to a switch port by writing the nic id onto the port row. Switch and port
     * attributes must appear together; the module is optional and only narrows the port lookup.
     * With neither switch nor port present the method returns without touching anything.
     */
    private void connectTheNicToASwitch(int nicId, Element data) throws SQLException,
            DcmAccessException {
        String switchName = data.getAttributeValue("connected-to-switch");
        String switchModule = data.getAttributeValue("connected-to-module");
        String switchPortAsString = data.getAttributeValue("connected-to-port");
        // Example: connected-to-switch present but connected-to-port absent throws the
        // switch-port-not-found error with a message such as name/null/null. A module given
        // without switch and port is ignored.
        if ((switchName == null && switchPortAsString != null ) ||
                (switchName != null && switchPortAsString == null )) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, 
                     switchName + "/" + switchModule + "/" +  switchPortAsString);
        }
        if (switchName != null) {
            int switchId = getSwitchId(switchName);
            // The port number is parsed only after the switch name has been resolved, so an
            // unknown switch is reported before a non-numeric port, which throws
            // NumberFormatException.
            int switchPort = Integer.parseInt(switchPortAsString);
            SwitchPortDAO dao = daos.getSwitchPortDao();
            SwitchPort port = null;
            // Without a module the port is looked up by switch and port number only; with one, the
            // module name is part of the match.
            if (switchModule == null) {
                port = dao.findBySwitchAndPort(conn, switchId, switchPort);               
            } else {
                port = dao.findBySwitchAndModuleAndPort(conn, switchId, switchModule, switchPort);
            }
            if (port == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, 
                        switchName + "/" +  switchModule + "/" + switchPort);
            }
            // A switch port holds at most one nic: if the port already records a nic id the import
            // stops with DcmAccessException and the port row is left unchanged.
            if (port.getNicId() != null) {
                throw new DcmAccessException(ErrorCode.COPCOM074EdcmMorethenonenicisattachedtoswitchport_, 
                        switchName + "/" +  switchModule + "/" + switchPort);                
            }
            // The link lives on the switch port row, so the nic row itself is never updated here.
            port.setNicId(new Integer(nicId));
            dao.update(conn, port);
        }
    }
    
    /**
     * The parent may be either a managed system or an existing nic, since systemId is also tried
     * as a nic primary key; only when both checks fail is InvalidParentException thrown.
     */
    int importNetworkInterface(int systemId, Element data)
    throws SQLException, DcmAccessException {
        InsertHelper insertHelper = InsertHelper.getInstance();
        if (!insertHelper.isManagedSystem (systemId, conn)
            && daos.getNicDao().findByPrimaryKey(conn, systemId) == null) {
            throw new InvalidParentException(java.lang.Integer.toString(systemId));
        }
        // Without a nicId attribute the interface is imported at system level with a null nic id.
        String nicIdValue = data.getAttributeValue("nicId");
        if (nicIdValue == null) {
            return importNetworkInterface (systemId, null, data);
        } else {
            int nicId = -1; 
            // A non-numeric nicId is reported as IncorrectAttributeValueException carrying the
            // attribute name and its value, rather than as a raw NumberFormatException.
            try {
                nicId = Integer.parseInt(nicIdValue);
            } catch (NumberFormatException e) {
                String[] params = new String [] {"nicId", nicIdValue };
                throw new IncorrectAttributeValueException(params);
            }
            return importNetworkInterface (systemId, new Integer(nicId), data);
        }
    }

    /**
     * to be used by both nics and system-level network-interfaces
     * @param systemId
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    int importNetworkInterface(int systemId, Integer nicId, Element data)
    throws SQLException, DcmAccessException {
        // read data from file
        int id = Integer.parseInt(data.getAttributeValue("id"));
        // The id read just above comes from Integer.parseInt, so a missing id throws
        // NumberFormatException before the subnetwork lookup or insert.
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        
        boolean managed = Utils.parseBoolean(data.getAttributeValue("managed"));
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        String iftype = data.getAttributeValue("iftype");

        // The ipaddress is optional: when absent no subnetwork is looked up and the interface is
        // stored with a null subnetwork id.
        String ipaddress = data.getAttributeValue("ipaddress");
        String netMask   =  data.getAttributeValue("netmask");
        
        String addrSpace = data.getAttributeValue("address-space");
        // The subnetwork comes from the address space, DEFAULT when absent, plus the address and
        // mask, HOST_NETMASK when absent. An address with no matching subnetwork throws
        // ObjectNotFoundException before the interface row is inserted.
        Integer subnetworkId = (ipaddress == null)?
                null: new Integer(getSubnetworkId(addrSpace, ipaddress, 
                        (netMask != null) ? netMask : HOST_NETMASK, data));
        
        // Handle:
        //     - dynamic / static
        //     - ACL refs
        //     - virtual-ip-ref
        //     - properties
        String allocation = data.getAttributeValue("allocation");

        // The interface carries both the system id and the possibly null nic id; iftype and locale
        // are set afterwards because the constructor takes neither.
        NetworkInterface iface = new NetworkInterface (id, DcmObjectType.NETWORK_INTERFACE, null, name, 
                managed, failed, ipaddress, systemId, nicId, subnetworkId);
        iface.setIftype(iftype);
        iface.setLocale(locale);
        // The id returned here is the parent for the device model, routes, ACL refs, real IPs and
        // properties written below.
        int ifaceId = daos.getNetworkInterfaceDao().insert(conn, iface);

        // Handle device-model
        deviceModel.importDcmObjectDeviceModel  (ifaceId, data.getAttributeValue("is-device-model"));

        // Allocation history is written only for interfaces owned by a nic and given an address,
        // and is then skipped only for allocation="none". An absent allocation attribute still
        // writes history.
        if (!"none".equals(allocation) && nicId != null && ipaddress != null) {
            importIpaddressHistory(nicId.intValue(), data);
        }
        // Each route re-reads this interface by id, so routes can be imported only after the
        // insert above.
        Iterator routes = data.getChildren("route").iterator();
        while (routes.hasNext()) {
            Element route = (Element) routes.next();
            importRoute(ifaceId, route);
        }
        // Each acl-ref is linked to this interface; the ACL itself is found by its name attribute
        // and must already exist.
        Iterator acls = data.getChildren("acl-ref").iterator();
        while (acls.hasNext()) {
            Element acl = (Element) acls.next();
            importAclRef(systemId, ifaceId, acl);
        }
        // Each virtual-ip-ref becomes a real IP row on this interface, tied to the virtual IP it
        // names.
        Iterator rips = data.getChildren("virtual-ip-ref").iterator();
        while (rips.hasNext()) {
            Element rip = (Element) rips.next();
            importRip(ifaceId, rip);
        }

        // Properties are written last, keyed by the interface id.
        properties.importElements(ifaceId, data.getChildren("property"));
        return ifaceId;
    }

    
    /**
     * A router row is keyed by the system id and written only when isRouter finds a route; its
     * firewall flag is true when the system element has a <firewall> child, whatever that child
     * holds.
     */
    void importRouter(int systemId, Element data)  throws SQLException, DcmAccessException {
        if (isRouter(data)) {
            boolean firewall = (data.getChild("firewall") != null);
            Router router = new Router(systemId, firewall);
            router.setLocale(data.getAttributeValue("locale"));
            daos.getRouterDao().insert(conn, router);
        }        
    }


    /**
     * A system is a router if any of its network interfaces, or of its nics'
     * network interfaces, has a route.
     */
    private boolean isRouter(Element data) {
        // Only two levels are scanned: network-interface children of the system and
        // network-interface children of each nic. The scan returns at the first interface with a
        // route child.
        Iterator ifaces = data.getChildren("network-interface").iterator();
        while (ifaces.hasNext()) {
            Element iface = (Element) ifaces.next();
            if (iface.getChild("route") != null) {
                return true; // found
            }
        }
        Iterator nics = data.getChildren("nic").iterator();
        while (nics.hasNext()) {
            Element nic = (Element) nics.next();
            ifaces = nic.getChildren("network-interface").iterator();
            while (ifaces.hasNext()) {
                Element iface = (Element) ifaces.next();
                if (iface.getChild("route") != null) {
                    return true; // found
                }
            }
        }
        return false; // not a router
    }


    /**
     * A real IP row needs an existing interface; the check runs before any attribute is parsed, so
     * a bad parent is reported first.
     */
    int importRip(int ifaceId, Element data) throws SQLException, DcmAccessException {
        // Check parent is valid
        NetworkInterface networkInterface = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, ifaceId);
        if (networkInterface == null) {
       	    throw new ObjectNotFoundException(ErrorCode.COPCOM167EdcmNetworkInterface_NotFound, 
                    Integer.toString(ifaceId));
        }

        RealIp rip = new RealIp();
        rip.setIfaceId(ifaceId);
        // The virtual-ip attribute is a name resolved through getVirtualIpId, which throws when no
        // virtual IP has that name. port and maxcon use Integer.parseInt and weight uses
        // Double.parseDouble, so a missing or non-numeric value throws before the insert.
        rip.setVipId(getVirtualIpId(data.getAttributeValue("virtual-ip")));
        rip.setProtocol(data.getAttributeValue("protocol"));
        rip.setPort(Integer.parseInt(data.getAttributeValue("port")));
        rip.setWeight(Double.parseDouble(data.getAttributeValue("weight")));
        rip.setMaxcon(Integer.parseInt(data.getAttributeValue("maxcon")));
        return daos.getRealIpDao().insert(conn, rip);
    }

    
    /**
     * <i>ifaceId<i/> is the the id for which this route belongs to
     * @param ifaceId
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    int importRoute(int ifaceId, Element data) throws SQLException, DcmAccessException {
        // Check parent is valid
        NetworkInterface networkInterface = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, ifaceId);
        // The interface must already exist; importNetworkInterface calls this right after
        // inserting it.
        if (networkInterface == null) {
       	    throw new ObjectNotFoundException(ErrorCode.COPCOM167EdcmNetworkInterface_NotFound, 
                    Integer.toString(ifaceId));
        }

        // read data from file
        int id = Integer.parseInt(data.getAttributeValue("id"));

        // The subnetwork attribute is an address resolved with the three-argument lookup, which
        // uses no netmask; with no subnetwork attribute the route is stored with a null subnetwork
        // id. The gateway string is stored unchanged.
        String addrSpace = data.getAttributeValue("address-space");
        String subnetwork = data.getAttributeValue("subnetwork");
        String gateway = data.getAttributeValue("gateway");
        Integer subnetworkId = (subnetwork == null)?
                null: new Integer(getSubnetworkId(addrSpace, subnetwork, data));
        
        // The parsed id and the interface id go into the route; the method returns the id returned
        // by the insert.
        Route route = new Route (id, ifaceId, subnetworkId, gateway);
        return daos.getRouteDao().insert(conn, route);
        
    }

    /**
     * Imports each element of infos in list order; each element re-checks its group, and the first
     * failure stops the loop after earlier rows were inserted.
     */
    public void importRoutingInfo (int groupId, DcmObjectType groupType, List infos) throws SQLException, ObjectNotFoundException, DcmAccessException {
        Iterator i = infos.iterator();
        while (i.hasNext()) {
            Element data = (Element) i.next();
            importRoutingInfoElement(groupId, data);
        }
    }

    /**
     * The group id is tried as both a cluster and a spare pool. Example: when a cluster with that
     * id exists the row is typed CLUSTER even if a spare pool shares the id; only when no cluster
     * exists is it typed SPARE_POOL.
     */
    public int importRoutingInfoElement (int groupId, Element data) throws SQLException, ObjectNotFoundException, DcmAccessException {
        // does the cluster or spare pool exist ?
        Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn, groupId);
        SparePool sparePool = daos.getSparePoolDao().findByPrimaryKey(conn, groupId);
        if (cluster == null && sparePool == null)
            throw new InvalidParentException(java.lang.Integer.toString(groupId));

        DcmObjectType groupType = null;
        if (cluster!=null)
            groupType = DcmObjectType.CLUSTER;
        else
            groupType = DcmObjectType.SPARE_POOL;
        
        // The default flag, address, mask and gateway are all optional here; only the address
        // triggers a subnetwork lookup.
        boolean isDefault = Utils.parseBoolean(data.getAttributeValue("default"));
        String ipaddress = data.getAttributeValue("ipaddress");
        String netMask   =  data.getAttributeValue("netmask");
        String gateway = data.getAttributeValue("gateway");

        // all this to be able to properly tie up to the right subnetwork...
        Integer subnetId = (ipaddress == null)? null :
        	new Integer(getSubnetworkId(null, ipaddress, (netMask != null) ? netMask : HOST_NETMASK, data));

        // The id is passed as -1 and the DAO returns the stored id. The netmask is stored as
        // given, possibly null, even though the lookup above fell back to the host mask; the
        // address space is always DEFAULT because null is passed.
        RoutingInfo info = new RoutingInfo(-1, isDefault, ipaddress, netMask, gateway, groupId, groupType, subnetId);
        return daos.getRoutingInfoDao().insert(conn, info);
    }

    /**
     * The row must exist; it is changed in memory by updateRoutingInfoData and then written back
     * with one DAO update.
     */
    public void updateRoutingInfo (int objectId, Element xmlData) throws SQLException, DcmAccessException {
       	// Update components based on structures 
        RoutingInfo routingInfo = daos.getRoutingInfoDao().findByPrimaryKey(conn, objectId);
        if (routingInfo == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM288EdcmRoutingInfo_NotFound, Integer.toString(objectId));
        updateRoutingInfoData (routingInfo, xmlData);
        daos.getRoutingInfoDao().update(conn, routingInfo);
    }

    /**
     * The default flag is always overwritten from the element. The subnet id is always recomputed:
     * an element with no ipaddress sets it to null, otherwise the address and mask are resolved in
     * the DEFAULT address space.
     */
    private void updateRoutingInfoData (RoutingInfo routingInfo, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
        // DEFAULT
        boolean isDefault = Utils.parseBoolean(xmlData.getAttributeValue("default"));
        routingInfo.setDefault(isDefault); 
        attribsNotSetDynamically.add("default");
        
        String ipaddress = xmlData.getAttributeValue("ipaddress");
        String netMask   =  xmlData.getAttributeValue("netmask");
        Integer subnetId = (ipaddress != null)? new Integer(getSubnetworkId(null, ipaddress, (netMask != null) ? netMask : HOST_NETMASK, xmlData)): null;
        routingInfo.setSubnetId(subnetId);
        
        // The rest of the element goes to setDataDynamically together with the list holding
        // default.
        setDataDynamically(routingInfo, attribsNotSetDynamically, xmlData);
    }

    /**
     * The ACL is found by its name attribute. type uses Integer.parseInt, so it must be numeric;
     * enabled goes through Boolean, so only a case-insensitive true gives true and a missing value
     * gives false.
     */
    void importAclRef(int firewallId, int ifaceId, Element data) throws SQLException, DcmAccessException {
        
        AclNetworkInterface acl = new AclNetworkInterface(
                getAclId(firewallId, data.getAttributeValue("name")), 
                ifaceId, 
                Integer.parseInt(data.getAttributeValue("type")), 
                new Boolean(data.getAttributeValue("enabled")).booleanValue());
        daos.getAclNetworkInterfaceDao().insert(conn, acl);       
    }


    
    /**
     * Takes a nic-id and an XML import file and loads the AddressAllocation history
     * @param nicId
     * @param data
     * @throws SQLException
     * @throws ObjectNotFoundException
     */
    void importIpaddressHistory(int nicId, Element data)
    throws SQLException, ObjectNotFoundException {
    
        // Date blocked till date: none for static addresses
        Date blockedUntil;
        // Example: allocation="static" stores no blocked-until date; any other value, or a missing
        // attribute, blocks the address until the current time.
        String allocation = data.getAttributeValue("allocation");
        if ("static".equals(allocation))
            blockedUntil = null;
        else
            blockedUntil = new Date();
        
        // The lookup repeats the one in importNetworkInterface, which calls this only when
        // ipaddress is present, so the same subnetwork is found.
        String addrSpace = data.getAttributeValue("address-space");
        String ipaddress = data.getAttributeValue("ipaddress");
        String netMask = data.getAttributeValue("netmask");
        int subnetworkId = getSubnetworkId(addrSpace, ipaddress, (netMask != null) ? netMask : HOST_NETMASK, data);
        // Date last used
        Date lastUsed = new Date();
        // Both the blocked-until date, when set, and the last-used date are the time of the
        // import.
        AddressAllocationHistory addressAllocationHistory = new AddressAllocationHistory(subnetworkId, nicId, ipaddress, blockedUntil, lastUsed);
        daos.getAddressAllocationHistoryDao().insert(conn, addressAllocationHistory);
    }

    
    /**
     * Takes an ACL id and an access rule element
     * @param aclId
     * @param data
     * @throws SQLException
     * @throws DcmAccessException
     */
    int importAccessRule(int aclId, Element data)
    throws SQLException, DcmAccessException {
        // Check acl is valid
        Acl acl = daos.getAclDao().findByPrimaryKey(conn, aclId);
        // Rules need an existing ACL; importAcl inserts it before calling here.
        if (acl == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM045EdcmAcl_NotFound, 
                                              Integer.toString(aclId));
        } 
               
        // read data from file
        int position = Integer.parseInt(data.getAttributeValue("position"));
        // The position attribute read above uses Integer.parseInt, so every rule must give a
        // numeric position.
        String target = data.getAttributeValue("target");
        String protocol = data.getAttributeValue("protocol");
        
        // Source and destination subnets are resolved by address within their address spaces,
        // DEFAULT when absent, using no netmask; a subnet that matches nothing throws before the
        // rule is inserted.
        int sourceSubnetId = getSubnetworkId(
                data.getAttributeValue("source-address-space"), 
                data.getAttributeValue("source-subnet"),
                    data);
        // The four port bounds go through stringToInteger and are stored as Integer objects.
        Integer sourceFirstPort = stringToInteger(
                data.getAttributeValue("source-first-port"));
        Integer sourceLastPort = stringToInteger(
                data.getAttributeValue("source-last-port"));

        int destSubnetId = getSubnetworkId(
                data.getAttributeValue("destination-address-space"), 
                data.getAttributeValue("destination-subnet"),
                data);
        Integer destFirstPort = stringToInteger(
                data.getAttributeValue("destination-first-port"));
        Integer destLastPort = stringToInteger(
                data.getAttributeValue("destination-last-port"));

        String options = data.getAttributeValue("options");

        // The id is passed as -1 and the DAO insert returns the stored rule id.
        AccessRule rule = new AccessRule(-1, aclId, position, target, protocol, sourceSubnetId,
                sourceFirstPort, sourceLastPort, destSubnetId, destFirstPort, destLastPort, options);
        return daos.getAccessRuleDao().insert(conn, rule);
    }


    /**
     * The ACL row is inserted first so its DAO-returned id can parent the rules; each rule
     * re-reads the ACL, and a failing rule stops the loop with earlier rules kept.
     */
    int importAcl(Element data) throws SQLException, DcmAccessException {
        // read data from file
        Acl acl = new Acl(Integer.parseInt(data.getAttributeValue("id")), 
                          data.getAttributeValue("name") );
        int aclId = daos.getAclDao().insert(conn, acl);
        
        Iterator rules = data.getChildren("rule").iterator();
        while (rules.hasNext()) {
            Element rule = (Element) rules.next();
            importAccessRule(aclId, rule);
        }
        return aclId;
    }

    /**
     * Each <ic> child is handed to the interface card helper with the owning system id.
     */
    protected void importInterfaceCards(int systemId, Element data) throws SQLException, DcmAccessException {
        Iterator ics = data.getChildren("ic").iterator();
        while (ics.hasNext()) {
            Element ic = (Element) ics.next();
            interfaceCard.importInterfaceCard(systemId, ic);
        }
    }
    
    
    /**
     * Resolves a switch by name; an unknown name throws ObjectNotFoundException carrying that
     * name.
     */
    protected int getSwitchId(String switchName)
    throws SQLException, ObjectNotFoundException {
        Switch swtch = daos.getSwitchDao().findByName(conn, switchName);
        if (swtch == null){
            throw new ObjectNotFoundException (ErrorCode.COPCOM097EdcmSwitch_NotFound, 
                    switchName);
        }
        return swtch.getId();
    }


    /**
     * The VLAN is searched by number within one switch fabric. A non-numeric number is reported
     * with the same not-found error as a missing VLAN, so callers see one error code for both
     * cases.
     */
    int getVlanId(String vlanNumber, int fabricId)
    throws SQLException, ObjectNotFoundException {
        try {
            Vlan vlan = daos.getVlanDao().findByVlanNumberAndFabricId(conn, Integer.parseInt(vlanNumber), fabricId);
            if (vlan == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM100EdcmVlan_NotFound, 
                                                  vlanNumber);
            }
            return vlan.getId();
        } catch (java.lang.NumberFormatException exc) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM100EdcmVlan_NotFound, vlanNumber);
        }
    }

    /**
     * Scans every subnetwork of the address space in DAO order and returns the first one that both
     * contains the address and has the same mask. Example: if two subnetworks contain the address
     * but only one has the given mask, only that one matches; with no match the error text is
     * address/mask@space.
     */
    protected int getSubnetworkId(String addrSpace, String ipaddress, String netMask, Element data)
    throws SQLException, ObjectNotFoundException {
        if (addrSpace == null)
            addrSpace = "DEFAULT";
        
        Collection subnetworks = daos.getSubnetworkDao().findByAddressSpace(conn, addrSpace);
        Iterator si = subnetworks.iterator();
        while (si.hasNext()) {
            Subnetwork subnetwork = (Subnetwork) si.next();
            if (subnetwork.isIpaddressOnSubnetwork(ipaddress) &&
                    subnetwork.isSameMask(netMask)
                ) {
                return subnetwork.getId();
            }
        }
        throw new ObjectNotFoundException (ErrorCode.COPCOM094EdcmSubnetwork_NotFound, ipaddress + "/" + netMask + "@" + addrSpace);
    }

    /**
     * Unlike the four-argument form, this delegates matching to the DAO by address alone and never
     * compares a mask; the error text is address@space.
     */
    protected int getSubnetworkId(String addrSpace, String ipaddress, Element data)
    throws SQLException, ObjectNotFoundException {
        if (addrSpace == null) {
            addrSpace = "DEFAULT";
        }
        Subnetwork subnetwork = daos.getSubnetworkDao().findByIpaddress(conn, addrSpace, ipaddress);
        if (subnetwork != null) {
        	return subnetwork.getId();
        }
        throw new ObjectNotFoundException (ErrorCode.COPCOM094EdcmSubnetwork_NotFound, ipaddress + "@" + addrSpace);
    }

    /**
     * Resolves a virtual IP by name; an unknown name throws ObjectNotFoundException carrying the
     * name.
     */
    protected int getVirtualIpId(String name)
    throws SQLException, ObjectNotFoundException {
        VirtualIp vip = daos.getVirtualIpDao().findByName(conn, name);
        if (vip == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM099EdcmVirtualIP_NotFound, name);
        }
        return vip.getId();
    }

    /**
     * Resolves an ACL by name; the ACL with that name is returned whatever firewall id is passed.
     */
    protected int getAclId(int firewallId, String name)
    throws SQLException, ObjectNotFoundException {
        Acl acl = daos.getAclDao().findByName(conn, name);
        if (acl != null) {
            return acl.getId();
        }
        throw new ObjectNotFoundException(ErrorCode.COPCOM045EdcmAcl_NotFound, name);
    }
       
    
    /**
     * Resolves a switch fabric by name; an unknown name throws ObjectNotFoundException carrying
     * the name.
     */
    int getSwitchFabricId(String name)
    throws SQLException, ObjectNotFoundException {
        SwitchFabric sf = daos.getSwitchFabricDao().findByName(conn, name);
        if (sf == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM095EdcmSwitchFabric_NotFound, name);
        }
        return sf.getId();
    }
      
    
    /**
     * Loads the real IP, changes it in memory, then writes it back; a missing row throws before
     * any change.
     */
    public void updateRip (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        RealIp realIp = daos.getRealIpDao().findByPrimaryKey(conn, objectId);
        if (realIp == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM171EdcmRealIp_NotFound, Integer.toString(objectId));

        updateRealIpData (realIp, xmlData);
        daos.getRealIpDao().update(conn, realIp);
    }

    /**
     * The virtual-ip attribute is always resolved, so an update element must name an existing
     * virtual IP or the update stops before the row is written.
     */
    private void updateRealIpData (RealIp realIp, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
    
        //VIRTUAL-IP
        int virtualIpId = getVirtualIpId(xmlData.getAttributeValue("virtual-ip"));
        realIp.setVipId(virtualIpId);
        attribsNotSetDynamically.add("virtual-ip");
        
        setDataDynamically(realIp, attribsNotSetDynamically, xmlData);
    }
        

    
    /**
     * Loads the nic, applies the element, then updates the nic row; switch-port and VLAN changes
     * are written to their own rows during updateNicData.
     */
    public void updateNic (int objectId, Element xmlData) throws SQLException, DcmAccessException {
    	// Update components based on structures 
        Nic nic = daos.getNicDao().findByPrimaryKey(conn, objectId);
        if (nic == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM075EdcmNic_NotFound, Integer.toString(objectId));
        updateNicData (nic, xmlData);
        daos.getNicDao().update(conn, nic);
    }

    
    /**
     * Switch links: an absent connected-to-switch leaves the current link alone; a blank one only
     * detaches; a non-blank one detaches, then attaches again. Detaching first matters, since
     * reconnecting to the same port would otherwise fail the one-nic-per-port check.
     */
    private void updateNicData (Nic nic, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
        // DEVICE-MODEL
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(nic, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");

        //Switch / Port
        attribsNotSetDynamically.add("connected-to-switch");
        attribsNotSetDynamically.add("connected-to-module");
        attribsNotSetDynamically.add("connected-to-port");

        String switchName = xmlData.getAttributeValue("connected-to-switch");
        if (switchName != null) {
            SwitchPortDAO dao = daos.getSwitchPortDao();
            SwitchPort oldPort = dao.findByNic(conn, new Integer(nic.getId()));
            // the nic may not be attached to any port yet
            if (oldPort != null) {
                oldPort.setNicId(null);
                dao.update(conn, oldPort);
            }

            if (switchName.trim().length() != 0) {
                connectTheNicToASwitch (nic.getId(), xmlData);
            }
        }

        // Handle VLANs
        VlanEndstationEndpoint endstationEndpoint = daos.getVlanEndstationEndpointDAO().findByPrimaryKey(conn, true, nic.getId());
        // The vlan-aware flag is updated only when the nic already has an endpoint; no endpoint is
        // created here.
        if (endstationEndpoint != null) {
            endstationEndpoint.setVlanAware(getVlanAware(xmlData));
            daos.getVlanEndstationEndpointDAO().update(conn, endstationEndpoint);
        }       
        // The switch and VLAN attribute names are listed so setDataDynamically is told they were
        // handled here.
        attribsNotSetDynamically.add("is-vlan-aware");

        setDataDynamically(nic, attribsNotSetDynamically, xmlData);
    }
            

    /**
     * The card is found by card id; a missing card throws before the element is applied.
     */
    public void updateInterfaceCard (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        InterfaceCard interfaceCard = daos.getInterfaceCardDAO().findByCardId(conn, objectId);
        if (interfaceCard == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound, Integer.toString(objectId));
        updateInterfaceCardData (interfaceCard, xmlData);        
        daos.getInterfaceCardDAO().update(conn, interfaceCard);
    }

    /**
     * No attribute needs special handling, so the whole element goes to setDataDynamically with an
     * empty list.
     */
    private void updateInterfaceCardData (InterfaceCard interfaceCard, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
        
        setDataDynamically(interfaceCard, attribsNotSetDynamically, xmlData);
    }

    /**
     * The port is found by port id and written back after the element is applied.
     */
    public void updateInterfaceCardPort (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        InterfaceCardPort interfaceCardPort = daos.getInterfaceCardPortDAO().findByPortId(conn, objectId);
        if (interfaceCardPort == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM068EdcmInterfaceCardPort_NotFound, Integer.toString(objectId));
        updateInterfaceCardPortData (interfaceCardPort, xmlData);
        daos.getInterfaceCardPortDAO().update(conn, interfaceCardPort);
    }

    /**
     * The port-type value is a name converted to its id through PortType before the rest of the
     * element is applied.
     */
    private void updateInterfaceCardPortData (InterfaceCardPort interfaceCardPort, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
         
        //PORT_TYPE
        int portType = PortType.getPortType(xmlData.getAttributeValue("port-type")).getId();
        interfaceCardPort.setPortType(portType);
        attribsNotSetDynamically.add("port-type");
        
        setDataDynamically(interfaceCardPort, attribsNotSetDynamically, xmlData);
    }

    
    /**
     * Loads the rule, applies the element, then writes the rule back with one DAO update.
     */
    public void updateAclRule (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        AccessRule aclRule = daos.getAccessRuleDao().findByPrimaryKey(conn, objectId);
        if (aclRule == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM159EdcmAccessRule_NotFound, Integer.toString(objectId));
        updateAclRuleData (aclRule, xmlData);
        daos.getAccessRuleDao().update(conn, aclRule);
    }

    /**
     * Both subnets are always re-resolved, so an update must still give resolvable source and
     * destination subnets. Address-space names are listed as handled only when present; each port
     * bound is set, and listed, only when its attribute is present.
     */
    private void updateAclRuleData (AccessRule aclRule, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();

        //SOURCE_SUBNET_ID
        int sourceSubnetId = getSubnetworkId(
                xmlData.getAttributeValue("source-address-space"), 
                xmlData.getAttributeValue("source-subnet"),
                    xmlData);
        
        String sourceAddressSpace = (xmlData.getAttributeValue("source-address-space"));
        if (sourceAddressSpace != null)
            attribsNotSetDynamically.add("source-address-space");
        aclRule.setSourceSubnetId(sourceSubnetId);
        attribsNotSetDynamically.add("source-subnet");
        
        //DESTINATION_SUBNET_ID
        int destSubnetId = getSubnetworkId(
                xmlData.getAttributeValue("destination-address-space"), 
                xmlData.getAttributeValue("destination-subnet"),
                xmlData);
        String destAddressSpace = (xmlData.getAttributeValue("destination-address-space"));
        if (destAddressSpace != null)
            attribsNotSetDynamically.add("destination-address-space");
        aclRule.setDestinationSubnetId(destSubnetId);
        attribsNotSetDynamically.add("destination-subnet");
        
        //SOURCE_FIRST_PORT       
        String sourceFirstPortS = xmlData.getAttributeValue("source-first-port");
        if (sourceFirstPortS != null) {
            Integer sourceFirstPort = stringToInteger(sourceFirstPortS);
            aclRule.setSourceFirstPort(sourceFirstPort);
            attribsNotSetDynamically.add("source-first-port");
        }
        
        //DESTINATION_FIRST_PORT      
        String destFirstPortS = xmlData.getAttributeValue("destination-first-port");
        if (destFirstPortS != null) {
            Integer destFirstPort = stringToInteger(destFirstPortS);
            aclRule.setDestinationFirstPort(destFirstPort);
            attribsNotSetDynamically.add("destination-first-port");
        }

        //SOURCE_LAST_PORT 
        String sourceLastPortS = xmlData.getAttributeValue("source-last-port");
        if (sourceLastPortS != null) {
            Integer sourceLastPort = stringToInteger(sourceLastPortS);
            aclRule.setSourceLastPort(sourceLastPort);
            attribsNotSetDynamically.add("source-last-port");
        }
        
        //DESTINATION_LAST_PORT       
        String destLastPortS = xmlData.getAttributeValue("destination-last-port");
        if (destLastPortS != null) {
            Integer destLastPort = stringToInteger(destLastPortS);
            aclRule.setDestinationLastPort(destLastPort);
            attribsNotSetDynamically.add("destination-last-port");
        }
        
        setDataDynamically(aclRule, attribsNotSetDynamically, xmlData);
    }

    
    /**
     * Loads the route, applies the element, then writes it back.
     */
    public void updateRoute (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        Route route = daos.getRouteDao().findByPrimaryKey(conn, objectId);
        if (route == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM170EdcmRoute_NotFound, Integer.toString(objectId));
        updateRouteData (route, xmlData);
        daos.getRouteDao().update(conn, route);
    }

    /**
     * Subnetwork: absent leaves the route unchanged, blank clears it to null, any other value is
     * resolved without a mask in the given or DEFAULT address space.
     */
    private void updateRouteData (Route route, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
        //SUBNET_ID
        String addrSpace = xmlData.getAttributeValue("address-space"); 
        String subnetwork = xmlData.getAttributeValue("subnetwork");
        if (subnetwork != null) {
            if (subnetwork.trim().length() != 0){
                route.setSubnetId(new Integer(getSubnetworkId(addrSpace, subnetwork, xmlData)));
            } else {
                route.setSubnetId(null);
            }
        }
        attribsNotSetDynamically.add("subnetwork");
        setDataDynamically(route, attribsNotSetDynamically, xmlData);
    }
        
    
	/**
	 * Loads the interface, applies the element, then writes it back.
	 */
	public void updateNetworkInterface (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        NetworkInterface networkInterface = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, objectId);
        if (networkInterface == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM167EdcmNetworkInterface_NotFound, Integer.toString(objectId));
        updateNetworkInterfaceData (networkInterface, xmlData);
        daos.getNetworkInterfaceDao().update(conn, networkInterface);
    }

    /**
     * nicId: absent leaves the link alone, blank clears it, otherwise it must parse as an integer
     * and name an existing nic. ipaddress: absent keeps the subnetwork, blank clears it, otherwise
     * address and mask are resolved with the host mask as default. netmask and allocation are
     * always listed as handled.
     */
    private void updateNetworkInterfaceData (NetworkInterface networkInterface, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        ArrayList attribsNotSetDynamically = new ArrayList();
        //DEVICE_MODEL_ID
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(networkInterface, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");

        //NIC_ID
        String nicId = xmlData.getAttributeValue("nicId");
        if (nicId != null) {
            if (nicId.trim().length() != 0){
                Nic nic = daos.getNicDao().findByPrimaryKey(conn,new Integer(nicId).intValue());
                if (nic == null){
                    throw new ObjectNotFoundException(ErrorCode.COPCOM075EdcmNic_NotFound, nicId);    
                }
                networkInterface.setNicId(new Integer(nicId));
            } else {
                networkInterface.setNicId(null);
            }   
        }
        attribsNotSetDynamically.add("nicId");
        
        //SUBNETWORK_ID
        String ipaddress = xmlData.getAttributeValue("ipaddress");
        String netMask   =  xmlData.getAttributeValue("netmask");
        attribsNotSetDynamically.add("netmask");
        String addrSpace = xmlData.getAttributeValue("address-space");
        if (ipaddress != null) {
            if (ipaddress.trim().length() == 0) {
                networkInterface.setSubnetworkId(null);
            } else {
                networkInterface.setSubnetworkId(new Integer(getSubnetworkId(addrSpace, ipaddress, 
                    (netMask != null) ? netMask : HOST_NETMASK, xmlData)));
            }
        }
        attribsNotSetDynamically.add("allocation");

        setDataDynamically(networkInterface, attribsNotSetDynamically, xmlData);
    }

    /**
     * The link is found by interface id. No DAO update follows because
     * updateAclNetworkInterfaceData changes links by delete and insert.
     */
    public void updateAclNetworkInterface (int objectId, Element xmlData) throws SQLException, DcmAccessException {
        // Update components based on structures 
        AclNetworkInterface aclNetworkInterface = daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId(conn, objectId);
        if (aclNetworkInterface == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM250EdcmAclNetworkInterface_NotFound, Integer.toString(objectId));
        updateAclNetworkInterfaceData (aclNetworkInterface, xmlData);
    }

    /**
     * type and enabled are parsed before the name is checked, so a non-numeric type throws even
     * when the link is only being removed. A missing name changes nothing; a blank name deletes
     * the link; any other name must match an ACL and replaces the link, keeping the interface id.
     */
    private void updateAclNetworkInterfaceData (AclNetworkInterface aclNetworkInterface, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException{
        //NAME
        String aclName = xmlData.getAttributeValue("name");
        int type = Integer.parseInt(xmlData.getAttributeValue("type"));
        boolean enabled = new Boolean(xmlData.getAttributeValue("enabled")).booleanValue();
        if (aclName != null) {
            if (aclName.trim().length() != 0){
                Acl acl = daos.getAclDao().findByName(conn, aclName);
                if (acl == null){
                    throw new ObjectNotFoundException(ErrorCode.COPCOM045EdcmAcl_NotFound, aclName);    
                }
                AclNetworkInterface aclNetworkInterfaceNew = new AclNetworkInterface();
                aclNetworkInterfaceNew.setAclId(acl.getId());
                aclNetworkInterfaceNew.setNetworkInterfaceId(aclNetworkInterface.getNetworkInterfaceId());
                aclNetworkInterfaceNew.setEnabled(enabled);
                aclNetworkInterfaceNew.setType(type);
                daos.getAclNetworkInterfaceDao().delete(conn, aclNetworkInterface.getAclId(), aclNetworkInterface.getNetworkInterfaceId());
                daos.getAclNetworkInterfaceDao().insert(conn, aclNetworkInterfaceNew);
            } else {
                if (aclNetworkInterface != null) {
                    daos.getAclNetworkInterfaceDao().delete(conn, aclNetworkInterface.getAclId(), aclNetworkInterface.getNetworkInterfaceId());
                }
            }
        }   
    }


    
    /**
     * The rule must exist; the same id is then deleted.
     */
    public void deleteAclRule (int objectId) throws SQLException, DcmAccessException {
        AccessRule aclRule = daos.getAccessRuleDao().findByPrimaryKey(conn, objectId);
        if (aclRule == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM159EdcmAccessRule_NotFound, Integer.toString(objectId));
        daos.getAccessRuleDao().delete(conn, objectId);
    }

    /**
     * The card must exist under that card id before it is deleted.
     */
    public void deleteInterfaceCard (int objectId) throws SQLException, DcmAccessException {
        InterfaceCard interfaceCard = daos.getInterfaceCardDAO().findByCardId(conn, objectId);
        if (interfaceCard == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM158EdcmInterfaceCard_NotFound, Integer.toString(objectId));
        daos.getInterfaceCardDAO().delete(conn, objectId);
    }
    
    /**
     * The port must exist under that port id before it is deleted.
     */
    public void deleteInterfaceCardPort (int objectId) throws SQLException, DcmAccessException {
        InterfaceCardPort interfaceCardPort = daos.getInterfaceCardPortDAO().findByPortId(conn, objectId);
        if (interfaceCardPort == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM068EdcmInterfaceCardPort_NotFound, Integer.toString(objectId));
        daos.getInterfaceCardPortDAO().delete(conn, objectId);
    }

    
    
    /**
     * One ACL link found by interface id is deleted before the interface row itself.
     */
    public void deleteNetworkInterface (int objectId) throws SQLException, DcmAccessException {
        NetworkInterface networkInterface = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, objectId);
        if (networkInterface == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM167EdcmNetworkInterface_NotFound, Integer.toString(objectId));

        // remove AclNetworkInterface
        AclNetworkInterface aclNetworkInterface = daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId(conn, objectId);
         if (aclNetworkInterface != null) {
             daos.getAclNetworkInterfaceDao().delete(conn, aclNetworkInterface.getAclId(), objectId);
         }
        //remove networkInterface
        daos.getNetworkInterfaceDao().delete(conn, objectId);
    }
        
    
    /**
     * Only the nic row is deleted here; no switch port, interface or endpoint row is touched.
     */
    public void deleteNic (int objectId) throws SQLException, DcmAccessException {
        Nic nic = daos.getNicDao().findByPrimaryKey(conn, objectId);
        if (nic == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM075EdcmNic_NotFound, Integer.toString(objectId));
        // remove nic
        daos.getNicDao().delete(conn, objectId);
    }
        

    /**
     * Each vlan membership found for the endpoint id is deleted, one DAO call per membership,
     * before the endpoint row.
     */
    public void deleteVlanEndstationEndPoint (int objectId) throws SQLException, DcmAccessException {
    	//VlanEndstationEndPoint must be removed after EndstationInVlan
        VlanEndstationEndpoint vlanEndstationEndPoint = daos.getVlanEndstationEndpointDAO().findByPrimaryKey(conn, objectId);
        if (vlanEndstationEndPoint == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM284EdcmEndstationEndpointNotFound, Integer.toString(objectId));
            
        // delete the connection between endpoint and vlans.
        Collection endstationInVlans = daos.getEndstationInVlanDAO().findByEndstationEndpointId(conn, objectId);
        Iterator iter = endstationInVlans.iterator();
        while (iter.hasNext()) {
            EndstationInVlan endstationInVlan = (EndstationInVlan) iter.next();
            daos.getEndstationInVlanDAO().delete(conn, endstationInVlan.getVlanId(), objectId);
        }
        
        // remove VlanEndstationEndPoint
        daos.getVlanEndstationEndpointDAO().delete(conn, objectId);
    }
 
    
    /**
     * The route must exist before it is deleted.
     */
    public void deleteRoute (int objectId) throws SQLException, DcmAccessException {
        Route route = daos.getRouteDao().findByPrimaryKey(conn, objectId);
        if (route == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM170EdcmRoute_NotFound, Integer.toString(objectId));
        daos.getRouteDao().delete(conn, objectId);
    }


    /**
     * The routing info row must exist before it is deleted.
     */
    public void deleteRoutingInfo (int objectId) throws SQLException, DcmAccessException {
        RoutingInfo routingInfo = daos.getRoutingInfoDao().findByPrimaryKey(conn, objectId);
        if (routingInfo == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM288EdcmRoutingInfo_NotFound, Integer.toString(objectId));
        daos.getRoutingInfoDao().delete(conn, objectId);
    }

    /**
     * The real IP must exist before it is deleted.
     */
    public void deleteRip (int objectId) throws SQLException, DcmAccessException {
        RealIp realIp = daos.getRealIpDao().findByPrimaryKey(conn, objectId);
        if (realIp == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM171EdcmRealIp_NotFound, Integer.toString(objectId));
        daos.getRealIpDao().delete(conn, objectId);
    }

    
}
