/*
 * Imports a software-module XML file through XmlImport on its own read-write connection, opened
 * here apart from the one main holds. The connection is closed in finally, so it is released
 * whether importData succeeds or throws.
 */
package com.ibm.tivoli.orchestrator.apptopo.xmlimport;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.xmlimport.XmlImport;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.JDOMException;

public class SWModuleImport {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM" + '\n' +
		"5724-F75" + '\n' +
		"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
		"All Rights Reserved" + '\n' +
		"US Government Users Restricted Rights -Use, duplication or " + '\n' +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	static void execute(String fileName) throws KanahaApplicationException, IOException, JDOMException, SQLException {
		Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
		try {
			XmlImport xmlSoftware = new XmlImport(new DAOFactory(), conn);
			// toURI makes the path absolute against the working directory and turns it into a file
			// URI, so "/tmp/sw.xml" becomes "file:/tmp/sw.xml".
			xmlSoftware.importData(new java.io.File(fileName).toURI().toString());
		} finally {
			conn.close();
		}
	}
}
