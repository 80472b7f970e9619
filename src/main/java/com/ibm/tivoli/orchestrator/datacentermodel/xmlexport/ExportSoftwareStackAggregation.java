/*
 * Writes the child-stack entries of one software stack into a JDOM element, as
 * "software-stack-aggregation" children that each carry nested "parameter" children. export loads
 * the stack's entries through the DAO factory and hands them to exportSoftwareStackAggregation.
 * That method resolves each child stack's name and then calls
 * exportSoftwareStackAggregationParameter with the entry id. Every lookup uses the daos and conn
 * handed to ExportBase at construction. The product exporter in this package reads the same
 * entries, so the two classes split one entry list between them.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportSoftwareStackAggregation extends ExportBase
{
	
    public static final String IBM_COPYRIGHT = 
    								"Licensed Materials - Property of IBM\n"+
    								"5724-F75\n"+
                            		"(C) Copyright IBM Corp.  2003, 2004\n"+
                            		"All Rights Reserved\n"+
                            		"US Government Users Restricted Rights -"+
                            		"Use, duplication or \n"+
                            		"disclosure restricted by GSA ADP Schedule "+
                            		"Contract with IBM Corp.";
  	
    /**
     * Passes the DAO factory and connection to ExportBase; every lookup below goes through daos
     * and conn.
     */
    ExportSoftwareStackAggregation(DAOFactory daos, Connection conn)
	{
  		super(daos, conn);
  	}
  
  	
  	/**
  	 * Returns null for a null element; otherwise it returns the same element, with one child added
  	 * for each entry that names a child stack. SQL errors from the DAOs propagate unchanged.
  	 */
  	public Element export(Element element, int stackId) 
  		throws SQLException, DcmExportException 
  	{
  		if (element == null) return null;
  		
  		Collection aggregations =
			daos.getSoftwareStackEntryDao().findByParentStackId(
				conn,stackId);
  		
  		return exportSoftwareStackAggregation(element, aggregations);
  	}
  
	protected Element exportSoftwareStackAggregation(
					Element element, Collection aggregations)
		throws SQLException, DcmExportException 
	{

		// A null collection adds nothing, and the element comes back as given.
		if (aggregations == null) return element;

		SoftwareStackEntry entry = null;
		Element aggrElement = null;
		
		Iterator iterAggregations = aggregations.iterator();
		for ( ; iterAggregations.hasNext(); )
		{
			entry = (SoftwareStackEntry)iterAggregations.next();
			
			Integer childStackId = entry.getChildStackId();
			String childStackName = null;
			int position;
			
			// Entries with no child stack id are skipped here; ExportSoftwareStackProduct keeps
			// the entries that have a product id instead.
			if (childStackId != null) {
				
				SoftwareStack childStack = daos.getSoftwareStackDao()
						.findByStackId(conn,childStackId.intValue());
				
				// A missing child stack aborts the whole export with a not-found error that
				// carries the class name and the id. Aggregations appended for earlier entries
				// stay on the element.
				if (childStack == null) {
					throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
													new String[] {
														SoftwareStack.class.getName(), String.valueOf(childStackId)
													});
				}
					
				childStackName = childStack.getName();
				position = entry.getPosition();														
	
				aggrElement = new Element("software-stack-aggregation");
				// The name attribute is left out when it is null, but position is always written,
				// e.g. position 2 gives position="2".
				if (childStackName != null)
					aggrElement.setAttribute("child-stack-name", childStackName);
				aggrElement.setAttribute("position", String.valueOf(position));
				// Parameters are looked up by the stack entry's id, not by the child stack id.
				aggrElement = exportSoftwareStackAggregationParameter(aggrElement, 
						entry.getEntryId());
				
				element.addContent(aggrElement);
	
			}
		}
		
		return element;
	}
	/**
	 * Appends one "parameter" child for each parameter of the entry, in the order the DAO returns
	 * them.
	 */
	private Element exportSoftwareStackAggregationParameter(Element element, int entryId) 
  				throws SQLException 
	{
		Collection parameters = daos.getSoftwareEntityParameterDao().findByEntryId(
			conn, new Integer(entryId));
		SoftwareEntityParameter parameter = null;
  		
		String name = null;
		String value = null;
  		
		Element paramElement = null;
  		
		Iterator iterParameters = parameters.iterator();
		for (; iterParameters.hasNext(); ){
			parameter = (SoftwareEntityParameter)iterParameters.next();
  		 	
			name = parameter.getName();
			value = parameter.getValue();
  		 	
			// Pairs with a null name or value are dropped; empty strings still pass.
			if (name != null && value != null){
				paramElement = new Element("parameter");
				paramElement.setAttribute("name", name);
				paramElement.setAttribute("value", value);
		
				element.addContent(paramElement);
			}
		}
  		return element;
  	}
  	
}
