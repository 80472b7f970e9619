/*
 * Builds a tab-separated text feed describing part of a data center topology, and picks what to
 * fetch from the model object that the request's Location points at. doGet creates a DataPackager,
 * whose constructor runs exactly one fetch method. That method fills numbered column lists of
 * ObjectWrapper nodes, a string-keyed index of the same nodes and a set of Link edges between
 * them. The fetch methods look nodes up in the index before wrapping again, so a node met twice is
 * listed once and later links reuse it. doGet then prints each column's nodes tagged with their
 * column number, then the user's roles, then every link.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.San;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanLink;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.oracle.ManagedSystemImpl;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIDataSource;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Only GET is handled. The whole response is built during one DataPackager construction, so each
 * request queries the data center model afresh; apart from the static logger, nothing is kept
 * between requests.
 */
public class InteractionAppletFeederServlet extends HttpServlet {
	
	/*
	 * This module feeds data for InteractionApplet.
	 * By location it detects what data to fetch out.  
	 */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
	 * Logger for this class
	 */
	private static TIOLogger log = TIOLogger.getLogger(InteractionAppletFeederServlet.class.getName());

    /**
     * The output has three sections in a fixed order: node lines, then "security" role lines, then
     * link lines. Link lines name nodes only by type and id, which match the first two fields of
     * the node lines.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        res.setContentType("text/html;charset=UTF-8");
        Location location = Location.get(req);
        // All data gathering happens inside this constructor. The browserLocale request parameter
        // becomes the language of the Locale that is passed on to every description lookup.
        DataPackager packager = new DataPackager(location, new Locale(req.getParameter("browserLocale")));
        PrintWriter pw = res.getWriter();
        // Output order follows the column index first and then, within a column, the order in
        // which nodes were first added.
        for (int i = 0; i < packager.lists.length; i++) {
            ArrayList l = packager.lists[i];
            int n = l.size();
            for (int j = 0; j < n; j++) {
                ObjectWrapper o = (ObjectWrapper) l.get(j);
                pw.print(o);
                // A node's toString ends with a tab, so the column number becomes the last field.
                // For example, a node in column 2 prints as "T\t7\tname\tstatus\ttext\t2", with
                // the attached object's type and id placed before the 2 when present.
                pw.println(i);
            }
        }
        // Roles come from the user in the request context, printed one per line as "security", a
        // tab and the role.
        List roleList = location.getContext().getUser().getRoles();
        for(int i=0; i < roleList.size(); i++){
        	String s = "security" + '\t' + roleList.get(i);
        	pw.println(s);
        }
        
        // links is a HashSet, so link lines come out in no fixed order. Duplicates have already
        // been collapsed by Link.equals and Link.hashCode.
        for (Iterator i = packager.links.iterator(); i.hasNext();) {
            pw.println(i.next());
        }
    }

    /**
     * Gathers one view's nodes and links. Each fetch method calls createLists with its own column
     * count and uses its own constants to pick columns. Constants of different views share
     * numbers: SERVER_PORTS and SWITCH_PORTS are both 1, and SYSTEM_STORAGE_SWITCHES and
     * SERVER_STORAGE_SWITCHES are both 3. That is what lets the shared helpers write into a fixed
     * column index whichever view is being built.
     */
    private class DataPackager {
        /**
         * Column layout of the fabric view: switches of the fabric, VLANs on those switches, and
         * other managed systems on those VLANs.
         */
        private static final int SWITCH_FACTORY_COLUMNS = 3,
                                 SWITCH_FACTORY_SWITCHES = 0,
                                 SWITCH_FACTORY_VLANS = 1,
                                 SWITCH_FACTORY_DEVICES = 2;
        
        /**
         * Column layout for a single switch: the VLANs its ports carry, its ports, and the devices
         * whose NICs sit on those ports.
         */
        private static final int SWITCH_COLUMNS = 3,
                                 SWITCH_VLANS = 0,
                                 SWITCH_PORTS = 1,
                                 SWITCH_DEVICES = 2;

        /**
         * Column layout for a server's network view, read left to right from switches through
         * switch ports, NICs and network interfaces to virtual IPs and load balancers.
         */
        private static final int SERVER_COLUMNS = 6,
                                 SERVER_SWITCHES = 0,
                                 SERVER_PORTS = 1,
                                 SERVER_NICS = 2,
                                 SERVER_NETWORK_INTERFACES = 3,
                                 SERVER_VIPS = 4,
                                 SERVER_LOAD_BALANCERS = 5;
        
        /**
         * Column layout for the storage view around one fibre switch: servers and their adapter
         * ports, the switch ports facing hosts, switches, the switch ports facing frames, frame
         * ports, and storage subsystems.
         */
        private static final int SYSTEM_STORAGE_COLUMNS = 7,
                                 SYSTEM_STORAGE_SERVERS = 0,
                                 SYSTEM_STORAGE_HBAS = 1,
                                 SYSTEM_STORAGE_SWITCHPORTS_FOR_HOSTS = 2,
                                 SYSTEM_STORAGE_SWITCHES = 3,
                                 SYSTEM_STORAGE_SWITCHPORTS_FOR_FRAMES = 4,
                                 SYSTEM_STORAGE_FAS = 5,
                                 SYSTEM_STORAGE_SUBSYSTEMS = 6;
        
        private static final int FABRIC_STORAGE_COLUMNS = 5,
                                 FABRIC_STORAGE_SERVERS = 0,
                                 FABRIC_STORAGE_HBAS = 1,
                                 FABRIC_STORAGE_SWITCHES = 2,
                                 FABRIC_STORAGE_FAS = 3,
                                 FABRIC_STORAGE_SUBSYSTEMS = 4;
        
        /**
         * Column layout for a server's storage view, from physical volumes through adapter ports,
         * switch ports and switches to frame ports and storage volumes.
         */
        private static final int SERVER_STORAGE_COLUMNS = 7,
        						 SERVER_STORAGE_PHYSICAL_VOLUMES = 0,
        						 SERVER_STORAGE_HBAS = 1,
        						 SERVER_STORAGE_PORTS_FOR_HBAS = 2,
						   		 SERVER_STORAGE_SWITCHES = 3,
						   		 SERVER_STORAGE_PORTS_FOR_FAS = 4,
						   		 SERVER_STORAGE_FAS = 5,
						   		 SERVER_STORAGE_VOLUMES = 6;
        
        private static final int SWITCH_STORAGE_COLUMNS = 7,
										 SWITCH_STORAGE_SERVERS = 0,
										 SWITCH_STORAGE_HBAS = 1,
										 SWITCH_STORAGE_SWITCHPORTS_FOR_HOSTS = 2,
										 SWITCH_STORAGE_SWITCHPORTS_FOR_FAS = 3,
										 SWITCH_STORAGE_PORTS_ON_OTHER_SWITCHES = 4,
										 SWITCH_STORAGE_FAS = 5,
										 SWITCH_STORAGE_SUBSYSTEMS = 6;
        
        /**
         * Column layout of the overview that is built when the location carries no object.
         */
        private static final int STORAGE_OVERWIEW_COLUMNS = 5,
								 STORAGE_OVERWIEW_HOSTS = 0,
								 STORAGE_OVERWIEW_SAN_FABRICS = 1,
								 STORAGE_OVERWIEW_EDGE_SWITCHES = 2,
								 STORAGE_OVERWIEW_CORE_OR_OTHER_SWITCHES = 3,
								 STORAGE_OVERWIEW_SUBSYSTENS = 4;
														
        /**
         * Used as both the status and the status text argument of switch port nodes, depending on
         * whether the port is enabled.
         */
        private static final String PORT_STATUS_ON = "on",
                                    PORT_STATUS_OFF = "off";
        
        private UserInterfaceUC uiUC = null;
        /**
         * One ArrayList of ObjectWrapper nodes per column. It stays null until the chosen fetch
         * method calls createLists.
         */
        private ArrayList[] lists = null;
        /**
         * Maps nodeId strings ("type_id") to wrappers across all columns, so find sees a node
         * whichever column it was listed in.
         */
        private HashMap index = null;
        /**
         * Holds Link edges. Set semantics rely on Link's undirected equals and symmetric hashCode.
         */
        private HashSet links = null;
        private Location location = null;
        
        // Locale of users browser
        private Locale locale = null;

        /**
         * Only one branch runs per request. For a Server, the storage view is chosen when the
         * "storage" request parameter reads as true through Boolean.valueOf (a case-insensitive
         * "true"); any other value, including a missing one, gives the network view. A null
         * location object selects the storage overview.
         */
        private DataPackager(Location location, Locale locale) {
            this.locale = locale;
            this.location = location;
            uiUC = location.getContext().getDataCenter();
            index = new HashMap();
            links = new HashSet();
            Object o = location.getObject();
            if (o != null) {
                if (o instanceof SwitchFabric) {
                    fetchData((SwitchFabric) o, uiUC);
                } else if (o instanceof Switch) {
                    fetchData((Switch) o, uiUC);
                } else if (o instanceof Server) {
                	if ( Boolean.valueOf(location.getRequest().getParameter("storage")).booleanValue()) {
                    	fetchDataStorageForServer( (Server) o, uiUC);
                    } else {
                    	fetchData( (Server) o, uiUC);
                    }
                } else if (o instanceof FcSwitch) {
                	fetchDataStorageForSystem( (DcmObject) o, uiUC);
                } else if (o instanceof Cluster || o instanceof SanAdminDomain) {
                	fetchDataStorageForSanFabric( (DcmObject) o, uiUC);
                }
            } else {
                fetchDataStorageOverview( uiUC);
            }
        }

        /**
         * Replaces any earlier lists. Every fetch method calls it before its first addToList.
         */
        private void createLists(int n) {
            lists = new ArrayList[n];
            for (int i = 0; i < n; i++)
                lists[i] = new ArrayList();
        }

        /**
         * A wrapper with the same nodeId as an existing entry replaces it. addToList only checks
         * for duplicates within one column, so an equal node listed in another column takes over
         * the index entry.
         */
        private void addToIndex(ObjectWrapper o) {
            index.put(o.nodeId, o);
        }

        /**
         * The status comes from the location's data source with its second argument set to true.
         * The five-argument wrapper constructor leaves attachObject false, and the wrapper's
         * statusText ends up holding the description.
         */
        private ObjectWrapper wrap(DcmObject o) {
            String s = location.getDataSource().getStatus(o, true);
            return new ObjectWrapper(o, s, location.getDataSource().getStatusText(s), location, locale);
        }
        
        /**
         * The label is "module/port" when the module name is non-empty, otherwise the bare port
         * number; for example, module "2" with port 15 gives "2/15". The switch is attached, so
         * the node line also carries the owning switch's type and id. The port is listed at once
         * in column 1, which is SWITCH_PORTS in the switch view and SERVER_PORTS in the server
         * view.
         */
        private ObjectWrapper wrapSwitchPort(SwitchPort port, DcmObject sw) {
            StringBuffer sb = new StringBuffer();
            if (port.getModuleName() != null && port.getModuleName().length() > 0)
                sb.append(port.getModuleName()).append('/');
            sb.append(port.getPortNumber());
            String status = port.isEnabled() ? PORT_STATUS_ON : PORT_STATUS_OFF;
            ObjectWrapper portWrapper = new ObjectWrapper(String.valueOf(port.getId()), DcmObjectType.SWITCH_PORT.getName(), sb.toString(), sw, status, status, location, locale);
            addToList(SERVER_PORTS, portWrapper);
            return portWrapper;
        }
        
        private ObjectWrapper wrapNetworkInterface(NetworkInterface ni, DcmObject server) {
            // The node is named by its IP address, and the server is attached, so its line also
            // carries the server's type and id.
            return new ObjectWrapper(String.valueOf(ni.getId()), DcmObjectType.NETWORK_INTERFACE.getName(), ni.getIpaddress(), server, "normal", ni.getName(), location, locale);
        }
        
        private ObjectWrapper wrapAdapterPort(InterfaceCardPort fcPort, boolean isFullName) {
        	// isFullName chooses between the port's full name and its bare port number.
        	// Switch-side peers use the short form and host or frame ports use the full form.
        	String portDisplay = isFullName ? fcPort.getName() : Integer.toString(fcPort.getPortNumber());
        	return new ObjectWrapper(String.valueOf(fcPort.getId()), DcmObjectType.INTERFACE_CARD_PORT.getName(), portDisplay, fcPort, "normal", portDisplay, location, locale);
        }
        
        /**
         * A volume id longer than 20 characters is cut to its first 20 characters plus "..." (a
         * 25-character id keeps 20 and gains "..."), then ":" and the frame name are appended. The
         * node uses the SAN frame type name with the storage volume's id and attaches the frame,
         * so its index key pairs the frame type with the volume id.
         */
        private ObjectWrapper wrapStorageVolume(StorageVolume storageVolume) {
        	SanFrame sanFrame = uiUC.findSanFrame(storageVolume.getSanFrameId());
        	String svID = storageVolume.getVolumeId();
        	if (svID != null && svID.length() > 20) {
				svID =  svID.substring(0, 20) + "...";
			}
			String volumeStorageSubsystem = svID + ":" + sanFrame.getName();
        	return new ObjectWrapper(String.valueOf(storageVolume.getId()), DcmObjectType.SAN_FRAME.getName(), volumeStorageSubsystem, sanFrame, "normal", volumeStorageSubsystem, location, locale);
        }

        /**
         * Duplicates within the column are found through ObjectWrapper.equals (same type and id),
         * so a node is listed and indexed at most once per column.
         */
        private void addToList(int n, ObjectWrapper o) {
            if (!lists[n].contains(o)) {
                lists[n].add(o);
                addToIndex(o);
            }
        }

        /**
         * The first contains check passes the raw model object, so it depends on that object's own
         * equals against the wrappers. The nested addToList still rejects a wrapper that is equal
         * by type and id.
         */
        private void addToList(int n, Collection c) {
            Iterator i = c.iterator();
            while (i.hasNext()) {
                DcmObject o = (DcmObject) i.next();
                if (!lists[n].contains(o))
                    addToList(n, wrap(o));
            }
        }

        /**
         * Builds the same key as ObjectWrapper.nodeId; for example, type name T and id 42 give
         * "T_42". A null result means the node has not yet been added to any column in this
         * request.
         */
        private ObjectWrapper find(DcmObjectType type, int id) {
            return (ObjectWrapper) index.get(new StringBuffer().append(type.getName()).append('_').append(id).toString());
        }

        private void fetchData(SwitchFabric fabric, UserInterfaceUC uiUC) {
            // returns all switches for a fabric
            createLists(SWITCH_FACTORY_COLUMNS);
            addToList(SWITCH_FACTORY_SWITCHES, uiUC.findSwitchesByFabricId(fabric.getId()));
            // vlans for all switches in a fabric
            Collection vlans = uiUC.findVlansByFabricId(fabric.getId());
            // use the vlan number as the name
            for (Iterator i = vlans.iterator(); i.hasNext();) {
                Vlan vlan = (Vlan) i.next();
                // The model objects are renamed before wrapping, so each VLAN node's name field is
                // its VLAN number.
                vlan.setName(String.valueOf(vlan.getVlanNumber()));
            }
            addToList(SWITCH_FACTORY_VLANS, vlans);
            // for each vlan, find devices from vlan, and vlan to vlan links
            for (Iterator i = lists[SWITCH_FACTORY_VLANS].iterator(); i.hasNext();) {
                ObjectWrapper vlan = (ObjectWrapper) i.next();
                // find devices by vlan id
                for (Iterator j = uiUC.findManagedSystemByVlanId(vlan.o.getId()).iterator(); j.hasNext();) {
                    ManagedSystem s = (ManagedSystem) j.next();
                    // This wrapper exists only for comparison. Managed systems already listed as
                    // switches in column 0 are skipped, so a switch is never repeated as a device
                    // on its own VLAN.
                    ObjectWrapper ow = new ObjectWrapper(s, location, locale);
                    if (!lists[SWITCH_FACTORY_SWITCHES].contains(ow)) {
                        ObjectWrapper o = wrap(s);
                        addToList(SWITCH_FACTORY_DEVICES, o);
                        links.add(new Link(vlan, o, Link.TYPE_BELONGS_TO));
                    }
                }
                // link vlans together (via routes/gateways)
                for (Iterator j = uiUC.findVlanLinksBySourceId(vlan.o.getId()).iterator(); j.hasNext();) {
                    VlanLink vl = (VlanLink) j.next();
                    // The target VLAN is resolved through the index, so a route is linked only
                    // when its target VLAN belongs to this fabric. The link carries the routing
                    // system's id and the name of its object type.
                    ObjectWrapper vlan2 = (ObjectWrapper) index.get(new StringBuffer().append(DcmObjectType.VLAN.getName()).append('_').append(vl.getTargetVlanId()).toString());
                    if (vlan2 != null)
                        links.add(new Link(vlan, vlan2, Link.TYPE_ROUTER, vl.getSystemId(), DcmObjectType.getDcmObjectType(vl.getObjectTypeId()).getName()));
                }
            }
            // get links for switches (which vlan is a port on)
            for (Iterator i = lists[SWITCH_FACTORY_SWITCHES].iterator(); i.hasNext();) {
                ObjectWrapper s = (ObjectWrapper) i.next();
                for (Iterator j = uiUC.findPortsBySwitchId(s.o.getId()).iterator(); j.hasNext();) {
                    SwitchPort port = (SwitchPort) j.next();
                    ObjectWrapper vlan = (ObjectWrapper) index.get(new StringBuffer().append(DcmObjectType.VLAN.getName()).append('_').append(port.getVlanId()).toString());
                    if (vlan != null)
                        links.add(new Link(s, vlan, Link.TYPE_SWITCH_VLAN));
                }
            }
        }

        private void fetchData(Switch sw, UserInterfaceUC uiUC) {
            // For each port of the switch, the port is wrapped, its VLAN is wrapped on first
            // sight, and the port is linked to the VLAN. When the port has a NIC, the NIC's owning
            // system is linked to the port. Ports without a VLAN id get neither link.
            createLists(SWITCH_COLUMNS);
            // find and add ports
            // cache to accelerate fetch
            HashMap hm = new HashMap();
            for (Iterator i = uiUC.findPortsBySwitchId(sw.getId()).iterator(); i.hasNext();) {
                SwitchPort switchPort = (SwitchPort) i.next();
                Nic nicObj = null;
                Integer nicId = switchPort.getNicId();
                if (nicId != null) {
                    nicObj = uiUC.findNic(nicId);
                }
                ObjectWrapper port = wrapSwitchPort(switchPort, sw);
                // vlans
                Integer vlanId = switchPort.getVlanId();
                if (vlanId != null) {
                    ObjectWrapper vlan = find(DcmObjectType.VLAN, vlanId);
                    // A null here means this VLAN is met for the first time in this request.
                    if (vlan == null) {
                        vlan = wrap(uiUC.findVlan(vlanId));
                        addToList(SWITCH_VLANS, vlan);
                        // cache the managed systems on this vlan
                        for (Iterator j = uiUC.findManagedSystemByVlanId(vlanId).iterator(); j.hasNext();) {
                            ManagedSystem ms = (ManagedSystem) j.next();
                            Integer id = new Integer(ms.getId());
                            if (hm.get(id) == null)
                                hm.put(id, ms);
                        }
                    }
                    links.add(new Link(vlan, port, Link.TYPE_BELONGS_TO_VLAN));
                    if (nicObj != null) {
                        // Falls back to a direct lookup when the NIC's system was not on any VLAN
                        // cached so far.
                        DcmObject dcmObject = (DcmObject) hm.get(new Integer(nicObj.getSystemId()));
                        if (dcmObject == null)
                            dcmObject = uiUC.findDcmObject(nicObj.getSystemId());
                        // Reuses an already indexed device, so several ports of one device all
                        // link to a single node.
                        ObjectWrapper ow = find(dcmObject.getObjectType(), dcmObject.getId());
                        if (ow == null) {
                            ow = wrap(dcmObject);
                            addToList(SWITCH_DEVICES, ow);
                        }
                        links.add(new Link(port, ow, Link.TYPE_CONNECTED_TO_PORT));
                    }
                }
            }
        }

        private void fetchData(Server server, UserInterfaceUC uiUC) {
            // Walks the server's NICs, then the interfaces not bound to any NIC, then the virtual
            // IPs reached from every interface and the load balancers behind them.
            createLists(SERVER_COLUMNS);
            // get all ni's
            ArrayList ifs = new ArrayList();
            ifs.addAll(uiUC.findNetworkInterfacesBySystemId(server.getId()));
            // find all adapters for this server
            Iterator nics = uiUC.findNicsBySystemId(server.getId()).iterator(); 
            for (int i = 1; nics.hasNext(); i++) {
                Nic nic = (Nic) nics.next();
                int nicId = nic.getId();
                // "failed" takes precedence over "managed"; a NIC that is neither gets "unknown".
                String status = nic.isFailed() ? "failed" : nic.isManaged() ? "managed" : "unknown";
                // Without a MAC address, a NIC is named by its position starting at 1, so the
                // third NIC becomes "NIC3".
                ObjectWrapper nicWrapper = new ObjectWrapper(String.valueOf(nicId), DcmObjectType.NIC.getName(), nic.getMacaddress() == null ? new StringBuffer().append("NIC").append(i).toString() : nic.getMacaddress(), server, status, status, location, locale);
                addToList(SERVER_NICS, nicWrapper);
                // find and add networkInterface connected to the nic
                for (int j = ifs.size() - 1; j >= 0; j--) {
                    NetworkInterface ni = (NetworkInterface) ifs.get(j);
                    if (ni.getNicId() != null && ni.getNicId().intValue() == nicId) {
                        ObjectWrapper ifWrapper = wrapNetworkInterface(ni, server);
                        addToList(SERVER_NETWORK_INTERFACES, ifWrapper);
                        links.add(new Link(ifWrapper, nicWrapper, Link.TYPE_BELONGS_TO_VLAN));
                        ifs.remove(j);
                    }
                }
                // find and add ports, and links to switches
                SwitchPort port = uiUC.findSwitchPortByNic(nicId);
                if (port != null) {
                    int swicthId = port.getSystemId();
                    // The lookup uses the SWITCH type name, while wrap takes the type from the
                    // managed system itself, so a switch is reused only when those two types
                    // match.
                    ObjectWrapper switchWrapper = find(DcmObjectType.SWITCH, swicthId);
                    if (switchWrapper == null) {
                        switchWrapper = wrap(uiUC.findManagedSystem(swicthId));
                        addToList(SERVER_SWITCHES, switchWrapper);
                    }
                    // wrapSwitchPort has already listed the port in column 1, which is
                    // SERVER_PORTS, so this addToList finds it present and adds nothing.
                    ObjectWrapper portWrapper = wrapSwitchPort(port, switchWrapper.o);
                    addToList(SERVER_PORTS, portWrapper);
                    links.add(new Link(portWrapper, switchWrapper, Link.TYPE_BELONGS_TO_VLAN));
                    links.add(new Link(nicWrapper, portWrapper, Link.TYPE_CONNECTED_TO_PORT));
                }
            }
            // for leftover network interfaces
            for (int j = ifs.size() - 1; j >= 0; j--) {
                addToList(SERVER_NETWORK_INTERFACES, wrapNetworkInterface((NetworkInterface) ifs.get(j), server));
            }
            // find vips based on network interfaces
            for (Iterator ifIter = lists[SERVER_NETWORK_INTERFACES].iterator(); ifIter.hasNext();) {
                ObjectWrapper ifWrapper = (ObjectWrapper)ifIter.next();
                for (Iterator vipIter = uiUC.findVirtualIpByNetworkInterfaceId(Integer.parseInt(ifWrapper.id)).iterator();
                        vipIter.hasNext();) {
                    VirtualIp vip = (VirtualIp)vipIter.next();
                    ObjectWrapper vipWrapper = wrap(vip);
                    addToList(SERVER_VIPS, vipWrapper);
                    links.add(new Link(ifWrapper, vipWrapper, Link.TYPE_CONNECTED_TO_PORT));
                    // look for loadbalancer
                    int lbId = vip.getLoadBalancerId();
                    // A load balancer shared by several virtual IPs is wrapped once and linked
                    // from each of them.
                    ObjectWrapper lbWrapper = find(DcmObjectType.LOAD_BALANCER, lbId);
                    if (lbWrapper == null) {
                        lbWrapper = wrap(uiUC.findLoadBalancer(lbId));
                        addToList(SERVER_LOAD_BALANCERS, lbWrapper);
                    }
                    links.add(new Link(vipWrapper, lbWrapper, Link.TYPE_BELONGS_TO_VLAN));
                }
            }
        }

        private void fetchDataStorageForSystem(DcmObject dcmObject, UserInterfaceUC uiUC) {
            // Only an FcSwitch produces data here. For any other object, every column stays empty.
            createLists(SYSTEM_STORAGE_COLUMNS);
            
            ArrayList servers = new ArrayList();
            
            if (dcmObject instanceof FcSwitch) {
            	FcSwitch fcSwitch = (FcSwitch)dcmObject;
            	
                servers = getServersConnectedToFibreSwitch(fcSwitch);
                
                for (Iterator serversIter = servers.iterator(); serversIter.hasNext();) {
					Server server = (Server) serversIter.next();
					// A server cabled to several ports of this switch appears more than once in
					// servers. After its first pass it is indexed, so find returns it, and
					// addToList keeps a single node.
					ObjectWrapper serverWrapper = find(DcmObjectType.SERVER, server.getId());
					if (serverWrapper == null) {
						serverWrapper = wrap(server);
						
					}
					addToList(SYSTEM_STORAGE_SERVERS, serverWrapper);
					
					// find ah connected to server
	                for (Iterator portsIter = uiUC.findFcPortsBySystemId(server.getId()).iterator(); portsIter.hasNext();) {
						FcPort fcPort = (FcPort) portsIter.next();
						// Host adapter ports are listed and linked to their server only when first
						// wrapped.
						ObjectWrapper ow = find(DcmObjectType.INTERFACE_CARD_PORT, fcPort.getId());
						if (ow == null) {
							ow = wrapAdapterPort(fcPort, true);
							addToList(SYSTEM_STORAGE_HBAS, ow);
							links.add(new Link(ow, serverWrapper, Link.TYPE_BELONGS_TO_VLAN));
						}
					}
				}
                
                // find fc switch
                ObjectWrapper sWrapper = find(DcmObjectType.FC_SWITCH, fcSwitch.getId());
				if (sWrapper == null) {
					sWrapper = wrap(fcSwitch);
					addToList(SYSTEM_STORAGE_SWITCHES, sWrapper);
				}
				// find ports for system
                uiUC.findFCSwitchPortConnectedToHBAs(fcSwitch.getId());
                populateFibrePorts(SYSTEM_STORAGE_SWITCHPORTS_FOR_HOSTS, uiUC.findFCSwitchPortConnectedToHBAs(fcSwitch.getId()).iterator(), fcSwitch, false);
                populateFibrePorts(SYSTEM_STORAGE_SWITCHPORTS_FOR_FRAMES, uiUC.findFCSwitchPortConnectedToFAs(fcSwitch.getId()).iterator(), fcSwitch, false);
				// Without an admin domain, only directly connected switches are shown, each linked
				// to this one. With a domain, all switches of that domain except this one are
				// listed, followed by this switch's inter-switch links.
				if (fcSwitch.getAdminDomainId() == null) {
					for (Iterator connectedSwitchesIter = uiUC.findFCSwitchesConnectedToFCSwitch(fcSwitch.getId()).iterator(); connectedSwitchesIter.hasNext();) {
						ManagedSystemImpl o = (ManagedSystemImpl) connectedSwitchesIter.next();
						FcSwitch connectedSwitch = uiUC.findFcSwitch(o.getId());
						if (connectedSwitch != null) {
							ObjectWrapper connectedSwitchWrapper = find(DcmObjectType.FC_SWITCH, connectedSwitch.getId());
							if (connectedSwitchWrapper == null) {
								connectedSwitchWrapper = wrap(connectedSwitch);
								addToList(SYSTEM_STORAGE_SWITCHES, connectedSwitchWrapper);
							}
							links.add(new Link(sWrapper, connectedSwitchWrapper, Link.TYPE_CONNECTED_TO_PORT));
						}
					}
				} else {
					Collection swInSameFabric = uiUC.findFcSwitchesBySanAdminDomainId(fcSwitch.getAdminDomainId());
					// The switch is removed from the returned collection so it is not listed
					// twice. If the collection is null or lacks it, nothing from the domain is
					// added.
					if (swInSameFabric != null && swInSameFabric.contains(fcSwitch)) {
	                	swInSameFabric.remove(fcSwitch);
	                    addToList(SYSTEM_STORAGE_SWITCHES, swInSameFabric);
	                    createISLLink(SYSTEM_STORAGE_SWITCHES, sWrapper, fcSwitch);
	                }
				}
                // find all SanFrames
                Collection storageSubsystems = uiUC.findAllSanFrames();
                // Frames are listed before their ports are populated, so populateFibrePorts can
                // link each frame port to its already indexed frame.
                addToList(SYSTEM_STORAGE_SUBSYSTEMS, storageSubsystems);
                for (Iterator storageSubsystemIter = storageSubsystems.iterator(); storageSubsystemIter.hasNext();) {
					SanFrame sanFrame = (SanFrame) storageSubsystemIter.next();
					populateFibrePortsForSystem(SYSTEM_STORAGE_FAS, sanFrame);
				}
			}
        }
        
        /**
         * Walks the physical volumes with their data-path adapter ports and backing storage
         * volumes (including the frame ports those volumes sit on), then every fibre port of the
         * server together with its switch side.
         */
        private void fetchDataStorageForServer(DcmObject dcmObject, UserInterfaceUC uiUC) {
            createLists(SERVER_STORAGE_COLUMNS);
            Server server = (Server)dcmObject;
            
            // physical volumes
            for (Iterator physicalVolumesIter = uiUC.findPhysicalVolumesByServerId(server.getId()).iterator(); physicalVolumesIter.hasNext();) {
				PhysicalVolume pv = (PhysicalVolume) physicalVolumesIter.next();
				ObjectWrapper pvWrapper = find(DcmObjectType.PHYSICAL_VOLUME, pv.getId());
				if (pvWrapper == null) {
					// The physical volume attaches itself and passes its name as both the name and
					// the status text argument.
					pvWrapper = new ObjectWrapper(String.valueOf(pv.getId()), DcmObjectType.PHYSICAL_VOLUME.getName(), pv.getName(), pv, "normal", pv.getName(), location, locale);
				}
				addToList(SERVER_STORAGE_PHYSICAL_VOLUMES, pvWrapper);
				
				if (pv.getHostLunNumber() != null) {
					// for each volume, get the ha for it.
					DataPath dataPath = uiUC.findDataPathByServerAndHostLun(dcmObject.getId(), pv.getHostLunNumber());
					if (dataPath != null && dataPath.getHbaPortId() != null) {
						// find the adapter port of the data path
						FcPort hbaForPV = uiUC.findFcPort(dataPath.getHbaPortId());
						ObjectWrapper hbaForPVWrapper = find(DcmObjectType.INTERFACE_CARD_PORT, hbaForPV.getId());
						if (hbaForPVWrapper == null) {
							hbaForPVWrapper = wrapAdapterPort(hbaForPV, true);
						}
						links.add(new Link(pvWrapper, hbaForPVWrapper, Link.TYPE_BELONGS_TO_VLAN));
					}
				}
				
				if (pv.getStorageVolumeId() != null) {
					// find the storage volume, its FA ports and the switch ports connected to them
					StorageVolume svForPV = uiUC.findStorageVolume(pv.getStorageVolumeId());
					if (svForPV != null) {
						// wrapStorageVolume builds a fresh wrapper on every call. addToList drops
						// repeats by type and id, and the set drops repeated links.
						ObjectWrapper svWrapper = wrapStorageVolume(svForPV);
						addToList(SERVER_STORAGE_VOLUMES, svWrapper);
						links.add(new Link(svWrapper, pvWrapper, Link.TYPE_IS_A));
						// find svop, and the port on FA connected too.
						for (Iterator svopIter = uiUC.findStorageVolumeOnPortByStorageVolumeId(svForPV.getId()).iterator(); svopIter.hasNext();) {
							StorageVolumeOnPort svop = (StorageVolumeOnPort) svopIter.next();
							FcPort faPort = uiUC.findFcPort(svop.getPortId());
							if (faPort != null) {
								// Create a link with sv and FA port. And find all connected ports.
								ObjectWrapper faPortWrapper = find(DcmObjectType.INTERFACE_CARD_PORT, faPort.getId());
								if (faPortWrapper == null) {
									faPortWrapper = wrapAdapterPort(faPort, true);
									addToList(SERVER_STORAGE_FAS, faPortWrapper);
								}
								links.add(new Link(svWrapper, faPortWrapper, Link.TYPE_CONNECTED_TO_PORT));
								// Lists the frame port's switch-side peer in column 4 and its
								// switch in column 3. The helper writes switches to
								// SYSTEM_STORAGE_SWITCHES, whose value 3 equals
								// SERVER_STORAGE_SWITCHES.
								solveConnectedSwitchPortForAdapter(SERVER_STORAGE_PORTS_FOR_FAS, faPort, faPortWrapper);
							}
						}
					}
				} 
			}
            
            // find ah directly connected to server
            for (Iterator portsIter = uiUC.findFcPortsBySystemId(server.getId()).iterator(); portsIter.hasNext();) {
				FcPort fcPort = (FcPort) portsIter.next();
				ObjectWrapper ow = find(DcmObjectType.INTERFACE_CARD_PORT, fcPort.getId());
				// Ports already met as frame ports are found in the index and not listed again as
				// host adapters, though their switch side is still resolved.
				if (ow == null) {
					ow = wrapAdapterPort(fcPort, true);
					addToList(SERVER_STORAGE_HBAS, ow);
				}
				solveConnectedSwitchPortForAdapter(SERVER_STORAGE_PORTS_FOR_HBAS, fcPort, ow);
			}
        }
        
        private void fetchDataStorageForSanFabric(DcmObject dcmObject, UserInterfaceUC uiUC) {
            // The switch column is filled before servers are walked, so the adapter-to-switch
            // lookups below can find switches. A Cluster shows every fibre switch, while a
            // SanAdminDomain shows only the switches of that domain.
            createLists(FABRIC_STORAGE_COLUMNS);
            Collection servers = null;
            if (dcmObject instanceof Cluster) {
            	//find servers connected to cluster
            	servers = uiUC.findServersByClusterId(dcmObject.getId());
            	addToList(FABRIC_STORAGE_SWITCHES, uiUC.findAllFcSwitches());
            } else if (dcmObject instanceof SanAdminDomain) {
            	// find servers attached to a sanAdminDomain (by finding fc switches attached)
            	servers = getServersConnectedToFabric((SanAdminDomain)dcmObject);
            	addToList(FABRIC_STORAGE_SWITCHES, uiUC.findFcSwitchesBySanAdminDomainId(dcmObject.getId()));
            }
            
            // servers stays null for any other object type, and processing skips straight to the
            // frames.
            if (servers != null) {
				// add connected servers
	            for (Iterator serversIter = servers.iterator(); serversIter.hasNext();) {
					Server server = (Server)serversIter.next();
					ObjectWrapper serverWrapper = find(DcmObjectType.SERVER, server.getId());
					if (serverWrapper == null) {
						serverWrapper = wrap(server);
					} 
					addToList(FABRIC_STORAGE_SERVERS, serverWrapper);
					
					// find ah connected to server
	                for (Iterator portsIter = uiUC.findFcPortsBySystemId(server.getId()).iterator(); portsIter.hasNext();) {
						FcPort fcPort = (FcPort) portsIter.next();
						ObjectWrapper ow = find(DcmObjectType.INTERFACE_CARD_PORT, fcPort.getId());
						if (ow == null) {
							ow = wrapAdapterPort(fcPort, true);
							addToList(FABRIC_STORAGE_HBAS, ow);
							// Links and switch resolution happen only when an adapter port is
							// first wrapped, so a port shared between servers is linked to the
							// first server only.
							links.add(new Link(ow, serverWrapper, Link.TYPE_SWITCH_VLAN));
							
							// find connected switches (have to go through interface card)
							InterfaceCardPort connectedPort = uiUC.findPortByConnectedPort(fcPort.getId());
							if (connectedPort != null) {
								try {
									DcmObject connectedSwitch = uiUC.findSystemByCardId(connectedPort.getInterfaceCardId());
									if (connectedSwitch != null) {
										ObjectWrapper sw = find(DcmObjectType.FC_SWITCH, connectedSwitch.getId());
										// Only switches already in the switch column get a link.
										// The switch's inter-switch neighbours are then added to
										// that column.
										if (sw != null) {
											links.add(new Link(ow, sw, Link.TYPE_BELONGS_TO_VLAN));
											
											DcmObject dcmObj = uiUC.findDcmObject(connectedSwitch.getId());
											if (dcmObj != null && dcmObj instanceof FcSwitch) {
												createISLLink(FABRIC_STORAGE_SWITCHES, sw, uiUC.findFcSwitch(dcmObj.getId()) );
											}
										}
									}
								} catch (DataCenterException ex) {
									// A failure to resolve one connected system is posted through
									// the location, and the loop continues with the next port.
									location.postException(InteractionAppletFeederServlet.log,ex);
								}
							}
						}
					}
				} 
            }
            
            // Every SAN frame is shown whatever the fabric. A frame port is linked to its switch
            // only when that switch is indexed, while zone links are attempted whenever the switch
            // system is found.
            for (Iterator storageSubsystemIter = uiUC.findAllSanFrames().iterator(); storageSubsystemIter.hasNext();) {
				SanFrame sanFrame = (SanFrame) storageSubsystemIter.next();
				ObjectWrapper sanFrameWrapper = find(DcmObjectType.SAN_FRAME, sanFrame.getId());
				if (sanFrameWrapper == null) {
					sanFrameWrapper = wrap(sanFrame);
				}
				addToList(FABRIC_STORAGE_SUBSYSTEMS, sanFrameWrapper);
				
				for (Iterator portsIter = uiUC.findFcPortsBySystemId(sanFrame.getId()).iterator(); portsIter.hasNext();) {
					FcPort sanFramePort = (FcPort) portsIter.next();
					ObjectWrapper sanFramePortWrapper = find(DcmObjectType.INTERFACE_CARD_PORT, sanFramePort.getId());
					if (sanFramePortWrapper == null) {
						sanFramePortWrapper = wrapAdapterPort(sanFramePort, true);
						addToList(FABRIC_STORAGE_FAS, sanFramePortWrapper);
						links.add(new Link(sanFramePortWrapper, sanFrameWrapper, Link.TYPE_BELONGS_TO_VLAN));
						
						InterfaceCardPort connectedToFA = uiUC.findPortByConnectedPort(sanFramePort.getId());
						if (connectedToFA != null) {
							try {
								// find the switch for the port
								DcmObject swForFA = uiUC.findSystemByCardId(connectedToFA.getInterfaceCardId());
								if (swForFA != null) {
									ObjectWrapper swForFAWrapper = find(DcmObjectType.FC_SWITCH, swForFA.getId());
									if (swForFAWrapper != null) {
										links.add(new Link(sanFramePortWrapper, swForFAWrapper, Link.TYPE_CONNECTED_TO_PORT));
									}
									createLogicalLinksViaZoneMappings(sanFramePortWrapper, sanFramePort);
								}
							} catch (DataCenterException dce) {
								location.postException(InteractionAppletFeederServlet.log,dce);
							}
		                }
					}
				}
			}
            
        }

        private void fetchDataStorageOverview(UserInterfaceUC uiUC) {
        	// Builds the overview column by column: fabrics with their edge switches and those
        	// switches' neighbours, then switches not reached that way, then clusters, frames, and
        	// finally links from SANs. Each step links only to nodes that earlier steps have
        	// indexed.
        	createLists(STORAGE_OVERWIEW_COLUMNS);
        	
        	// Add all edge and core switches in the set. Remove pre-processed switches while creating display item
        	// and traversing links
        	Collection remainingFcSwitches = uiUC.findAllFcSwitches();
        	
        	for (Iterator sanFabricsIter = uiUC.findAllSanAdminDomains().iterator(); sanFabricsIter.hasNext();) {
				SanAdminDomain sad = (SanAdminDomain) sanFabricsIter.next();
				ObjectWrapper sadWrapper = find(DcmObjectType.SAN_ADMIN_DOMAIN, sad.getId());
				if (sadWrapper == null) {
					sadWrapper = new ObjectWrapper(String.valueOf(sad.getId()), DcmObjectType.SAN_ADMIN_DOMAIN.getName(), sad.getName(), sad, "normal", sad.getName(), location, locale);
					addToList(STORAGE_OVERWIEW_SAN_FABRICS, sadWrapper); 
				}
				
				for (Iterator edgeSwitchesIter = uiUC.findFCSwitchesConnectedToHBAsByFabric(sad.getId()).iterator(); edgeSwitchesIter.hasNext();) {
					FcSwitch edgeSwitch = (FcSwitch) edgeSwitchesIter.next();
					// A switch already wrapped for an earlier fabric keeps its first column and
					// also gains a link to this fabric.
					ObjectWrapper edgeSwitchWrapper = find(DcmObjectType.FC_SWITCH, edgeSwitch.getId());
					if (edgeSwitchWrapper == null) {
						edgeSwitchWrapper = new ObjectWrapper(String.valueOf(edgeSwitch.getId()), DcmObjectType.FC_SWITCH.getName(), edgeSwitch.getName(), edgeSwitch, "normal", edgeSwitch.getName(), location, locale);
						addToList(STORAGE_OVERWIEW_EDGE_SWITCHES, edgeSwitchWrapper);
					} 
					if (remainingFcSwitches != null && remainingFcSwitches.contains(edgeSwitch)) {
						remainingFcSwitches.remove(edgeSwitch);
					}
					links.add(new Link(edgeSwitchWrapper, sadWrapper, Link.TYPE_BELONGS_TO_VLAN));
					
					for (Iterator connectedSwitches = uiUC.findFCSwitchesConnectedToFCSwitch(edgeSwitch.getId()).iterator(); connectedSwitches.hasNext();) {
						ManagedSystemImpl managedSystemImpl = (ManagedSystemImpl) connectedSwitches.next();
						FcSwitch connectedSwitch = uiUC.findFcSwitch(managedSystemImpl.getId());
						if (connectedSwitch != null) {
							ObjectWrapper connectedSwitchWrapper = find(DcmObjectType.FC_SWITCH, connectedSwitch.getId());
							if (connectedSwitchWrapper == null) {
								connectedSwitchWrapper = new ObjectWrapper(String.valueOf(connectedSwitch.getId()), DcmObjectType.FC_SWITCH.getName(), connectedSwitch.getName(), connectedSwitch, "normal", connectedSwitch.getName(), location, locale);
								addToList(STORAGE_OVERWIEW_CORE_OR_OTHER_SWITCHES, connectedSwitchWrapper);
							}
							if (remainingFcSwitches != null && remainingFcSwitches.contains(connectedSwitch)) {
								remainingFcSwitches.remove(connectedSwitch);
							}
							
							links.add(new Link(connectedSwitchWrapper, edgeSwitchWrapper, Link.TYPE_CONNECTED_TO_PORT));
							// Also pulls the neighbour's own neighbours into the core or other
							// column, reaching one level beyond this edge switch. Switches added
							// this way are not removed from remainingFcSwitches.
							createISLLink(STORAGE_OVERWIEW_CORE_OR_OTHER_SWITCHES, connectedSwitchWrapper, connectedSwitch);							
						}
					}
				}
			}
        	
        	// set fc switches not part of any SanAdminDomain;
        	if (remainingFcSwitches != null) {
	        	for (Iterator remainingFcSwitchesIter = remainingFcSwitches.iterator(); remainingFcSwitchesIter.hasNext();) {
					FcSwitch remainingSwitch = (FcSwitch) remainingFcSwitchesIter.next();
					ObjectWrapper remainingSwitchWrapper = find(DcmObjectType.FC_SWITCH, remainingSwitch.getId());
					if (remainingSwitchWrapper == null) {
						remainingSwitchWrapper = new ObjectWrapper(String.valueOf(remainingSwitch.getId()), DcmObjectType.FC_SWITCH.getName(), remainingSwitch.getName(), remainingSwitch, "normal", remainingSwitch.getName(), location, locale);
						addToList(STORAGE_OVERWIEW_CORE_OR_OTHER_SWITCHES, remainingSwitchWrapper);
					}
					SanAdminDomain remainingSad = null;
					// A leftover switch is linked to its fabric only when that fabric already has
					// a node from the first loop.
					if (remainingSwitch.getAdminDomainId() != null) {
						remainingSad = uiUC.findSanAdminDomain(remainingSwitch.getAdminDomainId());
						if (remainingSad != null) {
							ObjectWrapper remainingSadWrapper = find(DcmObjectType.SAN_ADMIN_DOMAIN, remainingSad.getId());
							if (remainingSadWrapper != null) {
								links.add(new Link(remainingSwitchWrapper, remainingSadWrapper, Link.TYPE_IS_A));
							}
						}
					}
				}
        	}
        	
        	// Find clusters and connected fc switches
        	for (Iterator clustersIter = uiUC.findAllClusters().iterator(); clustersIter.hasNext();) {
        		Cluster cluster = (Cluster) clustersIter.next();
        		ObjectWrapper ow = find(DcmObjectType.CLUSTER, cluster.getId());
        		if (ow == null) {
        			ow = new ObjectWrapper(String.valueOf(cluster.getId()), DcmObjectType.CLUSTER.getName(), cluster.getName(), cluster, "normal", cluster.getName() , location, locale);
        			addToList(STORAGE_OVERWIEW_HOSTS, ow);
        		}
				// A cluster is linked to a switch only when the switch is already a node, and then
				// to that switch's fabric when the fabric is indexed.
				for (Iterator switchesConnectedToClusterIter = uiUC.findTypedDevicesConnectedToClusterServers(cluster.getId(), DcmObjectType.FC_SWITCH).iterator(); switchesConnectedToClusterIter.hasNext();) {
					ManagedSystemImpl swConnectedToClusterImpl = (ManagedSystemImpl) switchesConnectedToClusterIter.next();
					FcSwitch swConnectedToCluster = uiUC.findFcSwitch(swConnectedToClusterImpl.getId()); 
					if (swConnectedToCluster != null) {
						ObjectWrapper swConnectedToClusterWrapper = find(DcmObjectType.FC_SWITCH, swConnectedToCluster.getId());
						if (swConnectedToClusterWrapper != null) {
							links.add(new Link(ow, swConnectedToClusterWrapper, Link.TYPE_IS_A));
							SanAdminDomain sadForConSwitch = null;
							if (swConnectedToCluster.getAdminDomainId() != null) {
								sadForConSwitch = uiUC.findSanAdminDomain(swConnectedToCluster.getAdminDomainId());
								if (sadForConSwitch != null) {
									ObjectWrapper fabricConnectedToClusterWrapper = find(DcmObjectType.SAN_ADMIN_DOMAIN, sadForConSwitch.getId());
									if (fabricConnectedToClusterWrapper != null) {
										links.add(new Link(ow, fabricConnectedToClusterWrapper, Link.TYPE_IS_A));
									}
								}
							}
						}
					}
				}
			}
        	
        	// find sanFrames
        	for (Iterator framesIter = uiUC.findAllSanFrames().iterator(); framesIter.hasNext();) {
				SanFrame sanFrame = (SanFrame) framesIter.next();
				ObjectWrapper sanFrameWrapper = find(DcmObjectType.SAN_FRAME, sanFrame.getId());
				if (sanFrameWrapper == null) {
					sanFrameWrapper = new ObjectWrapper(String.valueOf(sanFrame.getId()), DcmObjectType.SAN_FRAME.getName(), sanFrame.getName(), sanFrame, "normal", sanFrame.getName(), location, locale);
					addToList(STORAGE_OVERWIEW_SUBSYSTENS, sanFrameWrapper);
				}
			} 
			
        	// connect sans to sanframes and switches
	    	for (Iterator sansIter = uiUC.findAllSans().iterator(); sansIter.hasNext();) {
				San san = (San) sansIter.next();
				// find sanframe for this san
				for (Iterator framesForSanIter = uiUC.findSanFramesBySanId(san.getId()).iterator(); framesForSanIter.hasNext();) {
					SanFrame frame = (SanFrame) framesForSanIter.next();
					// find switch for this san, and link it 
	    			for (Iterator switchesForSanIter = uiUC.findFcSwitchesBySanId(san.getId()).iterator(); switchesForSanIter.hasNext();) {
						FcSwitch switchForSan = (FcSwitch) switchesForSanIter.next();
						ObjectWrapper switchForSanWrapper = find(DcmObjectType.FC_SWITCH, switchForSan.getId());
						ObjectWrapper frameForSwitchWrapper = find(DcmObjectType.SAN_FRAME, frame.getId());
						if (switchForSanWrapper != null && frameForSwitchWrapper != null) {
							links.add(new Link(switchForSanWrapper, frameForSwitchWrapper, Link.TYPE_SWITCH_VLAN));
						}
					}
				}
			}
        }

        /**
         * Gathers the zone memberships of the port and of the port it is cabled to, then every
         * port in each zone except the given port itself. A port shared through several zones
         * appears more than once, and a null port yields an empty Vector.
         */
        private Vector getPortsViaZones(FcPort fcPort) {
        	// given a fc port, return all FC ports it connects with via zones.
        	Vector portsViaZones = new Vector();
        	
        	if (fcPort != null) {
	        	ArrayList zoneMembership = new ArrayList();
	        	// look for zoning for this port
	        	zoneMembership.addAll(uiUC.findZoneMembershipDataByPortId(fcPort.getPortId()));
	        	// look for zoning for connected port
	        	InterfaceCardPort conPort = uiUC.findPortByConnectedPort(fcPort.getPortId());
	        	if (conPort != null) {
	        		zoneMembership.addAll(uiUC.findZoneMembershipDataByPortId(conPort.getPortId()));
	        	}
	        	
	        	for (Iterator zmdIter = zoneMembership.iterator(); zmdIter.hasNext();) {
	        		ZoneMembershipData zmd = (ZoneMembershipData) zmdIter.next();
	        		
	        		Collection col = uiUC.findFcPortsByZoneId( zmd.getZoneId() );
	        		// remove itself;
	        		if (col != null && col.contains(fcPort)) {
	        			col.remove(fcPort);
	        		}
	        		portsViaZones.addAll(col);
	        	}
        	}
        	
        	return portsViaZones;
        }
        
        /**
         * Collects servers reachable through any switch in the domain. A server cabled to two
         * switches appears twice, and the callers deduplicate with find and addToList.
         */
        private ArrayList getServersConnectedToFabric(SanAdminDomain sanAdminDomain) {
        	ArrayList servers = new ArrayList();
        	
        	// find servers attached to a sanAdminDomain (by finding fc switches attached)
        	for (Iterator switchesIter = uiUC.findFcSwitchesBySanAdminDomainId(sanAdminDomain.getId()).iterator(); switchesIter.hasNext();) {
				FcSwitch fcSwitch = (FcSwitch) switchesIter.next();
				servers.addAll( getServersConnectedToFibreSwitch(fcSwitch) );
			}
        	
        	return servers;
        }
        
        /**
         * For each port of the switch, it follows the cabled peer port to the system that owns the
         * peer's card, and keeps that system only if the model object is a Server. A lookup
         * failure is posted and the remaining ports are still scanned.
         */
        private ArrayList getServersConnectedToFibreSwitch(FcSwitch fcSwitch) {
        	ArrayList servers = new ArrayList();
        	
        	for (Iterator fcPortsIter = uiUC.findFcPortsBySystemId(fcSwitch.getId()).iterator(); fcPortsIter.hasNext();) {
				FcPort port = (FcPort) fcPortsIter.next();
				InterfaceCardPort connectedPort = uiUC.findPortByConnectedPort(port.getId());
				if (connectedPort != null) {
					try {
						DcmObject connectedSystem = uiUC.findSystemByCardId(connectedPort.getInterfaceCardId());
						if (connectedSystem != null) {
							DcmObject connectedDcmObject = uiUC.findDcmObject(connectedSystem.getId());
							if (connectedDcmObject != null) {
								if (connectedDcmObject instanceof Server) {
	                            	servers.add( (Server)connectedDcmObject );
	                        	}
							}
						}
					} catch (DataCenterException ex) {
						location.postException(InteractionAppletFeederServlet.log,ex);
					}
				}
			}
        	
        	return servers;
        }
        
        /**
         * Lists the switch-side peer of an adapter port in the given column with a short label,
         * links it to the adapter node and adds zone links. It then wraps the switch that owns the
         * peer into column 3 and links it, together with that switch's inter-switch neighbours. An
         * adapter with no peer gets nothing.
         */
        private void solveConnectedSwitchPortForAdapter(int adapterList, FcPort fcPort, ObjectWrapper ow) {
        	// find ports connected to ah
			InterfaceCardPort connectedSwitchPort = uiUC.findPortByConnectedPort(fcPort.getPortId());
			if (connectedSwitchPort != null) {
				ObjectWrapper connectedSwitchPortWrapper = find(DcmObjectType.INTERFACE_CARD_PORT, connectedSwitchPort.getId());
				if (connectedSwitchPortWrapper == null) {
					connectedSwitchPortWrapper = wrapAdapterPort(connectedSwitchPort, false);
					addToList(adapterList, connectedSwitchPortWrapper);
				}
				links.add(new Link(connectedSwitchPortWrapper, ow, Link.TYPE_SWITCH_VLAN));
				createLogicalLinksViaZoneMappings(connectedSwitchPortWrapper, uiUC.findFcPort(connectedSwitchPort.getPortId()));
				
				try {
					// find the switch for the port
					DcmObject swForAdapter = uiUC.findSystemByCardId(connectedSwitchPort.getInterfaceCardId());
					if (swForAdapter != null) {
						ObjectWrapper swForAdapterWrapper = find(DcmObjectType.FC_SWITCH, swForAdapter.getId());
						if (swForAdapterWrapper == null) {
							swForAdapterWrapper = wrap(swForAdapter);
							addToList(SYSTEM_STORAGE_SWITCHES, swForAdapterWrapper);
						}
						links.add(new Link(connectedSwitchPortWrapper, swForAdapterWrapper, Link.TYPE_CONNECTED_TO_PORT));
						createISLLink(SYSTEM_STORAGE_SWITCHES, swForAdapterWrapper, uiUC.findFcSwitch(swForAdapter.getId()) );							
					}
				} catch (DataCenterException ex) {
					location.postException(InteractionAppletFeederServlet.log,ex);
				}
			}
        }
    
    	private void createLogicalLinksViaZoneMappings(ObjectWrapper ow, FcPort fcPort) {
    		// Only zone peers that are already indexed get a link, so the set of zone links
    		// depends on which ports earlier steps have wrapped.
    		for (Iterator portsViaZoneMappingIter = getPortsViaZones(fcPort).iterator(); portsViaZoneMappingIter.hasNext();) {
				FcPort portViaZone = (FcPort) portsViaZoneMappingIter.next();
				ObjectWrapper portViaZoneWrapper = find(DcmObjectType.INTERFACE_CARD_PORT, portViaZone.getId());
				if (portViaZoneWrapper != null) {
					links.add( new Link(ow, portViaZoneWrapper, Link.TYPE_IS_A) );
				}
			}
    	}
    	
    	private void createISLLink(int switchList, ObjectWrapper fcSwitchWrapper, FcSwitch fcSwitch) {
    		// A null switch does nothing. Each neighbour is resolved to an FcSwitch by id, listed
    		// in switchList if new, and linked to fcSwitchWrapper; repeated calls add the same
    		// links only once.
    		if (fcSwitch != null) {
	    		for (Iterator connectedSwitchesIter = uiUC.findFCSwitchesConnectedToFCSwitch(fcSwitch.getId()).iterator(); connectedSwitchesIter.hasNext();) {
					ManagedSystemImpl o = (ManagedSystemImpl) connectedSwitchesIter.next();						
					FcSwitch connectedSwitch = uiUC.findFcSwitch(o.getId());
					if (connectedSwitch != null) {
						ObjectWrapper connectedSwitchWrapper = find(DcmObjectType.FC_SWITCH, connectedSwitch.getId());
						if (connectedSwitchWrapper == null) {
							connectedSwitchWrapper = wrap(connectedSwitch);
							addToList(switchList, connectedSwitchWrapper);
	                    }
						links.add(new Link(fcSwitchWrapper, connectedSwitchWrapper, Link.TYPE_CONNECTED_TO_PORT));
					}	
				}
    		}
    	}
    	
    	private void populateFibrePortsForSystem(int listForSystem, DcmObject dcmObject) {
    		// find ports for system
            Iterator ports = uiUC.findFcPortsBySystemId(dcmObject.getId()).iterator();
            // Frame and system ports are listed with their full names.
            populateFibrePorts(listForSystem, ports, dcmObject, true); 
    	}
    	
    	private void populateFibrePorts(int listForSystem, Iterator portsIter, DcmObject dcmObject, boolean fullCardPortName) {
    		// find ports for system
            for (; portsIter.hasNext();) {
            	InterfaceCardPort fcPort = (InterfaceCardPort)portsIter.next();
            	uiUC.findInterfaceCard(fcPort.getInterfaceCardId()); 
    			ObjectWrapper ow = find(DcmObjectType.INTERFACE_CARD_PORT, fcPort.getId());
                if (ow == null) {
                	ow = wrapAdapterPort(fcPort, fullCardPortName);
                	addToList(listForSystem, ow); 
                }
            	ObjectWrapper dcmWrapper = null;
            	if (dcmObject instanceof FcSwitch) {
            		dcmWrapper = find(DcmObjectType.FC_SWITCH, dcmObject.getId());
                } else if (dcmObject instanceof SanFrame) {
                	dcmWrapper = find(DcmObjectType.SAN_FRAME, dcmObject.getId());
                }
            	if (dcmWrapper != null) {
            		links.add(new Link(ow, dcmWrapper, Link.TYPE_BELONGS_TO_VLAN));	
            	}
            	
                // find ports connected to that port (not exactly a switch port);
                InterfaceCardPort connectedPort = uiUC.findPortByConnectedPort(fcPort.getId());
                if (connectedPort != null) {
	                ObjectWrapper connectedWrapper = find(DcmObjectType.INTERFACE_CARD_PORT, connectedPort.getId());	
	                if (connectedWrapper == null) {
	                	connectedWrapper = wrapAdapterPort(connectedPort, true);
	                	addToList(listForSystem, connectedWrapper);
	                }
	                links.add(new Link(ow, connectedWrapper, Link.TYPE_CONNECTED_TO_PORT));
	                
	                // link switch ports to other ports via zones.
	                FcPort correspondingFcPort = uiUC.findFcPort(connectedPort.getPortId());
	    			if (correspondingFcPort != null) {
	    				createLogicalLinksViaZoneMappings(ow, correspondingFcPort);
	    			}
                }
            }
    	}
    	
    }

    private class ObjectWrapper {

        /**
         * One output node: a model object plus display fields. Identity is type plus id, and
         * nodeId "type_id" is its key in the index.
         */
        private DcmObject o = null;
        private String id = null,
                       type = null,
                       name = null,
                       status = null,
                       statusText = null,
                       description = null,
                       nodeId = null;
        
        // whether toString appends the wrapped object's type and id
        private boolean attachObject = true;

        // creates wrapper without attaching the original o
        private ObjectWrapper(DcmObject o, Location location, Locale l) {
            // The status and status text start as null. This form is only used to build comparison
            // wrappers.
            this(o, null, null, location, l);
        }
        
        // creates wrapper without attaching the original o
        private ObjectWrapper(DcmObject o, String status, String statusText, Location location, Locale l) {
            // Id, type and name all come from the model object. attachObject is set false, so
            // toString does not repeat the object's type and id.
            this(String.valueOf(o.getId()), o.getObjectType().getName(), o.getName(), o, status, statusText, location, l);
            attachObject = false;
        }

        // creates wrapper and attach it with original o
        private ObjectWrapper(String id, String type, String name, DcmObject o, String status, String statusText, Location location, Locale l) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.o = o;
            this.status = status;

            // The description comes from the location's data source, or from the context's data
            // source for o when the location has none. The statusText argument is not kept, and
            // the description fills statusText.
            UIDataSource dataSource = location.getDataSource();
            if (dataSource == null) {
            	dataSource = location.getContext().getDataSource(o);
            }
            description = dataSource.getDescription(o, l);

            this.statusText = description;
            nodeId = new StringBuffer().append(type).append('_').append(id).toString();
        }

        /**
         * Equals either a model object that equals o, or another wrapper with the same non-null
         * type and id. This lets contains in addToList match both forms.
         */
        public boolean equals(Object object) {
            return object != null &&
                (object instanceof DcmObject && object.equals(o) ||
                object instanceof ObjectWrapper && type != null && type.equals(((ObjectWrapper) object).type) && id != null && id.equals(((ObjectWrapper) object).id));
        }

        /**
         * Each field ends with a tab, and null fields print as "null".
         */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(type).append('\t').
                append(id).append('\t').
                append(name).append('\t').
                append(status).append('\t').
                append(statusText).append('\t');
            if (attachObject)
            	sb.append(o.getObjectType().getName()).append('\t').
                		append(o.getId()).append('\t');
            return sb.toString();
        }
    }

    // to check uniqueness of links and create string representation of links;
    private class Link {

        /**
         * Two pairs of these constants share the same string, so within each pair they are
         * interchangeable in both output and Link equality.
         */
        private static final String TYPE_SWITCH_VLAN = "switchVlan",
                                    TYPE_BELONGS_TO_VLAN = "belongsToVlan",
                                    TYPE_BELONGS_TO = "belongsToVlan",
                                    TYPE_ROUTER = "router",
                                    TYPE_CONNECTED_TO_PORT = "connectedToPort",
                                    TYPE_CONNECTED_TO = "connectedToPort",
                                    TYPE_IS_A = "isA";
        
        private ObjectWrapper o1 = null,
                              o2 = null;
        private String type = null;
        /**
         * -1 means no router system. Only the five-argument constructor sets it.
         */
        private int id = -1;
        private String objectType = null;

        private Link(ObjectWrapper o1, ObjectWrapper o2, String type) {
            this.o1 = o1;
            this.o2 = o2;
            this.type = type;
        }

        private Link(ObjectWrapper o1, ObjectWrapper o2, String type, int id, String objectType) {
            this(o1, o2, type);
            this.id = id;
            this.objectType = objectType;
        }

        /**
         * Links are undirected: reversed endpoints with the same type count as equal, so adding a
         * link both ways keeps one copy.
         */
        public boolean equals(Object o) {
            return o1 != null && o2 != null && type != null &&
                o instanceof Link && 
                ((o1.equals(((Link) o).o1) && o2.equals(((Link) o).o2)) || (o1.equals(((Link) o).o2) && o2.equals(((Link) o).o1))) &&
                type.equals(((Link) o).type);
        }

        public int hashCode() {
            // XOR is symmetric, so reversed equal links hash alike; for example, ids 5 and 3 give
            // 6 either way. A link with a null end hashes to 0.
            return o1 != null && o2 != null ? o1.o.getId() ^ o2.o.getId() : 0;
        }

        public String toString() {
            // For example, "link\tT1\t4\tT2\t9\trouter\t12\tU" when the router id and object type
            // are set; otherwise the line stops after the link type.
            StringBuffer sb = new StringBuffer("link\t").
                append(o1.type).append('\t').
                append(o1.id).append('\t').
                append(o2.type).append('\t').
                append(o2.id).append('\t').
                append(type);
            if (id != -1 && objectType != null)
                sb.append('\t').
                    append(id).append('\t').
                    append(objectType);
            return sb.toString();
        }
    }
}
