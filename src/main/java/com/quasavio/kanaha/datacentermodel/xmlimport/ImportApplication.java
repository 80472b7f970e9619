/*
 * Imports an application XML element under an existing customer and keeps that application in step
 * with later XML updates and deletes. importElement inserts the application row first and then
 * hands the new id to the child importers for the service level agreement and its objectives,
 * clusters, properties, SAP and objective analyzers. findElement resolves an element to a stored
 * application by id or by name, and updateElement copies attributes onto it before writing it
 * back. All helper importers are built with the same DAO factory and connection, so every insert
 * and delete here runs on that one connection.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.SignalDescriptor;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.oracle.SignalDescriptorDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Class responsible for importing an application xml element to persistence.
 */
public class ImportApplication extends ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    protected final ImportNetworking networking;
    protected final ImportDeviceModel deviceModel;
    protected final ImportProperties properties;
    protected final ImportCommon common;

    /**
     * Child importers that importElement delegates to, each writing rows that reference the
     * application id it is given.
     */
    protected final ImportCluster xmlCluster;
    protected final ImportSap xmlSap;
    protected final ImportObjectiveAnalyzer xmlObjectiveAnalyzer;
    
	ImportApplication(DAOFactory daos, Connection conn) {
        super(daos, conn);

		this.networking = new ImportNetworking(daos, conn);
		this.deviceModel = new ImportDeviceModel(daos, conn);
		this.properties = new ImportProperties(daos, conn);
		this.xmlCluster = new ImportCluster(daos, conn);
		this.common = new ImportCommon(daos, conn);
		this.xmlSap = new ImportSap(daos, conn);
        this.xmlObjectiveAnalyzer = new ImportObjectiveAnalyzer(daos, conn);
	}
    
    /**
     * The id takes precedence, and the name is only consulted when getId yields -1. If the element
     * has neither, no lookup happens and null is returned rather than an exception.
     */
    public Application findElement(Element data) 
    throws SQLException, DcmAccessException {
        int id = getId(data);
        String name = getName(data);
        
        Application app = null;
        if (id != -1) {
            app = daos.getApplicationDao().findByPrimaryKey(conn, id);
            if (app == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM050EdcmApplication_NotFound, Integer.toString(id));
            }
        }
        else if (name != null) {
            app = daos.getApplicationDao().findByName(conn, name);
            if (app == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM050EdcmApplication_NotFound, name);
            }
        }
        
        return app;
    }
    
	/**
	 * The customer must already exist; otherwise ObjectNotFoundException is raised before anything
	 * is parsed or inserted.
	 */
	protected int importElement(int customerId, Element data) 
	throws SQLException, DcmAccessException {
        Customer customer = daos.getCustomerDao().findByPrimaryKey(conn, customerId);
        if (customer == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM061EdcmCustomer_NotFound, Integer.toString(customerId));
        }

        // A missing or non-numeric id or priority attribute fails here with a runtime exception,
        // before any row is written.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        double priority = Double.parseDouble(data.getAttributeValue("priority"));
        boolean inMaintenance = Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
        String locale = data.getAttributeValue("locale");
        
        Application application = new Application(
        		id, DcmObjectType.APPLICATION, null, name, priority, inMaintenance, customerId);
        application.setLocale(locale);
        
        // insert the object into the DB
        int applicationId = daos.getApplicationDao().insert(conn, application);

        // create service level agreement
        ServiceLevelAgreement agreement = new ServiceLevelAgreement(-1, applicationId);
        // The agreement's id comes back from insert, and the service-level-objective children are
        // attached to that slaId.
        int slaId = daos.getServiceLevelAgreementDao().insert(conn, agreement);
        xmlCluster.importServiceLevelObjectives(slaId, null, data.getChildren("service-level-objective"));

        // clusters
		Iterator clusters = data.getChildren("cluster").iterator();
		// Tier is the zero-based position of the cluster among the cluster children, so document
		// order decides it: the first cluster gets tier 0 and the third gets tier 2.
		int tier = 0;
		while (clusters.hasNext()) {
			Element cluster = (Element) clusters.next();

			// Clusters are keyed by the id returned from the application insert, not by the id
			// attribute read above.
			xmlCluster.importElement(applicationId, tier, cluster);
			tier++;
		}

        // Each imported application gets exactly one ARRIVAL_RATE signal descriptor here;
        // deleteElement removes it again through deleteSignalDescriptors.
        daos.getSignalDescriptorDao().insert(conn, new SignalDescriptor(-1, applicationId, SignalType.ARRIVAL_RATE, null, null, null));
        
        //properties
        properties.importElements(applicationId, data.getChildren("property"));
        
		//sap
		xmlSap.importSap(applicationId, null, data);

		// Objective analyzers are imported one by one in document order, after the SAP, each under
		// the application id.
		Iterator policies = data.getChildren("objective-analyzer").iterator();
		while (policies.hasNext()) {
			Element policy = (Element) policies.next();
			xmlObjectiveAnalyzer.importElement(applicationId, policy);
        }
        return applicationId;
    }

    /**
     * Updates the application with the given id with the information contained in the xml data.
     * @param objectId the id of an existing object.
     * @param xmlData the element holding the updated data
     */
    public void updateElement(int objectId, Element xmlData)
	    throws SQLException, DcmAccessException {

		// A missing application aborts the update with the application error code before any
		// attribute is applied.
		Application application = daos.getApplicationDao().findByPrimaryKey(conn, objectId);
		if (application == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM050EdcmApplication_NotFound, Integer.toString(objectId));
		}
		
		// The DAO update below runs even when the XML changed nothing, so the stored row is
		// rewritten every time.
		updateData(application, xmlData);
        
        // update the object should it have been modified
		daos.getApplicationDao().update(conn, application);
    }

   /**
     * Updates the data of the application according to the information received from the xml element.
     * @param application the existing application object
     * @param xmlData the xml element containing the new data
     */
    private void updateData(Application application, Element xmlData)
			    throws AttributeNotSupportedForUpdateException,
			           ObjectNotFoundException, DcmAccessException,
			           SQLException {

        ArrayList attribsNotSetDynamically = new ArrayList();

        // The matching XML attributes are copied onto the loaded application in memory; nothing is
        // persisted until updateElement calls update.
        setDataDynamically(application, attribsNotSetDynamically, xmlData);
        
    }

    /**
     * Delete an application object.
     * @param objectId id of the application object to be deleted
     */
    public void deleteElement(int objectId)
	    throws SQLException, DcmAccessException {

		// Existence is checked first so a bad id reports the application error code rather than
		// failing inside the DAO calls.
		Application application = daos.getApplicationDao().findByPrimaryKey(conn, objectId);
		if (application == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM050EdcmApplication_NotFound, Integer.toString(objectId));
		}

        // delete signal descriptors
        deleteSignalDescriptors(objectId);
        // delete the application
		daos.getApplicationDao().delete(conn, objectId);
    }

    /**
     * Deletes one signal descriptor by its own id, not by application id, and raises the signal
     * descriptor error code if it does not exist.
     */
    public void deleteSignalDescriptor(int objectId)
            throws SQLException, DcmAccessException {

        SignalDescriptor sd = daos.getSignalDescriptorDao().findByPrimaryKey(conn, objectId);
        if (sd == null) {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM240EdcmSignalDescriptor_NotFound, Integer.toString(objectId));
        }
        daos.getSignalDescriptorDao().delete(conn, sd.getId());
    }
    
    private void deleteSignalDescriptors(int appId) 
    throws SQLException, DcmAccessException {
        // Works through a directly created SignalDescriptorDAO on the shared connection rather
        // than the one from the factory.
        SignalDescriptorDAO dao = new SignalDescriptorDAO();
        Collection sds = dao.findByApplicationId(conn, appId);
        // Every descriptor of the application is removed one at a time; an application with none
        // leaves the loop untouched.
        for (Iterator iterator = sds.iterator(); iterator.hasNext();) {
            SignalDescriptor sd = (SignalDescriptor) iterator.next();
            dao.delete(conn, sd.getId());
        }
    }
}
