/*
 * Turns XML elements into discovery-related rows, and edits or removes those rows, through the DAO
 * factory and connection held by ImportBase. A new discovery is inserted first and then gets a
 * device model, properties and used workflows through three helper importers. Associations link an
 * existing discovery, found by name, to a device of an allowed type. Config drifts and
 * discoverables are parsed one attribute at a time: insert mode requires every attribute, while
 * update mode keeps stored values for absent ones. Each config drift insert or update also writes
 * an audit log row, and deleting a drift removes its audit rows first.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.ConfigDriftAuditLog;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Discoverable;
import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.oracle.DiscoverableImpl;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jdom.Element;

public class ImportDiscovery extends ImportBase
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Helper importers built in the constructor on the same DAO factory and connection, so their
     * writes share this class's connection; deviceModel serves both import and update, the other
     * two only importDiscovery.
     */
    private final ImportDeviceModel deviceModel;
    private final ImportProperties properties;
    private final ImportCommon common;

    public ImportDiscovery (DAOFactory daos, Connection conn) {
        super(daos, conn);
        properties = new ImportProperties(daos, conn);
        common = new ImportCommon(daos, conn);
        deviceModel = new ImportDeviceModel(daos, conn);
    }

    /**
     * Reads the discovery attribute that names the discovery to link; jdom returns null when the
     * attribute is absent.
     */
    public String getDiscoveryName(Element data)
    {
        return data.getAttributeValue("discovery");
    }

    /**
     * Imports each discovery-association child of data for one device, in document order, through
     * the per-element overload; the discovery ids it returns are discarded.
     */
    protected void importDiscoveryAssociation(int deviceId, Element data) throws SQLException, DcmAccessException {
        Collection associations = data.getChildren("discovery-association");
        Iterator iterAssoc = associations.iterator();

        while (iterAssoc.hasNext()) {
            Element assoc = (Element) iterAssoc.next();
            importDiscoveryAssociation(assoc, deviceId);
        }
    }

    /**
     * Links one named discovery to deviceId and returns the discovery's id, not an association id.
     * The device must be one of the eight object types listed below. That check runs before the
     * discovery lookup is tested, so a wrong parent type is reported even when the name is also
     * unknown.
     */
    protected int importDiscoveryAssociation(Element data, int deviceId) throws SQLException, DcmAccessException {
        String disName = getDiscoveryName(data);
        Discovery discovery = daos.getDiscoveryDAO().findByName(conn, disName);
 
        DcmObject dcmObject  = daos.getDcmObjectDao().findByPrimaryKey(conn, deviceId);
        DcmObjectType objectType = dcmObject.getObjectType();

        if ( !(objectType.equals(DcmObjectType.BLADE_ADMIN_SERVER) ||
                objectType.equals(DcmObjectType.SWITCH)            ||
                objectType.equals(DcmObjectType.SERVER)            ||
                objectType.equals(DcmObjectType.LOAD_BALANCER)     ||
                objectType.equals(DcmObjectType.SUBNETWORK)        ||
                objectType.equals(DcmObjectType.VLAN)              ||
                objectType.equals(DcmObjectType.CLUSTER)           ||
                objectType.equals(DcmObjectType.SPARE_POOL)       
        )){
        	throw new InvalidParentException( Integer.toString(deviceId));
        }
        
        // Only a discovery found by name gets an association row; an unknown name raises the
        // association not-found error carrying that name.
        if (discovery != null) {
            daos.getDiscoveryAssociationDAO().insert(conn, new DiscoveryAssociation(discovery.getId(), deviceId));
            return discovery.getId();
        }
        else{
            throw new ObjectNotFoundException( ErrorCode.COPCOM272EdcmDiscoveryAssociation_NotFound, disName);
        }
    }

    /**
     * Creates a discovery from data unless one with the same name exists. In that case a warning
     * is printed and the existing id is returned, with no change to its properties, workflows or
     * device model.
     */
    protected int importDiscovery(Element data) throws SQLException, DcmAccessException {

        String  name = getName(data);

        Discovery alreadyExists = daos.getDiscoveryDAO().findByName(conn, name);
        
        if ( alreadyExists != null ){
            System.out.println( "Warning: Ignoring redefinition of Discovery name=\""+name+"\"");
            return alreadyExists.getId();
        }

        // The id read from XML only seeds the new object; the DAO's insert result replaces it. The
        // device model, property and workflow rows below are all keyed by that returned id, so the
        // insert has to come first.
        int id = getId(data);
        String description = getDescription(data);
        Discovery discovery = new Discovery(id, null, name, description);

        discovery.setLocale(data.getAttributeValue("locale"));
        id = daos.getDiscoveryDAO().insert(conn, discovery);
        deviceModel.importDcmObjectDeviceModel(id, getDeviceModelName(data));
        
        properties.importElements(id, data.getChildren("property"));
        common.importUsedWorkflows(id, data.getChildren("use-workflow"));
        return id;
    }
    



    
    /**
     * Loads the discovery by primary key, applies the element's attributes in memory, then writes
     * the whole object back with one update; an unknown id raises the discovery not-found error.
     */
    public void updateDiscovery(int objectId, Element xmlData) throws SQLException,  DcmAccessException
    {
        Discovery discovery = daos.getDiscoveryDAO().findByPrimaryKey(conn, objectId);
        
        if (discovery == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM067EdcmDiscovery_NotFound,
            		Integer.toString( objectId ));
        }
        
        updateDiscoveryData(discovery, xmlData);
        daos.getDiscoveryDAO().update(conn, discovery);
        
    }
    
    
    
    /**
     * The device model is changed through the helper rather than as a plain attribute. Its
     * attribute name is then put on the list handed to setDataDynamically, which receives the
     * remaining attributes of xmlData.
     */
    private void updateDiscoveryData(Discovery discovery, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
    {

        // is-device-model
    	ArrayList attribsNotSetDynamically = new ArrayList();	
    	String deviceModelName = xmlData.getAttributeValue("is-device-model");
    	deviceModel.updateDcmObjectDeviceModel(discovery, deviceModelName);

        attribsNotSetDynamically.add("is-device-model");	
       
        //rest can be set dynamically
		setDataDynamically(discovery, attribsNotSetDynamically, xmlData);

    }
        

    
    
    
    /**
     * Checks existence first so a missing id is reported with the discovery not-found error.
     */
    public void deleteDiscovery( int objectId) throws SQLException,  DcmAccessException
    {
        Discovery discovery = daos.getDiscoveryDAO().findByPrimaryKey(conn, objectId);
        
        if (discovery == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM067EdcmDiscovery_NotFound,
            		Integer.toString( objectId ));
        }
        
        daos.getDiscoveryDAO().delete(conn, objectId);
        
    }
    
    
    /**
     * Associations are keyed by the pair (discoveryId, objectId); the not-found error reports only
     * objectId.
     */
    public void deleteDiscoveryAssociation (  int discoveryId, int objectId ) throws SQLException,  DcmAccessException
    {
        if (daos.getDiscoveryAssociationDAO().findByPrimaryKey(conn, discoveryId, objectId ) == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM272EdcmDiscoveryAssociation_NotFound,
            		Integer.toString( objectId ));
        }
        
        daos.getDiscoveryAssociationDAO().delete(conn, discoveryId, objectId );
        
    }
    
    /**
     * Inserts a drift with -1 as its id and uses the id the DAO returns from then on. The two
     * timestamps come from separate new Date() calls, so they may differ by a few milliseconds.
     * The audit row copies state, action and the last-updated time.
     */
    public int importConfigDrift(int discoveryId, int driftAction,
            int discoveryState, Integer deviceId,
            Integer parentObjectId, Integer objectId,
            String objectType, String attributeName,
            String attributeType, String newValue)
            throws SQLException, DcmAccessException {
        Date createdTimeStamp = new Date();
        Date lastUpdatedTimeStamp = new Date();
        
        ConfigDrift configDrift = new ConfigDrift(-1, discoveryId, 
                createdTimeStamp, lastUpdatedTimeStamp, 
                driftAction, discoveryState, deviceId,
                parentObjectId, objectId, objectType,
                attributeName, attributeType, newValue);

        // The audit row needs the generated drift id, so it can only be written after this insert.
        int configDriftId = daos.getConfigDriftDAO().insert(conn, configDrift);
        
        daos.getConfigDriftAuditLogDAO().insert(conn, new ConfigDriftAuditLog (-1, 
                discoveryState, driftAction, 
                lastUpdatedTimeStamp, configDriftId));
        return configDriftId;
    }

    /**
     * Parses in insert mode, so all ten drift attributes must be present, then hands the parsed
     * values to the field-based overload. Any timestamps on the parsed object are not passed on,
     * since that overload stamps its own.
     */
    public int importConfigDrift(Element xmlData) throws SQLException,  DcmAccessException
    {
        ConfigDrift configDrift = new ConfigDrift();
        populateConfigDriftObjectWithElementData(configDrift, xmlData, true);
        return importConfigDrift(configDrift.getDiscoveryId(), 
                configDrift.getDriftAction(), configDrift.getDiscoveryState(), 
                configDrift.getDeviceId(),
                configDrift.getParentObjectId(), configDrift.getObjectId(),
                configDrift.getObjectType(), configDrift.getAttributeName(),
                configDrift.getAttributeType(), configDrift.getNewValue());
    }
    
    
    /**
     * Attributes absent from xmlData keep their stored values. lastUpdated is reset to now and
     * that same time goes into a new audit row, so each update adds one audit entry. If parsing
     * fails partway, the exception propagates before the update and nothing is written.
     */
    public void updateConfigDrift(int configDriftId, Element xmlData) throws SQLException,  DcmAccessException
    {
        ConfigDrift configDrift = daos.getConfigDriftDAO().findByPrimaryKey(conn, configDriftId);
        
        if (configDrift == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM273EdcmConfigDrift_NotFound,
                    Integer.toString( configDriftId ));
        }
        
        populateConfigDriftObjectWithElementData(configDrift, xmlData, false);
        configDrift.setLastUpdated(new Date());
        daos.getConfigDriftDAO().update(conn, configDrift);
        
        daos.getConfigDriftAuditLogDAO().insert(conn, new ConfigDriftAuditLog (-1, 
                configDrift.getDiscoveryState(), configDrift.getDriftAction(), 
                configDrift.getLastUpdated(), configDriftId));
    }
    
    
    /**
     * Audit rows for the drift are deleted one by one before the drift itself, so none is left
     * referring to a removed drift id.
     */
    public void deleteConfigDrift( int configDriftId) throws SQLException,  DcmAccessException
    {
        ConfigDrift configDrift = daos.getConfigDriftDAO().findByPrimaryKey(conn, configDriftId);
        
        if (configDrift == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM273EdcmConfigDrift_NotFound,
                    Integer.toString( configDriftId ));
        }
        
        Collection configDriftAuditLogs = daos.getConfigDriftAuditLogDAO().findByConfigDriftId(conn, configDriftId);
        Iterator configDriftAuditLogIterator = configDriftAuditLogs.iterator();
        while (configDriftAuditLogIterator.hasNext())
        {
            ConfigDriftAuditLog configDriftAuditLog = (ConfigDriftAuditLog)configDriftAuditLogIterator.next();
            daos.getConfigDriftAuditLogDAO().delete(conn, configDriftAuditLog.getAuditLogId());
        }

        daos.getConfigDriftDAO().delete(conn, configDriftId);
        
    }
    
    
    /**
     * Executions are keyed by (discoveryId, objectId); unlike deleteDiscoveryAssociation, the
     * not-found error carries discoveryId.
     */
    public void deleteDiscoveryExecution (  int discoveryId, int objectId ) throws SQLException,  DcmAccessException
    {
        if (daos.getDiscoveryExecutionDAO().findByPrimaryKey(conn, discoveryId, objectId ) == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM275EdcmDiscoveryExecution_NotFound,
            		Integer.toString( discoveryId ));
        }
        
        daos.getDiscoveryExecutionDAO().delete(conn, discoveryId, objectId );
        
    }
    /**
     * Returns the id it was given rather than anything from the DAO insert, so callers get back
     * the same id they supplied.
     */
    public int importDiscoverable(int id, int typeId, boolean newDiscovered ) throws SQLException, DcmAccessException
    {
        daos.getDiscoverableDao().insert(conn, new DiscoverableImpl (id, typeId, newDiscovered ) );
        return id;
    }

    /**
     * Insert mode: id, type-id and new-discovered are all required, and a missing or malformed one
     * throws before anything is written.
     */
    public int importDiscoverable(Element xmlData) throws SQLException, DcmAccessException
    {
        DiscoverableImpl discoverableImpl = new DiscoverableImpl();
        populateDiscoverableObjectWithElementData(discoverableImpl, xmlData, true);
        return importDiscoverable(discoverableImpl.getId(), discoverableImpl.getObjectTypeId(), discoverableImpl.isNewDiscovered());
    }

    /**
     * The stored Discoverable is copied into a DiscoverableImpl because the parser works on that
     * concrete class; attributes missing from xmlData leave the copied values in place for the
     * update.
     */
    public void updateDiscoverable(int id, Element xmlData) throws SQLException, DcmAccessException
    {
        Discoverable discoverable = daos.getDiscoverableDao().findByPrimaryKey(conn, id);
        
        if (discoverable == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM274EdcmDiscoverable_NotFound, Integer.toString(id));
        }
        DiscoverableImpl discoverableImpl = new DiscoverableImpl(discoverable.getId(), discoverable.getObjectTypeId(), discoverable.isNewDiscovered());
        populateDiscoverableObjectWithElementData(discoverableImpl, xmlData, false);
        daos.getDiscoverableDao().update(conn, discoverableImpl);
    }

    /**
     * Checks existence first so a missing id raises the discoverable not-found error.
     */
    public void deleteDiscoverable( int id ) throws SQLException, DcmAccessException
    {
        if (daos.getDiscoverableDao().findByPrimaryKey(conn, id) == null){
            // throw the exception.
            throw new ObjectNotFoundException(ErrorCode.COPCOM274EdcmDiscoverable_NotFound, Integer.toString(id));
        }
        
        daos.getDiscoverableDao().delete(conn, id);
    }

    /**
     * With isInsert set, each attribute is mandatory; otherwise an absent attribute leaves the
     * current field alone. Numbers are parsed with new Integer, so "12" gives 12 while "12a"
     * throws AttributeValueNotValidException naming the attribute.
     */
    private void populateDiscoverableObjectWithElementData( DiscoverableImpl discoverableImpl, Element xmlData, boolean isInsert)
    throws AttributeValueNotValidException, AttributeNotFoundException
    {
        String id = xmlData.getAttributeValue("id");
        if (id != null){
            try {
                discoverableImpl.setId( new Integer(id).intValue());
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("id");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("id");
            }
        }
            
        // type-id
        String typeId = xmlData.getAttributeValue("type-id");
        if (typeId != null){
            try {
                discoverableImpl.setObjectTypeId(new Integer(typeId).intValue());
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("type-id");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("type-id");
            }
        }
        
        
        String newDiscovered = xmlData.getAttributeValue("new-discovered");
        // keep the current flag when the attribute is absent on update
        boolean bNewDiscovered = discoverableImpl.isNewDiscovered();
        // Matching ignores case, so "TRUE" and "False" are accepted while any other text, such as
        // "yes", is rejected.
        if (newDiscovered != null){
            if (newDiscovered.equalsIgnoreCase("true"))
                bNewDiscovered = true;
            else if (newDiscovered.equalsIgnoreCase("false"))
                bNewDiscovered = false;
            else
                throw new AttributeValueNotValidException("new-discovered");
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("new-discovered");
            }
        }
        discoverableImpl.setNewDiscovered(bNewDiscovered);

    }
    
    /**
     * Applies the same present, missing and malformed rules to ten attributes in a fixed order.
     * The first three become ints, device-id, parent-object-id and object-id become Integer
     * objects, and the last four are copied as strings. Checks stop at the first bad or missing
     * attribute, but fields set before it stay set on configDrift.
     */
    private void populateConfigDriftObjectWithElementData( ConfigDrift configDrift, Element xmlData, boolean isInsert)
    throws AttributeValueNotValidException, AttributeNotFoundException
    {
        String attributeValue = xmlData.getAttributeValue("discovery-id");
        if (attributeValue != null){
            try {
                configDrift.setDiscoveryId(new Integer(attributeValue).intValue());
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("discovery-id");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("discovery-id");
            }
        }
            
        attributeValue = xmlData.getAttributeValue("drift-action");
        if (attributeValue != null){
            try {
                configDrift.setDriftAction(new Integer(attributeValue).intValue());
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("drift-action");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("drift-action");
            }
        }
        
        attributeValue = xmlData.getAttributeValue("discovery-state");
        if (attributeValue != null){
            try {
                configDrift.setDiscoveryState(new Integer(attributeValue).intValue());
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("discovery-state");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("discovery-state");
            }
        }
        
        // In insert mode these Integer ids are required too, so this parser never leaves a null
        // device, parent or object id on a drift being inserted.
        attributeValue = xmlData.getAttributeValue("device-id");
        if (attributeValue != null){
            try {
                configDrift.setDeviceId(new Integer(attributeValue));
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("device-id");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("device-id");
            }
        }
        attributeValue = xmlData.getAttributeValue("parent-object-id");
        if (attributeValue != null){
            try {
                configDrift.setParentObjectId(new Integer(attributeValue));
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("parent-object-id");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("parent-object-id");
            }
        }
        attributeValue = xmlData.getAttributeValue("object-id");
        if (attributeValue != null){
            try {
                configDrift.setObjectId(new Integer(attributeValue));
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("object-id");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("object-id");
            }
        }
        // String attributes are stored exactly as given, with no parsing or trimming.
        attributeValue = xmlData.getAttributeValue("object-type");
        if (attributeValue != null){
            try {
                configDrift.setObjectType(attributeValue);
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("object-type");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("object-type");
            }
        }
        attributeValue = xmlData.getAttributeValue("attribute-name");
        if (attributeValue != null){
            try {
                configDrift.setAttributeName(attributeValue);
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("attribute-name");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("attribute-name");
            }
        }
        attributeValue = xmlData.getAttributeValue("attribute-type");
        if (attributeValue != null){
            try {
                configDrift.setAttributeType(attributeValue);
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("attribute-type");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("attribute-type");
            }
        }
        attributeValue = xmlData.getAttributeValue("new-value");
        if (attributeValue != null){
            try {
                configDrift.setNewValue(attributeValue);
            }
            catch (NumberFormatException nfe){
                throw new AttributeValueNotValidException("new-value");
            }
        }
        else {
            if (isInsert){
                throw new AttributeNotFoundException("new-value");
            }
        }
    }

}
