/*
 * Writes the product entries of one software stack into a JDOM element as "software-stack-product"
 * children. export loads the stack's entries by parent stack id and passes them to
 * exportStackProduct. For each entry that has a product id, exportStackProduct resolves the
 * product name and the expected state name, adds the product's parameters through
 * exportSoftwareStackProductParameter, and then adds license pool data through
 * ExportSoftwareLicensePool. Any product id that cannot be resolved stops the export with a
 * DcmExportException.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportSoftwareStackProduct extends ExportBase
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
     * Passes the DAO factory and connection to ExportBase; all lookups use the inherited daos and
     * conn.
     */
    ExportSoftwareStackProduct(DAOFactory daos, Connection conn)
	{
  		super(daos, conn);
  	}
  
  	
  	/**
  	 * Returns null for a null element; otherwise it returns the same element with the products
  	 * appended.
  	 */
  	public Element export(Element element, int stackId) 
  		throws SQLException, DcmExportException 
  	{
  		if (element == null) return null;
  		Collection products =
			daos.getSoftwareStackEntryDao().findByParentStackId(
				conn,stackId);
  		
  		return exportStackProduct(element, products);
  	}
  
  	protected Element exportStackProduct(Element element, Collection products) 
		throws SQLException, DcmExportException 
	{
  		// A null collection leaves the element unchanged.
  		if (products == null) return element;
  	
		SoftwareStackEntry entry = null;
		Element productElement = null;
  		
		Iterator iterProducts = products.iterator();
		for( ; iterProducts.hasNext(); ){	  	
			entry = (SoftwareStackEntry)iterProducts.next();
			// An element is built for every entry, but it is attached only when the entry has a
			// product id; for the other entries it is simply dropped.
			productElement = new Element("software-stack-product");
 
			Integer productId = entry.getProductId();
			String productName = null;
			int position;
			// Starts as an empty string, so expected-state is always written: it stays empty when
			// no state is found.
			String stateName="";
  
			if (productId != null) {
				SoftwareProduct software = daos.getSoftwareProductDao().findByProductId(conn,productId); 
				// An unknown product id aborts the export. Products appended for earlier entries
				// remain on the element.
				if (software == null) {
					throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
							new String[] {
								SoftwareProduct.class.getName(),
										String.valueOf(productId)
									});
				}
				productName = software.getName(); 
				  
				position = entry.getPosition();																
		
				Integer expectedStateId = entry.getExpectedState();
				
				// The state comes from a static lookup on the expected-state id; a null result
				// leaves stateName as "".
				SoftwareState state = 
					SoftwareState.getSoftwareState(expectedStateId);
				if (state != null){
					stateName = state.getName();
				}
		
				productElement.setAttribute("product-name", productName);
				productElement.setAttribute("position", String.valueOf(position));
				productElement.setAttribute("expected-state", stateName);
		
				// The return value is not needed, because the parameters are added to
				// productElement in place.
				exportSoftwareStackProductParameter(productElement, productId.intValue());
		
				ExportSoftwareLicensePool licensePool; 
    
				// A fresh license pool exporter is created for each entry, keyed by product id,
				// and its children follow the parameters.
				licensePool = new ExportSoftwareLicensePool(daos, conn);
				productElement = licensePool.export(productElement, productId.intValue());
    
				element.addContent(productElement);
			}
			
		}
  		
  		return element;	
	}
	
	/**
	 * Parameters are keyed by product id, so every stack entry for the same product gets the same
	 * parameter children. Elements are added in place and the same element is returned.
	 */
	public Element exportSoftwareStackProductParameter(Element element, int productId) 
		throws SQLException
	{
		Collection parameters = daos.getSoftwareEntityParameterDao().findByProductId(
			conn, new Integer(productId));
		SoftwareEntityParameter parameter = null;

		String name = null;
		String value = null;

		Element parameterElement = null;
	
		for (Iterator iterParameters = parameters.iterator(); iterParameters.hasNext(); ){
			parameter = (SoftwareEntityParameter)iterParameters.next();
			name = parameter.getName();
			value = parameter.getValue();
	  	
			// Cleared on each pass so that a skipped pair leaves no element from the previous
			// parameter.
			parameterElement = null;
			if (name != null && value != null){
				parameterElement = new Element("parameter");
				parameterElement.setAttribute("name", name);
				parameterElement.setAttribute("value", value);
		
				element.addContent(parameterElement);
			}
		}
		return element;
	}
  	
}
