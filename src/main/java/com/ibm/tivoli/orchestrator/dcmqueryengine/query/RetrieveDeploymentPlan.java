package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 *This component Retrieves values when the deploymentPlan is the first element in the query model.
 * The component gets the xml that represents the deployment plan, and parse the
 * the xml using JDOM and Jaxen.
 */
public class RetrieveDeploymentPlan extends RetrieveSpecialField {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc."+"\n"+
    "5724-F75"+"\n"+
    "(C) Copyright Sample Vendor Inc.  2003, 2004, 2005"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+
    "Use, duplication or "+"\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     * Creates the XPath form the attribute, elements and condition list.
     *
     * And applies it to the XML represntation of the Deployent Plan.
     *
     * @param queryDataModel the dcmQuerydataModel including the elements and the atribute
     * @return List A list of Strings
     * @throws XmlMappingException
     * @throws QueryBuildingException
     * @throws QueryExecutionException
     */
    public Collection selectData(QueryDataModel queryDataModel, Connection conn) throws XmlMappingException, QueryBuildingException,QueryExecutionException {
        String attribute = queryDataModel.getAttribute();
        // Condition 1 belongs to the first element and carries the plan id after its first '='.
        // For example, "id=42" gives "42"; a non-numeric value fails in Integer.valueOf.
        String whereClause = queryDataModel.getConditionToString(1);
        String idFieldValue = whereClause.substring(whereClause.indexOf("=")+1, whereClause.length()).trim();
        String dpXml = null;

        // A connection is opened only when none was passed, and it is closed before parsing. A
        // caller's connection is left open.
        boolean isNewConnection = false;
        try {
            if (conn==null){
                conn = ConnectionManager.getConnection();
                isNewConnection = true;
            }
            dpXml = Application.getDeploymentPlan(conn, Integer.valueOf(idFieldValue));
        } finally {
            if (isNewConnection){
                ConnectionManager.closeConnection(conn);
                conn = null;
            }
        }

        //get the elements from the queryDataModel
        List elements = queryDataModel.getElements();
        StringBuffer sb = new StringBuffer();
        //construct the xpath query from the elements, and from the value of the deploymentPlanId
        for (int i = 1; i < elements.size(); i++) {
            String element = (String)elements.get(i);
            if (sb.length() != 0) {        //not before the first path step
                sb.append("/");
            }
            sb.append(element);
            // Element i's condition is condition i+1, and the first path step never gets a
            // predicate. For example, elements [deploymentPlan, a, b] with condition 3 "x" and
            // attribute "v" give "a/b[@x]/@v".
            if (i > 1) {        //just for the third case, fourth case
                String condition = queryDataModel.getConditionToString(i + 1);
                if (condition != null) {
                    sb.append("[@").append(condition).append("]");
                }
            }
        }

        if (attribute != null) {
            // With an attribute the path selects attribute nodes; without one it selects elements.
            sb.append("/@").append(attribute);
        }

        try {
            SAXBuilder builder = new SAXBuilder();
            StringReader reader = new StringReader(dpXml);
            Document doc = builder.build(reader);
            Element rootElement = doc.getRootElement();
            return selectNodeValues(sb.toString(), rootElement);
        } catch (JDOMException e) {
            throw new QueryExecutionException(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, e);
        } catch (java.io.IOException e) {
            throw new QueryExecutionException(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, e);
        }
    }

    /**
     *
     * @param path the Xpath query
     * @param root root of the JDOM
     * @return List list of strings represnting the values found by the query path.
     * @throws XmlMappingException
     */
    private List selectNodeValues(String path, Element root) throws XmlMappingException {
        List valueList = new ArrayList();
		try {
    	    // Attributes contribute their value and elements their toString() form. Any other node
    	    // type, such as text, raises KanahaSystemException.
    	    List list = (new JDOMXPath(path)).selectNodes(root);
    
    	    for (int i = 0; i < list.size(); i++) {
    			Object node = list.get(i);
    				if (node instanceof Attribute) {
    					valueList.add(((Attribute) node).getValue());
    				} else {
    					if (node instanceof Element) {
    						String myString = ((Element) node).toString();
    						valueList.add(myString);
    					} else {
    						throw new KanahaSystemException(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, node.getClass().getName());
    					}
    				}
    		}
		} catch (JaxenException e) {
			// An XPath that Jaxen cannot compile or evaluate surfaces as XmlMappingException
			// carrying the path.
			throw new XmlMappingException(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, path, e);
		}

		return valueList;
    }

}
