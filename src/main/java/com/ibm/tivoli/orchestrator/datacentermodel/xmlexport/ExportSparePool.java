/*
 * Exports every spare pool the DAO returns from findAll as a "spare-pool" element. Each pool's
 * VLAN is resolved to its number and switch fabric name, and any VLAN or fabric that cannot be
 * found stops the export. After the attributes are set, a fixed chain of exporters, each keyed by
 * the pool id, appends children in this order: routing info, servers, volume container settings,
 * used workflows, discovery associations, properties and SAPs. Each exporter is created with the
 * same daos and conn.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportSparePool extends ExportBase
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
     * Passes the DAO factory and connection to ExportBase for use by this class and the nested
     * exporters.
     */
    ExportSparePool(DAOFactory daos, Connection conn)
	{
  		super(daos, conn);
  	}
  
  	
  	/**
  	 * Returns null for a null element; otherwise it returns the same element with one child per
  	 * spare pool.
  	 */
  	public Element export(Element element) 
  		throws SQLException, DcmExportException 
  	{
  		if (element == null) return null;
  		
  		Collection pools = daos.getSparePoolDao().findAll(conn);
  		
  		return exportSparePool(element, pools);
  	}
  
  	protected Element exportSparePool(Element element, Collection pools) 
		throws SQLException, DcmExportException 
	{
  		// A null collection adds nothing.
  		if (pools == null) return element;
  		
		SparePool pool = null;
		Element poolElement = null;
  		
		Iterator iterPools = pools.iterator();
		for( ; iterPools.hasNext(); ){	  	
			pool = (SparePool)iterPools.next();
			poolElement = new Element("spare-pool");
		
			// The int returned here is the pool id that keys the device model, software stack and
			// every nested exporter below.
			int poolId = exportIdAttribute(poolElement, pool);
			int vlanId = pool.getVlanId();
			int vlanNumber;
			String fabricName = null;
  			
			// The VLAN and fabric lookups run before any further attributes are set. A missing row
			// throws, and pools appended earlier stay on the element.
			Vlan vlan = daos.getVlanDao().findByPrimaryKey(conn, vlanId);
			if (vlan == null) {
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
						new String[] {
							Vlan.class.getName(),
									String.valueOf(vlanId)
								});
			}
			vlanNumber = vlan.getVlanNumber(); 
			// The fabric is reached through the VLAN, not through the pool itself.
			int fabricId = vlan.getSwitchFabricId();
  
			SwitchFabric fabric = daos.getSwitchFabricDao().findByPrimaryKey(conn, fabricId);	
			
			if (fabric == null) {
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
						new String[] {
							SwitchFabric.class.getName(),
									String.valueOf(fabricId)
								});
			}			  
			fabricName = fabric.getName();	
		
			exportNameAttribute(poolElement, pool);
			exportLocaleAttribute(poolElement, pool);
			exportDeviceModelAttribute(poolElement, poolId);
  							  	
			// The attribute holds the VLAN number, not its row id; for example, a VLAN row whose
			// number is 100 yields vlan="100".
			poolElement.setAttribute("vlan", String.valueOf(vlanNumber));
			poolElement.setAttribute("fabric", fabricName);
  
			exportSoftwareStackAttribute(poolElement, poolId);
  		
			// The child order in the XML follows the call order below. Each exporter takes
			// poolElement and returns the element that the next step continues with.
			ExportRoutingInfo  routing;	
			routing = new ExportRoutingInfo(daos, conn);
			poolElement = routing.exportByGroup(poolElement, poolId);
  
			ExportServer server;
			server = new ExportServer(daos, conn);
			poolElement = server.exportBySparePool(poolElement, poolId);
  
			ExportVolumeContainerSetting volContSetting;
			volContSetting = new ExportVolumeContainerSetting(daos, conn);
			poolElement = volContSetting.exportBySystemId(poolElement, poolId);
  
			ExportUsedWorkflow workflow;
			workflow = new ExportUsedWorkflow(daos, conn);
			poolElement = workflow.export(poolElement, poolId);
  
			ExportDiscoveryAssociation discAssociation;
			discAssociation = new ExportDiscoveryAssociation(daos, conn);
			poolElement = discAssociation.export(poolElement, poolId);
  
			ExportProperty property;
			property = new ExportProperty(daos, conn);
			poolElement = property.export(poolElement, poolId);		  		
   
			ExportSap sap;
			sap = new ExportSap(daos, conn);
			poolElement = sap.exportByManagedSystem(poolElement, poolId);
  		
			// The pool is attached only after all nested exports succeed.
			element.addContent(poolElement);	
  			
		}
  		
  		return element;	
	}

}
