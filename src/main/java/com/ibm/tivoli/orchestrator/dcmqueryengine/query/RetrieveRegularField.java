/*
 * Runs one SQL query built from a query data model and returns the first column of every row as
 * strings. SelectBuilder turns the model into SQL and an ordered parameter list, then a
 * QueryRunner opens a connection, binds the parameters, executes the query and closes its
 * resources.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 *  Retrives regular fields, that is fields that are directly located in the data base.
 */
public class RetrieveRegularField implements RetrieveData{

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
    public Collection selectData(QueryDataModel queryDataModel, Connection conn)
    	throws XmlMappingException, QueryBuildingException, QueryExecutionException {

        SelectBuilder queryBuilder = new SelectBuilder();
        String sqlQuery = queryBuilder.build(queryDataModel);
        LinkedList parametersList = queryBuilder.getOrderedParameterList();
        ArrayList result = new ArrayList();
        QueryRunner runner = new QueryRunner(sqlQuery,parametersList);
        // Must come before run, which prepares the statement on the connection chosen here: a null
        // conn makes the runner take its own from ConnectionManager.
        runner.openConnection(conn);
        try {
			ResultSet resultSet = runner.run();
			// Only column 1 is read, one string per row, so a query with no rows yields an empty
			// list rather than null.
			while (resultSet.next()) {
				result.add(resultSet.getString(1));
			}
        } catch (SQLException e) {
            // The formatted exception becomes both the message text and the cause of the
            // QueryExecutionException.
            SQLException formatted = DatabaseHelper.formatSQLException(conn, e);
            throw new QueryExecutionException(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, formatted.getMessage(), formatted);
        } finally {
            // Runs even after a failure. Passing the same conn lets the runner close the
            // connection only when it opened it itself; a caller's connection stays open.
            runner.closeConnection(conn);
        }
        return result;
    }
}
