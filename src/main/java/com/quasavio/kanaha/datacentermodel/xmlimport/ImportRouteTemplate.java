package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.RouteTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Imports, looks up, updates and deletes route templates from XML elements; each operation goes
 * through the route template DAO on the shared connection.
 */
public class ImportRouteTemplate extends ImportBase {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    ImportRouteTemplate(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
        
    /**
     * importElement creates a persistent object from XML data.
     * 
     * @param serverTemplateId
     * @param data the XML input
     * @return the ID of the created object
     * @throws SQLException
     * @throws DcmAccessException
     */
    public int importElement(int serverTemplateId, Element data) throws SQLException, DcmAccessException {
        // -1 stands for "no id given" and is passed to the RouteTemplate unchanged; a non-numeric
        // "id" makes Integer.parseInt throw NumberFormatException.
        int routeTemplate_id = -1;
    	if (data.getAttributeValue("id") != null){
    	    routeTemplate_id = Integer.parseInt((data.getAttributeValue("id")));
        }
        
        // Debug
        System.out.println("ImportRouteTemplate [debug] serverTemplateId="+serverTemplateId);
        System.out.println("ImportRouteTemplate [debug] data.getAttributeValue/ subnet-id="
                            +data.getAttributeValue("subnet-id"));
        
        // "subnet-id" is required, because Integer.parseInt on a missing attribute throws; a
        // missing "gateway" is stored as null.
        RouteTemplate routeTemplate = new RouteTemplate(
            routeTemplate_id,
            data.getAttributeValue("gateway"),
            Integer.parseInt(data.getAttributeValue("subnet-id")),
            serverTemplateId
        );
        
        // The id returned is the one the DAO insert reports, not the parsed "id" attribute.
        int routeTemplateId = daos.getRouteTemplateDAO().insert(conn, routeTemplate);

        return routeTemplateId;
    }
    
    /**
     * Finds an existing RouteTemplate from the data model
     * 
     * @param data the XML input
     * @return the existing RouteTemplate. Returns null if the XML input has no id.
     * @throws ObjectNotFoundException if no RouteTemplate has the given id
     */
    public RouteTemplate findElement(Element data) throws SQLException, DcmAccessException {
        
    	int id = getId(data);
        RouteTemplate routeTemplate = null;
        // An element without an id gives null, while an id with no matching row raises
        // ObjectNotFoundException.
        if(id != -1) {
            routeTemplate = daos.getRouteTemplateDAO().findByPrimaryKey(conn, id);
            if(routeTemplate == null) {
                throw new ObjectNotFoundException(
                    ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                    Integer.toString(id)
                );
            }
        }
        return routeTemplate;
    }
    
    /**
     * Delete a persistent object
     * 
     * @param id
     * @throws java.sql.SQLException
     */
    public void delete(int id) throws SQLException {
        // Unlike deleteElement, this does not check first that the row exists.
        daos.getRouteTemplateDAO().delete(conn, id);
    }
    
    /**
     * updateElement changes the attribute of a persistent object
     * 
     * @param objectId
     * @param xmlData Contains changes to apply
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {

        RouteTemplate routeTemplate = daos.getRouteTemplateDAO().findByPrimaryKey(conn, objectId);
        if (routeTemplate == null){
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                Integer.toString(objectId));
        }

        // All three fields are overwritten; a missing "gateway" becomes null, and a missing
        // "subnet-id" or "server-template" makes parseInt throw before the update runs.
        routeTemplate.setGateway(xmlData.getAttributeValue("gateway"));
        routeTemplate.setSubnetId(Integer.parseInt(xmlData.getAttributeValue("subnet-id")));
        routeTemplate.setServerTemplateId(Integer.parseInt(xmlData.getAttributeValue("server-template")));

        daos.getRouteTemplateDAO().update(conn, routeTemplate);
    }

    /**
     * deleteElement delete a persistent object
     * 
     * @param objectId
     * @throws DcmAccessException
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
        RouteTemplate routeTemplate = daos.getRouteTemplateDAO().findByPrimaryKey(conn, objectId);
        if (routeTemplate == null) {
            throw new ObjectNotFoundException(
                ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                Integer.toString(objectId)
            );
        }
        daos.getRouteTemplateDAO().delete(conn, routeTemplate.getRouteTemplateId());
    }
}
