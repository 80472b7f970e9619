package com.quasavio.kanaha.datacentermodel;

import com.ibm.cdb.guid.Guid;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.oracle.DCMObjectWorkflowAssocDAO;
import com.quasavio.kanaha.datacentermodel.oracle.DcmObjectDAO;
import com.quasavio.kanaha.datacentermodel.oracle.PropertiesDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Base class for all data center model objects.
 * 
 */
public abstract class DcmObject implements Serializable
{
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
		"Contract with Example Corp.";

	/**
	 * Marks an object with no assigned id yet; getGuid returns null for it and getCmdbName
	 * substitutes the caller's id.
	 */
	public static final int NEW_DCM_OBJECT_ID = -1;

	private int id;
	private Guid guid;
	private ClassType cmdbObjectType;
	private DcmObjectType type;
	private String name;
	private Integer deviceModelId;
	private Integer physicalContainerId;
	private Long lockedUntil;

	public DcmObject() 
	{
		id = NEW_DCM_OBJECT_ID;
	}

	public DcmObject(int id,
			 DcmObjectType type,
			 Date lockedUntil,
		         String name) 
	{
		this.id = id;
		this.type = type;
		// The lock time is kept as epoch milliseconds; a null Date stays null.
		this.lockedUntil = lockedUntil == null ? null : new Long(lockedUntil.getTime());
		this.name = name;
	}

	public int getId() 
	{
		return id;
	}

	public Integer getIntegerId() 
	{
		return new Integer(id);
	}

	public DcmObjectId getObjectId() 
	{
		return new DcmObjectId(this.type, this.id);
	}

	public void setId(int id) 
	{
		this.id = id;
	}

	/**
	 * The guid is built lazily and cached. It is not cached while the id is still
	 * NEW_DCM_OBJECT_ID, so it is derived from the real id once one is set. A later setId does not
	 * refresh a cached guid.
	 */
	public Guid getGuid() 
	{
		if (guid == null) 
		{			
			if (id == NEW_DCM_OBJECT_ID) 
			{
				return null;
			} 
			else 
			{
				guid = this.getCmdbObjectType().getNewGuid(CMDBHelper.mapNameToMeName(this, getId()));
			}
		}
		return guid;
	}

	public void setGuid(Guid guid) 
	{
		this.guid = guid;
	}
	
	/**
	 * The fallback needs type to be set, or it throws NullPointerException. The result is cached,
	 * so a later setObjectType does not change it.
	 */
	public ClassType getCmdbObjectType() 
	{		
		if (cmdbObjectType == null) 
		{
			// if we haven't set cmdbObjectType, try to glean it from the type. This may be overridden by subclasses.
			cmdbObjectType = ClassType.getClassType(type.getName());
		}
		return cmdbObjectType;
	}

	public void setCmdbObjectType(ClassType type)
	{
		this.cmdbObjectType = type;
	}
	
	public DcmObjectType getObjectType() 
	{
		return type;
	}

	public int getObjectTypeId() 
	{
		return type.getId();
	}

	public void setObjectType(DcmObjectType type) 
	{
		this.type = type;
	}

	public String getName() 
	{
		return name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}

	public Integer getDeviceModelId() 
	{
		return deviceModelId;
	}
	
	public void setDeviceModelId(Integer id) 
	{
		this.deviceModelId = id;
	}

	/**
	 * Get the id of the physical container of this DcmObject
	 * 
	 * @return the id of the DcmObject's physical container if the it is a virtual entity.
	 *         Returns null otherwise
	 */
	public Integer getPhysicalContainerId()
	{
		return physicalContainerId;
	}
	
	/**
	 * Sets the id of the physical container of this DcmObject
	 * 
	 * @param pcId the id of the physical container.
	 */
	public void setPhysicalContainerId(Integer pcId)
	{
		this.physicalContainerId = pcId;
	}
	
	public boolean isVirtual()
	{
		return (physicalContainerId != null);
	}

	public Long getLockedUntil() 
	{
		return lockedUntil;
	}
	
	public void setLockedUntil(Long lockedUntil) 
	{
		this.lockedUntil = lockedUntil;
	}

	/**
	 * Equality uses only the id and the type id, so two unsaved objects of the same type (both id
	 * -1) are equal. A null type on either side throws.
	 */
	public boolean equals(Object other) 
	{
		return other != null &&
			other instanceof DcmObject &&
			((DcmObject)other).id == this.id && 
			((DcmObject)other).type.getId() == this.type.getId();
	}

	public int hashCode() 
	{
		return 31 * id + (type == null ? 0 : type.getId());
	}
	
	private String locale = null;
	
	public String getLocale() 
	{
	    return locale;
	}

	public void setLocale(String locale) 
	{
	    this.locale = locale;
	}
	
	/**
	 * "en_US.UTF-8" gives "en_US"; a locale with no dot is returned whole.
	 */
	public String getLanguageTerritory()
	{
	    String result = null;
	    if (locale != null)
	    {
	        int index = locale.indexOf('.');
	        result = index == -1 ? locale : locale.substring(0, index);
	    }
	    return result;
	}
	
	/**
	 * "en_US.UTF-8" gives "UTF-8". No dot, or nothing after the dot, gives null.
	 */
	public String getEncoding()
	{
	    String result = null;
	    if (locale != null)
	    {		
		int index = locale.indexOf('.');
		if (index > -1)
		{
		    String encoding = locale.substring(index + 1);
		    if (encoding != null && encoding.length() > 0)
		    {
			result = encoding;
		    }
		}
	    }
	    return result;
	}
	
	/**
	 * An unsaved object uses newId, so id 42 yields "//IBMTIO@" + host + "/CDM-DCM_Object/Id=42".
	 */
	public String getCmdbName(int newId)
	{
		int useId = (id == NEW_DCM_OBJECT_ID) ? newId: id;
		
		return new StringBuffer()
		.append("//IBMTIO@")
		.append(CMDBHelper.getHostname())
		.append("/CDM-DCM_Object/Id=")
		.append(useId).toString();
		
	}

	/**
	 * The object with this id as a plain DcmObject (its type says what it is), read on the
	 * caller's connection; null when there is none. forUpdate locks the row.
	 */
	public static DcmObject findDcmObjectById(Connection conn, boolean forUpdate, int id)
	{
		try
		{
			return new DcmObjectDAO().findByPrimaryKey(conn, forUpdate, id);
		}
		catch (SQLException e)
		{
			throw new DataCenterSystemException(e);
		}
	}

	/**
	 * The value of a property of the object under the component, or null.
	 */
	public static String getProperty(Connection conn, int componentId, int objectId, String key)
	{
		return new PropertiesDAO().findProperty(conn, componentId, objectId, key);
	}

	/**
	 * The workflows associated with the object (DCMObjectWorkflowAssoc).
	 */
	public static Collection getDCMObjectWorkflowAssociations(Connection conn, int dcmObjectId) throws SQLException
	{
		return new DCMObjectWorkflowAssocDAO().findByDCMObjectId(conn, dcmObjectId);
	}

	/**
	 * Stores a property of this object under the component, replacing any value stored there.
	 */
	public void setProperty(Connection conn, int componentId, String key, String value) throws SQLException
	{
		DcmObjectProperty.setProperty(conn, id, componentId, key, value);
	}
}
