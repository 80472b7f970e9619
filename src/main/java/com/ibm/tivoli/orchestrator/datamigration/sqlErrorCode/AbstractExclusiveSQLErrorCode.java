/*
 * Loads a table that maps vendor SQL error codes to handle names from an XML resource, and answers
 * lookups against it. A subclass constructor calls getXMLRootElement with its file name, then
 * passes the root's errorCode children to setErrorCode. errorCodeHT stays null until setErrorCode
 * runs, so getHandle can be used only after that. Parse and read failures are logged through the
 * shared messages bundle, and the method then returns null.
 */
package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

import com.ibm.tivoli.orchestrator.datamigration.DataMigration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.resources.Messages;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class AbstractExclusiveSQLErrorCode {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
		
	protected static TIOLogger log = TIOLogger.getLogger(DataMigration.class.getName());
	
	protected final String ROOT_ELEMENT	= "SQLErrorCode";
	protected final String ERROR_CODE_ELE = "errorCode";
	
	// Hashtable of ErrorCode
	protected Hashtable errorCodeHT;
	
    
    
	protected Element getXMLRootElement(String file) {
		Element root = null;
        String sqlErrorFile = file;
		try {
			// Open the SQL error code definition file for reading
			SAXBuilder builder = new SAXBuilder();
            // The system class loader resolves the name under config/, so "db2ErrorCode.xml" is
            // read from the classpath as config/db2ErrorCode.xml.
            InputStream stream = ClassLoader.getSystemClassLoader().getResourceAsStream("config/"+file);
            if(stream == null){                
                throw new DataMigrationSystemException(new FileNotFoundException(file));
            }
            try {
			Document cleanerDoc = builder.build(stream);
			root=cleanerDoc.getRootElement();             
            } finally {
                // Closing the stream in this finally releases it even when build throws.
                stream.close();
            }
        
		} catch (JDOMException | IOException jde) {
			log.error(messages.getMessage("DataMigration.JDOM", 
						new Object[] {sqlErrorFile, jde.getMessage() }));
		} 
        
        return root;
	}

	protected void setErrorCode(List errorCodes) {
		int size = errorCodes.size();
		
		errorCodeHT = new Hashtable();
	    for (int i=0; i<size; i++) {
	        Element ele = (Element) errorCodes.get(i);
        	// A code attribute that is missing or not a decimal integer makes the ErrorCode
        	// constructor throw NumberFormatException before put runs. A repeated code replaces
        	// the earlier entry.
        	String codeName = ele.getAttributeValue("code");
            String codeHandle = ele.getAttributeValue("handle");
            errorCodeHT.put(codeName, new 
                    	ErrorCode(codeName, codeHandle));
	    }
	}
    
    public String getHandle(int codeName) {
        // The int is turned back into a string for the lookup, so an XML code must be written in
        // plain decimal form. For example, code="-803" is found by getHandle(-803), but "0803" or
        // "+803" would not be found by getHandle(803). The method returns null when no entry
        // matches.
        ErrorCode ec = (ErrorCode) errorCodeHT.get(String.valueOf(codeName));
        if (ec == null) {
            return null;
        }
        return ec.getHandle();
    }

	
	protected static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
	public static Messages messages = 
        Messages.getMessages(RESOURCE);
}
