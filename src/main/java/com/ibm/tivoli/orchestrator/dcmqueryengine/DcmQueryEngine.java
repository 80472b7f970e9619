package com.ibm.tivoli.orchestrator.dcmqueryengine;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmQueryValidationResults;

import java.sql.Connection;
import java.util.Collection;
import java.util.Map;

/**
 * This is the public interface enabling Data Center Model (DCM) query
 * functionality
 */
public interface DcmQueryEngine {
	/**
	 * Interface fields are implicitly public static final, so this notice is a compile-time
	 * constant. Every operation has a variant without a Connection. In DcmQueryEngineImpl that
	 * variant passes null, and the anchored insert, update and delete fail unless the anchor query
	 * selects exactly one object.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * 
	 * @param query
	 *            the query to resolve.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public Collection select(String query, Map variableMap)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param query
	 *            the query to resolve.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public Collection select(String query, Map variableMap, Connection conn)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param anchor
	 *            a query defining where to insert.
	 * @param xmlData
	 *            the data to insert at the anchor.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public int insert(String anchor, String xmlData, Map variableMap)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param anchor
	 *            a query defining where to insert.
	 * @param xmlData
	 *            the data to insert at the anchor.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public int insert(String anchor, String xmlData, Map variableMap,
			Connection conn) throws DcmQueryEngineException;

	/**
	 * 
	 * @param xmlData
	 *            the data to insert, the root element specifies the type of
	 *            object to insert.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public int insert(String xmlData, Map variableMap)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param xmlData
	 *            the data to insert, the root element specifies the type of
	 *            object to insert.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public int insert(String xmlData, Map variableMap, Connection conn)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param anchor
	 *            a query defining which object to update.
	 * @param xmlData
	 *            the data to update on the object.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public void update(String anchor, String xmlData, Map variableMap)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param anchor
	 *            a query defining which object to update.
	 * @param xmlData
	 *            the data to update on the object.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public void update(String anchor, String xmlData, Map variableMap,
			Connection conn) throws DcmQueryEngineException;

	/**
	 * 
	 * @param anchor
	 *            a query defining the object to delete.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public void delete(String anchor, Map variableMap)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param anchor
	 *            a query defining the object to delete.
	 * @param variableMap
	 *            the Map of defined variables (name/value pair map).
	 * @throws DcmQueryEngineException
	 */
	public void delete(String anchor, Map variableMap, Connection conn)
			throws DcmQueryEngineException;

	/**
	 * 
	 * @param currentObj
	 *            the current object
	 * @throws DcmQueryEngineException
	 */
	public Collection retrieveNextDcmObjects(String currentObj)
			throws DcmQueryEngineException;

	/**
	 * @param currentObject
	 *            the current object
	 * @throws DcmQueryEngineException
	 */
	public Collection retrieveObjectAttributes(String currentObject)
			throws DcmQueryEngineException;

	/**
	 * Returns a Collection of parsed variable strings contained in the supplied
	 * query.
	 * 
	 * @param query
	 *            the query to parse.
	 * @return a Collection containing the list of variables.
	 * @throws DcmQueryEngineException
	 */
	public Collection getVariables(String query) throws DcmQueryEngineException;

	/**
	 * Returns a Collection of parsed variable strings contained in the supplied
	 * query.
	 * 
	 * @param query
	 *            the query to parse.
	 * @param conn
	 *            a Connection object to use for retrieving the Dcm model.
	 * @return a Collection containing the list of variables.
	 * @throws DcmQueryEngineException
	 */
	public Collection getVariables(String query, Connection conn)
			throws DcmQueryEngineException;

	/**
	 * Validates the supplied query.
	 * 
	 * @param query
	 *            the query to validate.
	 * @return a DcmQueryValidationResults object containing the exceptions that
	 *         occurred.
	 */
	public DcmQueryValidationResults validateQuery(String query);

	/**
	 * Validates the supplied query.
	 * 
	 * @param query
	 *            the query to validate.
	 * @param conn
	 *            a Connection object to use for retrieving the Dcm model.
	 * @return a DcmQueryValidationResults object containing the exceptions that
	 *         occurred.
	 */
	public DcmQueryValidationResults validateQuery(String query, Connection conn);

	/**
	 * Validates the supplied XML data.
	 * 
	 * @param xmlData
	 *            the XML data to validate.
	 * @throws DcmQueryEngineException
	 */
	public void validateXml(String xmlData) throws DcmQueryEngineException;
}
