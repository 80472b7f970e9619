/*
 * Routes create, update and delete requests for data-center-model entities to several dozen
 * per-entity import handlers; each request is described by a JDOM element or a type string. The
 * static execute methods are the entry points. Each one builds a throwaway DcmHandler whose
 * handlers all share one DAOFactory and one Connection, then calls insertItem, updateItem or
 * deleteItem. Those three methods pick a handler by comparing the element name or type string
 * against fixed literals and throw a not-supported exception when nothing matches. The overloads
 * without a Connection take a read-write connection from ConnectionManager, commit on success,
 * roll back on each caught failure and close it in a finally block. The overloads that take a
 * Connection leave committing, rolling back and closing to the caller.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Holds no state between requests: every public entry point builds a new instance, uses it for one
 * insert, update or delete, and drops it. Because of that, the handler fields below are never
 * shared across threads or across connections.
 */
public class DcmHandler {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The connection given to the constructor. Every handler field is built with this same
     * reference, so all statements issued through one worker run on one connection and inside
     * whatever transaction that connection is in.
     */
    private final Connection conn;

    /**
     * Each handler field is final and is created exactly once in the constructor. Each one serves
     * one entity family, and the dispatch methods below pick among them by name.
     */
    private final ImportCluster importCluster;
    private final ImportServer importServer;
    private final ImportSparePool importSparePool;
    private final ImportSubnetwork importSubnetwork;
    private final ImportVlan importVlan;
    private final ImportPowerUnit importPowerUnit;
    private final ImportSwitch importSwitch;
    /**
     * Serves load-balancer updates and loadBalancer deletes; inserting a load-balancer element
     * goes through importXml instead.
     */
    private final ImportLoadBalancer importLoadBalancer;
    private final ImportPowerOutlet importPowerOutlet;
    /**
     * Serves virtual-ip updates and virtualIp deletes; inserting a virtual-ip element goes through
     * importXml instead.
     */
    private final ImportVirtualIp importVirtualIp;
    /**
     * Serves acl updates and deletes; inserting an acl element is routed to
     * importNetworking.importAcl instead.
     */
    private final ImportAcl importAcl;
    private final ImportAccessRule importAccessRule;
    private final ImportTerminalServer importTerminalServer;
    private final ImportSoftware importSoftware;
    private final ImportMonitoring importMonitoring;
    private final ImportDiscovery importDiscovery;
    /**
     * The broadest handler in the dispatch tables. It receives acl inserts, access rules, network
     * interfaces, NICs, routes, routing info, virtual-ip references, interface cards and ports on
     * update and delete, and vlan endstation endpoints on delete.
     */
    private final ImportNetworking importNetworking;
    private final ImportSwitchNetworking importSwitchNetworking;
    /**
     * Handles several unrelated element kinds that have no dedicated handler here: blade-admin,
     * boot and cluster-admin servers, file repositories, switches, switch fabrics, storage policy
     * settings, routers on delete, and the inserts of load balancers and virtual IPs.
     */
    private final XmlImport importXml;
    private final ImportResource importResource;
    private final ImportResourceRequirement importResourceRequirement;
    private final ImportVirtualServerTemplate importVirtualServerTemplate;
    private final ImportApplication importApplication;
    private final ImportCustomer importCustomer;
    private final ImportObjectiveAnalyzer importObjectiveAnalyzer;
    private final ImportObjectiveAnalyzerType importObjectiveAnalyzerType;
    private final ImportObjectiveAnalyzerParameter importObjectiveAnalyzerParameter;
    private final ImportSap importSap;
    private final ImportInterfaceCard importInterfaceCard;
    private final ImportVolumeContainerSetting importVolumeContainerSetting;
    private final ImportLogicalVolumeSetting importLogicalVolumeSetting;
    private final ImportPhysicalVolumeSetting importPhysicalVolumeSetting;
    private final ImportMultiPathSetting importMultiPathSetting;
    private final ImportFileSystemMountSetting importFileSystemMountSetting;
    private final ImportVolumeContainerAccessSetting importVolumeContainerAccessSetting;
    private final ImportVolumeContainerAccess importVolumeContainerAccess;
    private final ImportZoneMembershipData importZoneMembershipData;
    private final ImportSan importSan;
    private final ImportStorageAllocationPool importStorageAllocationPool;
    /**
     * Declared as ImportStorageSubsystem. It serves storage-subsystem and storage-volume elements,
     * and on delete the type strings sanFrame and storageVolume.
     */
    private final ImportStorageSubsystem importSanFrame;
    /**
     * Declared as ImportStorageManager. It serves storage-manager and volume-container elements,
     * and on delete the type strings volumeManager and volumeContainer.
     */
    private final ImportStorageManager importVolumeManager;
    private final ImportLogicalVolume importLogicalVolume;
    private final ImportPhysicalVolume importPhysicalVolume;
    private final ImportProperties importProperties;
    private final ImportDataPath importDataPath;
    private final ImportServerTemplate importServerTemplate;
    private final ImportLogicalCluster importLogicalCluster;
    private final ImportFileSystemMount importFileSystemMount;

    /**
     * Creates a new instance of DcmHandler and sets up its entity handlers
     * to use the database connection.
     *
     * @param daos The DAO factory passed to the entity handlers.
     * @param conn The database connection to use.
     *
     * @see #conn
     */
    private DcmHandler(final DAOFactory daos, final Connection conn) {
        // Stored before any handler is built; the same conn reference is then passed to each
        // handler together with the same daos factory.
        this.conn = conn;
        // Each handler receives the identical (daos, conn) pair. A worker therefore never mixes
        // DAO implementations or connections, and a commit or rollback on conn covers writes made
        // through any handler.
        importCluster = new ImportCluster(daos, conn);
        importServer = new ImportServer(daos, conn);
        importSparePool = new ImportSparePool(daos, conn);
        importSubnetwork = new ImportSubnetwork(daos, conn);
        importVlan = new ImportVlan(daos, conn);
        importPowerUnit = new ImportPowerUnit(daos, conn);
        importSwitch = new ImportSwitch(daos, conn);
        importPowerOutlet = new ImportPowerOutlet(daos, conn);
        importLoadBalancer = new ImportLoadBalancer(daos, conn);
        importVirtualIp = new ImportVirtualIp(daos, conn);
        importAcl = new ImportAcl(daos, conn);
        importAccessRule = new ImportAccessRule(daos, conn);
        importTerminalServer = new ImportTerminalServer(daos, conn);
        importSoftware = new ImportSoftware(daos, conn);
        importMonitoring = new ImportMonitoring(daos, conn);
        importDiscovery = new ImportDiscovery(daos, conn);
        importNetworking = new ImportNetworking(daos, conn);
        // XmlImport is kept in the field importXml; its constructor takes the same two arguments
        // as the other handlers.
        importXml = new XmlImport(daos, conn);
        importResource = new ImportResource(daos, conn);
        importResourceRequirement = new ImportResourceRequirement(daos, conn);
        importVirtualServerTemplate = new ImportVirtualServerTemplate(daos, conn);
        importApplication = new ImportApplication(daos, conn);
        importCustomer = new ImportCustomer(daos, conn);
        importObjectiveAnalyzer = new ImportObjectiveAnalyzer(daos, conn);
        importObjectiveAnalyzerType = new ImportObjectiveAnalyzerType(daos, conn);
        importObjectiveAnalyzerParameter = new ImportObjectiveAnalyzerParameter(daos, conn);
        importSap = new ImportSap(daos, conn);
        importSwitchNetworking = new ImportSwitchNetworking(daos, conn);
        importInterfaceCard = new ImportInterfaceCard(daos, conn);
        importVolumeContainerSetting = new ImportVolumeContainerSetting(daos, conn);
        importLogicalVolumeSetting = new ImportLogicalVolumeSetting(daos, conn);
        importPhysicalVolumeSetting = new ImportPhysicalVolumeSetting(daos, conn);
        importFileSystemMountSetting = new ImportFileSystemMountSetting(daos, conn);
        importVolumeContainerAccessSetting = new ImportVolumeContainerAccessSetting(daos, conn);
        importVolumeContainerAccess = new ImportVolumeContainerAccess(daos, conn);
        importMultiPathSetting = new ImportMultiPathSetting(daos, conn);
        importZoneMembershipData = new ImportZoneMembershipData(daos, conn);
        importSan = new ImportSan(daos, conn);
        importStorageAllocationPool = new ImportStorageAllocationPool(daos, conn);
        // The field name and the class differ here: importSanFrame holds an
        // ImportStorageSubsystem.
        importSanFrame = new ImportStorageSubsystem(daos, conn);
        // Likewise, importVolumeManager holds an ImportStorageManager.
        importVolumeManager = new ImportStorageManager(daos, conn);
        importLogicalVolume = new ImportLogicalVolume(daos, conn);
        importPhysicalVolume = new ImportPhysicalVolume(daos, conn);
        importProperties = new ImportProperties(daos, conn);
        importDataPath = new ImportDataPath(daos, conn);
        importServerTemplate = new ImportServerTemplate(daos, conn);
        importFileSystemMount = new ImportFileSystemMount(daos, conn);
        importLogicalCluster = new ImportLogicalCluster(daos, conn);
    }

    /**
     * Imports the given data into the database for a new entity.
     *
     * @param parentId The id of the entity's parent.
     * @param xmlData The entity's data for insertion into the database.
     * @return the id of the new entity
     * @throws DcmAccessException An error occurred during the insertion of
     *         the new entity to the database.
     * @throws SQLException An error occurred during the operation.
     */
    public static int executeInsert(final int parentId, final Element xmlData) throws DcmAccessException, SQLException, DataCenterException, DcmImportException {
        // The connection is obtained before the try block. If getConnection throws, there is
        // nothing to roll back or close, and the exception leaves this method directly.
        final Connection masterConn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        // The DAO factory is written with its full package name because the simple name DAOFactory
        // already refers to the imported dao-package type. Each call gets a new factory instance.
        final DcmHandler worker = new DcmHandler(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), masterConn);
        try {
            // insertItem returns the id chosen by the matched handler. The id is held in a local
            // so that the commit can run before it is returned.
            final int id = worker.insertItem(parentId, xmlData);
            // The commit happens only after insertItem finishes without throwing. If any step
            // inside the handler fails, none of its writes on masterConn are committed by this
            // method.
            masterConn.commit();
            return id;
        } catch (final DcmAccessException e) {
            // Roll back, then rethrow the same exception so the caller sees the original failure.
            // If rollback itself throws an SQLException, that exception leaves the method instead
            // of e, and the finally block still runs.
            masterConn.rollback();
            throw e;
        } catch (final SQLException e) {
            masterConn.rollback();
            throw e;
        } catch (final RuntimeException e) {
            masterConn.rollback();
            throw e;
        } finally {
            // Runs on success and on every failure path after the connection was obtained, so each
            // connection this method opens is handed back to ConnectionManager.
            ConnectionManager.closeConnection(masterConn);
        }
    }

    /**
     * Imports the given data into the database for a new entity.
     *
     * @param parentId The id of the entity's parent.
     * @param xmlData The entity's data for insertion into the database.
     * @param connection the database connection to use
     * @return the id of the new entity
     * @throws DcmAccessException An error occurred during the insertion of
     *         the new entity to the database.
     * @throws SQLException An error occurred during the operation.
     */
    public static int executeInsert(final int parentId, final Element xmlData, final Connection connection) throws DcmAccessException, SQLException, DataCenterException, DcmImportException {
        // The caller owns this connection. This overload never commits, rolls back or closes it,
        // so the insert becomes part of the caller's transaction and succeeds or fails with it.
        final DcmHandler worker = new DcmHandler(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), connection);
        // The new entity's id comes straight from the matched handler, as in the overload above,
        // but nothing is committed here.
        return worker.insertItem(parentId, xmlData);
    }

    /**
     * Imports the given data into the database.
     *
     * @param objectId The id of the entity.
     * @param xmlData The entity's data.
     * @throws DcmAccessException An error occurred during the update.
     * @throws SQLException An error occurred during the operation.
     */
    public static void executeUpdate(final int objectId, final Element xmlData) throws DcmAccessException, SQLException {
        // Same lifecycle as executeInsert: take a read-write connection, update, then commit or
        // roll back, and close in finally.
        final Connection masterConn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        final DcmHandler worker = new DcmHandler(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), masterConn);
        try {
            // updateItem returns nothing. Success is signalled only by the absence of an
            // exception, after which the commit below makes the change visible.
            worker.updateItem(objectId, xmlData);
            masterConn.commit();
        } catch (final DcmAccessException e) {
            // Roll back on the checked failures that updateItem declares, then rethrow the
            // original exception unchanged.
            masterConn.rollback();
            throw e;
        } catch (final SQLException e) {
            masterConn.rollback();
            throw e;
        } catch (final RuntimeException e) {
            // Unchecked exceptions from a handler also trigger a rollback, so a half-applied
            // update is not committed.
            masterConn.rollback();
            throw e;
        } finally {
            // Closes the connection whether the update committed or rolled back.
            ConnectionManager.closeConnection(masterConn);
        }
    }

    /**
     * Imports the given data into the database.
     *
     * @param objectId The id of the entity.
     * @param xmlData The entity's data.
     * @param connection the database connection to use
     * @throws DcmAccessException An error occurred during the update.
     * @throws SQLException An error occurred during the operation.
     */
    public static void executeUpdate(final int objectId, final Element xmlData, final Connection connection) throws DcmAccessException, SQLException {
        // Caller-owned connection: there is no commit, rollback or close here, so the caller
        // decides when the update becomes durable.
        final DcmHandler worker = new DcmHandler(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), connection);
        worker.updateItem(objectId, xmlData);
    }

    /**
     * Deletes the entity specified by the given id.
     *
     * @param objectId The id of the entity to delete.
     * @param objectType The type of entity that is being deleted.
     * @throws DcmAccessException An error occurred during the deletion
     *         of the old entity from the database.
     * @throws SQLException An error occurred during the operation.
     * @throws DataCenterException An error occurred during the deletion.
     */
    public static void executeDelete(final int objectId, final String objectType) throws DcmAccessException, SQLException, DataCenterException {
        // Same lifecycle as the other no-connection entry points, but the target is chosen by the
        // objectType string, not by an XML element name.
        final Connection masterConn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        final DcmHandler worker = new DcmHandler(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), masterConn);
        try {
            // deleteItem dispatches on objectType without regard to case; for example, "Server"
            // and "server" both reach importServer.deleteElement.
            worker.deleteItem(objectId, objectType);
            masterConn.commit();
        } catch (final DcmAccessException e) {
            masterConn.rollback();
            throw e;
        } catch (final DataCenterException e) {
            masterConn.rollback();
            throw e;
        } catch (final SQLException e) {
            masterConn.rollback();
            throw e;
        } catch (final RuntimeException e) {
            masterConn.rollback();
            throw e;
        } finally {
            // Closes the connection on every path once it was obtained.
            ConnectionManager.closeConnection(masterConn);
        }
    }

    /**
     * Deletes the entity specified by the given id.
     *
     * @param objectId The id of the entity to delete.
     * @param objectType The type of entity that is being deleted.
     * @param connection the database connection to use
     * @throws DcmAccessException An error occurred during the deletion
     *         of the old entity from the database.
     * @throws DataCenterException An error occurred during the deletion.
     * @throws SQLException An error occurred during the operation.
     */
    public static void executeDelete(final int objectId, final String objectType, final Connection connection) throws DcmAccessException, DataCenterException, SQLException {
        // Caller-owned connection: the delete joins the caller's transaction and is neither
        // committed nor rolled back here.
        final DcmHandler worker = new DcmHandler(new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory(), connection);
        worker.deleteItem(objectId, objectType);
    }

    /**
     * Imports the given data into the database for a new entity.
     *
     * @param parentId Id of the entity's parent.
     * @param data Data for the entity.
     * @return the id of the new entity, as the entity's handler returns it
     * @throws SQLException Could not write the data to the database.
     * @throws DcmAccessException Could not write the data to the database.
     * @throws InsertNotSupportedException The given type of entity does
     *         not support inserts.
     */
    protected int insertItem(final int parentId, final Element data) throws SQLException, DcmAccessException {
        // Dispatches on the element's name with exact, case-sensitive comparisons tried from top
        // to bottom; the first match wins and returns the handler's id. Some branches use parentId
        // and others ignore it, for top-level kinds such as acl, customer or subnetwork. Example:
        // an element named "ic-port" with parentId 7 reaches
        // importInterfaceCard.importInterfaceCardPort(7, data), and that call's return value
        // becomes the new id.
        if (data.getName().equals("acl")) {
            // An acl insert goes through importNetworking and ignores parentId, while acl updates
            // and deletes use importAcl.
            return importNetworking.importAcl(data);
        } else if (data.getName().equals("rule")) {
            // A rule is created under its parent, so parentId is passed on as the owning object's
            // id.
            return importNetworking.importAccessRule(parentId, data);
        } else if (data.getName().equals("application")) {
            return importApplication.importElement(parentId, data);
        } else if (data.getName().equals("blade-admin-server")) {
            // The importXml branches in this method take only the element; parentId is not passed
            // to them.
            return importXml.importBladeAdminServer(data);
        } else if (data.getName().equals("boot-server")) {
            return importXml.importBootServer(data);
        } else if (data.getName().equals("cluster-admin-server")) {
            return importXml.importClusterAdminServer(data);
        } else if (data.getName().equals("cluster")) {
            return importCluster.importElement(parentId, data);
        } else if (data.getName().equals("credentials")) {
            return importSap.importCredentialsElement(parentId, data);
        } else if (data.getName().equals("customer")) {
            // Customers are inserted without a parent id.
            return importCustomer.importElement(data);
        } else if (data.getName().equals("config-drift")) {
            return importDiscovery.importConfigDrift(data);
        } else if (data.getName().equals("discoverable")) {
            return importDiscovery.importDiscoverable(data);
        } else if (data.getName().equals("discovery")) {
            return importDiscovery.importDiscovery(data);
        } else if (data.getName().equals("discovery-association")) {
            // This handler takes its arguments in the order (data, parentId), the reverse of most
            // others. The same holds for resource, property and resource-requirement below.
            return importDiscovery.importDiscoveryAssociation(data, parentId);
        } else if (data.getName().equals("file-repository")) {
            return importXml.importFileRepository(data);
        } else if (data.getName().equals("group-monitoring-config")) {
            return importMonitoring.importGroupMonitoringConfig(data);
        } else if (data.getName().equals("ic")) {
            // The element name "ic" selects an interface card; "ic-port" below selects one of its
            // ports, with parentId as the owner.
            return importInterfaceCard.importInterfaceCard(parentId, data);
        } else if (data.getName().equals("ic-port")) {
            return importInterfaceCard.importInterfaceCardPort(parentId, data);
        } else if (data.getName().equals("software-license-pool")) {
            return importSoftware.importLicensePool(parentId, data);
        } else if (data.getName().equals("load-balancer")) {
            return importXml.importLoadBalancer(data);
        } else if (data.getName().equals("monitoring-app")) {
            return importMonitoring.importMonitoringApp(data);
        } else if (data.getName().equals("monitoring-config")) {
            return importMonitoring.importMonitoringConfig(data);
        } else if (data.getName().equals("network-interface")) {
            return importNetworking.importNetworkInterface(parentId, data);
        } else if (data.getName().equals("nic")) {
            return importNetworking.importNic(parentId, data);
        } else if (data.getName().equals("objective-analyzer")) {
            return importObjectiveAnalyzer.importElement(parentId, data);
        } else if (data.getName().equals("objective-analyzer-type")) {
            return importObjectiveAnalyzerType.importElement(data);
        } else if (data.getName().equals("objective-analyzer-parameter")) {
            return importObjectiveAnalyzerParameter.importElement(parentId, data);
        } else if (data.getName().equals("power-unit")) {
            return importPowerUnit.importElement(data);
        } else if (data.getName().equals("power-outlet")) {
            return importPowerOutlet.importElement(parentId, data);
        } else if (data.getName().equals("resource")) {
            // Argument order here is (data, parentId).
            return importResource.importResource(data, parentId);
        } else if (data.getName().equals("property")) {
            // Argument order here is (data, parentId); updates of the same kind also pass the
            // element first.
            return importProperties.importElement(data, parentId);
        } else if (data.getName().equals("resource-requirement")) {
            return importResourceRequirement.importResourceRequirement(data, parentId);
        } else if (data.getName().equals("route")) {
            return importNetworking.importRoute(parentId, data);
        } else if (data.getName().equals("routing-info")) {
            return importNetworking.importRoutingInfoElement(parentId, data);
        } else if (data.getName().equals("server")) {
            return importServer.importElement(parentId, data);
        } else if (data.getName().equals("sap")) {
            return importSap.importSap(parentId, data);
        } else if (data.getName().equals("default-sap")) {
            return importSap.importDefaultSap(parentId, data);
        } else if (data.getName().equals("virtual-server-template")) {
            return importVirtualServerTemplate.importServerTemplate(data);
        } else if (data.getName().equals("software-stack")) {
            return importSoftware.importSoftwareStack(data);
        } else if (data.getName().equals("software-association")) {
            return importSoftware.importSoftwareAssociationElement(parentId, data);
        } else if (data.getName().equals("software-stack-product")) {
            return importSoftware.importSoftwareStackProduct(parentId, data);
        } else if (data.getName().equals("software-category")) {
            return importSoftware.importSoftwareCategory(data);
        } else if (data.getName().equals("software-patch")) {
            // A null package path is passed, so a patch imported through this method carries no
            // package path from the dispatcher.
            String packagePath = null;
            return importSoftware.importSoftwarePatch(data, packagePath);
        } else if (data.getName().equals("software")) {
            // Software products are imported the same way, with a null package path.
            String packagePath = null;
            return importSoftware.importSoftware(data, packagePath);
        } else if (data.getName().equals("spare-pool")) {
            return importSparePool.importElement(data);
        } else if (data.getName().equals("subnetwork")) {
            return importSubnetwork.importElement(data);
        } else if (data.getName().equals("switch")) {
            return importXml.importSwitch(data);
        } else if (data.getName().equals("switch-fabric")) {
            return importXml.importSwitchFabric(data);
        } else if (data.getName().equals("switch-port")) {
            // A switch-port element is imported through importSwitchNetworking.importNic under its
            // parent.
            return importSwitchNetworking.importNic(parentId, data);
        } else if (data.getName().equals("terminal-server")) {
            return importTerminalServer.importElement(data);
        } else if (data.getName().equals("virtual-ip")) {
            return importXml.importVirtualIp(data);
        } else if (data.getName().equals("virtual-ip-ref")) {
            // A virtual-ip-ref element creates a record through importNetworking.importRip under
            // parentId; deletes of the same record use the type string realIp.
            return importNetworking.importRip(parentId, data);
        } else if (data.getName().equals("vlan")) {
            return importVlan.importElement(parentId, data);
        } else if (data.getName().equals("storage-policy-setting")) {
            return importXml.importStoragePolicySetting(data);
        } else if (data.getName().equals("volume-container-setting")) {
            return importVolumeContainerSetting.importElement(parentId, data);
        } else if (data.getName().equals("logical-volume-setting")) {
            return importLogicalVolumeSetting.importElement(parentId, data);
        } else if (data.getName().equals("file-system-setting")) {
            return importLogicalVolumeSetting.importFileSystemSetting(parentId, data);
        } else if (data.getName().equals("physical-volume-setting")) {
            return importPhysicalVolumeSetting.importElement(parentId, data);
        } else if (data.getName().equals("disk-partition-setting")) {
            return importPhysicalVolumeSetting.importDiskPartitionSetting(parentId, data);
        } else if (data.getName().equals("storage-multipath-setting")) {
            return importMultiPathSetting.importElement(parentId, data);
        } else if (data.getName().equals("data-path-setting")) {
            return importMultiPathSetting.importDataPathSetting(parentId, data);
        } else if(data.getName().equals("data-path-setting")) {
            return importMultiPathSetting.importDataPathSetting(parentId, data);
        } else if(data.getName().equals("san-storage-setting")) {
            // san-storage-setting is imported without a parent id, unlike the other volume
            // settings around it.
            return importPhysicalVolumeSetting.importSanStorageSetting(data);
        } else if (data.getName().equals("file-system-mount-setting")) {
            return importFileSystemMountSetting.importElement(parentId, data);
        } else if (data.getName().equals("fc-port")) {
            return importInterfaceCard.importFibreChannelPort(parentId, data);
        } else if (data.getName().equals("port-connection")) {
            return importInterfaceCard.importPortConnection(parentId, data);
        } else if (data.getName().equals("zone-membership-data")) {
            return importZoneMembershipData.importElement(parentId, data);
        } else if (data.getName().equals("data-path")) {
            return importDataPath.importElement(parentId, data);
        } else if(data.getName().equals("storage-volume-on-port")) {
            return importInterfaceCard.importStorageVolumeOnPort(parentId, data);
        } else if(data.getName().equals("san")) {
            return importSan.importElement(data);
        } else if(data.getName().equals("san-fabric")) {
            return importSan.importFCFabric(parentId, data);
        } else if(data.getName().equals("fibre-channel-switch")) {
            return importSan.importFCSwitch(parentId, data);
        } else if(data.getName().equals("zone-set")) {
            return importSan.importZoneSet(parentId, data);
        } else if(data.getName().equals("zone")) {
            return importSan.importZone(parentId, data);
        } else if (data.getName().equals("storage-allocation-pool")) {
            return importStorageAllocationPool.importElement(parentId, data);
        } else if (data.getName().equals("storage-subsystem")) {
            // storage-subsystem elements go to the field importSanFrame, which holds an
            // ImportStorageSubsystem.
            return importSanFrame.importElement(data);
        } else if (data.getName().equals("storage-volume")) {
            return importSanFrame.importStorageVolume(parentId, data);
        } else if (data.getName().equals("storage-manager")) {
            return importVolumeManager.importElement(parentId, data);
        } else if (data.getName().equals("volume-container")) {
            return importVolumeManager.importVolumeContainer(parentId, data);
        } else if (data.getName().equals("volume-container-access")) {
            return importVolumeContainerAccess.importElement(parentId, data);
        } else if (data.getName().equals("file-system")) {
            return importLogicalVolume.importFileSystem(parentId, data);
        } else if (data.getName().equals("physical-volume")) {
            return importPhysicalVolume.importElement(parentId, data);
        } else if (data.getName().equals("disk-partition")) {
            return importPhysicalVolume.importDiskPartition(parentId, data);
        } else if (data.getName().equals("file-system-mount")) {
            return importFileSystemMount.importElement(parentId, data);
        } else if (data.getName().equals("server-template")) {
            return importServerTemplate.importElement(data);
        } else if (data.getName().equals("logical-cluster")) {
            return importLogicalCluster.importElement(data);
        } else {
            // The name matched none of the literals above. Because this method declares only
            // SQLException and DcmAccessException, InsertNotSupportedException must be unchecked
            // or a subtype of one of them; either way, the execute methods pass it on after any
            // rollback.
            throw new InsertNotSupportedException(data.getName());
        }
    }

    /**
     * Updates the entity specified by the given id using the given data.
     *
     * @param id The id of the entity being updated.
     * @param data Data for the entity.
     * @throws SQLException Could not write the data to the database.
     * @throws DcmAccessException Could not write the data to the database.
     * @throws UpdateNotSupportedException The given type of entity does
     *         not support updates.
     */
    protected void updateItem(final int id, final Element data) throws SQLException, DcmAccessException {
        // Same kind of dispatch as insertItem: exact name matches, top to bottom, first match
        // wins, nothing returned. Here the id is the entity being changed, not a parent. The
        // vocabulary overlaps only partly with inserts; for example, acl-ref and the three
        // credential kinds appear here but not in insertItem.
        if (data.getName().equals("acl")) {
            // On update, acl goes to importAcl rather than to the importNetworking path used for
            // insert.
            importAcl.updateElement(id, data);
        } else if (data.getName().equals("acl-ref")) {
            // acl-ref updates go through importNetworking.updateAclNetworkInterface, identified by
            // id.
            importNetworking.updateAclNetworkInterface(id, data);
        } else if (data.getName().equals("rule")) {
            importNetworking.updateAclRule(id, data);
        } else if (data.getName().equals("application")) {
            importApplication.updateElement(id, data);
        } else if (data.getName().equals("blade-admin-server")) {
            importXml.updateBladeAdminServer(id, data);
        } else if (data.getName().equals("boot-server")) {
            importXml.updateBootServer(id, data);
        } else if (data.getName().equals("cluster")) {
            importCluster.updateElement(id, data);
        } else if (data.getName().equals("password-credentials")) {
            // Credentials are updated by concrete kind (password, RSA or SNMP), each with its own
            // method, whereas insertItem accepts one generic "credentials" name.
            importSap.updatePasswordCredentials(id, data);
        } else if (data.getName().equals("rsa-credentials")) {
            importSap.updateRSACredentials(id, data);
        } else if (data.getName().equals("snmp-credentials")) {
            importSap.updateSNMPCredentials(id, data);
        } else if (data.getName().equals("customer")) {
            importCustomer.updateElement(id, data);
        } else if (data.getName().equals("discovery")) {
            importDiscovery.updateDiscovery(id, data);
        } else if (data.getName().equals("discoverable")) {
            importDiscovery.updateDiscoverable(id, data);
        } else if (data.getName().equals("config-drift")) {
            importDiscovery.updateConfigDrift(id, data);
        } else if (data.getName().equals("file-repository")) {
            importXml.updateFileRepository(id, data);
        } else if (data.getName().equals("ic")) {
            // Interface cards and their ports are updated through importNetworking, while their
            // inserts go through importInterfaceCard.
            importNetworking.updateInterfaceCard(id, data);
        } else if (data.getName().equals("ic-port")) {
            importNetworking.updateInterfaceCardPort(id, data);
        } else if (data.getName().equals("load-balancer")) {
            // The load-balancer update uses the dedicated importLoadBalancer handler, unlike the
            // insert path through importXml.
            importLoadBalancer.updateElement(id, data);
        } else if (data.getName().equals("monitoring-app")) {
            importMonitoring.updateMonitoringApp(id, data);
        } else if (data.getName().equals("monitoring-config")) {
            importMonitoring.updateMonitoringConfig(id, data);
        } else if (data.getName().equals("network-interface")) {
            importNetworking.updateNetworkInterface(id, data);
        } else if (data.getName().equals("nic")) {
            importNetworking.updateNic(id, data);
        } else if (data.getName().equals("objective-analyzer")) {
            importObjectiveAnalyzer.updateElement(id, data);
        } else if (data.getName().equals("objective-analyzer-parameter")) {
            importObjectiveAnalyzerParameter.updateElement(id, data);
        } else if (data.getName().equals("power-unit")) {
            importPowerUnit.updateElement(id, data);
        } else if (data.getName().equals("power-outlet")) {
            importPowerOutlet.updateElement(id, data);
        } else if (data.getName().equals("property")) {
            // ImportProperties takes the element first and the id second on update.
            importProperties.updateElement(data, id);
        } else if (data.getName().equals("resource")) {
            importResource.updateElement(id, data);
        } else if (data.getName().equals("resource-requirement")) {
            importResourceRequirement.updateElement(id, data);
        } else if (data.getName().equals("route")) {
            importNetworking.updateRoute(id, data);
        } else if (data.getName().equals("routing-info")) {
            importNetworking.updateRoutingInfo(id, data);
        } else if (data.getName().equals("sap")) {
            importSap.updateSap(id, data);
        } else if (data.getName().equals("default-sap")) {
            importSap.updateDefaultSap(id, data);
        } else if (data.getName().equals("server")) {
            importServer.updateElement(id, data);
        } else if (data.getName().equals("virtual-server-template")) {
            importVirtualServerTemplate.updateElement(id, data);
        } else if (data.getName().equals("software")) {
            // The element name "software" maps to updateSoftwareProduct; on delete the same entity
            // is named softwareProduct.
            importSoftware.updateSoftwareProduct(id, data);
        } else if (data.getName().equals("software-license-pool")) {
            importSoftware.updateLicensePool(id, data);
        } else if (data.getName().equals("software-stack")) {
            importSoftware.updateSoftwareStack(id, data);
        } else if (data.getName().equals("software-stack-product")) {
            importSoftware.updateSoftwareStackProduct(id, data);
        } else if (data.getName().equals("software-association")) {
            importSoftware.updateSoftwareAssociation(id, data);
        } else if (data.getName().equals("software-category")) {
            importSoftware.updateSoftwareCategory(id, data);
        } else if (data.getName().equals("software-patch")) {
            importSoftware.updateSoftwarePatch(id, data);
        } else if (data.getName().equals("spare-pool")) {
            importSparePool.updateElement(id, data);
        } else if (data.getName().equals("subnetwork")) {
            importSubnetwork.updateElement(id, data);
        } else if (data.getName().equals("switch")) {
            importXml.updateSwitch(id, data);
        } else if (data.getName().equals("switch-fabric")) {
            importXml.updateSwitchFabric(id, data);
        } else if (data.getName().equals("switch-port")) {
            // Switch ports are updated through updateSwitchPort on importSwitchNetworking.
            importSwitchNetworking.updateSwitchPort(id, data);
        } else if (data.getName().equals("terminal-server")) {
            importTerminalServer.updateElement(id, data);
        } else if (data.getName().equals("vlan")) {
            importVlan.updateElement(id, data);
        } else if (data.getName().equals("virtual-ip")) {
            // The virtual-ip update uses importVirtualIp, unlike the insert through importXml.
            importVirtualIp.updateElement(id, data);
        } else if (data.getName().equals("virtual-ip-ref")) {
            // virtual-ip-ref records are updated through importNetworking.updateRip.
            importNetworking.updateRip(id, data);
        } else if (data.getName().equals("storage-policy-setting")) {
            importXml.updateStoragePolicySetting(id, data);
        } else if (data.getName().equals("volume-container-setting")) {
            importVolumeContainerSetting.updateElement(id, data);
        } else if (data.getName().equals("logical-volume-setting")) {
            importLogicalVolumeSetting.updateElement(id, data);
        } else if (data.getName().equals("file-system-setting")) {
            importLogicalVolumeSetting.updateFileSystemSetting(id, data);
        } else if (data.getName().equals("physical-volume-setting")) {
            importPhysicalVolumeSetting.updateElement(id, data);
        } else if (data.getName().equals("disk-partition-setting")) {
            importPhysicalVolumeSetting.updateDiskPartitionSetting(id, data);
        } else if (data.getName().equals("storage-multipath-setting")) {
            importMultiPathSetting.updateElement(id, data);
        } else if (data.getName().equals("data-path-setting")) {
            importMultiPathSetting.updateDataPathSetting(id, data);
        } else if(data.getName().equals("san-storage-setting")) {
            // san-storage-setting takes the id here, although its insert takes no parent id.
            importPhysicalVolumeSetting.updateSanStorageSetting(id, data);
        } else if (data.getName().equals("file-system-mount-setting")) {
            importFileSystemMountSetting.updateElement(id, data);
        } else if (data.getName().equals("fc-port")) {
            importInterfaceCard.updateFibreChannelPort(id, data);
        } else if (data.getName().equals("port-connection")) {
            importInterfaceCard.updatePortConnection(id, data);
        } else if(data.getName().equals("data-path")) {
            importDataPath.updateDataPath(id, data);
        } else if (data.getName().equals("zone-membership-data")) {
            importZoneMembershipData.updateElement(id, data);
        } else if(data.getName().equals("storage-volume-on-port")) {
            importInterfaceCard.updateStorageVolumeOnPort(id, data);
        } else if(data.getName().equals("san")) {
            importSan.updateElement(id, data);
        } else if(data.getName().equals("san-fabric")) {
            importSan.updateFCFabric(id, data);
        } else if(data.getName().equals("fibre-channel-switch")) {
            importSan.updateFCSwitch(id, data);
        } else if(data.getName().equals("zone-set")) {
            importSan.updateZoneSet(id, data);
        } else if(data.getName().equals("zone")) {
            importSan.updateZone(id, data);
        } else if (data.getName().equals("storage-allocation-pool")) {
            importStorageAllocationPool.updateElement(id, data);
        } else if (data.getName().equals("storage-subsystem")) {
            importSanFrame.updateElement(id, data);
        } else if (data.getName().equals("storage-volume")) {
            importSanFrame.updateStorageVolume(id, data);
        } else if (data.getName().equals("storage-manager")) {
            importVolumeManager.updateElement(id, data);
        } else if (data.getName().equals("volume-container")) {
            importVolumeManager.updateVolumeContainer(id, data);
        } else if (data.getName().equals("volume-container-access")) {
            importVolumeContainerAccess.updateElement(id, data);
        } else if (data.getName().equals("logical-volume")) {
            // logical-volume can be updated and deleted but is not among the element names
            // accepted by insertItem.
            importLogicalVolume.updateElement(id, data);
        } else if (data.getName().equals("file-system")) {
            importLogicalVolume.updateFileSystem(id, data);
        } else if (data.getName().equals("physical-volume")) {
            importPhysicalVolume.updateElement(id, data);
        } else if (data.getName().equals("disk-partition")) {
            importPhysicalVolume.updateDiskPartition(id, data);
        } else if (data.getName().equals("file-system-mount")) {
            importFileSystemMount.updateElement(id, data);
        } else if (data.getName().equals("server-template")) {
            importServerTemplate.updateElement(id, data);
        } else if (data.getName().equals("logical-cluster")) {
            importLogicalCluster.updateElement(id, data);
        } else {
            // An unknown element name ends here. Like its insert counterpart,
            // UpdateNotSupportedException is thrown from a method that declares only SQLException
            // and DcmAccessException.
            throw new UpdateNotSupportedException(data.getName());
        }
    }

    /**
     * Deletes the entity with the given ID with the expectation that
     * the entity is of the given type.
     *
     * @param id The identifier of the entity to delete.
     * @param type The type of the object.
     * @throws SQLException Could not write the data to the database.
     * @throws DcmAccessException Could not write the data to the database.
     * @throws DataCenterException An error occurred during the deletion.
     * @throws DeleteNotSupportedException The given type of entity does
     *         not support deletes.
     */
    protected void deleteItem(final int id, final String type) throws DcmAccessException, DataCenterException, SQLException {
        // Matches without regard to case against camelCase type names that often differ from the
        // XML element names used for insert and update. For example, interfaceCard corresponds to
        // "ic", realIp to "virtual-ip-ref" and sanFrame to "storage-subsystem". Example: type
        // "SPAREPOOL" matches "sparePool" and calls importSparePool.deleteElement(id).
        if (type.equalsIgnoreCase("acl")) {
            importAcl.deleteElement(id);
        } else if (type.equalsIgnoreCase("accessRule")) {
            // accessRule removes the same kind of row that a "rule" element creates; the delete
            // goes through importNetworking.deleteAclRule.
            importNetworking.deleteAclRule(id);
        } else if (type.equalsIgnoreCase("application")) {
            importApplication.deleteElement(id);
        } else if (type.equalsIgnoreCase("bladeAdminServer")) {
            importXml.deleteBladeAdminServer(id);
        } else if (type.equalsIgnoreCase("bootServer")) {
            importXml.deleteBootServer(id);
        } else if (type.equalsIgnoreCase("cluster")) {
            importCluster.deleteElement(id);
        } else if (type.equalsIgnoreCase("passwordCredentials")) {
            importSap.deletePasswordCredentials(id);
        } else if (type.equalsIgnoreCase("rsaCredentials")) {
            importSap.deleteRSACredentials(id);
        } else if (type.equalsIgnoreCase("snmpCredentials")) {
            importSap.deleteSNMPCredentials(id);
        } else if (type.equalsIgnoreCase("customer")) {
            importCustomer.deleteElement(id);
        } else if (type.equalsIgnoreCase("discovery")) {
            importDiscovery.deleteDiscovery(id);
        } else if (type.equalsIgnoreCase("discoverable")) {
            importDiscovery.deleteDiscoverable(id);
        } else if (type.equalsIgnoreCase("configdrift")) {
            // The lower-case spelling has no effect, because equalsIgnoreCase also accepts
            // "configDrift".
            importDiscovery.deleteConfigDrift(id);
        } else if (type.equalsIgnoreCase("fileRepository")) {
            importXml.deleteFileRepository(id);
        } else if (type.equalsIgnoreCase("interfaceCard")) {
            // interfaceCard and interfaceCardPort are deleted through importNetworking, matching
            // the update path.
            importNetworking.deleteInterfaceCard(id);
        } else if (type.equalsIgnoreCase("interfaceCardPort")) {
            importNetworking.deleteInterfaceCardPort(id);
        } else if (type.equalsIgnoreCase("loadBalancer")) {
            importLoadBalancer.deleteElement(id);
        } else if (type.equalsIgnoreCase("licenseKey")) {
            // License keys and license brokers can only be deleted through this dispatcher;
            // neither insertItem nor updateItem names them.
            importSoftware.deleteLicenseKey(id);
        } else if (type.equalsIgnoreCase("licenseBroker")) {
            importSoftware.deleteLicenseBroker(id);
        } else if (type.equalsIgnoreCase("licensePool")) {
            importSoftware.deleteLicensePool(id);
        } else if (type.equalsIgnoreCase("monitoringApplication")) {
            importMonitoring.deleteMonitoringApplication(id);
        } else if (type.equalsIgnoreCase("monitoringConfiguration")) {
            importMonitoring.deleteMonitoringConfig(id);
        } else if (type.equalsIgnoreCase("networkInterface")) {
            importNetworking.deleteNetworkInterface(id);
        } else if (type.equalsIgnoreCase("nic")) {
            importNetworking.deleteNic(id);
        } else if (type.equalsIgnoreCase("powerUnit")) {
            importPowerUnit.deleteElement(id);
        } else if (type.equalsIgnoreCase("property")) {
            // property deletes go to deleteProperties with only the id.
            importProperties.deleteProperties(id);
        } else if (type.equalsIgnoreCase("resource")) {
            importResource.deleteElement(id);
        } else if (type.equalsIgnoreCase("resourceRequirement")) {
            importResourceRequirement.deleteElement(id);
        } else if (type.equalsIgnoreCase("resourceAllocation")) {
            // Resource allocations are deleted through importResource, next to resources
            // themselves.
            importResource.deleteResourceAllocation(id);
        } else if (type.equalsIgnoreCase("route")) {
            importNetworking.deleteRoute(id);
        } else if (type.equalsIgnoreCase("routingInfo")) {
            importNetworking.deleteRoutingInfo(id);
        } else if (type.equalsIgnoreCase("router")) {
            // Routers are deleted through importXml; there is no router element for insert or
            // update.
            importXml.deleteRouter(id);
        } else if (type.equalsIgnoreCase("sap")) {
            importSap.deleteSap(id);
        } else if (type.equalsIgnoreCase("server")) {
            importServer.deleteElement(id);
        } else if (type.equalsIgnoreCase("virtualServerTemplate")) {
            importVirtualServerTemplate.deleteElement(id);
        } else if (type.equalsIgnoreCase("serviceLevelObjective")) {
            // Service level objectives and agreements are removed through importCluster.
            importCluster.deleteServiceLevelObjective(id);
        } else if (type.equalsIgnoreCase("serviceLevelAgreement")) {
            importCluster.deleteServiceLevelAgreement(id);
        } else if (type.equalsIgnoreCase("softwareAssociation")) {
            // The software deletes include several kinds beyond the element names, such as entity
            // parameters, stack entries and modules, all through importSoftware.
            importSoftware.deleteSoftwareAssociation(id);
        } else if (type.equalsIgnoreCase("softwareProduct")) {
            importSoftware.deleteSoftwareProduct(id);
        } else if (type.equalsIgnoreCase("softwareStack")) {
            importSoftware.deleteSoftwareStack(id);
        } else if (type.equalsIgnoreCase("softwareProductCategory")) {
            importSoftware.deleteSoftwareCategory(id);
        } else if (type.equalsIgnoreCase("softwarePatch")) {
            importSoftware.deleteSoftwarePatch(id);
        } else if (type.equalsIgnoreCase("softwareEntityParameter")) {
            importSoftware.deleteSoftwareEntityParameter(id);
        } else if (type.equalsIgnoreCase("softwareStackEntry")) {
            importSoftware.deleteSoftwareStackEntry(id);
        } else if (type.equalsIgnoreCase("softwareModule")) {
            importSoftware.deleteSoftwareModule(id);
        } else if (type.equalsIgnoreCase("sparePool")) {
            importSparePool.deleteElement(id);
        } else if (type.equalsIgnoreCase("subnetwork")) {
            importSubnetwork.deleteElement(id);
        } else if (type.equalsIgnoreCase("switch")) {
            importXml.deleteSwitch(id);
        } else if (type.equalsIgnoreCase("switchFabric")) {
            importXml.deleteSwitchFabric(id);
        } else if (type.equalsIgnoreCase("switchPort")) {
            importSwitchNetworking.deleteSwitchPort(id);
        } else if (type.equalsIgnoreCase("terminalServer")) {
            importTerminalServer.deleteElement(id);
        } else if (type.equalsIgnoreCase("vlan")) {
            importVlan.deleteElement(id);
        } else if (type.equalsIgnoreCase("virtualIp")) {
            importVirtualIp.deleteElement(id);
        } else if (type.equalsIgnoreCase("realIp")) {
            // realIp deletes the records that virtual-ip-ref elements insert and update via
            // importNetworking.
            importNetworking.deleteRip(id);
        } else if (type.equalsIgnoreCase("storagePolicySettings")) {
            // Setting types use a plural "Settings" form here, for example storagePolicySettings
            // for the storage-policy-setting element.
            importXml.deleteStoragePolicySetting(id);
        } else if (type.equalsIgnoreCase("volumeContainerSettings")) {
            importVolumeContainerSetting.deleteElement(id);
        } else if (type.equalsIgnoreCase("logicalVolumeSettings")) {
            importLogicalVolumeSetting.deleteElement(id);
        } else if (type.equalsIgnoreCase("fileSystemSettings")) {
            importLogicalVolumeSetting.deleteFileSystemSetting(id);
        } else if (type.equalsIgnoreCase("physicalVolumeSettings")) {
            importPhysicalVolumeSetting.deleteElement(id);
        } else if (type.equalsIgnoreCase("diskPartitionSettings")) {
            importPhysicalVolumeSetting.deleteDiskPartitionSetting(id);
        } else if (type.equalsIgnoreCase("storageMultipathSettings")) {
            importMultiPathSetting.deleteElement(id);
        } else if(type.equalsIgnoreCase("dataPathSettings")) {
            importMultiPathSetting.deleteDataPathSetting(id);
        } else if(type.equalsIgnoreCase("systemStorageCapSettings")) {
            // systemStorageCapSettings is the delete name for what the san-storage-setting element
            // inserts and updates.
            importPhysicalVolumeSetting.deleteSanStorageSetting(id);
        } else if (type.equalsIgnoreCase("fileSystemMountSettings")) {
            importFileSystemMountSetting.deleteElement(id);
        } else if (type.equalsIgnoreCase("volumeContainerAccessSettings")) {
            // Volume container access settings can be deleted here, although neither insertItem
            // nor updateItem names them.
            importVolumeContainerAccessSetting.deleteElement(id);
        } else if (type.equalsIgnoreCase("fileSystemMountSettings")) {
            importFileSystemMountSetting.deleteElement(id);
        } else if (type.equalsIgnoreCase("fcPort")) {
            importInterfaceCard.deleteFibreChannelPort(id);
        } else if (type.equalsIgnoreCase("portConnection")) {
            importInterfaceCard.deletePortConnection(id);
        } else if (type.equalsIgnoreCase("zoneMembershipData")) {
            importZoneMembershipData.deleteElement(id);
        } else if(type.equalsIgnoreCase("dataPath")) {
            importDataPath.deleteDataPath(id);
        } else if(type.equalsIgnoreCase("storageVolumeOnPort")) {
            importInterfaceCard.deleteStorageVolumeOnPort(id);
        } else if(type.equalsIgnoreCase("san")) {
            importSan.deleteElement(id);
        } else if(type.equalsIgnoreCase("sanAdminDomain")) {
            // sanAdminDomain is the delete name for a san-fabric element; both reach importSan's
            // FC fabric methods.
            importSan.deleteFCFabric(id);
        } else if(type.equalsIgnoreCase("fcSwitch")) {
            importSan.deleteFCSwitch(id);
        } else if(type.equalsIgnoreCase("zoneSet")) {
            importSan.deleteZoneSet(id);
        } else if(type.equalsIgnoreCase("zone")) {
            importSan.deleteZone(id);
        } else if (type.equalsIgnoreCase("storageAllocationPool")) {
            importStorageAllocationPool.deleteElement(id);
        } else if (type.equalsIgnoreCase("sanFrame")) {
            // sanFrame deletes the entity inserted as storage-subsystem; the handler is the same
            // in both cases.
            importSanFrame.deleteElement(id);
        } else if (type.equalsIgnoreCase("storageVolume")) {
            importSanFrame.deleteStorageVolume(id);
        } else if (type.equalsIgnoreCase("volumeManager")) {
            // volumeManager and volumeContainer correspond to the storage-manager and
            // volume-container elements.
            importVolumeManager.deleteElement(id);
        } else if (type.equalsIgnoreCase("volumeContainer")) {
            importVolumeManager.deleteVolumeContainer(id);
        } else if (type.equalsIgnoreCase("volumeContainerAccess")) {
            importVolumeContainerAccess.deleteElement(id);
        } else if (type.equalsIgnoreCase("logicalVolume")) {
            importLogicalVolume.deleteElement(id);
        } else if (type.equalsIgnoreCase("fileSystem")) {
            importLogicalVolume.deleteFileSystem(id);
        } else if (type.equalsIgnoreCase("physicalVolume")) {
            importPhysicalVolume.deleteElement(id);
        } else if (type.equalsIgnoreCase("diskPartition")) {
            importPhysicalVolume.deleteDiskPartition(id);
        } else if (type.equalsIgnoreCase("fileSystemMount")) {
            importFileSystemMount.deleteElement(id);
        } else if (type.equalsIgnoreCase("dcmObjectSoftwareStack")) {
            // This delete goes through deleteDcmObjectSoftwareStackByPrimaryKey, so id is passed
            // on as that row's primary key.
            importSoftware.deleteDcmObjectSoftwareStackByPrimaryKey(id);
        } else if (type.equalsIgnoreCase("signalDescriptor")) {
            // Signal descriptors are deleted through importApplication.
            importApplication.deleteSignalDescriptor(id);
        } else if (type.equalsIgnoreCase("ServerTemplate")) {
            // The capital letter here does not matter, because matching ignores case.
            importServerTemplate.deleteElement(id);
        } else if (type.equalsIgnoreCase("LogicalCluster")) {
            importLogicalCluster.deleteElement(id);
        } else if (type.equalsIgnoreCase("vlanEndstationEndpoint")) {
            // Endstation and switch vlan endpoints use different handlers: importNetworking for
            // endstations and importSwitchNetworking for switches.
            importNetworking.deleteVlanEndstationEndPoint(id);
        } else if (type.equalsIgnoreCase("vlanSwitchEndpoint")) {
            importSwitchNetworking.deleteVlanSwitchEndPoint(id);
        } else if (type.equalsIgnoreCase("OAInstance")) {
            // OAInstance, OAType and OAParameter are the delete names for the objective-analyzer,
            // objective-analyzer-type and objective-analyzer-parameter elements.
            importObjectiveAnalyzer.deleteElement(id);
        } else if (type.equalsIgnoreCase("OAType")) {
            importObjectiveAnalyzerType.deleteElement(id);
        } else if (type.equalsIgnoreCase("OAParameter")) {
            importObjectiveAnalyzerParameter.deleteElement(id);
        } else {
            // No type string matched. DeleteNotSupportedException carries the given type, and the
            // no-connection executeDelete rolls back before it propagates, if it is one of the
            // caught exception types.
            throw new DeleteNotSupportedException(type);
        }
    }
}
