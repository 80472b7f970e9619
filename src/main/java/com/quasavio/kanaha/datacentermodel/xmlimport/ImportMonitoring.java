/*
 * Imports, updates and deletes monitoring applications and monitoring configurations from JDOM
 * elements, and links groups to configurations per resource type. Import methods read attributes,
 * turn referenced names (server, monitoring application, resource types, groups) into database ids
 * through the DAOs, and insert the main row. Child elements are then handed to helper importers
 * that share this class's DAO factory and connection. Update methods load the stored row by id,
 * convert the attributes that need a lookup, pass the rest to the inherited dynamic setter, and
 * write the row back. Delete methods look the row up first, so an unknown id raises a not-found
 * error before any delete is issued.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.MonConfigTypeAssociationDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportMonitoring extends ImportBase {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Helpers are built over the same DAO factory and connection as this class, so their writes go
	 * through the same connection as the rows inserted here.
	 */
	private final ImportDeviceModel deviceModel;
	private final ImportProperties properties;
	private final ImportCommon common;

	public ImportMonitoring(DAOFactory daos, Connection conn) {
		super(daos, conn);
		this.properties = new ImportProperties(daos, conn);
		this.common = new ImportCommon(daos, conn);
		this.deviceModel = new ImportDeviceModel(daos, conn);
	}

	/**
	 * Obtains the monitoring application vendor from the source XML data.
	 * 
	 * @param data The data providing monitoring application attributes.
	 * @return The vendor of the monitoring application.
	 */
	private String getVendor(Element data) {
		// Returns null when the attribute is absent, and importMonitoringApp passes that null
		// straight into the new MonitoringApplication.
		return data.getAttributeValue("vendor");
	}

	/**
	 * Obtains the server for a given monitor application.
	 * 
	 * @param data The element represents monitor application.
	 * @return Integer object representing the host's identifier.
	 * @throws SQLException
	 */
	private Integer getHostServerId(Element data) throws SQLException {
		// No match yields null rather than an exception, so callers decide whether a missing
		// server is an error; both callers here throw only when a non-empty name was given.
		String hostName = data.getAttributeValue("server");
		Server hostServer;
		if ((hostServer = daos.getServerDao().findByName(conn, hostName)) != null) {
			return new Integer(hostServer.getId());
		}
		return null;
	}

	private int getMonitoringAppId(Element data) throws ObjectNotFoundException, SQLException {
		// Unlike the server lookup, an unknown application name throws ObjectNotFoundException
		// carrying that name, because a configuration cannot be stored without an application id.
		String monitoringAppName = data.getAttributeValue("monitoring-app");
		MonitoringApplication monitoringApp;
		if ((monitoringApp = daos.getMonitoringApplicationDAO().findByName(conn, monitoringAppName)) != null) {
			return monitoringApp.getId();
		}
		throw new ObjectNotFoundException(ErrorCode.COPCOM072EdcmMonitoringApplication_NotFound, monitoringAppName);
	}

	protected int importMonitoringApp(Element data) throws SQLException, DcmAccessException {
		String name 			= getName(data);
		int id 	 				= getId(data);
		String version 			= getVersion(data);
		String description 		= getDescription(data);
		String hostName         = data.getAttributeValue("server");
		
		// An empty server attribute counts as not given: server="" with no matching server leaves
		// hostServerId null and hostNameSpecified false, so the application is stored with no
		// host, while server="web01" with no matching server throws.
		Integer hostServerId 	= getHostServerId(data);
		boolean hostNameSpecified = (hostName != null);
		if (hostNameSpecified) {
			hostNameSpecified = hostName.length() > 0;
		}
		if (hostServerId == null && hostNameSpecified) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM085EdcmServer_NotFound, data.getAttributeValue("server"));
		}
		String vendor = getVendor(data);
		MonitoringApplication monApp = new MonitoringApplication(null, name, version, description, hostServerId, vendor, id);
		monApp.setLocale(data.getAttributeValue("locale"));
		
		// The id returned by insert replaces the one read from the XML, and the device model,
		// properties and used workflows are keyed to it, so those calls must come after the
		// insert.
		id = this.daos.getMonitoringApplicationDAO().insert(conn, monApp);
		this.deviceModel.importDcmObjectDeviceModel(id, getDeviceModelName(data));
		this.properties.importElements(id, data.getChildren("property"));
		this.common.importUsedWorkflows(id, data.getChildren("use-workflow"));
		return id;
	}

    /**
     * @param data
     * @return the value of the XML type attribute for the resource type
     */
    protected String getResourceTypeType(Element data) {
        return data.getAttributeValue("type");
    }

    /**
     * @param data
     * @return the XML attribute value for the resource type value
     */
    protected String getResourceTypeName(Element data) {
        return data.getAttributeValue("name");
    }

	protected int importMonitoringConfig(Element data) throws SQLException,
            DcmAccessException {
        // getMonitoringAppId runs inside the constructor arguments below, so an unknown
        // application throws before anything is inserted.
        MonConfigTypeAssociationDAO monConfigTypeAssocDAO = this.daos.getMonConfigTypeAssociationDAO();
		
		String monConfigName 	= getName(data);
		int monConfigId 	 	= getId(data);
		MonitoringConfiguration monConfig = new MonitoringConfiguration(
		        null,
				monConfigName, getDescription(data), getMonitoringAppId(data), monConfigId);

		monConfigId = this.daos.getMonitoringConfigurationDAO().insert(conn, monConfig);
		// Properties are keyed to the id returned by insert, not the id read from the element.
		this.properties.importElements(monConfigId, data.getChildren("property"));

		List resourceTypes = data.getChildren("resource-type");
		
		// Each resource-type child adds at most one association row for this configuration,
		// resolved by its type and name.
		for (Iterator i = resourceTypes.iterator(); i.hasNext(); ) {
	        // resolve the resource type to a resource type id
	        Element resourceTypeElem = (Element) i.next();
		
	        String resourceTypeType = getResourceTypeType(resourceTypeElem);
	        // The type attribute picks the object type, and getDcmObjectId then resolves the name
	        // within that type to an id.
	        DcmObjectType type = DcmObjectType.getDcmObjectType(resourceTypeType);
	        
	        String resourceTypeName = getResourceTypeName(resourceTypeElem);
	        int resourceTypeId = getDcmObjectId(type, resourceTypeName);
	        
            // an existing association is not rejected, it is skipped
            if (monConfigTypeAssocDAO.findByConfigTypeId(conn, monConfigId, resourceTypeId) != null) {
                continue;
            }
            
            // create the mapping and write it to the database
            MonConfigTypeAssociation monConfigTypeAssoc = new MonConfigTypeAssociation(monConfigId, resourceTypeId);
            monConfigTypeAssocDAO.insert(conn, monConfigTypeAssoc);
	    }
		return monConfigId;
	}

    protected int importGroupMonitoringConfig(Element data) 
    throws SQLException, DcmAccessException {
        
        // A group given by numeric id takes precedence; only when the id attribute is absent are
        // type and name used to look it up.
        Element groupElem = data.getChild("group");
        int groupId;
        DcmObjectType type;
        String stringId = groupElem.getAttributeValue("id");
        if (stringId != null) {
            // A non-numeric id makes parseInt throw NumberFormatException.
            groupId = Integer.parseInt(stringId);
            type = getDcmObjectType(groupId);
        } else {
            type = this.getDcmObjectType(groupElem.getAttributeValue("type"));
            String name = groupElem.getAttributeValue("name");
            groupId = this.getDcmObjectId(type, name);
        }
        
        List resourceTypeMonitorConfigs = data.getChildren("resource-type-config");
        for (Iterator i = resourceTypeMonitorConfigs.iterator(); i.hasNext(); ) {
            
            Element resourceTypeMonitorConfigElem = (Element) i.next();
            
            // resolve the resource type's id
            Element resourceTypeElem = resourceTypeMonitorConfigElem.getChild("resource-type");
            String resourceTypeType = getResourceTypeType(resourceTypeElem);
            // The type variable is reused here for the resource type; the group's type is not read
            // again after the group id is resolved.
            type = DcmObjectType.getDcmObjectType(resourceTypeType);
            String resourceTypeName = getResourceTypeName(resourceTypeElem);
            int resourceTypeId = getDcmObjectId(type, resourceTypeName);
            
            // Each monitoring-config-name under a resource-type-config adds one association row
            // for the group and resource type, so two names give two rows.
            List monitoringConfigNameElems = resourceTypeMonitorConfigElem.getChildren("monitoring-config-name");
            for (Iterator j = monitoringConfigNameElems.iterator(); j.hasNext(); ) {
                
                Element monitoringConfigNameElem = (Element) j.next();
                String monitoringConfigName = monitoringConfigNameElem.getAttributeValue("name");
                
                // Entries with no name attribute are passed over without error.
                if (monitoringConfigName != null) {
                    MonitoringConfiguration monConfig = this.daos
                            .getMonitoringConfigurationDAO()
                            .findByName(conn, monitoringConfigName);
                    if (monConfig == null) {
                        throw new ObjectNotFoundException(ErrorCode.COPCOM073EdcmMonitoringConfiguration_NotFound,
                                monitoringConfigName);
                    }
                    int monConfigId = monConfig.getId();
                    // The application id comes from the stored configuration, not from the XML, so
                    // the association always matches the configuration's own application.
                    int monAppId = monConfig.getMonitorAppId();
            
                    MonAppConfigGroupAssociation monAppConfigGroupAssoc = 
                        new MonAppConfigGroupAssociation(monAppId, groupId, resourceTypeId, monConfigId);
                    // No lookup for an existing association is made before this insert.
                    this.daos.getMonAppConfigGroupAssociationDAO().insert(conn, monAppConfigGroupAssoc);
                }
            }
        }
        // Returns the group id, not the id of any association row.
        return groupId;
    }

    public void updateMonitoringApp(int objectId, Element xmlData) 
    throws SQLException, DcmAccessException {
        MonitoringApplication application = this.daos
                .getMonitoringApplicationDAO()
                .findByMonitorAppId(conn, objectId);
        if (application == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM072EdcmMonitoringApplication_NotFound,
                    Integer.toString(objectId));
        }
        // Changes are applied to the loaded object first and persisted by the single update call
        // that follows.
        this.updateMonitoringAppData(application, xmlData);
        this.daos.getMonitoringApplicationDAO().update(conn, application);
    }
    
    private void updateMonitoringAppData(
            MonitoringApplication application, 
            Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
            DcmAccessException, SQLException {
        
        // Collects the attribute names handled explicitly below; the list goes to
        // setDataDynamically along with the element.
        ArrayList attribsNotSetDynamically = new ArrayList();
        
        String deviceModelName = xmlData.getAttributeValue("is-device-model");
        // Called even when is-device-model is absent, in which case null is passed as the model
        // name.
        this.deviceModel.updateDcmObjectDeviceModel(application, deviceModelName);
        attribsNotSetDynamically.add("is-device-model");
        
        // known elements requiring conversion 
        String hostName = xmlData.getAttributeValue("server");
        // An absent server attribute leaves the host unchanged. An empty value with no matching
        // server sets the host id to null. An unknown non-empty name throws.
        if (hostName != null) {
            Integer serverId = this.getHostServerId(xmlData);
            if (serverId == null && hostName.length() > 0) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM085EdcmServer_NotFound, hostName);
            }
            application.setAppHostServerId(serverId);
        }
        // Added whether or not the attribute was present, so the name is always in the list passed
        // on.
        attribsNotSetDynamically.add("server");
        
        this.setDataDynamically(
                application, 
                attribsNotSetDynamically, 
                xmlData);
    }

    public void updateMonitoringConfig(int objectId, Element xmlData) 
    throws SQLException, DcmAccessException {
        MonitoringConfiguration config = this.daos
                .getMonitoringConfigurationDAO()
                .findByMonitorConfigId(conn, objectId);
        if (config == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM073EdcmMonitoringConfiguration_NotFound,
                Integer.toString(objectId));
        }
        this.updateMonitoringConfigData(config, xmlData);
        this.daos.getMonitoringConfigurationDAO().update(conn, config);
    }
    
    private void updateMonitoringConfigData(
            MonitoringConfiguration config, 
            Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
            DcmAccessException, SQLException {
        
        ArrayList attribsNotSetDynamically = new ArrayList();
        
        // The application link changes only when monitoring-app is present; an unknown name throws
        // through getMonitoringAppId.
        if (xmlData.getAttributeValue("monitoring-app") != null) {
            int monitoringAppId = getMonitoringAppId(xmlData);
            config.setMonitorAppId(monitoringAppId);
        }
        // Listed unconditionally, matching how server is handled for applications.
        attribsNotSetDynamically.add("monitoring-app");
        
        this.setDataDynamically(config, attribsNotSetDynamically, xmlData);
    }

    public void deleteMonitoringApplication(int objectId) 
    throws SQLException, DcmAccessException {
        MonitoringApplication application = this.daos
                .getMonitoringApplicationDAO()
                .findByMonitorAppId(conn, objectId);
        // Checked first so a wrong id is reported as not found instead of going to the DAO delete.
        if (application == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM072EdcmMonitoringApplication_NotFound,
                Integer.toString(objectId));
        }
        this.daos.getMonitoringApplicationDAO().delete(conn, objectId);
    }

    public void deleteMonitoringConfig(int objectId) 
    throws SQLException, DcmAccessException {
        MonitoringConfiguration config = this.daos
                .getMonitoringConfigurationDAO()
                .findByMonitorConfigId(conn, objectId);
        // Same existence check as for applications, using the configuration's not-found error
        // code.
        if (config == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM073EdcmMonitoringConfiguration_NotFound,
                Integer.toString(objectId));
        }
        this.daos.getMonitoringConfigurationDAO().delete(conn, objectId);
    }
}
