package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.ClusterClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.ProcessorInfo;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoDAO;
import com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoPropertiesDAO;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
* Cluster service methods for the XML import.
*/
public class ImportCluster extends ImportBase {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n5724-F75\n(C) "
            + "Copyright IBM Corp.  2003, 2004" + "\nAll Rights Reserved\nUS "
            + "Government Users Restricted Rights -Use, duplication or \ndisclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** Networking helper */
    final protected ImportNetworking networking;

    /** deviceModel helper */
    final protected ImportDeviceModel deviceModel;

    /** Properties helper */
    final protected ImportProperties properties;

    /** Discovery helper */
    final protected ImportDiscovery xmlDiscovery;

    /** Common helper */
    final protected ImportCommon common;

    /** Server helper */
    final protected ImportServer xmlServer;

    /** Software helper */
    final protected ImportSoftware xmlSoftware;

    /** Service Access Point helper */
    final protected ImportSap xmlSap;

    /** Volume Container Settings helper */
    final protected ImportVolumeContainerSetting xmlVolumeContainerSetting;

    /**
     * Constructor
     * 
     * @param daos
     *            the DAOFactory instance
     * @param conn
     *            the connection
     */
    ImportCluster(DAOFactory daos, Connection conn) {
        // Every helper is built on the same DAOFactory and Connection, so their reads and writes
        // go over this class's connection.
        super(daos, conn);
        networking = new ImportNetworking(daos, conn);
        deviceModel = new ImportDeviceModel(daos, conn);
        properties = new ImportProperties(daos, conn);
        xmlDiscovery = new ImportDiscovery(daos, conn);
        xmlServer = new ImportServer(daos, conn);
        common = new ImportCommon(daos, conn);
        xmlSoftware = new ImportSoftware(daos, conn);
        xmlSap = new ImportSap(daos, conn);
        xmlVolumeContainerSetting = new ImportVolumeContainerSetting(daos, conn);
    }

    /**
     * The id takes precedence over the name. A given id or name that matches nothing throws
     * ObjectNotFoundException. If the element has neither an id (-1) nor a name, null is returned.
     */
    public Cluster findElement(Element data) throws SQLException, DcmAccessException {
        int id = getId(data);
        String name = getName(data);

        Cluster cluster = null;

        if (id != -1) {
            cluster = daos.getClusterDao().findByPrimaryKey(conn, id);
            if (null == cluster) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM058EdcmCluster_NotFound, Integer.toString(id));
            }
        }
        else if (name != null) {
            cluster = daos.getClusterDao().findByName(conn, name);
            if (null == cluster) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM058EdcmCluster_NotFound, name);
            }
        }

        return cluster;
    }

    /**
     * Finds a spare pool by name.
     * 
     * @param poolName
     *            the name
     * 
     * @return the spare pool id
     * @throws SQLException
     *             when a db error occurs
     * @throws ObjectNotFoundException
     *             when the spare pool is not found
     */
    protected int getPoolId(String poolName) throws SQLException, ObjectNotFoundException {
        // Throws rather than returning a sentinel, so callers can use the id directly.
        SparePool pool = daos.getSparePoolDao().findByName(conn, poolName);
        if (pool == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM092EdcmSparePool_NotFound, poolName);
        }
        return pool.getId();
    }

    /**
     * Returns the id of the ClusterAdminServer from its name
     * 
     * @param name
     *            the name
     * 
     * @return the admin server id
     * @throws SQLException
     *             when a db error occurs
     * @throws ObjectNotFoundException
     *             when the admin server is not found
     */
    protected int getClusterAdminServerId(String name) throws SQLException, ObjectNotFoundException {
        // Throws rather than returning a sentinel, so callers can use the id directly.
        ClusterAdminServer admin = daos.getClusterAdminServerDao().findByName(conn, name);
        if (admin != null) {
            return admin.getId();
        }
        throw new ObjectNotFoundException(ErrorCode.COPCOM056EdcmClusterAdminServer_NotFound, name);
    }

    /**
     * Returns the package repository dir
     * @return the package repository dir
     * @throws ObjectNotFoundException
     *             when not set
     */
    protected String getRepositoryDir() throws ObjectNotFoundException {
        PropertiesDAO dao = daos.getPropertiesDao();
        // The value is read from the deployment engine's properties at the global KANAHA object.
        // Its absence is an error, not an empty path.
        String value = dao.findProperty(conn,
                                        KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                                        DcmObjectId.KANAHA.getId(),
                                        "PackageRepositoryDir");
        if (value != null) {
            return value;
        }
        throw new ObjectNotFoundException(ErrorCode.COPCOM062EdcmDEPLOYMENT_ENGINEproperty_NotFound, "PackageRepositoryDir");
    }

    /**
     * Finds the id of a service level agreement by the application id.
     * 
     * @param applicationId
     *            the application id
     * 
     * @return the service level agreement id
     * @throws SQLException
     *             when a db error occurs
     * @throws ObjectNotFoundException
     *             when the service level agreement is not found
     */
    protected int getServiceLevelAgreementId(int applicationId) throws SQLException, ObjectNotFoundException {
        // Both SLA lookups throw rather than return null when the application has no agreement.
        ServiceLevelAgreement agreement = daos.getServiceLevelAgreementDao().findByApplicationId(conn, applicationId);
        if (agreement == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM086EdcmServiceLevelAgreement_NotFound,
                    Integer.toString(applicationId));
        }
        return agreement.getId();
    }

    /**
     * Finds the service level agreement by the application id.
     * 
     * @param applicationId
     *            the application id
     * 
     * @return the service level agreement
     * @throws SQLException
     *             when a db error occurs
     * @throws ObjectNotFoundException
     *             when the service level agreement is not found
     */
    protected ServiceLevelAgreement getServiceLevelAgreement(int applicationId) throws SQLException, ObjectNotFoundException {
        ServiceLevelAgreement agreement = daos.getServiceLevelAgreementDao().findByApplicationId(conn, applicationId);
        if (agreement == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM086EdcmServiceLevelAgreement_NotFound,
                    Integer.toString(applicationId));
        }
        return agreement;
    }

    /**
     * Finds the ServiceLevelObjectiveType by internal and name.
     * 
     * @param name
     *            the name
     * @param internal
     *            the internal flag
     * 
     * @return the ServiceLevelObjectiveType
     * @throws SQLException
     *             when a db error occurs
     * @throws ObjectNotFoundException
     *             when the SLO is not found
     */
    protected ServiceLevelObjectiveType getServiceLevelObjectiveType(
            String name,
            boolean internal)
            throws SQLException, ObjectNotFoundException {
        ServiceLevelObjectiveType sloType = daos
                .getServiceLevelObjectiveTypeDao()
                .findByNameAndInternal(conn, name, internal);
        if (sloType == null) {
            // The message key has the form internal/name. For example, type "response-time" with
            // internal true is reported as "true/response-time".
            throw new ObjectNotFoundException(ErrorCode.COPCOM087EdcmServiceLevelObjectiveType_NotFound,
                                              new StringBuffer().append(internal).
                                                append("/").append(name).toString());
        }
        return sloType;
    }

    /**
     * Imports a XML cluster element.
     * 
     * @param applicationId
     *            the id of the parent application
     * @param data
     *            the XML element
     * @throws SQLException
     *             when a db error occurs
     * @throws DcmAccessException
     *             when a security error occurs
     */
    public int importElement(int applicationId, Element data) throws SQLException, DcmAccessException {
        // insert with parent application
        Application application = daos.getApplicationDao().findByPrimaryKey(conn, applicationId);
        if (application == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM050EdcmApplication_NotFound, Integer.toString(applicationId));
        }
        // Clusters may only be added to an application that is in maintenance. The error reports
        // the cluster's name, not the application's.
        if (!application.isInMaintenance()) {
            throw new DcmAccessException(ErrorCode.COPCOM304EApplicationNotInMaintenance, data.getAttributeValue("name"));
        }

        String tierValue = data.getAttributeValue("tier");
        if (tierValue == null) {
            throw new AttributeNotFoundException("tier");
        }

        // When parsing fails, the exception is rethrown with the attribute name and its raw value,
        // so -1 is never passed on.
        int tier = -1;
        try {
            tier = Integer.parseInt(tierValue);
        }
        catch (NumberFormatException e) {
            String[] params = { "tier", tierValue };
            throw new IncorrectAttributeValueException(params);
        }

        return importElement(applicationId, tier, data);
    }

    /**
     * updates a XML cluster element.
     * 
     * @param objectId
     *            the objectId to update
     * @param xmlData
     *            the element to store
     * @throws SQLException
     *             when a db error occurs
     * @throws DcmAccessException
     *             when a security error occurs
     */
    public void updateElement(int objectId,  Element xmlData) throws SQLException, DcmAccessException {
    	// The cluster must exist. Attributes are applied in memory by updateData and then written
    	// with a single update.
    	Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn, objectId);
    	if (cluster == null) {
    		throw new ObjectNotFoundException(ErrorCode.COPCOM058EdcmCluster_NotFound, Integer.toString(objectId));
    	}      
        updateData(cluster, xmlData);
        daos.getClusterDao().update(conn, cluster);
    }
    
    /**
     * Updates a cluster
     * 
     * @param cluster
     *            the cluster to update
     * @param xmlData
     *            the xml attributes to update
     *            
     * @throws AttributeNotSupportedForUpdateException
     * @throws ObjectNotFoundException
     * @throws DcmAccessException
     * @throws SQLException
     */
    private void updateData(Cluster cluster, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException,SQLException {
        
    	// Attribute names handled explicitly in this method are collected here and handed to
    	// setDataDynamically at the end, together with the element.
    	ArrayList attribsNotSetDynamically = new ArrayList();
    	
        String vlanNumber = xmlData.getAttributeValue("vlan");
        String fabricName = xmlData.getAttributeValue("fabric");
        attribsNotSetDynamically.add("fabric");
        
        // Fabric and VLAN are always resolved together, because the VLAN is looked up within its
        // fabric.
        int fabricId = networking.getSwitchFabricId(fabricName);
        int vlanId = networking.getVlanId(vlanNumber, fabricId);
        cluster.setVlanId(vlanId);              
        attribsNotSetDynamically.add("vlan");

        String  poolName = xmlData.getAttributeValue("pool");
        // Pool has three cases. If the attribute is absent, the pool is left unchanged. If it is
        // blank or whitespace, the pool is cleared. If it holds a name, that pool is resolved and
        // must exist.
        if (poolName!=null) {
        	if (poolName.trim().length() != 0 ) {
        		Integer poolId = new Integer(getPoolId(poolName));
        		cluster.setPoolId(poolId);
        	}
        	else {
        		cluster.setPoolId(null);
        	}
        }
        attribsNotSetDynamically.add("pool");
      
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        deviceModel.updateDcmObjectDeviceModel(cluster, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
              
        String virtualIpaddress = xmlData.getAttributeValue("virtual-ipaddress");
        // Any value for virtual-ipaddress, even an empty one, is rejected on update.
        if (virtualIpaddress!=null) {
        	// virtual ip can't be set
        	throw new AttributeNotSupportedForUpdateException("virtual-ipaddress");	
        }  
        attribsNotSetDynamically.add("virtual-ipaddress");
                             
        // check the virtual port
        String virtualTcpPort = xmlData.getAttributeValue("virtual-tcp-port");
    	int intVirtualTcpPort = Integer.parseInt(virtualTcpPort);
    	// On update, -1 is the only accepted virtual-tcp-port. Any other number is rejected, and a
    	// non-numeric value makes parseInt throw.
    	if (intVirtualTcpPort != -1 ) {
    		throw new AttributeNotSupportedForUpdateException("virtual-tcp-port");
    	}
    	attribsNotSetDynamically.add("virtual-tcp-port");
        
        // software 
        String softwareStack = xmlData.getAttributeValue("software-stack");
        // Software stack is only updated, and only excluded from setDataDynamically, when the
        // attribute is present.
        if (softwareStack != null) {
        	xmlSoftware.updateDcmObjectSoftwareStack(cluster.getId(), softwareStack);
        	attribsNotSetDynamically.add("software-stack");
        }
        
        setDataDynamically(cluster, attribsNotSetDynamically, xmlData);
        
    }
    
    
    
    /**
     * Imports a XML cluster element.
     * 
     * @param applicationId
     *            the id of the parent application
     * @param tier
     *            the tier number
     * @param data
     *            the XML element
     * @throws SQLException
     *             when a db error occurs
     * @throws DcmAccessException
     *             when a security error occurs
     */
    public int importElement(int applicationId, int tier, Element data) throws SQLException, DcmAccessException {
        // "id", "virtual-tcp-port", "min-servers" and "max-servers" are required and must be
        // integers. A missing or non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String locale = data.getAttributeValue("locale");
        boolean isManaged = Utils.parseBoolean(data.getAttributeValue("managed"));
        String virtualIpaddress = data.getAttributeValue("virtual-ipaddress");
        int virtualTcpPort = Integer.parseInt(data.getAttributeValue("virtual-tcp-port"));
        int minServers = Integer.parseInt(data.getAttributeValue("min-servers"));
        int maxServers = Integer.parseInt(data.getAttributeValue("max-servers"));
        boolean inMaintenance = Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
        String poolName = data.getAttributeValue("pool");
        // Without a "pool" attribute the cluster has no spare pool. A named pool must exist or
        // ObjectNotFoundException is thrown.
        Integer poolId = (poolName == null) ? null : new Integer(getPoolId(poolName));
        String vlanNumber = data.getAttributeValue("vlan");
        String fabricName = data.getAttributeValue("fabric");
        int fabricId = networking.getSwitchFabricId(fabricName);
        int vlanId = networking.getVlanId(vlanNumber, fabricId);

        // The cluster row is written before any child element, because every child below (device
        // model, software, volume settings, virtual IP, admin links, servers, SLOs, properties) is
        // keyed by the id returned from insert. From here on, clusterId is used rather than the
        // "id" attribute.
        Cluster cluster = new Cluster(id, 
                                      DcmObjectType.CLUSTER, 
                                      null, 
                                      name, 
                                      tier, 
                                      isManaged, 
                                      minServers, 
                                      maxServers,
                                      inMaintenance, 
                                      applicationId, 
                                      poolId,
                                      vlanId);
        cluster.setLocale(locale);
        int clusterId = daos.getClusterDao().insert(conn, cluster);

        // insert deviceModel
        deviceModel.importDcmObjectDeviceModel(clusterId, getDeviceModelName(data));

        // get effective packages directory
        String basedir = new StringBuffer().append(getRepositoryDir()).append("app")
                .append(applicationId).append("/cluster").append(clusterId).append("/").toString();

        // insert children
        Element software = data.getChild("cluster-software");
        if (software != null) {
            xmlSoftware.importSoftware(software, basedir);
        }
        
        // insert software stacks
        Iterator iterStack = data.getChildren("software-stack").iterator();
        while (iterStack.hasNext()) {
            Element stack = (Element) iterStack.next();
            xmlSoftware.importSoftwareStack(stack);
        }

        // insert volume container settings
        Iterator vcs = data.getChildren("volume-container-setting").iterator();
        while (vcs.hasNext()) {
        	Element volumeContainerSetting = (Element) vcs.next();
        	xmlVolumeContainerSetting.importElement(clusterId, volumeContainerSetting);
        }       
  
		// Load Balancer
		int loadBalancerId = -1;
		Element withLoadBalancer = data.getChild("with-load-balancer");
		if (withLoadBalancer != null) {
			loadBalancerId = common.getLoadBalancerId(withLoadBalancer.getAttributeValue("name"));
		}
        
		// insert virtual ip
		if ((virtualIpaddress != null) && (loadBalancerId != -1)) {
			VirtualIp vip = daos.getVirtualIpDao().findByName(conn, virtualIpaddress);
			// An existing VirtualIp with this address is reused and re-pointed at the new cluster,
			// so importing twice does not create a second row for the same address.
			if (vip == null) {  // checking for a maybe already existing entry
				// The single virtual-tcp-port value fills all three port fields of the new
				// VirtualIp.
				daos.getVirtualIpDao().insert(conn, new VirtualIp(-1, 
						                                          virtualIpaddress,                                                             
					                                              loadBalancerId, 
					                                              new Integer(clusterId), 
					                                              virtualIpaddress, 
					                                              virtualTcpPort, 
					                                              virtualTcpPort, 
					                                              virtualTcpPort, 
					                                              null));
			}
			else {   // virtual ip entry already exists 
				vip.setClusterId(new Integer(clusterId));  // link it back to the cluster
				daos.getVirtualIpDao().update(conn, vip);
				
			}
		}
		
        // insert with-admin-server
        Iterator admins = data.getChildren("with-admin-server").iterator();
        // Each with-admin-server name must match an existing admin server, or the import stops
        // with ObjectNotFoundException.
        while (admins.hasNext()) {
            Element admin = (Element) admins.next();
            ClusterClusterAdminServer ca = new ClusterClusterAdminServer(clusterId, getClusterAdminServerId(admin
                    .getAttributeValue("name")));
            daos.getClusterClusterAdminServerDao().insert(conn, ca);
        }

        // insert servers
        Iterator servers = data.getChildren("server").iterator();
        while (servers.hasNext()) {
            Element server = (Element) servers.next();

            xmlServer.importElement(new Integer(applicationId), new Integer(clusterId), 
            		                clusterId, DcmObjectType.CLUSTER.getId(), server);
        }

        // insert routing info
        networking.importRoutingInfo(clusterId, DcmObjectType.CLUSTER, data.getChildren("routing-info"));

        // insert slos
        int slaId = getServiceLevelAgreementId(applicationId);
        importServiceLevelObjectives(slaId, new Integer(clusterId), data.getChildren("service-level-objective"));

        // insert data acquisition config
        Element daeConfig = data.getChild("data-acquisition");
        if (daeConfig != null) {
            importDataAcquisitionConfig(clusterId, daeConfig);
        }
        Element wlmConfig = data.getChild("workloadmodel");
        if (wlmConfig != null) {
            importWorkloadmodelConfig(clusterId, wlmConfig);
        }

        // insert discovery association
        xmlDiscovery.importDiscoveryAssociation(clusterId, data);

        // insert properties
        properties.importElements(clusterId, data.getChildren("property"));

        // insert Sap 
        xmlSap.importSap(clusterId, null, data);

        // insert used workflows
        common.importUsedWorkflows(clusterId, data.getChildren("use-workflow"));

        // insert software stack
        xmlSoftware.importDcmObjectSoftwareStack(clusterId, data.getAttributeValue("software-stack"));
        return clusterId;
    }

    /**
     * Imports the data acquisition config.
     * 
     * @param clusterId
     *            the id of the parent cluster
     * @param data
     *            the data acquisition config
     * @throws SQLException
     *             when a db error occurs
     * @throws DcmAccessException
     *             when a security error occurs
     */
    public void importDataAcquisitionConfig(int clusterId, Element data) throws SQLException, DcmAccessException {
        PropertiesDAO dao = daos.getPropertiesDao();

        // insert dae drivers
        Iterator i = data.getChildren("dae-driver").iterator();
        while (i.hasNext()) {
            Element driverData = (Element) i.next();

            // insert driver classname
            String device = driverData.getAttributeValue("device");
            String classname = driverData.getAttributeValue("classname");
            dao.create(conn,
                       KanahaComponent.DATA_ACQUISITION_ENGINE.getId(),
                       clusterId,
                       new StringBuffer().append(device).append(".driver").toString(),
                       classname);

            // insert driver properties
            dao.create(conn,
                       KanahaComponent.DATA_ACQUISITION_ENGINE.getId(),
                       clusterId,
                       Utils.parseProperties(device, driverData.getChildren("property")));
        }

        // insert dae signals
        i = data.getChildren("dae-signal").iterator();
        while (i.hasNext()) {
            Element signalData = (Element) i.next();

            // insert properties
            String name = signalData.getAttributeValue("name");
            String device = signalData.getAttributeValue("device");
            String metric = signalData.getAttributeValue("metric");
            String aggregation = signalData.getAttributeValue("aggregation");
            String filter = signalData.getAttributeValue("filter");

            dao.create(conn,
                       KanahaComponent.DATA_ACQUISITION_ENGINE.getId(),
                       clusterId,
                       new StringBuffer().append(name).append(".device").toString(),
                       device);
            dao.create(conn,
                       KanahaComponent.DATA_ACQUISITION_ENGINE.getId(),
                       clusterId,
                       new StringBuffer().append(name).append(".metric").toString(),
                       metric);
            dao.create(conn,
                       KanahaComponent.DATA_ACQUISITION_ENGINE.getId(),
                       clusterId,
                       new StringBuffer().append(name).append(".aggregation").toString(),
                       aggregation);
            dao.create(conn,
                       KanahaComponent.DATA_ACQUISITION_ENGINE.getId(),
                       clusterId,
                       new StringBuffer().append(name).append(".filter").toString(),
                       filter);
        }

    }

    public void importWorkloadmodelConfig(int clusterId, Element data) throws SQLException, DcmAccessException {

        ProcessorInfoDAO dao = daos.getProcessorInfoDao();
        ProcessorInfoPropertiesDAO pDao = daos.getProcessorInfoPropertiesDao();

        // insert processor infos
        Iterator i = data.getChildren("processor").iterator();
        while (i.hasNext()) {
            Element infoData = (Element) i.next();

            // insert processor info and its properties
            int processorId = Integer.parseInt(infoData.getAttributeValue("name"));
            ProcessorInfo info = new ProcessorInfo(-1, processorId, clusterId);
            // The ProcessorInfo row is inserted first, because its generated id keys the
            // properties stored next.
            int infoId = dao.insert(conn, info);
            pDao.storeByProcessorInfoId(conn, infoId,
                    Utils.parseProperties(null, infoData.getChildren("property")));
        }
    }

    /**
     * Imports the service level objectives of the parent cluster
     * 
     * @param slaId
     *            the id of the service level agreement of the parent application
     * @param clusterId
     *            the id of the parent cluster
     * @param slos
     *            the service level objectives as a List of XML elements
     * @throws SQLException
     *             when a db error occurs
     * @throws DcmAccessException
     *             when a security error occurs
     */
    public void importServiceLevelObjectives(int slaId, Integer clusterId, List slos) throws SQLException,
            DcmAccessException {
        Iterator i = slos.iterator();
        while (i.hasNext()) {
            Element sloData = (Element) i.next();
            importSloData(slaId, clusterId, sloData);
        }
    }

    private void importSloData(int slaId, Integer clusterId, Element sloData) throws SQLException, DcmAccessException {
        String typeName = sloData.getAttributeValue("type");
        boolean internal = Utils.parseBoolean(sloData.getAttributeValue("internal"));
        double value = Double.parseDouble(sloData.getAttributeValue("value"));

        ServiceLevelObjectiveType sloType = getServiceLevelObjectiveType(typeName, internal);
               
        // An existing objective is matched on cluster, type name and internal flag. If one
        // matches, the new values are written with update; otherwise a new row is inserted.
        ServiceLevelObjective sloFound = daos.getServiceLevelObjectiveDao().findByClusterIdAndNameAndInternal(conn, clusterId, typeName, internal);
        
        // The type id, internal flag and name are copied from the resolved type. An unknown
        // type/internal pair has already thrown in getServiceLevelObjectiveType.
        ServiceLevelObjective slo = new ServiceLevelObjective(sloFound != null ? sloFound.getId() : -1,
                sloType.getId(), sloType.isInternal(),
                sloType.getName(), value, slaId, clusterId);

        if (sloFound != null) {
        	daos.getServiceLevelObjectiveDao().update(conn, slo);
        }
        else {
        	daos.getServiceLevelObjectiveDao().insert(conn, slo);
        }
    }

    /**
     * parentId may be either an application id or a cluster id. The cluster lookup runs second, so
     * when the id matches a cluster, that cluster and its application are used.
     */
    public void importServiceLevelObjective(int parentId, Element sloData) throws SQLException,
            DcmAccessException
    {
        int applicationId = -1;
        // clusterId stays null when the parent is an application, which stores the objective at
        // application level.
        Integer clusterId = null;
    
        Application application = daos.getApplicationDao().findByPrimaryKey(conn, parentId);
        if (application != null) {
            applicationId = application.getId();
        }
        
        Cluster cluster =  daos.getClusterDao().findByPrimaryKey(conn, parentId);
        if (cluster != null) {
            clusterId = cluster.getIntegerId();
            applicationId = cluster.getApplicationId();
            application = daos.getApplicationDao().findByPrimaryKey(conn, parentId);
        }
       
        int slaId = -1;
        
        // The lookup returns null when the application has no agreement.
        ServiceLevelAgreement agreement = daos.getServiceLevelAgreementDao().findByApplicationId(conn, applicationId);
        
        if (agreement == null) {
            // create an SLA for the application
            agreement = new ServiceLevelAgreement(-1, applicationId);
            slaId = daos.getServiceLevelAgreementDao().insert(conn, agreement);
        } else {
            slaId = agreement.getId();
        }
               
        importSloData(slaId, clusterId, sloData);  
    }


	public void updateServiceLevelObjective(int objectId, Element xmlData)
			throws SQLException, DcmAccessException {

		ServiceLevelObjective slo = daos.getServiceLevelObjectiveDao()
				.findByPrimaryKey(conn, objectId);
		if (slo == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM172EdcmSLO_NotFound,
					Integer.toString(objectId));
		}

		// The loaded object is changed in memory first, and the changes are persisted by the
		// update that follows.
		updateServiceLevelObjective(slo, xmlData);
		daos.getServiceLevelObjectiveDao().update(conn, slo);

	}

    /**
     * Type and internal are resolved together as one objective type, and an unknown combination
     * throws. Both names are then excluded from setDataDynamically.
     */
    private void updateServiceLevelObjective(ServiceLevelObjective slo, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,DcmAccessException,SQLException {       
        ArrayList attribsNotSetDynamically = new ArrayList();
                
        String typeName = xmlData.getAttributeValue("type");
        boolean internal = Utils.parseBoolean(xmlData.getAttributeValue("internal"));

        ServiceLevelObjectiveType sloType = getServiceLevelObjectiveType(typeName, internal);
        slo.setTypeId(sloType.getId());
        slo.setInternal(sloType.isInternal());
        attribsNotSetDynamically.add("type");
        attribsNotSetDynamically.add("internal");
        
        setDataDynamically(slo, attribsNotSetDynamically, xmlData);

    }
    
    public void deleteElement(int objectId) throws SQLException, DcmAccessException, DataCenterException {
        // The existence check makes a missing id fail with ObjectNotFoundException before
        // deleteCluster is called.
        Cluster cluster = daos.getClusterDao().findByPrimaryKey(conn, objectId);
        if (cluster == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM058EdcmCluster_NotFound, Integer.toString(objectId));
        }
        UCFactory.newCommonUC().deleteCluster(conn, objectId);
    }


    public void deleteServiceLevelObjective(int objectId) throws SQLException,DcmAccessException {
        // Deletion is preceded by a lookup, so an unknown id fails with ObjectNotFoundException.
        ServiceLevelObjective slo =  daos.getServiceLevelObjectiveDao().findByPrimaryKey(conn, objectId);
        if (slo == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM172EdcmSLO_NotFound, Integer.toString(objectId));
        }
        daos.getServiceLevelObjectiveDao().delete(conn, objectId);
    }
    

    public void deleteServiceLevelAgreement(int objectId) throws SQLException,DcmAccessException {
        // Deletion is preceded by a lookup, so an unknown id fails with ObjectNotFoundException.
        ServiceLevelAgreement sla =  daos.getServiceLevelAgreementDao().findByPrimaryKey(conn, objectId);
        if (sla == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM086EdcmServiceLevelAgreement_NotFound, Integer.toString(objectId));
        }
        daos.getServiceLevelAgreementDao().delete(conn, objectId);
    }  

}
