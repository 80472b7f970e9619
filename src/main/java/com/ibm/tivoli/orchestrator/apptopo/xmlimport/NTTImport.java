/*
 * Saves a network topology template for a file whose root element is "ntt": AppTopoImport.execute
 * passes the bare file name and the file's full text, and execute wraps both in a
 * NetworkTopologyTemplate that it hands to a UserInterfaceUC obtained from UCFactory.
 */
package com.ibm.tivoli.orchestrator.apptopo.xmlimport;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;

public class NTTImport {
	static public final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM" + '\n' +
		"5724-F75" + '\n' +
		"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
		"All Rights Reserved" + '\n' +
		"US Government Users Restricted Rights -Use, duplication or " + '\n' +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * A DataCenterException goes to main, which logs it and exits with 1 when the template is not
	 * created.
	 */
	public static void execute(String fileName, String xmlStream) throws DataCenterException {
		UserInterfaceUC uc = UCFactory.newUserInterfaceUC();
		// fileName carries no directory part, so a file at "/opt/net.xml" is stored under the name
		// "net.xml".
		uc.createNetworkTopologyTemplate(new NetworkTopologyTemplate(-1, fileName, xmlStream));
	}
	
}
