package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * This class exports objective-analyzer-parameter element
 * 
 */
public class ExportObjectiveAnalyzerParameter extends ExportBase {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * constructor
	 * @param daos the DAOFactory instance
	 * @param conn the DB connection
	 */
	ExportObjectiveAnalyzerParameter(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports the parameters of the given objective analyzer type (given
	 * it's unique ID)
	 * 
	 * @param element the parent element to which the parameter should be added
	 * @param oaTypeId The unique ID of the associated objective analyzer type
	 * @return the element representing the parameter configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	public Element export(Element element, int oaTypeId) 
			throws SQLException, DcmExportException {
		
		// A null parent returns null without querying the parameters.
		if (element == null) {
			return null;
		}
				
		Collection parameters = daos.getOAParameterDAO().findByOaTypeId(conn, oaTypeId);
				
		return exportParameter(element, parameters);
	}
	
	
	/**
	 * Adds objective-analyzer-parameter element to the given element.
	 * 
	 * @param element the parent element to which the parameter should be added
	 * @param parameters The collection of OA parameter DCM objects associated with the objective analyzer type
	 * @return the element representing the parameter configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	protected Element exportParameter(Element element, Collection parameters) 
			throws SQLException, DcmExportException {
		
		// A null collection adds nothing and returns the parent unchanged.
		if (parameters == null) {
			return element;
		}
		
		OAParameter oap = null;
		for (Iterator iterParameters = parameters.iterator(); iterParameters.hasNext();) {
			
			oap = (OAParameter) iterParameters.next();
			
			String oapName = oap.getName();
			String description = oap.getDescription();
			String defaultValue = oap.getDefaultValueOrDomain();
			
			// A null default is written as an empty string, so default-value is always present on
			// every parameter element.
			if (defaultValue == null) {
				defaultValue = "";
			}
			
			Element paraElement = new Element("objective-analyzer-parameter");

			paraElement.setAttribute("name", oapName);
			// The description is written only if it holds non-whitespace text. When it qualifies,
			// the untrimmed original is written.
			if (description != null && description.trim().length() > 0) {
				paraElement.setAttribute("description", description);
			}
			paraElement.setAttribute("default-value", defaultValue);
			
			element.addContent(paraElement);
		}
		
		return element;
	}
	
}
