/*
 * Imports, looks up, updates and deletes server records from JDOM XML elements through the DAO
 * factory and one shared JDBC connection. The importElement overloads each end in the
 * five-argument form, which settles the owner, builds and inserts the Server, and then passes the
 * new server id to importSubElements. importSubElements hands each kind of child element to a
 * helper importer built in the constructor. updateElement sets a few attributes by hand and leaves
 * the rest to setDataDynamically. deleteElement clears the metric snapshot and license links
 * before it removes the server row.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.LicenseAllocation;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Subclass to handle Server-specific data during import.
 */
public class ImportServer extends ImportBase {

    /**
     * IBM Copyright
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each helper importer is created once in the constructor with the same DAO factory and
     * connection, so every child record is written on the connection that inserted the server.
     */
    protected final ImportNetworking networking;

    protected final ImportDeviceModel deviceModel;
    
    protected final ImportProperties properties;

    protected final ImportPowerUnit xmlPower;

    protected final ImportSoftware xmlSoftware;
    
    protected final ImportDiscovery xmlDiscovery;

    protected final ImportSap xmlSap;

    protected final ImportCommon common;

    protected final ImportVolumeContainerSetting volumeContainerSetting;
    
    protected final ImportPhysicalVolumeSetting physicalVolumeSetting;
    
    protected final ImportResource resources;

	protected final ImportStorageManager volumeManager;

	protected final ImportFileSystemMountSetting fileSystemMountSetting;
	
	protected final ImportPhysicalVolume physicalVolume;
	
    protected final ImportVolumeContainerAccessSetting volumeContainerAccessSetting;

	protected final ImportVolumeContainerAccess volumeContainerAccess;

	protected final ImportDataPath dataPath;
	
	protected final ImportFileSystemMount fileSystemMount;
	
    ImportServer(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.networking = new ImportNetworking(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.xmlPower = new ImportPowerUnit(daos, conn);
        this.xmlSoftware = new ImportSoftware(daos, conn);
        this.xmlDiscovery = new ImportDiscovery(daos, conn);
        this.xmlSap = new ImportSap(daos, conn);
        this.common = new ImportCommon(daos, conn);
        this.volumeContainerSetting=new ImportVolumeContainerSetting(daos,conn);
        this.physicalVolumeSetting=new ImportPhysicalVolumeSetting(daos,conn);
        this.resources = new ImportResource(daos, conn);
		this.volumeManager = new ImportStorageManager(daos, conn);
		this.fileSystemMountSetting = new ImportFileSystemMountSetting(daos, conn);
		this.physicalVolume = new ImportPhysicalVolume(daos, conn);
		this.volumeContainerAccessSetting = new ImportVolumeContainerAccessSetting(daos, conn);
		this.volumeContainerAccess = new ImportVolumeContainerAccess(daos, conn);
		this.dataPath = new ImportDataPath(daos, conn);
		this.fileSystemMount = new ImportFileSystemMount(daos, conn);
    }

    /**
     * The id takes precedence over the name. A given id or name that matches no server throws
     * ObjectNotFoundException. When the id is -1 and the name is null, the method returns null.
     */
    public Server findElement(Element data) throws SQLException,
            DcmAccessException {
        int id = getId(data);
        String name = getName(data);
        Server server = null;
        if (id != -1) {
            server = daos.getServerDao().findByPrimaryKey(conn, id);
            if (server == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM085EdcmServer_NotFound, Integer.toString(id));
            }
        } else if (name != null) {
            server = daos.getServerDao().findByName(conn, name);
            if (server == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM085EdcmServer_NotFound, name);
            }
        }
        return server;
    }

    public void importElement(Element xmlData) throws SQLException,
            DcmAccessException {
        // No cluster id and owner values of -1 are passed; the five-argument form turns those
        // negative owner values into null.
        importElement(null, null, -1, -1, xmlData);
    }

    /**
     * The parent must be an existing cluster, checked here before the import. Its id and type id
     * become the server's owner, and the cluster id argument stays null.
     */
    public void importElement(DcmObject parent, Element xmlData) throws SQLException,
            DcmAccessException {
        if (parent == null) { 
            throw new DcmAccessException(
                    ErrorCode.COPCOM048EdcmAparentobjectmustbespecifiedwhenimportinganewserver);
        }
        Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn,
                parent.getId());

        if (cluster == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM058EdcmCluster_NotFound, Integer.toString(parent
                            .getId()));
        }
        importElement(null, null, parent.getId(), parent.getObjectTypeId(),
                xmlData);
    }

    /**
     * When parentId names a cluster, that cluster's application must be in maintenance, and the
     * cluster id is also stored on the server. In both branches parentId is passed as the owner
     * with the cluster type id.
     */
    public int importElement(int parentId, Element xmlData)
            throws SQLException, DcmAccessException {

        Integer clusterId = null;
        Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn, parentId);
        
        if (cluster != null) {
            clusterId = cluster.getIntegerId();
            int applicationId = cluster.getApplicationId();
            Application application = daos.getApplicationDao().findByPrimaryKey(
                    conn, applicationId);

            // If the application is not in maintenance, nothing is inserted and the exception
            // carries the element's name attribute.
            if (application.isInMaintenance()) {
                return importElement(null, clusterId, parentId, DcmObjectType.CLUSTER
                        .getId(), xmlData);
            } else {
                throw new DcmAccessException(
                        ErrorCode.COPCOM304EApplicationNotInMaintenance, xmlData
                                .getAttributeValue("name"));
            }
        } else {
            // No cluster has this id, so the server is imported with parentId and the cluster type
            // as owner but without a cluster id.
            return importElement(null, null, parentId, DcmObjectType.CLUSTER.getId(),
                    xmlData);
        }

    }

    /**
     * Returns the new server id, or -1 when greenfield mode finds a server with the same name. A
     * pool attribute replaces the given owner.
     */
    public int importElement(Integer applicationId, Integer clusterId, int ownerId,
            int ownerTypeId, Element data) throws SQLException, DcmAccessException {
        String poolName = getPoolName(data);

        if (poolName != null) {
            // The pool name is resolved to a spare pool id, and the owner type becomes spare pool.
            // An unknown pool name throws before anything is inserted.
            ownerId = getPoolId(poolName);
            ownerTypeId = DcmObjectType.SPARE_POOL.getId();
        }

        Integer ownerIdInteger = null;
        Integer ownerTypeIdInteger = null;
        // Negative owner values are stored as null. For example, importElement(Element) passes -1
        // and -1, so with no pool attribute both owner fields end up null.
        if (ownerId >= 0) {
            ownerIdInteger = new Integer(ownerId);
       }
        if (ownerTypeId >= 0) {
            ownerTypeIdInteger = new Integer(ownerTypeId);
        }
        
        Server server = new Server(
                getId(data), 
                DcmObjectType.SERVER,
                null,
                getName(data),                           
                getInMaintenance(data),
                getFailed(data),
                getTcpPort(data),
                ownerIdInteger,
                ownerTypeIdInteger,
                clusterId);

        String locale = data.getAttributeValue("locale");
        server.setLocale(locale);
        
        // blade-slot is read only when blade-admin-server is present. The admin server name must
        // resolve, or ObjectNotFoundException is thrown.
        String bladeAdminServerName = data.getAttributeValue("blade-admin-server");
        if (bladeAdminServerName != null) {
            server.setBladeAdminServerId(new Integer(getBladeAdminServerId(bladeAdminServerName)));
            server.setBladeSlot(data.getAttributeValue("blade-slot"));
        }
        // In greenfield mode the server is put into maintenance, and an existing server with the
        // same name makes the method return -1 with nothing inserted.
        if (getGreenfield()) {
            server = setDefaultGreenfieldAttributes(server);
            // check not already one
            if (DcmObjectAlreadyExist(server.getName())) {
                return -1; // if already one, do not import
            }
        }
        // The insert returns the stored id, which is set on the object before addDiscoverable.
        // Every sub-element is keyed by this id, so they can only be imported after the insert.
        int serverId = daos.getServerDao().insert(conn, server);
        server.setId(serverId);
        addDiscoverable(server);

        // and all the attached stuff
        importSubElements(serverId, data);
        return serverId;
    }

    /**
     * Marks the server as in maintenance and clears owner values of -1;
     * returns the same server object.
     */
    public Server setDefaultGreenfieldAttributes(Server server) {
        server.setInMaintenance(true);
        Integer ownerId = server.getOwnerId();
        if (ownerId != null && ownerId.intValue() == -1) {
            server.setOwnerId(null);
        }
        Integer ownerTypeId = server.getOwnerTypeId();
        if (ownerTypeId != null && ownerTypeId.intValue() == -1) {
            server.setOwnerTypeId(null);
        }
        return server;
    }

    /**
     * Child imports run in this fixed order: device model, networking, power outlets, SAP,
     * software association, discovery, properties, software stack, workflows, then the storage
     * lists, data paths, mounts, resources and the host platform. An exception from any helper
     * propagates and stops the remaining imports.
     */
    protected void importSubElements(int serverId, Element xmlData)
            throws SQLException, DcmAccessException {
        deviceModel.importDcmObjectDeviceModel(serverId, getDeviceModelName(xmlData));
        networking.importNetworking(serverId, xmlData);
        xmlPower.importPowerOutlets(serverId,
                xmlData.getChildren("power-outlet"));
        xmlSap.importSap(serverId, null, xmlData);
        xmlSoftware.importSoftwareAssociation(serverId, xmlData);
        xmlDiscovery.importDiscoveryAssociation(serverId, xmlData);
        properties.importElements(serverId, xmlData.getChildren("property"));
        xmlSoftware.importDcmObjectSoftwareStack(serverId,
                getSoftwareStack(xmlData));
        common.importUsedWorkflows(serverId, xmlData
                .getChildren("use-workflow"));
        
        
        // Each repeated child list is processed in document order, and an empty list does nothing.
        // The helper for this list takes the server id as an Integer, while the others take an
        // int.
        Iterator iterVolumeContainerSetting=xmlData.getChildren("volume-container-setting").iterator();
        while (iterVolumeContainerSetting.hasNext()) {
            volumeContainerSetting.importVolumeContainerSetting(new Integer(serverId),
                    (Element) iterVolumeContainerSetting.next());
        }
        
        Iterator iterVolumeContainerAccessSetting=xmlData.getChildren("volume-container-access-setting").iterator();
        while (iterVolumeContainerAccessSetting.hasNext()) {
        	volumeContainerAccessSetting.importVolumeContainerAccessSetting(serverId,
                    (Element) iterVolumeContainerAccessSetting.next());
        }
        
        Iterator iterFileSystemMountSetting=xmlData.getChildren("file-system-mount-setting").iterator();
        while (iterFileSystemMountSetting.hasNext()) {
        	fileSystemMountSetting.importFileSystemMountSetting(serverId,
                    (Element) iterFileSystemMountSetting.next());
        }
             
        Iterator iterVolumeManager=xmlData.getChildren("storage-manager").iterator();
        while (iterVolumeManager.hasNext()) {
        	volumeManager.importVolumeManager(serverId,
                    (Element) iterVolumeManager.next());
        }

        Iterator iterVolumeContainerAccess=xmlData.getChildren("volume-container-access").iterator();
        while (iterVolumeContainerAccess.hasNext()) {
        	volumeContainerAccess.importVolumeContainerAccess(serverId,
                            (Element) iterVolumeContainerAccess.next());
        }
        
        // Physical volumes are imported after the storage managers and volume container accesses
        // listed before them.
        Iterator iterPhysicalVolume=xmlData.getChildren("physical-volume").iterator();
        while (iterPhysicalVolume.hasNext()) {
        	physicalVolume.importPhysicalVolume(serverId,
                    (Element) iterPhysicalVolume.next());
        }
        
        
		Iterator iterDataPath = xmlData.getChildren("data-path").iterator();
		while (iterDataPath.hasNext()) {
			dataPath.importElement(serverId, (Element) iterDataPath.next());
		}

		Iterator iterFileSystemMount = xmlData.getChildren("file-system-mount")
				.iterator();
		while (iterFileSystemMount.hasNext()) {
			fileSystemMount.importFileSystemMount(serverId,
					(Element) iterFileSystemMount.next());
		}
		
        Iterator iterResources = xmlData.getChildren("resource").iterator();
        while (iterResources.hasNext()) {
            // ImportResource takes the element first and the server id second, the reverse of the
            // other helpers.
            resources.importResource((Element) iterResources.next(), serverId);
        }
        // Handle the Host Platform.
        if( xmlData.getChild("host-platform") != null ) {
        	UCFactory.newCommonUC().createHostPlatform(new HostPlatform(serverId), conn);
        }

    }

    /**
     * Resolves a spare pool name to its id and throws ObjectNotFoundException with the name when
     * no pool matches.
     */
    private int getPoolId(String poolName) throws SQLException, ObjectNotFoundException {
        SparePool pool = daos.getSparePoolDao().findByName(conn, poolName);        
        if (pool == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM092EdcmSparePool_NotFound, poolName);
        }
        return pool.getId();
    }
    
    /**
     * Resolves a blade admin server name to its id and throws ObjectNotFoundException when none
     * matches.
     */
    private int getBladeAdminServerId(String name)
    	throws SQLException, ObjectNotFoundException {
        BladeAdminServer badmin = daos.getBladeAdminServerDao().findByName(conn, name);        
        if (badmin == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM052EdcmBladeAdminServer_NotFound, name);
        }
        return badmin.getId();
    }

    /**
     * Loads the server, applies the XML changes to the object, and writes it back with one DAO
     * update. Nothing is written if the server is missing or if updateData throws.
     */
    public void updateElement(int objectId, Element xmlData)
            throws SQLException, DcmAccessException {

        Server server = daos.getServerDao().findByPrimaryKey(conn, objectId);

        if (server == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM085EdcmServer_NotFound, Integer
                            .toString(objectId));
        }

        updateData(server, xmlData);
        daos.getServerDao().update(conn, server);

    }

    /**
     * Checks for an existing object of type SERVER with this name, which the greenfield import
     * uses to skip duplicates.
     */
    public boolean DcmObjectAlreadyExist(String name) {
        return super.DcmObjectAlreadyExist(DcmObjectType.SERVER, name);
    }

    /**
     * Attributes handled by hand are added to the exclusion list even when the XML omits them, so
     * setDataDynamically never sets them generically.
     */
    private void updateData(Server server, Element xmlData)
            throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {

        ArrayList attribsNotSetDynamically = new ArrayList();

        // Manually configured members in Server
        String specialAttribute = xmlData.getAttributeValue("blade-admin-server");
        // A missing attribute leaves the blade admin server unchanged. A blank or whitespace-only
        // value such as " " clears it to null, and any other value must name an existing admin
        // server.
        if (specialAttribute != null) {
            if (specialAttribute.trim().length() != 0) {
                server.setBladeAdminServerId(new Integer(
                        getBladeAdminServerId(specialAttribute)));
            } else {
                server.setBladeAdminServerId(null);
            }
        }
        attribsNotSetDynamically.add("blade-admin-server");

        // Software-stack
        specialAttribute = xmlData.getAttributeValue("software-stack");
        // The software stack is updated only when the attribute is present; otherwise the current
        // stack is kept.
        if (specialAttribute != null) {
            xmlSoftware.updateDcmObjectSoftwareStack(server.getId(),
                    getSoftwareStack(xmlData));
        }
        attribsNotSetDynamically.add("software-stack");

        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        // This is called even when is-device-model is absent, in which case it receives null.
        deviceModel.updateDcmObjectDeviceModel(server, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");

        // Owner ID and type
        String poolName = xmlData.getAttributeValue("pool");
        // A non-blank pool sets the owner to that spare pool id with the spare pool type. A blank
        // value sets only the owner id to null, and an absent attribute leaves both owner fields
        // unchanged.
        if (poolName != null) {
            if (poolName.trim().length() != 0) {
                Integer poolId = new Integer(getPoolId(poolName));
                server.setOwnerId(poolId);
                server.setOwnerTypeId(new Integer(DcmObjectType.SPARE_POOL
                        .getId()));
            } else {
                server.setOwnerId(null);
            }
        }

        // note: following in superclass sets these attribs.
        // Don't set data that's already been set.
        attribsNotSetDynamically.add("pool");

        // Every attribute not on the exclusion list is applied generically from the XML to the
        // server object.
        setDataDynamically(server, attribsNotSetDynamically, xmlData);
    }

    /**
     * Throws if the server does not exist. It then deletes the metric snapshot for this system,
     * detaches each license allocation by setting its managed system id to null, and finally
     * deletes the server row.
     */
    public void deleteElement(int objectId) throws SQLException,
            DcmAccessException {
        Server server = daos.getServerDao().findByPrimaryKey(conn, objectId);
        if (server == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM085EdcmServer_NotFound, Integer.toString(objectId));
        }

        MetricSnapshot metricSnapshot = daos.getMetricSnapshotDAO()
                .findBySystemId(conn, objectId);

        // The snapshot is looked up by the server id and deleted by that same id, only when one
        // exists.
        if (metricSnapshot != null) {
            daos.getMetricSnapshotDAO().delete(conn, objectId);
        }
        
        // unbind the license allocations from this system
        Collection licenseAllocations =
            daos.getLicenseAllocationDao().findByManagedSystemId(conn, server.getIntegerId()); 
        // Each allocation is updated individually, so the allocations remain after the server is
        // deleted but no longer point to any managed system.
        for (Iterator iterator = licenseAllocations.iterator(); iterator.hasNext();) {
            LicenseAllocation allocation = (LicenseAllocation) iterator.next();
            allocation.setManagedSystemId(null);
            daos.getLicenseAllocationDao().update(conn, allocation);
        }
        daos.getServerDao().delete(conn, objectId);
    }
}
