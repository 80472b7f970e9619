package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * This class handles the import of a customer object. The customer object is the highest object in
 * the logical side of the DCM. All other logical entities, such as applications, resources, etc.
 * reside under a customer.
 */
public class ImportCustomer extends ImportBase {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/** Helper class to import elements inside a customer that are for networking */
	protected final ImportNetworking networking;

	/** Helper class to import elements inside a customer that are for device models */
	protected final ImportDeviceModel deviceModel;

	/** Helper class to import elements inside a customer that are for managed properties */
	protected final ImportProperties properties;

	/** Helper class to import elements inside a customer that are for common processing */
	protected final ImportCommon common;

	/** Helper class to import elements inside a customer that are applications */
	protected final ImportApplication xmlApplication;

	/** Helper class to import elements inside a customer that are for SAP R3 systems */
	protected final ImportSap xmlSap;

	/**
	 * All helpers share this factory and connection, so a customer and everything imported under
	 * it are written through the same connection.
	 */
	ImportCustomer(DAOFactory daos, Connection conn) {
		super(daos, conn);
		networking = new ImportNetworking(daos, conn);
		deviceModel = new ImportDeviceModel(daos, conn);
		properties = new ImportProperties(daos, conn);
		xmlApplication = new ImportApplication(daos, conn);
		common = new ImportCommon(daos, conn);
		xmlSap = new ImportSap(daos, conn);
	}

	/**
	 * This method will find an existing customer in the database based on either an Id or Name
	 * attribute. If an Id is specified, then a lookup will be performed on the Id, otherwise on the
	 * Name. If neither an Id nor Name attribute is specified, then this method returns null. It
	 * doesn't create anything in the database.
	 * 
	 * @param xmlData the customer data to find
	 * @return an instance of Customer
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public Customer findElement(Element xmlData) throws SQLException, DcmAccessException {
		// get the id/name of the customer
		int id = getId(xmlData);
		// The id wins when both are given and the name is then ignored. An id of -1 counts as
		// absent. If neither is given the method returns null without querying. If the key that is
		// given matches nothing, it throws instead of returning null.
		String name = getName(xmlData);

		// initialize the customer object
		Customer customer = null;

		// fetch the customer if id is specified
		if (id != -1) {
			// fetch the customer by id
			customer = daos.getCustomerDao().findByPrimaryKey(conn, id);
			if (customer == null) {
				// no customer found with that id so throw exception
				throw new ObjectNotFoundException(
						ErrorCode.COPCOM061EdcmCustomer_NotFound,
						Integer.toString(id));
			}
		}
		else if (name != null) {
			// fetch by name if id is not specified and name is specified
			customer = daos.getCustomerDao().findByName(conn, name);
			if (customer == null) {
				// no customer found with that name so throw exception
				throw new ObjectNotFoundException(
						ErrorCode.COPCOM061EdcmCustomer_NotFound,
						name);
			}
		}

		// return the actual customer object
		return customer;
	}

	/**
	 * This method will import (create) a customer, along with all of their sub-elements, into the
	 * database.
	 * 
	 * @param xmlData the customer data to create
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public int importElement(Element xmlData) throws SQLException, DcmAccessException {
		// create the customer data
		Customer customer = new Customer(getId(xmlData), DcmObjectType.CUSTOMER, null,
				getName(xmlData));

		// insert the actual customer
		int customerId = daos.getCustomerDao().insert(conn, customer);

		// import all the applications
		List applications = xmlData.getChildren("application");
		// The customer row is inserted first because each application, property and SAP entry is
		// keyed by the returned customerId. Children are imported in this order: applications,
		// then properties, then SAP. An exception from any child stops the remaining imports, and
		// the customer insert above is not undone here.
		for (Iterator iter = applications.iterator(); iter.hasNext();) {
			// retrieve application element
			Element application = (Element) iter.next();
			// import them into the datacenter XML
			xmlApplication.importElement(customerId, application);
		}

		// import properties
		properties.importElements(customerId, xmlData.getChildren("property"));

		// import sap
		xmlSap.importSap(customerId, null, xmlData);
		return customerId;
	}

	/**
	 * This method will update a customer. Only the top-level attributes of the customer will be
	 * updated.
	 * 
	 * @param id the id of the object to update
	 * @param xmlData the data to change the object to
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void updateElement(int id, Element xmlData) throws SQLException, DcmAccessException {
		// fetch the customer being updated
		Customer customer = daos.getCustomerDao().findByPrimaryKey(conn, id);
		// The lookup makes an unknown id raise ObjectNotFoundException before anything is changed.
		if (customer == null) {
			// no customer found with that id so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM061EdcmCustomer_NotFound,
					Integer.toString(id));
		}

		// perform the actual update
		updateData(customer, xmlData);
		// updateData passes an empty exclusion list, so every attribute present in the XML is
		// offered to setDataDynamically before the object is persisted.
		daos.getCustomerDao().update(conn, customer);
	}

	/**
	 * This method will perform the actual updating of the values on the database object. Once this
	 * method completes, the object itself will be updated with the XML data values and ready for
	 * persistance to the database.
	 * 
	 * @param customer the database object being updated
	 * @param xmlData the xml data being updated
	 * @throws AttributeNotSupportedForUpdateException
	 * @throws ObjectNotFoundException
	 * @throws DcmAccessException
	 * @throws SQLException
	 */
	private void updateData(Customer customer, Element xmlData)
			throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
			DcmAccessException, SQLException {
		// This is the list of attributes that we cannot set dynamically. Either they won't exist
		// in the Customer or they cannot be updated.
		ArrayList attribsNotSetDynamically = new ArrayList();

		// now perform the actual dynamic updating
		setDataDynamically(customer, attribsNotSetDynamically, xmlData);
	}

	/**
	 * This method will delete a customer.
	 * 
	 * @param id the id of the object to delete
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void deleteElement(int id) throws SQLException, DcmAccessException {
		// fetch the customer being deleted
		Customer customer = daos.getCustomerDao().findByPrimaryKey(conn, id);
		// Checking first turns a delete of an unknown id into ObjectNotFoundException rather than
		// a delete that touches nothing.
		if (customer == null) {
			// no customer found with that id so throw exception
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM061EdcmCustomer_NotFound,
					Integer.toString(id));
		}

		// perform the actual delete
		daos.getCustomerDao().delete(conn, id);
	}
}
