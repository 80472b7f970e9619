package com.ibm.tivoli.orchestrator.dcmqueryengine;

import com.ibm.tivoli.orchestrator.dcmqueryengine.query.CouldNotResolveAnchorException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmDeleteException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmInsertException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmObjectTypeResolver;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmObjectsModel;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmQueryValidationResults;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmUpdateException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.MultipleObjectsRetrievedException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.QueryManager;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.XmlParsingException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.DcmQuery;
import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.Parser;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.StaleObjectStateException;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmHandler;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmImportException;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * This is the implementation of the interface for DCM Query Engine. This class
 * uses the various other classes to perform the query processing.
 */
class DcmQueryEngineImpl implements DcmQueryEngine {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * This is the total number of attempts. Stale, stale, success completes the update; three
     * stale results in a row throw DcmUpdateException.
     */
    private static final int MAX_UPDATE_RETRIES = 3;

    /**
     * variableMap may be null, because getVariables and validateQuery pass null. The query always
     * gets a trailing newline before it reaches the Parser.
     */
    private QueryManager buildQueryManager(String query, Map variableMap, Connection conn) throws DcmQueryEngineException {
        DcmQuery dcmQuery = new DcmQuery(query + "\n");

        Parser parser = new Parser(dcmQuery, variableMap);
        parser.parseDcmQuery();

        return new QueryManager(parser.getDcmQueryNode());
    }

    public Collection select(String query, Map variableMap) throws DcmQueryEngineException {
        return select(query, variableMap, null);
    }

    /**
     * A null conn is passed through unchanged to resolveDcmQuery.
     */
    public Collection select(String query, Map variableMap, Connection conn) throws DcmQueryEngineException {
        QueryManager queryManager = buildQueryManager(query, variableMap, conn);
        return queryManager.resolveDcmQuery(conn);
    }

    public Collection getVariables(String query) throws DcmQueryEngineException {
        return getVariables(query, null);
    }

    public Collection getVariables(String query, Connection conn) throws DcmQueryEngineException {
        QueryManager queryManager = buildQueryManager(query, null, conn);

        return queryManager.getVariables(conn);
    }

    public DcmQueryValidationResults validateQuery(String query) {
        return validateQuery(query, null);
    }

    /**
     * A DcmQueryEngineException from parsing or from validation is not thrown. It comes back as a
     * results object holding that one exception.
     */
    public DcmQueryValidationResults validateQuery(String query, Connection conn) {
        DcmQueryValidationResults results = null;

        try {
            QueryManager queryManager = buildQueryManager(query, null, conn);
            results = queryManager.validateQuery(conn);
        } catch (DcmQueryEngineException e) {
            results = new DcmQueryValidationResults();
            results.addException(e);
        }

        return results;
    }

    /**
     * JDOM parse errors and IO errors are both reported as XmlParsingException.
     */
    public void validateXml(String xmlData) throws DcmQueryEngineException {
        QueryManager queryManager = new QueryManager();
        try {
            queryManager.validateXml(xmlData);
        } catch (JDOMException e) {
            throw new XmlParsingException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XmlParsingException(e.getMessage(), e);
        }
    }

    public int insert(String anchor, String xmlData, Map variableMap) throws DcmQueryEngineException {
        return insert(anchor, xmlData, variableMap, null);
    }

    /**
     * @param anchor a query defining where to insert.
     * @param xmlData the data to insert at the anchor.
     * @param variableMap the Map of defined variables (name/value pair map).
     * @param conn a java.sql.Connection object to use to interrogate the DCM.
     * @throws DcmQueryEngineException
     * @return the newly created object id.
     */
    public int insert(String anchor, String xmlData, Map variableMap, Connection conn) throws DcmQueryEngineException {
        /**
         * First, perform select on anchor
         */
        ArrayList selectionQueryResult = (ArrayList) select(anchor, variableMap, conn);

        // The anchor must select exactly one object. Zero or several results fail before the XML
        // is parsed or anything is written. The cast requires select to return an ArrayList.
        if (selectionQueryResult.size() == 0) {
            throw new CouldNotResolveAnchorException(anchor);
        } else if (selectionQueryResult.size() > 1) {
            // more than one object resolved by anchor
            throw new MultipleObjectsRetrievedException(anchor);
        }

        // Get the object ID
        Object objectId = selectionQueryResult.get(0);
        // The selected value must print as a decimal int, because Integer.parseInt below throws
        // NumberFormatException otherwise. That exception is not wrapped.
        String id = objectId.toString();

        // query engine
        QueryManager queryManager = new QueryManager();

        // build xml
        String insertXml = queryManager.buildXml(xmlData);

        Element element = null;
        try {
            // Variables are substituted into the XML text built from xmlData, and the result is
            // parsed into the root Element.
            element = queryManager.resolveXmlVariables(insertXml, variableMap);
        } catch (JDOMException e1) {
            throw new XmlParsingException(e1.getMessage(), e1);
        } catch (IOException e1) {
            throw new XmlParsingException(e1.getMessage(), e1);
        }

        int oid;
        try {
            // Given a conn, the caller's connection is used; with null, DcmHandler is called
            // without one.
            if (conn != null) {
                oid = DcmHandler.executeInsert(Integer.parseInt(id), element, conn);
            } else {
                oid = DcmHandler.executeInsert(Integer.parseInt(id), element);
            }
        } catch (DcmAccessException e3) {
            throw new DcmInsertException(e3);
        } catch (DataCenterException e3) {
            throw new DcmInsertException(e3);
        } catch (SQLException e2) {
            throw new DcmInsertException(e2.getMessage(), e2);
        } catch (DcmImportException e) {
            throw new DcmInsertException(e.getMessage(), e);
        }

        return oid;
    }

    public int insert(String xmlData, Map variableMap) throws DcmQueryEngineException {
        return insert(xmlData, variableMap, null);
    }

    /**
     * @param xmlData the data to insert, the root element specifies the type of object to insert.
     * @param variableMap the Map of defined variables (name/value pair map).
     * @param conn a java.sql.Connection object to use to interrogate the DCM.
     * @throws DcmQueryEngineException
     * @return the newly created object id.
     */
    public int insert(String xmlData, Map variableMap, Connection conn) throws DcmQueryEngineException {
        // query engine
        QueryManager queryManager = new QueryManager();

        // build xml
        String insertXml = queryManager.buildXml(xmlData);

        Element root = null;
        try {
            root = queryManager.resolveXmlVariables(insertXml, variableMap);
        } catch (JDOMException e) {
            throw new XmlParsingException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XmlParsingException(e.getMessage(), e);
        }

        int oid;
        try {
            if (conn != null) {
                // -1 is passed as the parent id because no anchor was given; the root element
                // names the object type.
                oid = DcmHandler.executeInsert(-1, root, conn);
            } else {
                oid = DcmHandler.executeInsert(-1, root);
            }
        } catch (DcmAccessException e) {
            throw new DcmInsertException(e);
        } catch (DataCenterException e) {
            throw new DcmInsertException(e);
        } catch (SQLException e) {
            throw new DcmInsertException(e.getMessage(), e);
        } catch (DcmImportException e) {
            throw new DcmInsertException(e.getMessage(), e);
        }

        return oid;
    }

    public void update(String anchor, String xmlData, Map variableMap) throws DcmQueryEngineException {
        update(anchor, xmlData, variableMap, null);
    }

    /**
     * @param anchor a query defining which object to update
     * @param xmlData the data update on the object.
     * @param variableMap the Map of defined variables (name/value pair map).
     * @param conn a java.sql.Connection object to use to interrogate the DCM.
     * @throws DcmQueryEngineException
     */
    public void update(String anchor, String xmlData, Map variableMap, Connection conn) throws DcmQueryEngineException {
        /**
         * First, perform select on anchor
         */
        ArrayList selectionQueryResult = (ArrayList) select(anchor, variableMap, conn);

        if (selectionQueryResult.size() == 0) {
            throw new CouldNotResolveAnchorException(anchor);
        } else if (selectionQueryResult.size() > 1) {
            // more than one object resolved by anchor
            throw new MultipleObjectsRetrievedException(anchor);
        }

        // Get the object ID
        Object objectId = selectionQueryResult.get(0);

        String id = objectId.toString();

        // query engine
        QueryManager queryManager = new QueryManager();

        // build xml
        String updateXml = queryManager.buildXml(xmlData);

        Element root = null;
        try {

            root = queryManager.resolveXmlVariables(updateXml, variableMap);
        } catch (IOException e) {
            throw new XmlParsingException(e.getMessage(), e);
        } catch (JDOMException e) {
            throw new XmlParsingException(e.getMessage(), e);
        }

        // Each retry resends the same id and Element. The anchor is not selected again and the XML
        // is not rebuilt.
        int retry_count = 0;
        try {
            while (true) {
                try {
                    if (conn != null) {
                        DcmHandler.executeUpdate(Integer.parseInt(id), root, conn);
                    } else {
                        DcmHandler.executeUpdate(Integer.parseInt(id), root);
                    }
                    break;
                } catch (StaleObjectStateException sose) {
                    // retry the update
                    retry_count++;
                    // The count reaches MAX_UPDATE_RETRIES only on the last permitted failure, so
                    // earlier stale results simply loop again.
                    if (retry_count == MAX_UPDATE_RETRIES) {
                        throw new DcmUpdateException(sose.getMessage(), sose);
                    }
                }
            }
        } catch (DcmAccessException e) {
            throw new DcmUpdateException(e);
        } catch (SQLException e) {
            throw new DcmUpdateException(e.getMessage(), e);
        }
    }

    public void delete(String anchor, Map variableMap) throws DcmQueryEngineException {
        delete(anchor, variableMap, null);
    }

    /**
     * @param anchor a query defining the object to delete.
     * @param variableMap the Map of defined variables (name/value pair map).
     * @param conn a java.sql.Connection object to use to interrogate the DCM.
     * @throws DcmQueryEngineException
     */
    public void delete(String anchor, Map variableMap, Connection conn) throws DcmQueryEngineException {
        /**
         * First, perform select on anchor
         */
        ArrayList selectionQueryResult = (ArrayList) select(anchor, variableMap, conn);

        if (selectionQueryResult.size() == 0) {
            throw new CouldNotResolveAnchorException(anchor);
        } else if (selectionQueryResult.size() > 1) {
            // more than one object resolved by anchor
            throw new MultipleObjectsRetrievedException(anchor);
        }

        /**
         * Get the object type for the anchor
         */
        DcmObjectTypeResolver resolver = new DcmObjectTypeResolver(anchor, variableMap);
        // The type is resolved from the anchor text itself; it is not taken from the selected
        // object.
        String objectType = resolver.getObjectType(anchor);

        // Get the object ID
        Object objectId = selectionQueryResult.get(0);

        String id = objectId.toString();

        try {
            if (conn != null) {
                DcmHandler.executeDelete(Integer.parseInt(id), objectType, conn);
            } else {
                DcmHandler.executeDelete(Integer.parseInt(id), objectType);
            }
        } catch (DcmAccessException e1) {
            // Parameter order for the delete message is type first, then id.
            String[] params = { objectType, id };
            throw new DcmDeleteException(params, e1);
        } catch (DataCenterException e1) {
            String[] params = { objectType, id };
            throw new DcmDeleteException(params, e1);
        } catch (SQLException e1) {
            String[] params = { objectType, id };
            throw new DcmDeleteException(params, e1);
        }
    }

    /**
     * Reads from the shared DcmObjectsModel instance and takes no Connection.
     */
    public Collection retrieveNextDcmObjects(String currentObject) throws DcmQueryEngineException {
        return DcmObjectsModel.getInstance().findRelatedObjects(currentObject);
    }

    public Collection retrieveObjectAttributes(String currentObject) throws DcmQueryEngineException {
        return DcmObjectsModel.getInstance().getObjectAttributes(currentObject);
    }
}
