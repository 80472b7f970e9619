/*
 * Acts as the web UI data source for application topology objects, resolving each of seven type
 * keys either from the in-memory software registry or from the data center model database.
 * Infrastructure software modules are answered by SoftwareRegistry, with no connection opened.
 * Every other type gets a connection from ConnectionManager and a DAO from a new DAOFactory. A
 * finally block closes that connection on every path, including after a DAO has returned its row.
 * getTypeTitle, getId and getName turn a fetched object back into its display title, key and
 * label, and hand any unrecognised object to the parent class.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.ApplicationRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareRegistry;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentTemplateDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.CapabilityDAO;
import com.quasavio.kanaha.datacentermodel.dao.DcmObjectDAO;
import com.quasavio.kanaha.datacentermodel.dao.LogicalDeploymentTemplateDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.NetworkTopologyTemplateDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.SupportedRequirementTypeDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.UIDataSource;
import com.quasavio.kanaha.webui.UISystemException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Each type has a key constant used in requests and a title constant used for display. init,
 * findObject, findObjects, getTypeTitle, getId and getName each list the types on their own, so
 * adding a type means editing every one of them.
 */
public class AppTopoDataSource extends UIDataSource {
	
	public static final String IBM_COPYRIGHT  = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final Logger log = Logger.getLogger(AppTopoDataSource.class.getName());
	
	protected static final String INFRASTRUCTURE_SOFTWARE_MODULE = "infrastructureSoftwareModule";
	protected static final String INFRASTRUCTURE_SOFTWARE_MODULE_TITLE = "Infrastructure Software Module";
	protected static final String REQUIREMENT_DATA = "requirementData";
	protected static final String REQUIREMENT_DATA_TITLE = "Requirement Data";
	protected static final String SUPPORTED_REQUIREMENT_TYPE = "supportedRequirementType";
	protected static final String SUPPORTED_REQUIREMENT_TYPE_TITLE = "Supported Requirement Type";
	protected static final String CAPABILITY = "capability";
	protected static final String CAPABILITY_TITLE = "Capability";
	protected static final String LOGICAL_DEPLOYMENT_TEMPLATE = "logicalDeploymentTemplate";
	protected static final String LOGICAL_DEPLOYMENT_TEMPLATE_TITLE = "Logical Deployment Template";
	protected static final String NETWORK_TOPOLOGY_TEMPLATE = "networkTopologyTemplate";
	protected static final String NETWORK_TOPOLOGY_TEMPLATE_TITLE = "Network Topology Template";
	protected static final String APPLICATION_DEPLOYMENT_TEMPLATE = "applicationDeploymentTemplate";
	protected static final String APPLICATION_DEPLOYMENT_TEMPLATE_TITLE = "Application Deployment Template";

	/**
	 * Initialize object types and classes.
	 * 
	 * @param context TCContext object.
	 */
	public void init(TCContext context) {
		// Each type is registered twice. objectTypes maps the key to itself, and objectClasses
		// maps the fully qualified class name to the same key, so an instance's class can be
		// turned into its key. A new type needs both inherited-map entries.
		objectTypes.put(INFRASTRUCTURE_SOFTWARE_MODULE, INFRASTRUCTURE_SOFTWARE_MODULE);
		objectClasses.put(InfrastructureSoftwareModule.class.getName(), INFRASTRUCTURE_SOFTWARE_MODULE);
		objectTypes.put(REQUIREMENT_DATA, REQUIREMENT_DATA);
		objectClasses.put(RequirementData.class.getName(), REQUIREMENT_DATA);
		objectTypes.put(SUPPORTED_REQUIREMENT_TYPE, SUPPORTED_REQUIREMENT_TYPE);
		objectClasses.put(SupportedRequirementType.class.getName(), SUPPORTED_REQUIREMENT_TYPE);
		objectTypes.put(CAPABILITY, CAPABILITY);
		objectClasses.put(Capability.class.getName(), CAPABILITY);
		objectTypes.put(LOGICAL_DEPLOYMENT_TEMPLATE, LOGICAL_DEPLOYMENT_TEMPLATE);
		objectClasses.put(LogicalDeploymentTemplateData.class.getName(), LOGICAL_DEPLOYMENT_TEMPLATE);
		objectTypes.put(NETWORK_TOPOLOGY_TEMPLATE, NETWORK_TOPOLOGY_TEMPLATE);
		objectClasses.put(NetworkTopologyTemplate.class.getName(), NETWORK_TOPOLOGY_TEMPLATE);
		objectTypes.put(APPLICATION_DEPLOYMENT_TEMPLATE, APPLICATION_DEPLOYMENT_TEMPLATE);
		objectClasses.put(ApplicationDeploymentTemplateData.class.getName(), APPLICATION_DEPLOYMENT_TEMPLATE);
	}

	/**
	 * Find an object by id and type.
	 * 
	 * @param type Object Type
	 * @param id Object Id
	 */
	public Object findObject(String type, Object id) {
		
		// Software modules live in the registry, so this branch returns before any database work.
		// The id must be a String holding a decimal integer, such as "12", which becomes Integer
		// 12; anything else fails the cast or the parse.
		if (INFRASTRUCTURE_SOFTWARE_MODULE.equals(type)) {
			try {
				return SoftwareRegistry.getInstance().getSoftwareModule(Integer.valueOf((String)id));
			} catch (SoftwareRegistryException e) {
				// Registry failures are logged and rethrown wrapped in the unchecked
				// UISystemException, so the method declares no checked exceptions.
				log.error(e);
				throw new UISystemException(e);
			}			
		}
		
		Connection conn = null;
		
		try {
			// Get connection
			DAOFactory daoFactory = new DAOFactory();
			
			// The connection is taken before the type is compared, so an unknown type still opens
			// one before falling through to the not-found error.
			conn = ConnectionManager.getConnection(true);
						
			// Each database branch parses the id with Integer.parseInt and reads one row by
			// primary key. A non-numeric id throws NumberFormatException, which is not caught
			// here.
			if (REQUIREMENT_DATA.equals(type)) {
				RequirementDataDAO requirementDataDao = daoFactory.getRequirementDataDAO();
				
				return requirementDataDao.findByPrimaryKey(conn, Integer.parseInt((String)id));
			} 
			
			if (SUPPORTED_REQUIREMENT_TYPE.equals(type)) {
				SupportedRequirementTypeDAO supportedRequirementTypeDao = daoFactory.getSupportedRequirementTypeDAO();
				
				return supportedRequirementTypeDao.
					   findByPrimaryKey(conn, Integer.parseInt((String)id));
			} 
			
			if (CAPABILITY.equals(type)) {
				CapabilityDAO capabilityDao = daoFactory.getCapabilityDAO();
				
				return capabilityDao.findByPrimaryKey(conn, Integer.parseInt((String)id));
			} 
			
			if (LOGICAL_DEPLOYMENT_TEMPLATE.equals(type)) {
				LogicalDeploymentTemplateDataDAO ldtDao = daoFactory.getLogicalDeploymentTemplateDataDAO();
				
				return ldtDao.findByPrimaryKey(conn, Integer.parseInt((String)id));
			} 
			
			if (NETWORK_TOPOLOGY_TEMPLATE.equals(type)) {
				NetworkTopologyTemplateDAO nttDao = daoFactory.getNetworkTopologyTemplateDAO();
				
				return nttDao.findByPrimaryKey(conn, Integer.parseInt((String)id));
			} 
			
			if (APPLICATION_DEPLOYMENT_TEMPLATE.equals(type)) {
				ApplicationDeploymentTemplateDataDAO adtDao = daoFactory.getApplicationDeploymentTemplateDataDAO();
				
				return adtDao.findByPrimaryKey(conn, Integer.parseInt((String)id));
			} 
				
		} catch (SQLException e) {
			// Only the message is logged; the SQLException itself is wrapped in
			// DataCenterSystemException and rethrown.
			log.error(e.getMessage());
			
			throw new DataCenterSystemException(e);
		} finally {
			ConnectionManager.closeConnection(conn); 
		}
		
		// Reached only when type matches none of the keys above, for example "capabilityX". The
		// error reports the type and the id, which is cast to String here as well.
		throw new UISystemException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[]{type, (String)id});
	}

	/**
	 * Find objects by their type.
	 * 
	 * @param type Object type
	 * @return Collection of objects
	 */
	public Collection findObjects(String type, String finder, Object param) {
		
		// This branch returns every registered module. finder is not read on any path, and param
		// appears only in the not-found message.
		if (INFRASTRUCTURE_SOFTWARE_MODULE.equals(type)) {
			try {
				return SoftwareRegistry.getInstance().getAllRegisteredSoftware();
			} catch (SoftwareRegistryException e) {
				log.error(e);
				throw new UISystemException(e);
			}			
		}
		
		Connection conn = null;
		
		try {
			// Only the three template types can be listed, each through its DAO's findAll.
			// Requirement data, supported requirement types and capabilities fall through to the
			// not-found error. Each branch builds its own factory and connection, so no connection
			// is opened until a type has matched.
			if (LOGICAL_DEPLOYMENT_TEMPLATE.equals(type)) {
				// Get connection
				DAOFactory daoFactory = new DAOFactory();
				
				conn = ConnectionManager.getConnection(true);
				
				LogicalDeploymentTemplateDataDAO ldtDao = daoFactory.getLogicalDeploymentTemplateDataDAO();
				
				return ldtDao.findAll(conn);
			} 
			
			if (NETWORK_TOPOLOGY_TEMPLATE.equals(type)) {
				// Get connection
				DAOFactory daoFactory = new DAOFactory();
				
				conn = ConnectionManager.getConnection(true);
				
				NetworkTopologyTemplateDAO nttDao = daoFactory.getNetworkTopologyTemplateDAO();
				
				return nttDao.findAll(conn);
			} 
			
			if (APPLICATION_DEPLOYMENT_TEMPLATE.equals(type)) {
				// Get connection
				DAOFactory daoFactory = new DAOFactory();
				
				conn = ConnectionManager.getConnection(true);
				
				ApplicationDeploymentTemplateDataDAO adtDao = daoFactory.getApplicationDeploymentTemplateDataDAO();
				
				return adtDao.findAll(conn);
			} 
		} catch (SQLException e) {
			log.error(e.getMessage());
			
			throw new DataCenterSystemException(e);
		} finally {
			// conn is still null when no branch matched, and it is passed to closeConnection in
			// that case too.
			ConnectionManager.closeConnection(conn);
		}
		
		// A request for "capability" ends here, reporting the type and param, which is cast to
		// String.
		throw new UISystemException(ErrorCode.COPJEE031EdcmObjectNotFound, new String[]{type, (String)param});
	}

	/**
	 * Get type title.
	 * 
	 * @param o Object
	 * @return Title
	 */
	public String getTypeTitle(Object o) {
		  
		// The instanceof checks run in this order and the first match wins. An object of any other
		// class gets the parent's title.
		if (o instanceof InfrastructureSoftwareModule) {
			return INFRASTRUCTURE_SOFTWARE_MODULE_TITLE;
		}
		
		if (o instanceof RequirementData) {
			return REQUIREMENT_DATA_TITLE;
		}
			
		if (o instanceof SupportedRequirementType) {
			return SUPPORTED_REQUIREMENT_TYPE_TITLE;
		}
			
		if (o instanceof Capability) {
			return CAPABILITY_TITLE;
		}
		
		if (o instanceof LogicalDeploymentTemplateData) {
			return LOGICAL_DEPLOYMENT_TEMPLATE_TITLE;
		}
		
		if (o instanceof NetworkTopologyTemplate) {
			return NETWORK_TOPOLOGY_TEMPLATE_TITLE;
		}
		
		if (o instanceof ApplicationDeploymentTemplateData) {
			return APPLICATION_DEPLOYMENT_TEMPLATE_TITLE;
		}
		
		return super.getTypeTitle(o);
	}


	/**
	 * Get object id.
	 * 
	 * @param o Object instance.
	 * @return Object id.
	 */
	public Object getId(Object o) {
		
		if (o instanceof InfrastructureSoftwareModule) {
			// This branch returns the value of getIntegerId as it is, while the database types
			// wrap their id in a new Integer.
			return ((InfrastructureSoftwareModule)o).getIntegerId();
		}
		
		if (o instanceof RequirementData) {
			return new Integer(((RequirementData)o).getRequirementId());
		}
		
		if (o instanceof SupportedRequirementType) {
			return new Integer(((SupportedRequirementType)o).getTypeId());
		}
		
		if (o instanceof Capability) {
			return new Integer(((Capability)o).getCapabilityId());
		}
		
		if (o instanceof LogicalDeploymentTemplateData) {
			return new Integer(((LogicalDeploymentTemplateData)o).getId());
		}
		
		if (o instanceof NetworkTopologyTemplate) {
			return new Integer(((NetworkTopologyTemplate)o).getId());
		}
		
		if (o instanceof ApplicationDeploymentTemplateData) {
			return new Integer(((ApplicationDeploymentTemplateData)o).getId());
		}
		
		// Objects outside the seven types take the parent's id.
		return super.getId(o);
	}

	/**
	 * Get object name.
	 * 
	 * @param o Object instance
	 * @return Object name
	 */
	public String getName(Object o) {
		
		if (o instanceof InfrastructureSoftwareModule) {
			return ((InfrastructureSoftwareModule)o).getName();
		}
		
		// Requirement data and capabilities hold a name id rather than a name, so the label is
		// looked up through ApplicationRegistry. A lookup failure is logged and yields null
		// instead of an exception, unlike the lookups in findObject.
		if (o instanceof RequirementData) {
			try {
				return ApplicationRegistry.getRequirementName(((RequirementData)o).getNameId());
			} catch (SoftwareRegistryException e) {
				log.error(e.getMessage());
				return null;
			}
		}
		
		if (o instanceof Capability) {
			try {
				return ApplicationRegistry.getCapabilityName(((Capability)o).getNameId());
			} catch (SoftwareRegistryException e) {
				log.error(e.getMessage());
				return null;
			}
		}
		
		// A supported requirement type is labelled by its value, since this branch reads no name.
		if (o instanceof SupportedRequirementType) {
			return ((SupportedRequirementType)o).getValue();
		}
		
		if (o instanceof LogicalDeploymentTemplateData) {
			return ((LogicalDeploymentTemplateData)o).getName();
		}
		
		if (o instanceof NetworkTopologyTemplate) {
			return ((NetworkTopologyTemplate)o).getName();
		}
		
		if (o instanceof ApplicationDeploymentTemplateData) {
			return ((ApplicationDeploymentTemplateData)o).getName();
		}
		
		// Any other object takes the parent's label.
		return super.getName(o);
	}

	/**
	 * Find software type from object id.
	 * 
	 *  @param softwareProductId Software Product id.
	 *  @return softwareType Software Type.
	 */
	public String findSoftwareType(int softwareProductId) {
		String softwareType = null;
		DAOFactory daoFactory = new DAOFactory();
		Connection conn = null;
		
		try {
			// softwareType starts as null and is set only if the lookup completes. An SQLException
			// leaves the method through the rethrow instead of returning null.
			conn = ConnectionManager.getConnection(true);
			
			DcmObjectDAO dcmObjectDao = daoFactory.getDcmObjectDao();			
			
			// The product id is looked up as a generic data center object, and the result is the
			// description of that object's type rather than anything stored on the object itself.
			softwareType = dcmObjectDao.findByPrimaryKey(conn, softwareProductId).getObjectType().getDescription();
		} catch (SQLException e) {
			log.error(e.getMessage());
			
			throw new DataCenterSystemException(e);
		} finally {
			// The connection is closed whether or not the lookup succeeded.
			ConnectionManager.closeConnection(conn);
		}			

		return softwareType;
	}
}
