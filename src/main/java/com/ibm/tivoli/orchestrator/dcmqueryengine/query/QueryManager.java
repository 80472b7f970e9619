package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.ASTTraverser;
import com.ibm.tivoli.orchestrator.dcmqueryengine.ast.DcmQueryNode;
import com.ibm.tivoli.orchestrator.dcmqueryengine.syntacticanalysis.SyntaxException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;

/**
 * This component is the API factory.
 * In this component a mapping between a query and a query data model takes place.
 */
public class QueryManager {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc."+"\n"+
    "5724-F75"+"\n"+
    "(C) Copyright Sample Vendor Inc.  2003, 2004, 2005"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+
    "Use, duplication or "+"\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     * The DOCTYPE lets a validating SAXBuilder check the wrapped data against the import DTD. The
     * entity resolver set on each builder decides where that DTD is read from.
     */
    private static String xmlHeader = "<?xml version='1.0' encoding='UTF-8'?>"+
                            "<!DOCTYPE datacenter PUBLIC  \"-//Think Dynamics//DTD XML Import//EN\"  \"http://www.quasavio.com/dtd/xmlimport.dtd\" >";
    /**
     * The wrapper names must match what resolveXmlVariables looks up with
     * getChild("dcmQuery-xmlData").
     */
    private static String header = "<datacenter><dcmQuery-xmlData>";
    private static String footer = "</dcmQuery-xmlData></datacenter>";

    /**
     * Stays null when the default constructor is used, and buildDataModel then hands null to the
     * traverser.
     */
    private DcmQueryNode dcmQueryNode;
    /** the collection of data or variables resolved from the query or an exception thrown */
    private Collection result = null;

    /** the strategy that is used when retrieving data */
    private RetrieveData strategy = null;

    /** the EntityResolver to be used when validating the generated dcmimport xml */
    private static EntityResolver validateXMLEntityResolver;

    /**
     * Creates a manager for the given query node.
     * @param dcmQueryNode the query node.
     */
    public QueryManager(DcmQueryNode dcmQueryNode){
        super();
        this.dcmQueryNode=dcmQueryNode;
    }
    
    /**
     * The default constructor
     */
    public QueryManager() {
        super();
    }

    /**
     * Builds the query data model from the query node.
     * @param conn connection, possibly null.
     * @return Returns the query data model.
     * @throws XmlMappingException.
     */
    private QueryDataModel buildDataModel(Connection conn) throws XmlMappingException, QueryBuildingException {
        // A new traverser is made on every call, so each public method rebuilds the data model
        // from the node.
        ASTTraverser queryDataModelBuilder = new ASTTraverser();
        queryDataModelBuilder.generate(getdcmQueryNode());
        return queryDataModelBuilder.getQuerydataModel();
    }

    /**
     * Returns the variables used in the query.
     * @param conn connection, possibly null.
     * @return Returns query variables.
     * @throws XmlMappingException.
     */
    public Collection getVariables(Connection conn) throws XmlMappingException, QueryBuildingException {
        QueryDataModel queryDataModel = buildDataModel(conn);
        return queryDataModel.getVariables();
    }

    /**
     * Used for validating operations or checking the result of the resolve operation.
     * @param conn connection, possibly null.
     * @return DcmQueryValidationResults
     * @throws DcmQueryEngineException indicating errors during validation.
     */
     public DcmQueryValidationResults validateQuery(Connection conn) throws DcmQueryEngineException {
        // For deploymentPlan queries this empty result is returned without building any SQL or
        // warnings.
        DcmQueryValidationResults validationResults = new DcmQueryValidationResults();
        QueryDataModel queryDataModel = buildDataModel(conn);
        //Handle the case when deploymentPlan is the first element
        if (isDeploymentFieldCase(queryDataModel)) {
            return validationResults;
        }
        /**
         * Consider adding test for whether this element is in the XML DB mapping (DcmObject).
         */
        SelectBuilder queryBuilder = new SelectBuilder();
        // The generated SQL is not used here. The build runs only so that any exception it raises
        // surfaces from validation.
        queryBuilder.build(queryDataModel);

        Collection variables = queryDataModel.getVariables();
        Iterator iterator = variables.iterator();
        while (iterator.hasNext()) {
            // Every variable must be a String; any other type fails with ClassCastException.
            validationResults.addVariable((String)iterator.next());
        }
        validationResults.setWarnings(getWarnings(queryDataModel));
        return validationResults;
    }

    /**
    * Control if the elements in the query are using deprecated elements
    * Ie. elements that should not be used anymore.
    *
    * @param dataModel
    * 
    * @return Collection - with UseOfDeprecatedDcmQueryObjectException's
    */
    private Collection getWarnings(QueryDataModel dataModel) {
        // Deprecations are collected as warnings and returned, not thrown. The collection is empty
        // when nothing is deprecated.
        Collection warnings = new ArrayList();
        Collection elements = dataModel.getElements();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            String element = ((String)iterator.next());
            String deprecatedBy = getDeprecatedBy(element);
            if (deprecatedBy != null) {
                final String[] params = new String[] {element, deprecatedBy};
                // The parameter order is the used element first, then its replacement.
                final UseOfDeprecatedDcmQueryObjectException warning = new UseOfDeprecatedDcmQueryObjectException(DEErrorCode.COPDEX169EdcmqeUseOfDeprecatedDcmQueryObjectException, params);
                warnings.add(warning);
            }
        }
        return warnings;
    }

    /**
    * Gets the name of the element that the element is deprecated by
    * @param element 
    * @return String - The name on the element deprecated by the element <code>null</code> if element is not deprecated.
    */
    private String getDeprecatedBy(String element) {
        return DcmObjectsModel.getInstance().getDeprecatedBy(element);
    }

    /**
     * The dcmQuery resolve method.
     * The method that generates the dcmQueryDataModel, and excuets the queries.
     * The query result is stored in the result instance variable.
     * @param conn
     * @throws XmlMappingException
     * @throws QueryBuildingException
     * @throws QueryExecutionException
     */
    public Collection resolveDcmQuery(Connection conn) throws XmlMappingException, QueryBuildingException, QueryExecutionException {
        // The order of checks matters: deploymentPlan wins over a special field, and anything else
        // is a regular field. A special field other than managementIpAddress is rejected with
        // NoSuchSpecialFieldException.
        QueryDataModel queryDataModel = buildDataModel(conn);
        DataRetrieval dataRetrieval = new DataRetrieval(queryDataModel);

        //Handle the case when deploymentPlan is the first element
        if (isDeploymentFieldCase(queryDataModel)) {
            strategy = RetrieveDataFactory.newAppTopoStrategy();
            dataRetrieval.setRetrieveDataStrategy(strategy);
            result = dataRetrieval.retrieveData(conn);
        } else if (isSpecialFieldCase(queryDataModel)) {
            if (!isManagementIpAddressFieldCase(queryDataModel)) {
                // The attribute is never null here, because isSpecialFieldCase returns false for a
                // null attribute.
                throw new NoSuchSpecialFieldException(queryDataModel.getAttribute());
            }
            strategy = RetrieveDataFactory.newManagementIpAddressStrategy();
            dataRetrieval.setRetrieveDataStrategy(strategy);
            result = dataRetrieval.retrieveData(conn);
        } else {
            strategy = RetrieveDataFactory.newRegularFieldStrategy();
            dataRetrieval.setRetrieveDataStrategy(strategy);
            result = dataRetrieval.retrieveData(conn);
        }
        // The strategy and result fields are overwritten on each call, so they only reflect the
        // latest resolve.
        return result;
    }

    /**
     * Builds an Xml string.
     * @return Returns the Xml data wrapped as a dcmimport xml document to be imported into the DCM Server.
     */
    public String buildXml(String xmlData) {
         // The caller's fragment is placed unchanged between header and footer, after the XML
         // declaration and DOCTYPE.
         StringBuffer xmlDataBuffer = new StringBuffer();
         xmlDataBuffer.append(xmlHeader).append(header).append(xmlData).append(footer);
         return xmlDataBuffer.toString();
    }
    
    /**
     * Builds an delete XML.
     * @return String of XML that deletes the node. 
     * @param type is the type of node.
     * @param id is the identifier for the node to be deleted.  
     */
    public String buildDeleteXml(Map variablesMap, String type, String id) {
        // This uses the same wrapper as buildXml around a single self-closing delete element. Id
        // and type are inserted exactly as passed.
        StringBuffer xmlDeleteDataBuffer = new StringBuffer();
        xmlDeleteDataBuffer.append(xmlHeader)
            .append(header)
            .append("<delete").append(" id=\"").append(id).append("\"")
                                               .append(" type=\"").append(type).append("\" />")
            .append(footer);
        return xmlDeleteDataBuffer.toString();
    }

    /**
     * Check the fields retrieved from the query are the fields for a specail case.
     */
    private boolean isSpecialFieldCase(QueryDataModel queryDataModel) throws XmlMappingException {
        String attribute = queryDataModel.getAttribute();
        if (attribute == null) {
            return false;
        }
        //checks the the last element with the attribute if checking the SystemField in the ManagedSystem case
        String element = queryDataModel.getLastElement();
        // Whether a field is special depends on the pair of last element and attribute, not on the
        // attribute alone.
        if (DcmObjectsModel.getInstance().isSpecialField(element, attribute)) {
            return true;
        }
        return false;
    }

    /**
     * Check whether the query begins with the deploymentPlan element
     *
     * @return boolean flag
     */
    private boolean isDeploymentFieldCase(QueryDataModel queryDataModel) {
        // The match ignores case, so "DeploymentPlan" also takes this branch. The first element
        // must not be null.
        return queryDataModel.getFirstElement().equalsIgnoreCase(QueryUtil.DEPLOYMENT_PLAN);
    }


    /**
     * Check the fields retrieved from the query are the fields for a special ip address case
     *
     * @return boolean flag
     */
    private boolean isManagementIpAddressFieldCase(QueryDataModel queryDataModel) {
        // Callers must ensure the attribute is non-null; resolveDcmQuery only reaches this after
        // isSpecialFieldCase.
        return (queryDataModel.getAttribute().equalsIgnoreCase(QueryUtil.MANAGEMENT_IP_ADDRESS));
    }

    /**
     *
     * @return Returns the dcmQueryNode.
     */
    public DcmQueryNode getdcmQueryNode() {
        return dcmQueryNode;
    }


    /**
     * Replaces the variables in the XML with values as given in the map.
     * @param xmlData 
     * @param variablesMap 
     * @throws SyntaxException, JDOMException, IOException 
     * @return Element
     */
    public Element resolveXmlVariables(String xmlData, Map variablesMap) throws SyntaxException, JDOMException, IOException {
        SAXBuilder builder = new SAXBuilder();
        // Validation is on, so the input must carry the DOCTYPE and wrapper that buildXml
        // produces.
        builder.setExpandEntities(true);
        builder.setValidation(true);
        builder.setEntityResolver(new CompileTimeImportXmlEntityResolver());

        StringReader reader = new StringReader(xmlData);

        Document document = builder.build(reader);
        Element root = document.getRootElement();
        // This is null if the root lacks the dcmQuery-xmlData wrapper.
        Element elem = root.getChild("dcmQuery-xmlData");

        // A null map skips substitution, but the first child is still returned.
        if (variablesMap != null) {
            XmlVariableResolver resolver = new XmlVariableResolver(variablesMap);
            resolver.travers(elem);
        }

        // Only the first child inside the wrapper is returned and later siblings are dropped. An
        // empty wrapper throws IndexOutOfBoundsException.
        return (Element)elem.getChildren().get(0);
    }

    /**
     * Validates the specified XML data.
     * The XML is assumed to not be wrapped by the extra <datacenter> and <dcmQuery-xmlData> elements.
     * @param xmlData 
     * @throws JDOMException
     * @throws IOException
     */
    public void validateXml(String xmlData) throws JDOMException, IOException {
        // The resolver is created once and shared by all instances through the static field.
        if (validateXMLEntityResolver == null) {
            validateXMLEntityResolver = new CompileTimeImportXmlEntityResolver();
        }
        
        SAXBuilder builder = new SAXBuilder();
        builder.setExpandEntities(true);
        builder.setValidation(true);
        builder.setEntityResolver(validateXMLEntityResolver);
        
        // The data is wrapped here, so callers pass it without the datacenter and dcmQuery-xmlData
        // elements.
        StringReader reader = new StringReader(this.buildXml(xmlData));
        
        // Create a DOM document (which means parsing and validating the file will be performed)
        builder.build(reader);
        // The parsed document itself is not needed
    }
}
