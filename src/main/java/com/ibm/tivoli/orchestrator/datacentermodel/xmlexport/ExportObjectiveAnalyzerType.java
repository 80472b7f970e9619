package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * This class exports objective-analyzer-type element
 * 
 */
public class ExportObjectiveAnalyzerType extends ExportBase {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * constructor
	 * @param daos the DAOFactory instance
	 * @param conn the DB connection
	 */
	ExportObjectiveAnalyzerType(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports all objective analyzer types
	 * 
	 * @param element the parent element to which the types should be added
	 * @return the element representing the types configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	public Element export(Element element) 
			throws SQLException, DcmExportException {
		
		if (element == null) {
			return null;
		}
				
		// Every type in the database is exported, not just the types referenced by some
		// application.
		Collection oaTypes = daos.getOATypeDAO().findAll(conn);
		
		return exportOATypes(element, oaTypes);
	}
	
	
	/**
	 * Adds objective-analyzer-type element to the given element.
	 * 
	 * @param element the parent element to which the type should be added
	 * @param oaTypes The collection of OA type DCM objects 
	 * @return the element representing the type configuration
	 * @throws SQLException thrown if there is an error in a SQL statement
	 */
	protected Element exportOATypes(Element element, Collection oaTypes) 
			throws SQLException, DcmExportException {
		
		if (oaTypes == null) {
			return element;
		}
		
		OAType oaType = null;
		for (Iterator iterOaTypes = oaTypes.iterator(); iterOaTypes.hasNext();) {
			
			oaType = (OAType) iterOaTypes.next();
			
			int oatId = oaType.getId();			
			String oatName = oaType.getName();
			String className = oaType.getOaClassName();
			String description = oaType.getDescription();
			
			Element oatElement = new Element("objective-analyzer-type");

			oatElement.setAttribute("name", oatName);
			oatElement.setAttribute("classname", className);
			// The description rule matches the parameter exporter: blank or null leaves the
			// attribute out.
			if (description != null && description.trim().length() > 0) {
				oatElement.setAttribute("description", description);
			}
		
			// A fresh parameter exporter is built for each type, sharing this exporter's DAO
			// factory and connection.
			ExportObjectiveAnalyzerParameter para = 
					new ExportObjectiveAnalyzerParameter(daos, conn);
			oatElement = para.export(oatElement, oatId);
			
			// only adds the element when it has children
			if (oatElement.hasChildren()) {
				element.addContent(oatElement);
			}
		}

		return element;
	}
	
}
