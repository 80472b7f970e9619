/*
 * Appends one "property" element to the given element for each property that the properties DAO
 * finds for an object id, using the DAOFactory and Connection held by ExportBase. Rows whose key
 * is null or blank are skipped. A blank component is left out. A blank value is written as an
 * empty value attribute.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportProperty extends ExportBase {

	public static final String IBM_COPYRIGHT =
		"""
			Licensed Materials - Property of IBM
			5724-F75
			(C) Copyright IBM Corp.  2003, 2004
			All Rights Reserved
			US Government Users Restricted Rights -Use, duplication or\s
			disclosure restricted by GSA ADP Schedule Contract with IBM Corp.""";


	ExportProperty(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * The root must be non-null whenever a property with a non-blank key is found, because
	 * addContent is called on it.
	 */
	public Element export(Element root, int objectId) {
		PropertiesDAO dao = daos.getPropertiesDao();
		Collection propertiesDAOs = dao.findProperties(conn, objectId);
		for (Iterator iterProperties = propertiesDAOs.iterator(); iterProperties.hasNext();) {
			DcmObjectProperty dcmObjectProperty = (DcmObjectProperty) iterProperties.next();
			String component = dcmObjectProperty.getComponent().getName();
			String key = dcmObjectProperty.getKey();
			String value = dcmObjectProperty.getValue();

			Element property = new Element( "property" );
			if (key != null && key.trim().length() > 0 ) {
				if (component != null && component.trim().length() > 0 ) {
					property.setAttribute("component", component );
				}
				property.setAttribute("name", key );
				// A value of "  " trims to length 0, so value="" is written; every exported
				// property therefore carries a value attribute.
				if (value != null && value.trim().length() != 0 ) {
					property.setAttribute("value", value );
			    }
				else {
					property.setAttribute("value", "" );
				}
				root.addContent(property);
			}
		}
		return root;
	}
}
