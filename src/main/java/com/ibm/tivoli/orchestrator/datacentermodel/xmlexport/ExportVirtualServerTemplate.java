/*
 * Exports every virtual server template as a "virtual-server-template" element under the given
 * parent. export loads all templates, and exportVirtualServerTemplate writes each one's name and
 * then nests its resource requirements and properties. Both nested lookups are keyed by the
 * template id and share this exporter's DAO factory and connection.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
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
public class ExportVirtualServerTemplate extends ExportBase{
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportVirtualServerTemplate(DAOFactory daos,Connection conn){
		super(daos,conn);
	}

	/**
	 * This class exports virtual server template.
	 * 
	 * @param element parent element
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element) throws SQLException, DcmExportException{
		// A null parent returns null before querying.
		if(element == null){
			return null;
		}

		// All templates are loaded with no filter.
		Collection virtualServerTemplates = daos.getVirtualServerTemplateDAO().findAll(conn);
		
		return exportVirtualServerTemplate(element, virtualServerTemplates);					
	}

	protected Element exportVirtualServerTemplate(Element element, Collection virtualServerTemplates) throws SQLException, DcmExportException{
		//if not exist, return empty
		if(virtualServerTemplates == null){
			// A null collection returns the parent unchanged.
			return element;
		}
				
		VirtualServerTemplate serverTemplate = null;

		Iterator iterTemplates = virtualServerTemplates.iterator();
		while(iterTemplates.hasNext()){//for each virtual server template
			serverTemplate = (VirtualServerTemplate)(iterTemplates.next());
			Element serverTempElement = new Element ("virtual-server-template");
			
			// The id is read directly and is used only as the key for the nested exports below.
			int serverTemplateId = serverTemplate.getId();

			//add name
			exportNameAttribute(serverTempElement, serverTemplate);
			
			//add resource requirements
			ExportResourceRequirement resourceReq = new ExportResourceRequirement(daos,conn);
			// Resource requirements are nested before properties, so they come first among the
			// element's children.
			serverTempElement = resourceReq.export(serverTempElement,serverTemplateId);
			
			//add property
			ExportProperty property = new ExportProperty(daos,conn);
			serverTempElement = property.export(serverTempElement,serverTemplateId);

			// The template element is attached after both nested exports have finished.
			element.addContent(serverTempElement);
		}

		return element;
	}

}
