package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

/**
 * ExportServer is responsible for exporting Server nodes from the DataCenter.
 */
public class ExportServer extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Corp\n" + 
    "5724-F75\n" + 
    "(C) Copyright Acme Corp.  2003, 2004\n" + 
    "All Rights Reserved\n" + 
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
     
    ExportServer(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Performs the actual export operation. ServerDAO is used to find all servers
     * without an owner.
     * @param element The element to which we add the server node in DOM hierarchy.
     * @return The DOM element representing the server node in the hierarchy.
     */
    public Element exportNonOwner(Element element) throws SQLException, DcmExportException {
        // A null parent returns null without querying servers.
        if (element == null) {
            return null;
        }
        
        Collection servers = daos.getServerDao().findNonOwner(conn);
        return exportServer(element, servers);
    } // exportNonOwner
    
    /**
     * Performs the actual export operation for cluster servers. ServerDAO is used to find
     * all servers defined for the specified cluster.
     * @param element The element to which we add the server node in DOM hierarchy.
     * @param clusterId ID of the cluster for which to export servers.
     * @return The DOM element representing the server node in the hierarchy.
     */
    public Element exportByCluster(Element element, int clusterId) throws SQLException, DcmExportException {
        // The same id serves as a cluster id for dedicated servers and as a pool id for assigned
        // servers.
        if (element == null) {
            return null;
        }
        
        // Get servers which are dedicated to a cluster.
        Collection dedicatedServers = daos.getServerDao().findDedicatedByClusterId(
                                            conn, new Integer(clusterId));
        
        // Get servers whose pool is the cluster.
        Collection assignedServers = daos.getServerDao().findByPoolId(
                                            conn, new Integer(clusterId));
        
        // Merge two lists of servers into one.
        Collection servers = mergeCollections(dedicatedServers, assignedServers);
        
        // The merged collection may be null when both queries return null; exportServer then adds
        // nothing.
        return exportServer(element, servers);
    } // exportByCluster
    
    /**
     * Performs the actual export operation for servers from a specified spare pool. ServerDAO
     * is used to find all servers residing in the specified pool.
     * @param element The element to which we add the server node in DOM hierarchy.
     * @param poolId ID of the spare pool for which to export servers.
     * @return The DOM element representing the server node in the hierarchy.
     */
    public Element exportBySparePool(Element element, int poolId) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        
        Collection servers = daos.getServerDao().findByPoolId(conn, new Integer(poolId));
        return exportServer(element, servers);
    } // exportBySparePool
    
    /**
     * Exports a specified collection of servers.
     * @param element The DOM tree where we export servers.
     * @param servers The collection of servers to export.
     * @return The DOM element representing the server node in the hierarchy.
     */
    protected Element exportServer(Element element, Collection servers) throws SQLException, DcmExportException {
        // If there are no servers, we export nothing.
        if (servers == null) {
            // A null collection leaves the parent unchanged; an empty one adds nothing either.
            return element;
        }
        
        Server server = null;
        Element serverElement = null;
        Iterator iterServers = servers.iterator();
        
        while (iterServers.hasNext()) {
            server = (Server)iterServers.next();
            
            serverElement = new Element("server");
            
            // The element will contain the auto-generated database ID.
            int serverId = exportIdAttribute(serverElement, server); // id
            
            boolean isInMaintenance = server.isInMaintenance(); // is-in-maintenance
            boolean isFailed = server.isFailed(); // is-failed
            int tcpPort = server.getTcpPort(); // tcp-port
            Integer poolId = server.getPoolId();// pool (optional)
            String poolName = null;
            // A missing pool row is not an error here: the name stays null and the pool attribute
            // is omitted.
            if (poolId!=null) {
                SparePool pool = daos.getSparePoolDao().findByPrimaryKey(conn, poolId);
                if (pool != null) {
                    poolName = pool.getName();
                }
            }
            Integer bladeAdminServerId = server.getBladeAdminServerId();
            String bladeAdminServerName = null;
            // A missing blade admin server row likewise just omits the attribute instead of
            // failing the export.
            if (bladeAdminServerId!=null) {    // blade-admin-server (optional) 
                BladeAdminServer bladeAdmin = daos.getBladeAdminServerDao().findByPrimaryKey(conn, bladeAdminServerId);
                if (bladeAdmin != null) {
                    bladeAdminServerName = bladeAdmin.getName();
                }
            }
            String bladeSlot = server.getBladeSlot(); // blade-slot (optional)

            // name (optional(CT))
            exportNameAttribute(serverElement, server);
            
            // locale (optional(CT))
            exportLocaleAttribute(serverElement, server);
            
            // device-model
            exportDeviceModelAttribute(serverElement, serverId);
            
            // is-in-maintenance
            exportMaintainableAttribute(serverElement, isInMaintenance);
            
            // is-failed
            exportFailableAttribute(serverElement, isFailed);
            
            // software-stack
            exportSoftwareStackAttribute(serverElement, serverId);
            
            // tcp-port
            serverElement.setAttribute("tcp-port", String.valueOf(tcpPort));

            // pool (optional)
            if (poolName != null && poolName.trim().length() > 0) {
                serverElement.setAttribute("pool", poolName);
            }
            
            // blade-admin-server (optional)
            if (bladeAdminServerName != null && bladeAdminServerName.trim().length() > 0) {
                serverElement.setAttribute("blade-admin-server", 
                    bladeAdminServerName);
            }
            
            // blade-slot (optional)
            if (bladeSlot != null && bladeSlot.trim().length() > 0) {
                serverElement.setAttribute("blade-slot", bladeSlot);
            }
            
            // Child sections are written in the order of these calls, each helper returning the
            // element it was given.
            ExportNetworkInterface netInterface = new ExportNetworkInterface(daos, conn);
            serverElement = netInterface.exportWithNullNic(serverElement, serverId);

            ExportNic nic = new ExportNic(daos, conn);
            serverElement = nic.export(serverElement, serverId);

            ExportIc ic = new ExportIc(daos, conn);
            serverElement = ic.export(serverElement, serverId);

            // Firewall capabilities are exported too!
            ExportFirewall firewall = new ExportFirewall(daos, conn);
            serverElement = firewall.export(serverElement, serverId);
            
            ExportPowerOutlet outlet = new ExportPowerOutlet(daos, conn);
            serverElement = outlet.export(serverElement, serverId);

            ExportProperty property = new ExportProperty(daos, conn);
            serverElement = property.export(serverElement, serverId);

            // serverElement is never null here, so the null guard in exportByManagedSystem does
            // not apply.
            ExportSap sap = new ExportSap(daos, conn);
            serverElement = sap.exportByManagedSystem(serverElement, serverId);

            ExportSoftwareAssociation association = new ExportSoftwareAssociation(daos, conn);
            serverElement = association.export(serverElement, serverId);

            ExportDiscoveryAssociation discAssoc = new ExportDiscoveryAssociation(daos, conn);
            serverElement = discAssoc.export(serverElement, serverId);

            ExportHostPlatform hostPlatform = new ExportHostPlatform(daos, conn);
            serverElement = hostPlatform.export(serverElement, serverId);
           
            ExportResource resource = new ExportResource(daos, conn);
            serverElement = resource.export(serverElement, serverId);
            
            ExportVolumeContainerSetting volContSetting = new ExportVolumeContainerSetting(daos, conn);
            serverElement = volContSetting.exportBySystemId(serverElement, serverId);
                
            ExportFileSystemMountSetting fsmSetting = new ExportFileSystemMountSetting(daos, conn);
            serverElement = fsmSetting.export(serverElement, serverId);
              
            ExportStorageManager volManager = new ExportStorageManager(daos, conn);
            serverElement = volManager.export(serverElement, serverId);
              
            ExportVolumeContainerAccess vcAccess = new ExportVolumeContainerAccess(daos, conn);
            serverElement = vcAccess.export(serverElement, serverId);
              
            ExportPhysicalVolume physicalVol = new ExportPhysicalVolume(daos, conn);
            serverElement = physicalVol.export(serverElement, serverId);
                
            ExportDataPath dataPath = new ExportDataPath(daos, conn);
            serverElement = dataPath.export(serverElement, serverId);
                
            ExportFileSystemMount fileSysMount = new ExportFileSystemMount(daos, conn);
            serverElement = fileSysMount.export(serverElement, serverId);
            
            // An exception from any child export above leaves this server out, while servers
            // already appended remain.
            element.addContent(serverElement);
        }
        
        return element;
    } // exportServer

    /**
     * Returns the first collection followed by those elements of the second that it lacks, matched
     * by equals. For example, dedicated [A, B] and assigned [B, C] give [A, B, C]. When either
     * input is null or empty, the other is returned as is, not copied.
     */
    private static Collection mergeCollections(Collection collection1, Collection collection2) {
        if ((collection2 == null) || (collection2.size() == 0)) return collection1;
        if ((collection1 == null) || (collection1.size() == 0)) return collection2;
        
        Vector tempVector1 = new Vector();
        tempVector1.addAll(collection1);

        Vector tempVector2 = new Vector();
        tempVector2.addAll(collection2);

        Iterator iterResult = collection2.iterator();

        // Drop from the second list the elements already in the first one.
        while (iterResult.hasNext()) {
            Object objElement = iterResult.next();

            // For list inputs each contains call scans collection1, so the merge costs about size1
            // * size2 comparisons.
            if (collection1.contains(objElement)) {
                // Removes one occurrence per iteration; a duplicated element in collection2 is
                // seen once per copy, so every copy is dropped.
                tempVector2.remove(objElement);
            }
        }

        tempVector1.addAll(tempVector2);

        return tempVector1;
    } // mergeCollections
}
