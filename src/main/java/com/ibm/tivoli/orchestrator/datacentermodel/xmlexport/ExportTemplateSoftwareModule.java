/*
 * Appends one "template-software-module" element for each software module linked to a server
 * template. export fetches the links by template id, and exportTemplateSoftwareModule writes each
 * link's two ids as attributes. An id is written only when it is positive. Nothing is nested below
 * these elements.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ServerTemplateSWModule;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * The class maintains mapping infrormation between data model objects and DCMML elements.
 *
 * 
 */

public class ExportTemplateSoftwareModule extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportTemplateSoftwareModule(DAOFactory daos, Connection conn){
		super(daos,conn);
	}

	/**
	 * This class exports template software module.
	 * 
	 * @param element parent element
	 * @param serverTemplateId - server template id
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element, int serverTemplateId) throws SQLException, DcmExportException{
		// A null parent returns null before the DAO is called.
		if(element == null){
			return null;
		}
		
		Collection tempSoftModules = daos.getServerTemplateSWModuleDAO().findByServertemplateId(conn, serverTemplateId);
		return exportTemplateSoftwareModule(element, tempSoftModules);					
	}

	/**
	 * Returns the parent it was given; with null or empty input, no children are added.
	 */
	protected Element exportTemplateSoftwareModule(Element element, Collection tempSoftModules) throws SQLException, DcmExportException{
		//if not exist, return empty
		if(tempSoftModules == null){
			return element;
		}

		ServerTemplateSWModule tempSoftModule = null;

		Iterator iterTempSoftModules = tempSoftModules.iterator();
		while(iterTempSoftModules.hasNext()){//for each template software module
			tempSoftModule = (ServerTemplateSWModule)(iterTempSoftModules.next());
			Element tsmElement = new Element ("template-software-module");
			
			// The template id written here comes from each link record, not from the method
			// argument.
			int serverTemplateId = tempSoftModule.getServerTemplateId();
			int softwareModuleId = tempSoftModule.getSoftwareModuleId();
			// Ids of 0 or less are left out. A link with server template 5 and software module 0
			// therefore gives an element with only server-template-id="5".
			if (serverTemplateId > 0){
				tsmElement.setAttribute("server-template-id", String.valueOf(serverTemplateId));
			}
			if (softwareModuleId > 0){
				tsmElement.setAttribute("software-module-id", String.valueOf(softwareModuleId));
			}

			// Each element is attached in the collection's iteration order.
			element.addContent(tsmElement);
		}

		return element;
	}

}
