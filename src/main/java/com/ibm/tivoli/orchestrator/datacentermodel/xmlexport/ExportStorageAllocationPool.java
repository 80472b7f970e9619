/*
 * Exports storage allocation pools as "storage-allocation-pool" elements. They come either from
 * every pool or from the pools of one disk manager. Both export methods feed exportAllocationPool,
 * passing a null or a given disk manager id that selects which pools are written. For each
 * selected pool it sets the name, locale and device model, resolves the pool type name, optionally
 * adds the ANSI T10 id, and appends the pool's properties.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StoragePoolType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportStorageAllocationPool extends ExportBase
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
     * Passes the DAO factory and connection to ExportBase; every lookup uses the inherited daos
     * and conn.
     */
    ExportStorageAllocationPool(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
	}
  
	/**
	 * Loads every pool but passes a null disk manager id, so only pools bound to no disk manager
	 * are written.
	 */
	public Element export(Element element) 
  		throws SQLException, DcmExportException 
	{
		if (element == null) return null;
  		
		Collection allocPools = daos.getStorageAllocationPoolDAO().findAll(conn);
  		
		return exportAllocationPool(element, allocPools, null);
	}

	/**
	 * The DAO already narrows the pools to this manager, and the filter rechecks it with
	 * Integer.equals. For example, with diskMgrId 7 only pools whose disk manager is 7 are
	 * written.
	 */
	public Element export(Element element, int diskMgrId) 
		throws SQLException, DcmExportException 
	{
		if (element == null) return null;
		
		Collection allocPools = daos.getStorageAllocationPoolDAO().findByDiskManager(conn,
			new Integer(diskMgrId));
		  		
		return exportAllocationPool(element, allocPools, new Integer(diskMgrId));
	}
  
	/**
	 * Returns the element with the selected pools appended; a null collection returns it
	 * unchanged.
	 */
	protected Element exportAllocationPool(Element element, 
		Collection allocPools, Integer diskMgrId) 
		throws SQLException, DcmExportException 
	{
		if (allocPools == null) return element;
  	
		StorageAllocationPool pool = null;
		Element poolElement = null;
		int poolId;
  		
		Iterator iterAllocPools = allocPools.iterator();
		for ( ; iterAllocPools.hasNext(); ) {	  	
			pool = (StorageAllocationPool)iterAllocPools.next();
			// only pools of the given disk manager; without one, only pools not bound to any
			if (diskMgrId == null ? pool.getDiskManagerId() == null
					: diskMgrId.equals(pool.getDiskManagerId())) {
				poolElement = new Element("storage-allocation-pool");
				poolId = pool.getId();
				
				exportNameAttribute(poolElement, pool);
				exportLocaleAttribute(poolElement, pool);
				exportDeviceModelAttribute(poolElement, poolId);

				int poolTypeId = pool.getPoolTypeId(); 
				// The pool type comes from a static lookup on its id. An unknown id aborts the
				// export, and pools appended earlier remain on the element.
				StoragePoolType poolType = StoragePoolType.getStoragePoolType(poolTypeId);
				if (poolType == null) {
					throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
							new String[] {
								StoragePoolType.class.getName(),
										String.valueOf(poolTypeId)
									});
				}
				String poolTypeName = poolType.getName();
				poolElement.setAttribute("storage-pool-type", poolTypeName);
	
				String ansiT10Id = pool.getAnsiT10Id();
				// The attribute is omitted when the id is null or whitespace only; otherwise the
				// untrimmed value is written.
				if ((ansiT10Id != null) && (ansiT10Id.trim().length() > 0)) {
					poolElement.setAttribute("ansi-t10-id", ansiT10Id);
				}
  		
				// Properties keyed by the pool id are appended last, before the pool is attached.
				ExportProperty property;
				property = new ExportProperty(daos, conn);
				poolElement = property.export(poolElement, poolId);		  		

				element.addContent(poolElement);
			}
		}
		return element;	
	}

}
