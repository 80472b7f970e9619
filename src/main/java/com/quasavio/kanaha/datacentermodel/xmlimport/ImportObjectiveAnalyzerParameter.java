package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Handles the import processing for
 * <objective-analyzer-parameter> type objects
 */

public class ImportObjectiveAnalyzerParameter extends ImportBase {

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


    /**
     * Constructor
     * @param daos is the DAO factory
     * @param conn
     */
    public ImportObjectiveAnalyzerParameter(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    /**
     * finds the element in the database
     */
    public OAParameter findElement(Element data) 
    throws SQLException, DcmAccessException {
        OAParameter oaParameter = null;
        String name = getName(data);
        if( name != null) {
            // The lookup is always scoped to OA type id 2, whatever type the element belongs to.
            // With no name, null is returned.
            oaParameter = daos.getOAParameterDAO().
                findByOaTypeIdAndParameterName(conn, 
                        2, name);
        }
        return oaParameter;
    }
    /**
     * Add a <objective-analyzer-parameter> to the database.
     * @param oaTypeId of the objective analyzer type
     * @param data to be imported
     */
    public int importElement(int oaTypeId, Element data)
    throws java.sql.SQLException, DcmAccessException
    {
        OAParameter oap = null;
        OAType oat = 
            daos.getOATypeDAO().findByPrimaryKey(conn, oaTypeId);
        // The type must exist before any parameter is written for it.
        if (oat == null) {
            throw new ObjectNotFoundException
                (ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                        Integer.toString(oaTypeId));
        }
        // Only for type 2 is an existing parameter of the same name looked up and updated. For
        // every other type each import inserts a new parameter, so importing twice inserts twice.
        if (oaTypeId == 2) {           
            oap = findElement(data);
        }
        if (oap == null) {
            oap = new OAParameter();
            oap.setOaTypeId(oaTypeId);
            oap.setName(getName(data));
            oap.setDescription(getDescription(data));
            oap.setDefaultValueOrDomain
            (data.getAttributeValue("default-value"));
            oap.setId(daos.getOAParameterDAO().insert(conn, oap));
        }
        else {
            // For an existing parameter the name and type stay as stored. Description and default
            // are overwritten, and a missing "default-value" sets the default to null.
            oap.setDescription(getDescription(data));
            oap.setDefaultValueOrDomain
            (data.getAttributeValue("default-value"));
            daos.getOAParameterDAO().update(conn, oap);
        }
        return oap.getId();
    }

    /**
     * Updates the given parameter to the database.
     * @param objectId corresponding to the attribute element
     * in the xmlData
     * @param xmlData to update parameter domain object
     */
    public void updateElement(int objectId, Element xmlData)
    throws java.sql.SQLException, DcmAccessException
    {
        OAParameter oap = daos.getOAParameterDAO().
        findByPrimaryKey(conn, objectId);
        if (oap == null)
        {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                    Integer.toString(objectId));
        }
        updateData(oap, xmlData);
        daos.getOAParameterDAO().update(conn, oap);
    }

    /**
     * Update specified criteria for the given xml
     * element.
     * 
     * @param oap parameter domain object
     * @param xmlData the jdom element
     */
    private void updateData(OAParameter oap, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
    DcmAccessException, SQLException {       
        ArrayList attribsNotSetDynamically = new ArrayList();
        // set the data that can't be set dynamically
        oap.setDefaultValueOrDomain(xmlData.getAttributeValue("default-value"));
        attribsNotSetDynamically.add("default-value");
        setDataDynamically(oap, attribsNotSetDynamically, xmlData);
    }

    /**
     * Delete the <objective-analyzer-parameter>
     * @param objectId of the <objective-analyzer-parameter> to be deleted;
     */
    public void deleteElement(int objectId)
    throws java.sql.SQLException, DcmAccessException
    {
        OAParameter oap = daos.getOAParameterDAO().
        findByPrimaryKey(conn, objectId);
        if (oap == null)
        {
            throw new ObjectNotFoundException(
                    ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                    Integer.toString(objectId));
        }
        // Values that reference this parameter are deleted before the parameter itself.
        Collection oaParamValues = daos.getOAParameterValueDAO().
        findByOAParameterId(conn, objectId);
        Iterator iter = oaParamValues.iterator();
        while (iter.hasNext()) {
            OAParameterValue paramValue = (OAParameterValue) iter.next();
            daos.getOAParameterValueDAO().delete(conn, paramValue.getId());
        }
        daos.getOAParameterDAO().delete(conn, objectId);
    }
}
