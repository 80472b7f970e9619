/*
 * Builds the Oracle error-code table. The constructor reads config/oracleErrorCode.xml, takes the
 * errorCode children of its root element and stores them through setErrorCode, so a new instance
 * is ready for getHandle.
 */
package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

import java.util.List;

import org.jdom.Element;

public class OracleExclusiveSQLErrorCode extends
		AbstractExclusiveSQLErrorCode implements ExclusiveSQLErrorCode {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    private void init() {
		Element config = getXMLRootElement("oracleErrorCode.xml");        		
        List errorCodeList = config.getChildren(ERROR_CODE_ELE);

        
        setErrorCode(errorCodeList);
    }

	/**
	 * Constructor
	 */
	public OracleExclusiveSQLErrorCode() {
		init();
	}

}
