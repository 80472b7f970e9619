/*
 * Imports objective-analyzer elements as analyzer instances: importElement checks that the owning
 * application exists, resolves the analyzer type by name, inserts the instance, then inserts one
 * parameter value per parameter the type defines. updateElement loads an instance, lets updateData
 * reset its type, times, creator and status and pass the remaining attributes to the inherited
 * setDataDynamically, and only then writes it back. deleteElement removes an instance's parameter
 * values before the instance. Every method works through the daos and conn held by ImportBase.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Handles the import processing for <objective-analyzer> type objects
 *
 */

public class ImportObjectiveAnalyzer extends ImportBase 
{
    /**
     * constants
     */
    private static final String START_TIME_ATTRIB_NAME = "start-time";
    private static final String END_TIME_ATTRIB_NAME = "end-time";
    private static final String TYPE_NAME_ATTRIB_NAME = "type-name";
    /**
     * Child elements with this name carry name and value attributes that override a parameter's
     * default value.
     */
    private static final String PARAMETER_ELEMENT_NAME = "parameter";
    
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
    public ImportObjectiveAnalyzer(DAOFactory daos, Connection conn)
    {
        super(daos,conn);
    }
    
    /**
     * Add a <objective-analyzer> to the database.
     * @param applicationId of the application the analyzer belongs to
     * @param data to be imported
     */
    public int importElement(int applicationId, Element data)
        throws java.sql.SQLException, DcmAccessException
    {
        // First confirm that this application exists
        Application application =
            daos.getApplicationDao().findByPrimaryKey(conn,
                                                              applicationId);
        // The application check comes before any insert, so a missing application aborts the
        // import with nothing written.
        if(application == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM050EdcmApplication_NotFound,
                                            Integer.toString(applicationId));
        } 
        String typeName = data.getAttributeValue(TYPE_NAME_ATTRIB_NAME);
        //find the type
        OAType oaType = daos.getOATypeDAO().findByName(conn, typeName);
        // An unknown type name also fails before the instance row is inserted.
        if (oaType == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                            typeName);
        }
        //create and insert the instance
        OAInstance oaInstance = new OAInstance();
        oaInstance.setOaTypeId(oaType.getId());
        oaInstance.setApplicationId(applicationId);
        // An absent start-time is stored as null; a present one must match Timestamp.valueOf's
        // format, such as "2004-03-01 08:30:00", or an IllegalArgumentException is thrown.
        if (data.getAttributeValue(START_TIME_ATTRIB_NAME) == null) {
            oaInstance.setStartDatetime(null);
        }
        else {
            oaInstance.setStartDatetime(
                    Timestamp.valueOf(data.getAttributeValue(START_TIME_ATTRIB_NAME)));
        }
        if (data.getAttributeValue(END_TIME_ATTRIB_NAME) == null){
            oaInstance.setEndDatetime(null);
        }
        else {           
            oaInstance.setEndDatetime(
                    Timestamp.valueOf(data.getAttributeValue(END_TIME_ATTRIB_NAME)));
        }
        // Creation time, creator and the approved status are set here whatever the XML says.
        oaInstance.setCreationDatetime(
                        new Timestamp(new java.util.Date().getTime()));
        oaInstance.setCreatedByUser("ImportOA");
        oaInstance.setOaStatusId(OAStatus.APPROVED.getId());
        
        // The generated instance id links each parameter value row inserted below.
        int oaInstanceId = daos.getOAInstanceDAO().insert(conn, oaInstance);
        Collection oaParameters = daos.getOAParameterDAO().
            findByOaTypeId(conn, oaType.getId());
        // The loop runs over the parameters defined for the type, not over the XML children, so
        // parameter elements whose names the type lacks are ignored, and a type with no parameters
        // gets no value rows.
        Iterator iter = oaParameters.iterator();
        while (iter.hasNext()) {
            OAParameter oaParameter = (OAParameter)iter.next();
            OAParameterValue oaParameterValue = new OAParameterValue();
            oaParameterValue.setOaInstanceId(oaInstanceId);
            oaParameterValue.setOaParameterId(oaParameter.getId());
            //set defaults
            oaParameterValue.setValue(oaParameter.getDefaultValueOrDomain());
            //find and override if necessary from XML
            Iterator parameters = data.getChildren (PARAMETER_ELEMENT_NAME).iterator();
            // The child list is scanned again for each parameter; the match is exact and
            // case-sensitive, and break keeps the first match. For example, with type parameters
            // "interval" and "threshold" and one child name="threshold" value="5", interval keeps
            // its default and threshold stores "5".
            while (parameters.hasNext()) {
                Element parameter = (Element) parameters.next();
                if (parameter.getAttributeValue("name").
                        compareTo(oaParameter.getName()) == 0) {
                    oaParameterValue.setValue(
                        parameter.getAttributeValue("value"));
                    break;
                }
            }
            daos.getOAParameterValueDAO().insert(conn, oaParameterValue);
        }
        // Returns the new instance id, not the type or application id.
        return oaInstanceId;
    }

    /**
     * Updates the given template to the database.
     * @param objectId corresponding to the attribute element
     * in the xmlData
     * @param xmlData to update oa domain object
     */
    public void updateElement(int objectId, Element xmlData)
        throws java.sql.SQLException, DcmAccessException
    {
        OAInstance oaInstance = daos.getOAInstanceDAO().
            findByPrimaryKey(conn, objectId);
        // Update needs an existing row; an unknown id is reported through ObjectNotFoundException.
        if (oaInstance == null)
        {
            throw new ObjectNotFoundException(
                        ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                        Integer.toString(objectId));
        }
        // updateData changes only the in-memory object; nothing reaches the database until the
        // update call that follows.
        updateData(oaInstance, xmlData);
        daos.getOAInstanceDAO().update(conn, oaInstance);
    }
    
    /**
     * Update specified criteria for the given xml
     * element.
     * 
     * @param oaInstance domain object
     * @param xmlData the jdom element
     */
    private void updateData(OAInstance oaInstance, Element xmlData)
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException,
    DcmAccessException, SQLException {
        
        // The type is resolved by name the same way as on import, and an unknown name fails before
        // any field changes.
        String typeName = xmlData.getAttributeValue(TYPE_NAME_ATTRIB_NAME);
        //find the type and set it
        OAType oaType = daos.getOATypeDAO().findByName(conn, typeName);
        if (oaType == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM079EdcmObjectNameNotFound,
                                            typeName);
        }
        oaInstance.setOaTypeId(oaType.getId());
        if (xmlData.getAttributeValue(START_TIME_ATTRIB_NAME) == null) {
            oaInstance.setStartDatetime(null);
        }
        else {
            oaInstance.setStartDatetime(
                    Timestamp.valueOf(
                            xmlData.getAttributeValue(START_TIME_ATTRIB_NAME)));
        }
        if (xmlData.getAttributeValue(END_TIME_ATTRIB_NAME) == null){
            oaInstance.setEndDatetime(null);
        }
        else {
            oaInstance.setEndDatetime(
                    Timestamp.valueOf(
                            xmlData.getAttributeValue(END_TIME_ATTRIB_NAME)));
        }
        // Each update overwrites the creation time and records "UpdateOA" as creator, so these
        // fields reflect the latest update rather than the first import.
        oaInstance.setCreationDatetime(
                new Timestamp(new java.util.Date().getTime()));
        oaInstance.setCreatedByUser("UpdateOA");
        oaInstance.setOaStatusId(OAStatus.APPROVED.getId());
        
        // The three attributes already applied above are listed so setDataDynamically skips them;
        // every other attribute on the element is handed to that generic path.
        ArrayList attribsNotSetDynamically = new ArrayList();
        attribsNotSetDynamically.add(TYPE_NAME_ATTRIB_NAME);
        attribsNotSetDynamically.add(START_TIME_ATTRIB_NAME);
        attribsNotSetDynamically.add(END_TIME_ATTRIB_NAME);
        setDataDynamically(oaInstance, attribsNotSetDynamically, xmlData);
    }

    /**
     * Delete the <objective-analyzer>
     * @param objectId of the <objective-analyzer> to be deleted;
     */
    public void deleteElement(int objectId)
        throws java.sql.SQLException, DcmAccessException
    {
        OAInstance oaInstance = daos.getOAInstanceDAO().
            findByPrimaryKey(conn, objectId);
        if (oaInstance == null)
        {
            throw new ObjectNotFoundException(
                        ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                        Integer.toString(objectId));
        }
        // All parameter values that reference the instance are deleted one by one before the
        // instance itself, so none is left pointing at the removed id.
        Collection oaParamValues = daos.getOAParameterValueDAO().
            findByOAInstanceId(conn, objectId);
        Iterator iter = oaParamValues.iterator();
        while (iter.hasNext()) {
            OAParameterValue paramValue = (OAParameterValue) iter.next();
            daos.getOAParameterValueDAO().delete(conn, paramValue.getId());
        }
        daos.getOAInstanceDAO().delete(conn, objectId);
    }
}
