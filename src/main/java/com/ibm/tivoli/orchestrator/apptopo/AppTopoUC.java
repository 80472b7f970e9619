package com.ibm.tivoli.orchestrator.apptopo;

import com.ibm.tivoli.orchestrator.apptopo.builders.AppModuleBuilder;
import com.ibm.tivoli.orchestrator.apptopo.builders.TemplatesBuilder;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DeploymentPlan;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpXmlAdapter;
import com.ibm.tivoli.orchestrator.apptopo.deployment.DpXmlDenormalizer;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.ibm.tivoli.orchestrator.apptopo.registry.RequirementRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareRegistryLoader;
import com.ibm.tivoli.orchestrator.apptopo.template.ApplicationDeploymentTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.DataCentreFragment;
import com.ibm.tivoli.orchestrator.apptopo.template.LogicalDeploymentTemplate;
import com.ibm.tivoli.orchestrator.apptopo.template.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.inprocess.TransactionTemplate;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Use case object (UC) for application deployment. Each operation runs its data access
 * through a <code>TransactionTemplate</code> against the DAO layer.
 *
 * @see     com.quasavio.kanaha.datacentermodel.Application
 */
public class AppTopoUC {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Acme Systems\n" +
            "5724-F75\n" +
            "(C) Copyright Acme Systems  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

//------------------------- instance variables  -----------------------------/
	com.quasavio.kanaha.datacentermodel.dao.DAOFactory daoFactory = new DAOFactory();

//------------------------- instance methods  -----------------------------/

    /**
     * Finds all of the application Deployments
     *
     * @return  Collection of ApplicationDeploymentData objects
     */
    public Collection findAllApplicationDeployments() {
        // The anonymous transaction() assigns its result to value, and select() hands that value
        // back for the caller to cast to the type the DAO returned.
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
				value = daoFactory.getApplicationDeploymentDataDAO().findAll(conn);
            }
        }.select();
    }


    /**
     * Finds an instance of ApplicationDeploymentData by applicationDeploymentDataId
     *
     * @param   applicationDeploymentDataId   an <code>int</code> value
     * @return  instance of ApplicationDeploymentData
     */
    public final ApplicationDeploymentData findApplicationDeploymentData(final int applicationDeploymentDataId) {
        return (ApplicationDeploymentData) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getApplicationDeploymentDataDAO().findByPrimaryKey(conn, applicationDeploymentDataId);
            }
        }.select();
    }


    /**
     * Creates an instance of ApplicationDeploymentTemplate in the persistent store using the properties of the calling object.
     *
     * @param   applicationDeploymentTemplateData  object
     * @return  ApplicationDeploymentTemplateID
     */
	public final int createApplicationDeploymentTemplate(final ApplicationDeploymentTemplateData applicationDeploymentTemplateData)
				throws DataCenterException {
        // The DAO returns an int, so it is wrapped in an Integer to fit the Object-typed value and
        // unwrapped once update() returns it.
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
				value = new Integer(daoFactory.getApplicationDeploymentTemplateDataDAO().insert(conn, applicationDeploymentTemplateData));
            }
        }.update()).intValue();
    }


    /**
     * Finds an instance of ApplicationDeploymentTemplate by applicationDeploymentTemplateDataId
	 * and creates new ApplicationDeploymentTemplate Object with converted NTT and LDT values
     *
     * @param   applicationDeploymentTemplateDataId  an <code>int</code> value
     * @return  ApplicationDeploymentTemplate object
     */
	public final ApplicationDeploymentTemplate findApplicationDeploymentTemplateByID(final int applicationDeploymentTemplateDataId)
				throws DataCenterSystemException {
        final ApplicationDeploymentTemplateData adtd = (ApplicationDeploymentTemplateData) new TransactionTemplate() {
            protected void transaction() throws SQLException {
				value = daoFactory.getApplicationDeploymentTemplateDataDAO().findByPrimaryKey(conn, applicationDeploymentTemplateDataId);
            }
        }.select();
		// The name passed to the helper comes from the stored row here, while the lookup by name
		// passes the requested name instead.
		return adtFindHelper(adtd, adtd.getName());
	}


    /**
     * Finds an instance of ApplicationDeploymentTemplate by ApplicationDeploymentTemplateName
	 * and creates new ApplicationDeploymentTemplate Object with converted NTT and LDT values
     *
     * @param   adtName  the application deployment template name
     * @return  ApplicationDeploymentTemplate object
     */
	public final ApplicationDeploymentTemplate findApplicationDeploymentTemplateByName(final String adtName)
				throws DataCenterSystemException {
        final ApplicationDeploymentTemplateData adtd = (ApplicationDeploymentTemplateData) new TransactionTemplate() {
            protected void transaction() throws SQLException {
				value = daoFactory.getApplicationDeploymentTemplateDataDAO().findByName(conn, adtName);
            }
        }.select();
		return adtFindHelper(adtd, adtName);
	}


	/**
	 * ADT find helper - converts XML representation of NTT and LDT templates into object form.
	 *
	 * @param    adtd
	 * @param    adtdName
	 * @return   converted ADT object.
	 */
	private ApplicationDeploymentTemplate adtFindHelper(ApplicationDeploymentTemplateData adtd, String adtdName) {

		// The logical deployment template is read and parsed before the network topology template,
		// each in its own try block, so a ValidationException is reported with the error code of
		// whichever template failed to parse.
		final int ldtdId = adtd.getLdtId();
		LogicalDeploymentTemplate ldt = null;
		NetworkTopologyTemplate ntt	= null;
		try {
			LogicalDeploymentTemplateData ldtd = (LogicalDeploymentTemplateData) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daoFactory.getLogicalDeploymentTemplateDataDAO().findByPrimaryKey(conn, ldtdId);
				}
			}.select();

			String ldtdXml = ldtd.getXml();
			ldt = TemplatesBuilder.createLogicalDeploymentTemplate(ldtdXml);
		} catch (ValidationException e) {
			throw new DataCenterSystemException(ErrorCode.COPJEE213ELDTValidationFailure, e);			
		}

		final int nttdId = adtd.getNttId();
		try {
			// The data-model class is written out in full because the imported apptopo.template
			// NetworkTopologyTemplate has the same simple name.
			com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate nttd = (com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daoFactory.getNetworkTopologyTemplateDAO().findByPrimaryKey(conn, nttdId);
				}
			}.select();

			String nttdXml = nttd.getXml();
			ntt = TemplatesBuilder.createNetworkTopologyTemplate(nttdXml);

			// The ADT object is built only after both the LDT and the NTT have parsed, so a caller
			// never gets one with only one template converted.
			return new ApplicationDeploymentTemplate(adtd.getId(), adtdName, ldt, ntt);
		} catch (ValidationException e) {
			throw new DataCenterSystemException(ErrorCode.COPJEE005EatIncorrectNttNodeDefinition, e);
		}
	}


    /**
     * Create instance of ApplicationDeploymentData
     *
     * @param  applicationDeploymentData -  object
     * @return  void
     */
    public void createApplicationDeploymentData(final ApplicationDeploymentData applicationDeploymentData)
				throws DataCenterException{

        // Nothing is assigned to value, because the caller needs no result from the insert.
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daoFactory.getApplicationDeploymentDataDAO().insert(conn, applicationDeploymentData);
            }
        }.update();
    }


    /**
     * Updates the stored data of an application deployment
     *
     * @param  applicationDeploymentData -  object
     * @return  void
     */
    public void updateApplicationDeploymentData(final ApplicationDeploymentData applicationDeploymentData)
				throws DataCenterException {

        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daoFactory.getApplicationDeploymentDataDAO().update(conn, applicationDeploymentData);
            }
        }.update();
    }


    /**
     * Updates the device driver associated with an application
     *
     * @param appId -  application id
     * @param deviceModelName -  name of the device model to assign
     * @return  void
     */
    public void updateApplicationDeviceDriver(final int appId, final String deviceModelName)
				throws DataCenterException {

        // Reading the application, reading the device model and writing the change are three
        // separate TransactionTemplate calls.
        Application application = (Application) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getApplicationDao().findByPrimaryKey(conn, appId);
            }
        }.select();

        DeviceModel dev = (DeviceModel) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getDeviceModelDao().findByName(conn, deviceModelName);
            }
        }.select();
        
        // The device model name is checked before the application is modified, so an unknown name
        // throws with that name and nothing is written.
        if(dev == null) {
             throw new DataCenterException(ErrorCode.COPCOM066EdcmDeviceModel_NotFound, deviceModelName);
        }
        // The application stores the model's Integer id, not the model object.
        application.setDeviceModelId(dev.getIntegerId());

        // update application
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daoFactory.getApplicationDao().update(conn, application);
            }
        }.update();
    }


    /**
	 * Find Logical Application Structure by LogicalApplicationStructureId.
	 *
     * @param  id LogicalApplicationStructureId.
     * @return LAS Object.
     */
    public LogicalApplicationStructure findLogicalApplicationStructure(final int id) {
        LogicalApplicationStructureData lasData = (LogicalApplicationStructureData) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daoFactory.getLogicalApplicationStructureDataDAO().findByPrimaryKey(conn, id);
			}
        }.select();

		// A ValidationException from building the structure is rethrown as a
		// DataCenterSystemException that carries the LAS validation error code.
		try {
			return AppModuleBuilder.buildLogicalAppStructure(lasData);
		} catch (ValidationException e) {
			throw new DataCenterSystemException(ErrorCode.COPJEE212ELASValidationFailure, e);
		}
	}


    /**
     * Find Data Center Fragment by DCFId
     *
     * @param  dcfId
     * @return DataCentreFragment
     */
    public DataCentreFragment findDataCenterFragment(final int dcfId) {
        DataCentreFragmentData dcfData = (DataCentreFragmentData) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getDataCentreFragmentDAO().findByDCFId(conn, dcfId);
            }
        }.select();

        // The fragment data row is wrapped in its template-package form before it is returned.
        return new DataCentreFragment(dcfData);
    }


    /**
     * Save the Deployment Plan associated with an application deployment
     *
     * @param  appId -  application deployment id
     * @param  deploymentPlan -  plan to save
     * @return  void
     */
    public void saveDeploymentPlan(int appId, DeploymentPlan deploymentPlan)
				throws DataCenterException {

		// The plan is stored in two forms from the same XML string: the adapter output as
		// produced, and its denormalized copy. Both are set on the record before the single
		// update, so they are written together in one call.
		ApplicationDeploymentData adData = findApplicationDeploymentData(appId);
		DpXmlAdapter dpo = new DpXmlAdapter(deploymentPlan);
		String dpXml = dpo.asXmlString();
		String denormalizedXml = DpXmlDenormalizer.denormalizeDpXml(dpXml);
		adData.setDeploymentPlan(dpXml);
		adData.setDeploymentPlanByValues(denormalizedXml);
		new TransactionTemplate() {
			protected void transaction() throws SQLException {
				daoFactory.getApplicationDeploymentDataDAO().update(conn, adData);
			}
		}.update();
	}


    /**
     * Returns the capabilities stored for the given software module id.
     */
    public Collection findCapabilitiesByModuleId(final int swModuleId) {
        return  (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getCapabilityDAO().findBySoftwareModuleId(conn, swModuleId);
            }
        }.select();
    }


    /**
     * Returns the requirement records stored for the given software module id.
     */
    public Collection findRequirementByModuleId(final int swModuleId) {
        return  (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getRequirementDataDAO().findBySoftwareModuleId(conn, swModuleId);
            }
        }.select();
    }


    /**
     * Answered by the requirement registry alone, without a TransactionTemplate call in this
     * class.
     */
    public List getRequirementValues(int reqId) throws SoftwareRegistryException {
        return RequirementRegistry.getRequirementValueList(reqId);
    }


	/**
	 * Returns the supported requirement types for the given software module id.
	 */
	public Collection findSupportedRequirementTypesByModuleId(final int swModuleId) {
		return  (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daoFactory.getSupportedRequirementTypeDAO().findBySoftwareModule(conn, swModuleId);
			}
		}.select();
	}

    /**
     * Adds one product per module that carries a product id. Modules without one are skipped, and
     * a product referenced by several modules appears once per module. The list follows the order
     * of the module collection.
     */
    public List findRegisteredSoftwareProducts() throws SQLException {

        Collection smc = (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getSoftwareModuleDAO().findAll(conn);
            }
        }.select();

        List list = new ArrayList();
        Iterator itr = smc.iterator();
        while (itr.hasNext()) {
			SoftwareModule moduleE = (SoftwareModule) itr.next();
            if (moduleE.getProductId() != null) {
                int theProductId = moduleE.getProductId().intValue();
                // Each product is looked up directly on a read-only connection rather than inside
                // a TransactionTemplate.
                Connection tmpConn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
                try {
                    SoftwareProduct registeredProduct = daoFactory.getSoftwareProductDao().findByProductId(tmpConn, theProductId);
                    list.add(registeredProduct);
                } finally {
                    tmpConn.close();
                }
            }
        }

        return list;
    }

    /**
     *  Get a list of <code>SoftwareProduct</code> that are UnRegistered.
     *
     *  UnRegistered is defined to represent a Product which cannot be
     *  found in the SoftwareModule table.
     *
     *  If a Product References a Module, but that Module no longer exists in the
     *  SoftwareModule table, the Product appears in this list also.
     */
    public List findUnregisteredSoftwareProducts() {
        // Loads every product and every module, then scans the modules once per product, so the
        // cost grows with products times modules.
        Collection swc = (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getSoftwareProductDao().findAll(conn);
            }
        }.select();

        Collection smc = (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getSoftwareModuleDAO().findAll(conn);
            }
        }.select();

        List list = new ArrayList();
        Iterator itr = swc.iterator();
        while (itr.hasNext()) {
            SoftwareProduct spE = (SoftwareProduct) itr.next();
            boolean isSwModule = false;
            Iterator itrModule = smc.iterator();
            while (itrModule.hasNext()) {
		        SoftwareModule moduleE = (SoftwareModule) itrModule.next();
                // A module with no product id can never match a product, so it is passed over.
                if (moduleE.getProductId() != null)
                    if (spE.getId() == moduleE.getProductId().intValue()) {
                        // The first matching module is enough to mark the product as registered,
                        // so the scan stops there.
                        isSwModule = true;
                        break;
                    }
            }
            // Each product is added at most once, and only when no module references it.
            if (!isSwModule) {
                list.add(spE);
            }
        }

        return list;
    }


    /**
     * Works the same way as findRegisteredSoftwareProducts, but for stacks: one entry per module
     * that has a stack id, duplicates included.
     */
    public List findRegisteredSoftwareStacks() throws SQLException {

        Collection smc = (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getSoftwareModuleDAO().findAll(conn);
            }
        }.select();

        List list = new ArrayList();
        Iterator itr = smc.iterator();
        while (itr.hasNext()) {
			SoftwareModule moduleE = (SoftwareModule) itr.next();

            if (moduleE.getStackId() != null) {
                int theStackId = moduleE.getStackId().intValue();
                // Each stack is looked up directly on a read-only connection rather than inside a
                // TransactionTemplate.
                Connection tmpConn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
                try {
                    SoftwareStack registeredStack = daoFactory.getSoftwareStackDao().findByStackId(tmpConn, theStackId);
                    list.add(registeredStack);
                } finally {
                    tmpConn.close();
                }
            }
        }

        return list;
    }


    /**
     * Get a list of <code>SoftwareStack</code> that are UnRegistered.
     *
     * UnRegistered is defined to represent a Stack which cannot be found
     * in the SoftwareModule table.
     *
     * If a Stack References a Module, but that Module no longer exists in the
     * SoftwareModule table, the Stack appears in this list also.
     *
     * @return  List of <code>SoftwareStack</code> objects
     */
    public List findUnregisteredSoftwareStacks() {
        // Works the same way as findUnregisteredSoftwareProducts: every stack is checked against
        // the full module list, with modules that have no stack id skipped.
        Collection swsc = (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getSoftwareStackDao().findAll(conn);
            }
        }.select();

        Collection smc = (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daoFactory.getSoftwareModuleDAO().findAll(conn);
            }
        }.select();

        List list = new ArrayList();
        Iterator itr = swsc.iterator();
        while (itr.hasNext()) {
            SoftwareStack sStackE = (SoftwareStack) itr.next();
            boolean isSWModule = false;
            Iterator itrModule = smc.iterator();
            while (itrModule.hasNext()) {
                SoftwareModule moduleE = (SoftwareModule) itrModule.next();
                if (moduleE.getStackId() != null)
                    if (sStackE.getId() == moduleE.getStackId().intValue()) {
                        // The first matching module marks the stack as registered and ends the
                        // inner scan.
                        isSWModule = true;
                        break;
                    }
            }
            if (!isSWModule) {
                list.add(sStackE);
            }
        }

        return list;
    }

    /**
     *
     * Gets a collection of Software modules to populate the software tree.
     *
     * @exception com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException
     */

	public Collection findRegisteredSoftwareModules() throws SoftwareRegistryException {
        // A new registry is created and loaded on every call, so the result reflects the current
        // registration data and nothing is cached between calls.
        SoftwareRegistry softwareRegistry = new SoftwareRegistry();
        SoftwareRegistryLoader.initialize(softwareRegistry);
		return softwareRegistry.getAllRegisteredSoftware();
	}


    /**
     * Return a collection of the free subnetwork records
     *
     * @return Collection of subnet records
     */
	public Collection findAvailableSubnets() {
		// Only subnetworks the DAO reports as free are returned.
		return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
				value = daoFactory.getSubnetworkDao().findAllFree(conn);                   
            }
        }.select();
	}

} // end of class AppTopoUC
