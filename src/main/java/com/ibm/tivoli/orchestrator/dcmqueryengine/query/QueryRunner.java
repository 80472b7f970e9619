package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 *  This component is responsible for placing the SQL statement on the data base.
 */
public class QueryRunner {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc."+"\n"+
    "5724-F75"+"\n"+
    "(C) Copyright Sample Vendor Inc.  2003, 2004, 2005"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+
    "Use, duplication or "+"\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     * Set by openConnection, which must be called before run.
     */
    private Connection con = null;
    private PreparedStatement pst = null;
    private ResultSet resultSet = null;

    /**
     * Creates a runner for the given SQL query and its parameters.
     * @param query the SQL query
     * @param parametersList the parameters to bind, in order
     */

    public QueryRunner(String query, LinkedList parametersList) {
        super();
        this.query = query;
        this.parametersList = parametersList;
    }

    private String query = null;
    private LinkedList parametersList = null;

    /**
     * Executes the SQL query, given that it is of type prepared statement it
     * binds the parameters and executes the query against the data base.
     * @return ResultSet
     * @throws SQLException
     */
    public ResultSet run() throws SQLException {
        // Each run replaces pst and resultSet, and closeConnection only closes the latest pair.
        pst = con.prepareStatement(query);
        bindParams();
        resultSet = pst.executeQuery();
        return resultSet;
    }

    /**
     * Open the connection or use a passed in connetion.
     * @param connection
     */
    public void openConnection(Connection connection) {
        // A null argument means a connection is borrowed from ConnectionManager. closeConnection
        // must receive the same argument so that only a borrowed connection is closed.
        if (connection == null) {
            this.con = ConnectionManager.getConnection();
        } else {
            this.con = connection;
        }
    }

    /**
     * Closes the result set and the statement, and the connection if it was opened here.
     * @param connection
     */
    public void closeConnection(Connection connection) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
            if (pst != null) {
                pst.close();
            }
        } catch (SQLException e) {
            // Close failures become an unchecked exception. The finally block still returns a
            // borrowed connection.
            throw new ConnectionClosingException(e.getMessage(), e);
        } finally {
            if (connection == null) {
                ConnectionManager.closeConnection(con);
            }
        }
    }

    /**
     * binding the SQL query parameters.
     * @throws SQLException
     */
    private void bindParams() throws SQLException {
        // JDBC positions start at 1, and list order must match the placeholder order. For example,
        // ["a","b"] binds 1="a" and 2="b". Every parameter is bound as a string.
        ListIterator listIterator = parametersList.listIterator();
        int position = 1;
        String param;
        while (listIterator.hasNext()) {
            param = (String)listIterator.next();
            pst.setString(position, param);
            position++;
        }
    }
}
