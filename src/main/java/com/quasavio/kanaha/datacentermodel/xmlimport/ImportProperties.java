package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 *  Provide methods for import elements of the type "properties"
 */
class ImportProperties
{

    /**
     * Component and property name whose redefinition is skipped without a warning.
     */
    private static final String DEPLOYMENT_ENGINE = "DEPLOYMENT_ENGINE";
    private static final String PACKAGE_REP_DIR = "PackageRepositoryDir";
    
	private final DAOFactory daos;

	private final Connection conn;
	
	ImportProperties(DAOFactory daos, Connection conn)
	{
		this.daos = daos;
		this.conn = conn;
	}

	/**
	 * Imports the list of property elements
	 * @param id the id of the resource to get the element inserted
	 * @param props list of property elements
	 * @throws SQLException SQL error
	 * @throws DcmAccessException trying to use a non-existing component
	 */
	void importElements(int id, List props) throws SQLException, DcmAccessException
	{
		Iterator i = props.iterator();
		while (i.hasNext())
		{
			Element propData = (Element) i.next();
			importElement(propData, id);
		}
	}

	/**
	 * Imports a single property element
	 * @param propData
	 * @param id
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	int importElement(Element propData, int id) throws SQLException, DcmAccessException
	{
		// Adds one property unless the same component, object and name already has one. An
		// existing value is kept, never overwritten.
		PropertiesDAO dao = daos.getPropertiesDao();
	
		// A missing component attribute falls back to the KANAHA component.
		KanahaComponent component = getKanahaComponent(propData.getAttributeValue("component"));
		String name = propData.getAttributeValue("name");
		String value = propData.getAttributeValue("value");
        String componentxml = propData.getAttributeValue("component");
        
		// The existence check uses the trimmed name, while create stores the name as given. A
		// property without a name attribute fails here with a NullPointerException.
		boolean alreadyExists =
			dao.isPropertyExist(conn, component.getId(), id, name.trim());
        if (!alreadyExists) {
            dao.create(conn, component.getId(), id, name, value);
        } else {
            // redefined property; the Deployment Engine package repository
            // directory is skipped silently, others are reported
            if (!(DEPLOYMENT_ENGINE.equals(componentxml) && PACKAGE_REP_DIR.equals(name))) {
                // duplicate entry not allowed
                System.out.println (
                    "Warning: Ignoring redefinition of Property " +
                    "component=\"" + 
                    propData.getAttributeValue("component") +
                    "\"" +
                    "name=\"" + name +
                    "\""
                    );
            }
        }
		return id;
	}

	
	/**
	 * Update property 
	 *@param propData
	 * @param id
	 * @throws SQLException
	 * @throws DcmAccessException
	 */
	void updateElement(Element propData, int id) 
	throws SQLException, DcmAccessException {
		PropertiesDAO dao = daos.getPropertiesDao();
		KanahaComponent component = getKanahaComponent(propData.getAttributeValue("component"));
		String name = propData.getAttributeValue("name");
		
		// The property must already exist; otherwise ObjectNotFoundException is thrown before
		// anything is deleted.
		String property =
			dao.findProperty(conn, component.getId(), id, name);
		
		if(property == null){
			throw new ObjectNotFoundException(ErrorCode.COPCOM231EdcmProperty_NotFound,name);
		}
		// The value is replaced by deleting and re-creating the row. A missing value attribute
		// re-creates it with a null value.
		dao.delete(conn, component.getId(), id, name);
		String value = propData.getAttributeValue("value");
		dao.create(conn, component.getId(), id, name, value);
	}
	
	/**
	 *  Sets the Property for the passed in component, objectId, key, and value
	 *
	 *@param  componentId       the kanaha component that generated this property
	 *@param  objectId            the id of the object owning the property
	 *@param  key       the key for that property
	 *@param  value     the value for that property
	 *@exception  SQLException  for any database access error
	 */
	public void setProperty(
		int componentId, int objectId, String key, String value)
		throws SQLException
	{
		// Creates the property without the duplicate check that importElement does.
		PropertiesDAO dao = daos.getPropertiesDao();
		dao.create(conn, componentId, objectId, key, value);
	}

	
	/**
	 * Delete properties for specified object
	 *@param objectId
	 * @throws SQLException
	 * @throws DcmAccessException 
	 */
	void deleteProperties(int objectId) throws SQLException, DcmAccessException
	{
		PropertiesDAO dao = daos.getPropertiesDao();
		// Removes all properties of the object, whatever their component.
		dao.delete(conn, objectId);
	}

	
	private KanahaComponent getKanahaComponent(String name) throws ObjectNotFoundException
	{
		KanahaComponent component =
			KanahaComponent.getKanahaComponent(
				(name == null) ? "KANAHA" : name);
		if (component == null)
			throw new ObjectNotFoundException(ErrorCode.COPCOM069EdcmKanahaComponent_NotFound, name);
		return component;
	}
	
}
