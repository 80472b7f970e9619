package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.ResourceAllocationResourceAssociation;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 *  Encapsulates a resource class importing from JDOM XML file
 *  Use methods to query it
 */
public class ImportResource extends ImportBase
{
	
	private final ImportProperties properties;
	
	/**
	 *  Creates a ImportResource instance for importing 
	 * Resource XML data
	 * 
	 * @param daos DAO's initial value
	 * @param conn SQL connection initial value
	 */
	public ImportResource(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
		properties = new ImportProperties(daos, conn);
	}


	/**
	 * Checks whether this resource is partitionable or not
	 * True if partiationable
	 * False otherwise
	 * @param data the xml element
	 * @return the parititonable flag
	 */
	public boolean getPartitionable(Element data)
	{
		String partitionable = data.getAttributeValue("partitionable");
		// A missing partitionable attribute means not partitionable.
		if( partitionable == null )
			return false;
		else
			return Utils.parseBoolean(partitionable);
	}

	/**
	 * Imports the contents of a resource XML element
	 * @param data the resource xml element
	 * @param serverId the id of the server owning the resource
	 * @throws SQLException SQL error
	 */
	protected int importResource(Element data, int serverId)
		throws SQLException, DcmAccessException
	{
		// check if server exists
		Server server=daos.getServerDao().findByPrimaryKey(conn,serverId);
		// The owning server must exist before the resource is looked up or inserted.
		if(server==null)
		{
			throw new ObjectNotFoundException(ErrorCode.COPCOM085EdcmServer_NotFound, Integer.toString(serverId));
		}
		String name=getName(data);
		// A resource name is unique per server. A redefinition only prints a warning and returns,
		// so the property children of the duplicate element are not imported either.
		Resource alreadyExists=daos.getResourceDAO().findBySystemIdAndName(conn,serverId,name);  
		if (alreadyExists!=null)
		{
			System.out.println(
				"Warning: Ignoring redefinition of Resource " +
				"name=\"" + 
				name +
				"\"");
			return alreadyExists.getId();
		}
		
		Resource resource =
			new Resource(
				-1,
				name,
				serverId,
				getResourceType(data),
				getGroupName(data),
				getManaged(data),
				getPartitionable(data));
				
		// Properties are keyed by the id that insert returns, not the one passed to the Resource
		// constructor.
		int resourceId = daos.getResourceDAO().insert(conn, resource);
		properties.importElements(resourceId, data.getChildren("property"));
		return resourceId;
	}
 
	/**
	 * @param objectId
	 * @param xmlData
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void updateElement(int objectId, Element xmlData)
	throws SQLException, DcmAccessException
	{
		Resource resource = daos.getResourceDAO().findByPrimaryKey(conn, objectId);
		if (resource == null)
		{
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM161EdcmResource_NotFound,
					Integer.toString(objectId));
		}
		updateData(resource, xmlData);
		daos.getResourceDAO().update(conn, resource);
	}
	
	/**
	 * Updates specified Resource with given data
	 * 
	 * @param resource
	 * @param xmlData
	 * @throws DcmAccessException
	 * @throws SQLException
	 */
	private void updateData(Resource resource, Element xmlData) throws AttributeNotSupportedForUpdateException,
	ObjectNotFoundException, DcmAccessException, SQLException
	{
		ArrayList attribsNotSetDynamically = new ArrayList();
		resource.setResourceType(getResourceType(xmlData));
		attribsNotSetDynamically.add("resource-type");
		// An update without a partitionable attribute sets it to false rather than leaving it
		// unchanged.
		resource.setPartitionable(getPartitionable(xmlData));
		attribsNotSetDynamically.add("partitionable");
		// resource-type and partitionable are set above, so the generic setter must skip them.
		setDataDynamically(resource, attribsNotSetDynamically, xmlData);
	}
	
	/**
	 * delete a specified resource
	 * @param objectId
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void deleteElement(int objectId) throws SQLException, DcmAccessException
	{
		Resource resource = daos.getResourceDAO().findByPrimaryKey(conn, objectId);
		// Existence is checked first, so an unknown id throws and deletes nothing.
		if (resource == null)
		{
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM161EdcmResource_NotFound,
					Integer.toString(objectId));
		}
		daos.getResourceDAO().delete(conn, objectId);
	}

	/**
	 * delete a specified resourceAllocation
	 * @param objectId
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	public void deleteResourceAllocation(int objectId) throws SQLException, DcmAccessException
	{
		ResourceAllocation resourceAllocation = daos.getResourceAllocationDAO().findByPrimaryKey(conn, objectId);
		if (resourceAllocation == null)
		{
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM238EdcmResourceAllocation_NotFound,
					Integer.toString(objectId));
		}
		// Resource associations are deleted before the allocation itself, so none is left pointing
		// at a removed allocation.
		Collection raras = daos.getResourceAllocationResourceAssociationDAO().
				findByResourceAllocationId(conn,objectId);
		Iterator iter = raras.iterator();
		while (iter.hasNext())
		{
			ResourceAllocationResourceAssociation rara = 
				(ResourceAllocationResourceAssociation) iter.next();
			daos.getResourceAllocationResourceAssociationDAO().
				delete(conn,objectId, rara.getResourceId());
		}
		daos.getResourceAllocationDAO().delete(conn,objectId);
	}
}
