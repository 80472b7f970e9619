package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 *Responsible for the ip adresss field case, implements the strategy pattern interface.
 */
public class RetrieveManagementIpAddress extends RetrieveSpecialField {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc."+"\n"+
    "5724-F75"+"\n"+
    "(C) Copyright Sample Vendor Inc.  2003, 2004, 2005"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+
    "Use, duplication or "+"\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     *  Performs a complete query
     *
     * @param queryDataModel
     * @return Collection
     * @throws XmlMappingException
     * @throws QueryBuildingException
     * @throws QueryExecutionException
     */
    public Collection selectData(QueryDataModel queryDataModel, Connection conn) throws XmlMappingException, QueryBuildingException, QueryExecutionException {
        /* 1. Remove attribute from queryDataBuilder */
        queryDataModel.setAttribute(null);
        // Clearing attribute and order-by changes the caller's model. The select then yields rows
        // whose first column is read as the system id.
        queryDataModel.setOrderByAttribute(null);
        /* 2. build sql using the queryDataBuilder with out the attribute */
        SelectBuilder queryBuilder = new SelectBuilder();
        String sqlQuery = queryBuilder.build(queryDataModel);
        LinkedList parametersList = queryBuilder.getOrderedParameterList();
        /* 3. run the query using the query runner */
        QueryRunner runner = new QueryRunner(sqlQuery,parametersList);
        // A null connection makes the runner borrow one, and closeConnection(conn) returns it.
        runner.openConnection(conn);
        ResultSet resultSet = null;
        String systemId = null;
        try {
            resultSet = runner.run();
            /* 4. retrieve the system id*/
            systemId = getSystemId(resultSet);
        } catch (SQLException e) {
            // The SQLException is formatted with the connection as passed, which may be null.
            SQLException formatted = DatabaseHelper.formatSQLException(conn, e);
            throw new QueryExecutionException(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, formatted.getMessage(), formatted);
        } finally {
            // The connection is released before the lookup below, which does not take it.
            runner.closeConnection(conn);
        }
        ArrayList result = new ArrayList();
        // No matching row gives an empty list, not an exception.
        if (systemId == null) {
            return result;
        }
        /* 5. using the system id get the ip address*/
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        String managementIpAddress = dcm.findManagementIpaddress(Integer.parseInt(systemId));
        if (managementIpAddress != null) {
            // The result holds at most one address.
            result.add(0, managementIpAddress);
        }
        return result;
    }

    /**
     * Gets the sytem id from the result set.
     *
     * @param resultSet
     * @return String
     * @throws QueryBuildingException
     */
    private String getSystemId(ResultSet resultSet) throws QueryBuildingException {
        try {
            // Only the first row is read. An SQL NULL id reads as 0 through getInt and becomes
            // "0".
            if (resultSet.next()) {
                int value = resultSet.getInt(1);
                return new Integer(value).toString();
            }

        } catch (SQLException e) {
            // A first column that cannot be read as an int surfaces as QueryBuildingException.
            throw new QueryBuildingException(DEErrorCode.COPDEX022EdcmqeNoIntegerId, e);
        }
        return null;
    }

}
