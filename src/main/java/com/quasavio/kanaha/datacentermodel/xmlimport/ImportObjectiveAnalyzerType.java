package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Handles the import processing for
 * <objective-analyzer-type> type objects
 */

public class ImportObjectiveAnalyzerType extends ImportBase {

    /**
     * constants
     */

    public static final String IBM_COPYRIGHT =
        ("Licensed Materials - Property of IBM\n"
         +"5724-F75\n"
         +"(C) Copyright IBM Corp.  2003, 2004\n"
         +"All Rights Reserved\n"
         +"US Government Users Restricted Rights -"
         +"Use, duplication or \n"
         +"disclosure restricted by GSA ADP Schedule "
         +"Contract with IBM Corp."
         );
    protected final ImportObjectiveAnalyzerParameter xmlObjectiveAnalyzerParameter;
    
    /**
     * Constructor
     * @param daos is the DAO factory
     * @param conn
     */
    public ImportObjectiveAnalyzerType(DAOFactory daos, Connection conn) {
        super(daos,conn);
        // The parameter importer shares this DAO factory and connection.
        xmlObjectiveAnalyzerParameter = new ImportObjectiveAnalyzerParameter(daos,
                                                                           conn);
    }
    
    /**
     * finds the element in the database
     */
    public OAType findElement(Element data) 
    throws SQLException, DcmAccessException {
        OAType oaType = null;
        int id = getId(data);
        String name = getName(data);
        // Look for the actual id first ...
        if( id > 0) {
            oaType = daos.getOATypeDAO().findByPrimaryKey(conn, id);
        } 
        // Else on name ...
        else if(name != null) {
            oaType = daos.getOATypeDAO().findByName(conn, name);
        }
        return oaType;
    }
    /**
     * Add a <objective-analyzer-type> to the database,
     * or update it if it already exists.
     * @param data to be imported
     */
    public int importElement(Element data)
    throws java.sql.SQLException, DcmAccessException
    {
        OAType oat = findElement(data);
        if (oat == null) {
            oat = new OAType();
            // The XML id is set before insert, but insert's return value then replaces it, so
            // parameters are linked to the id actually stored.
            oat.setId(getId(data));
            oat.setName(getName(data));
            oat.setDescription(getDescription(data));
            oat.setOaClassName
            (data.getAttributeValue("classname"));
            oat.setId(daos.getOATypeDAO().insert(conn, oat));
        }
        else {
            // A type matched by id gets its name overwritten from the XML, so an import can rename
            // it.
            oat.setName(getName(data));
            oat.setDescription(getDescription(data));
            oat.setOaClassName
            (data.getAttributeValue("classname"));
            daos.getOATypeDAO().update(conn, oat);
        }
        // add all the objective-analyzer-parameters
        Iterator oaParameters =
            data.getChildren("objective-analyzer-parameter").iterator();
        // Parameters are imported after the type is inserted or updated, so oat.getId() refers to
        // a stored row.
        while (oaParameters.hasNext())
        {
            Element oaParameter =
                (Element) oaParameters.next();
            xmlObjectiveAnalyzerParameter.importElement(oat.getId(), oaParameter);
        }
        return oat.getId();
    }
    
    /**
     * Updates the given type to the database.
     * @param objectId corresponding to the attribute element
     * in the xmlData
     * @param xmlData to update type domain object
     */
    public void updateElement(int objectId, Element xmlData)
    throws java.sql.SQLException, DcmAccessException
    {
        OAType oat = daos.getOATypeDAO().
        findByPrimaryKey(conn, objectId);
        if (oat == null)
        {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                    Integer.toString(objectId));
        }
        updateData(oat, xmlData);
        daos.getOATypeDAO().update(conn, oat);
    }
    
    /**
     * Update specified criteria for the given xml
     * element.
     * 
     * @param oat type domain object
     * @param xmlData the jdom element
     */
    private void updateData(OAType oat, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
    DcmAccessException, SQLException {       
        // The exclusion list is empty, so every attribute of the element goes to
        // setDataDynamically.
        ArrayList attribsNotSetDynamically = new ArrayList();
        setDataDynamically(oat, attribsNotSetDynamically, xmlData);
    }
    
    /**
     * Delete the <objective-analyzer-type>
     * @param objectId of the <objective-analyzer-type> to be deleted
     */
    public void deleteElement(int objectId)
    throws java.sql.SQLException, DcmAccessException
    {
        OAType oat = daos.getOATypeDAO().
        findByPrimaryKey(conn, objectId);
        if (oat == null)
        {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                    Integer.toString(objectId));
        }
        // Only the type row is deleted here. Its parameters and their values are not removed by
        // this method.
        daos.getOATypeDAO().delete(conn, objectId);
    }
}
