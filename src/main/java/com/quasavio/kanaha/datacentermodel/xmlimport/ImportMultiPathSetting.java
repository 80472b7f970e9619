/*
 * Turns storage-multipath-setting XML elements into database rows through DAO inserts, and keeps
 * those rows in step on update and delete. An import first resolves the software product by name
 * and inserts the optional pool and subsystem templates, because the new multipath setting row
 * stores their ids. For each data-path-setting child it then inserts a fresh HBA template, a fresh
 * FA template and a data path row that points at both. Updates rename the referenced templates in
 * place, or create or drop them as the XML gains or loses template children. Deletes remove the
 * owning row before its templates, and all work goes through the inherited daos factory and conn
 * connection.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.StorageFibreAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.StorageHostBusAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Imports, updates and deletes storage multipath settings and their data path settings.
 */
public class ImportMultiPathSetting extends ImportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returned by importElement for an element name it does not handle. When passed to the int
     * overload of importDataPathSetting, it is turned into a null multipath settings reference.
     */
    public static final int NULL_ID = -1;

    ImportMultiPathSetting(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Dispatches on the element name. Only "storage-multipath-setting" is imported, and any other
     * name returns NULL_ID without touching the database. The incoming id becomes the setting's
     * physical volume settings id.
     */
    public int importElement(int multipathSettingID, Element xmlData) throws SQLException, DcmAccessException {

        String name = xmlData.getName();

        if (name.equals("storage-multipath-setting")) {
            return importMultiPathSetting(multipathSettingID, xmlData);
        }
        return NULL_ID;
    }

    /**
     * The software lookup runs before any insert, so an unknown product name throws
     * ObjectNotFoundException while nothing has been written yet. A missing "software" attribute
     * leaves the product id null, and a missing template child leaves that template id null.
     */
    public int importMultiPathSetting(int pvs_id, Element xmlData) throws SQLException, DcmAccessException {
        String name = xmlData.getAttributeValue("name");

        String softwareproduct_name = xmlData.getAttributeValue("software");
        Integer sproduct_id = findSoftwareProductId(softwareproduct_name);
        
        Integer storagePool_id = importStoragePoolTemplate(xmlData.getChild("storage-allocation-pool-info"));
        Integer storageSubsystem_id = importStorageSubsystemTemplate(xmlData.getChild("storage-subsystem-info"));

        
        // insert storage multipath setting object
        StorageMultipathSettings multiPathSetting = new StorageMultipathSettings();
        multiPathSetting.setName(name);
        multiPathSetting.setPhysicalVolumeSettingsId(pvs_id);
        multiPathSetting.setPoolTemplateId(storagePool_id);
        multiPathSetting.setSoftwareProductId(sproduct_id);
        multiPathSetting.setSubsystemTemplateId(storageSubsystem_id);
        // The id returned by the insert is the parent id for every data path row created next, and
        // it is also this method's result.
        int multiPathSettingsId = daos.getStorageMultipathSettingsDAO().insert(conn, multiPathSetting);

        // JDOM returns an empty list when there are no data-path-setting children, so a setting
        // may be imported with no data paths at all.
        importDataPathSettings(multiPathSettingsId, xmlData.getChildren("data-path-setting"));

        return multiPathSettingsId;
    }

    
    /**
     * The raw list is walked in document order, and each entry is cast to Element. Every data path
     * row is tied to the same multipath setting id.
     */
    public void importDataPathSettings(int multipathsetting_id, List dps) throws SQLException, DcmAccessException {
        Iterator i = dps.iterator();
        while(i.hasNext()) {
            Element dpsData = (Element)i.next();
            importDataPathSetting(multipathsetting_id, dpsData);                
        }        
    }

    
    /**
     * Maps the int sentinel onto the Integer overload: -1 becomes a null reference, and for
     * example 42 becomes Integer 42. The cast on null makes the call pick the Integer overload.
     */
    public int importDataPathSetting(int multipathsetting_id, Element xmlData) throws SQLException, DcmAccessException {
        if (multipathsetting_id == NULL_ID) {
            // id - is null
            return importDataPathSetting((Integer)null, xmlData);
        }
        return importDataPathSetting(new Integer(multipathsetting_id), xmlData);
    }
    
    /**
     * Each call inserts a new HBA template and a new FA template, even when the same port names
     * were seen before. Two data paths with the same hba-port-name therefore get two separate HBA
     * template rows. Both template ids are known before the data path row is built, because that
     * row stores them.
     */
    public int importDataPathSetting(Integer multipathsetting_id, Element xmlData) throws SQLException, DcmAccessException {
        // get data
        String hbaportname = xmlData.getAttributeValue("hba-port-name");
        String faportname = xmlData.getAttributeValue("fa-port-name");
        String zonename = xmlData.getAttributeValue("zone-name");
        String hostlunstr = xmlData.getAttributeValue("host-lun");
        String falunstr = xmlData.getAttributeValue("fa-lun");

        // Add template - HBA 
        StorageHostBusAdaptorTemplate hba = new StorageHostBusAdaptorTemplate();
        hba.setObjectType(DcmObjectType.STORAGE_HOST_BUS_ADAPTOR_TEMPLATE);
        // The generic name and the HBA-specific name both take the port name, so they stay equal
        // until an update changes them.
        hba.setName(hbaportname);
        hba.setHbaName(hbaportname);
        int hba_id = daos.getStorageHbaTemplateDAO().insert(conn, hba);
        
        // Add template - FA
        StorageFibreAdaptorTemplate fa = new StorageFibreAdaptorTemplate();
        fa.setObjectType(DcmObjectType.STORAGE_FIBRE_ADAPTOR_TEMPLATE);
        fa.setName(faportname);
        fa.setFaName(faportname);
        int fa_id = daos.getStorageFaTemplateDAO().insert(conn, fa);
        
        // add data path settings
        DataPathSettings ds = new DataPathSettings();
        // Both LUN attributes arrive as strings and are converted by
        // StringOperations.toIntegerDecimal before being stored on the row.
        ds.setFaLun(StringOperations.toIntegerDecimal(falunstr));
        ds.setFaName(faportname);
        ds.setFaTemplateId(new Integer(fa_id));
        ds.setHbaName(hbaportname);
        ds.setHbaTemplateId(new Integer(hba_id));
        ds.setHostLunNumber(StringOperations.toIntegerDecimal(hostlunstr));
        // The id may be null here, when the int overload was given NULL_ID.
        ds.setMultipathSettingsId(multipathsetting_id);
        ds.setZoneName(zonename);
        
        int datapath_id = daos.getDataPathSettingsDAO().insert(conn, ds);
        
        return datapath_id;
    }
    
    
    
    /**
     * Returns null when the child element is absent, so the setting keeps no pool template.
     * Otherwise it inserts a pool template whose name and pool name are both the
     * storage-allocation-pool-name attribute, and returns the new id boxed.
     */
    private Integer importStoragePoolTemplate(Element xmlData) throws SQLException, DcmAccessException {
        if (xmlData == null) {
            return null;
        }

        String name = xmlData.getAttributeValue("storage-allocation-pool-name");

        StoragePoolTemplate poolTemplate = new StoragePoolTemplate();
        poolTemplate.setObjectType(DcmObjectType.STORAGE_POOL_TEMPLATE);
        poolTemplate.setName(name);
        poolTemplate.setPoolName(name);

        int id = daos.getStoragePoolTemplateDAO().insert(conn, poolTemplate);
        return new Integer(id);
    }

    
    /**
     * Mirrors importStoragePoolTemplate for the storage-subsystem-info child: null when the child
     * is absent, otherwise a new subsystem template named by storage-subsystem-name.
     */
    private Integer importStorageSubsystemTemplate(Element xmlData) throws SQLException, DcmAccessException {
        if (xmlData == null) {
            return null;
        }

        String name = xmlData.getAttributeValue("storage-subsystem-name");

        StorageSubsystemTemplate subsystemTemplate = new StorageSubsystemTemplate();
        subsystemTemplate.setObjectType(DcmObjectType.STORAGE_SUBSYSTEM_TEMPLATE);
        subsystemTemplate.setName(name);
        subsystemTemplate.setSubsystemName(name);

        int id = daos.getStorageSubsystemTemplateDAO().insert(conn, subsystemTemplate);
        return new Integer(id);
    }
    
    


    /**
     * Loads the row, applies the XML through updateData, and then writes the row. updateData may
     * already write the row once while dropping a template, and this final update stores the
     * remaining changes. A missing row throws ObjectNotFoundException carrying the id as text.
     */
    public void updateElement(int objectId, Element xmlData) 
            throws SQLException, DcmAccessException {
        StorageMultipathSettings multiPathSetting = 
            daos.getStorageMultipathSettingsDAO().findByPrimaryKey(conn, objectId); 
        
        if (multiPathSetting == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM175EEdcmStorageMultipathSettings_NotFound, Integer.toString(objectId));		
        }
                
        updateData(multiPathSetting, xmlData);
        daos.getStorageMultipathSettingsDAO().update(conn, multiPathSetting);
    }


    private void updateData(StorageMultipathSettings multiPathSetting, Element xmlData) 
    throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        // The product is resolved before any template is changed, so an unknown name throws before
        // the database is modified.
        String softwareproduct_name = xmlData.getAttributeValue("software");
        Integer sproduct_id = findSoftwareProductId(softwareproduct_name);
        
        // template info
        Element storagePoolTemplateInfoXml = xmlData.getChild("storage-allocation-pool-info");
        Element storageSubsystemTemplateInfoXml = xmlData.getChild("storage-subsystem-info");

        // templates are only touched when the xml carries at least one of them
        if (storagePoolTemplateInfoXml != null || storageSubsystemTemplateInfoXml != null) {
            // If only one child is present, the other is treated as removed. For example, a row
            // with pool template 7 and subsystem template 9, updated with XML that has only
            // storage-subsystem-info, gets pool 7 detached and deleted and subsystem 9 renamed.
            updateStoragePoolTemplate(multiPathSetting, storagePoolTemplateInfoXml);
            updateStorageSubsystemTemplate(multiPathSetting, storageSubsystemTemplateInfoXml);
        }
        
        // Check for database specific attributes.
        if (softwareproduct_name != null) {
            // A missing "software" attribute keeps the current product id, so this path can
            // replace the product but never clear it.
            multiPathSetting.setSoftwareProductId(sproduct_id);  
        }
        
        
        // Check for dynamic attributes. 
        // these attributes do NOT need explicit processing code...
        ArrayList attribsNotSetDynamically = new ArrayList();
        // These names are handled explicitly above. The pool and subsystem names are attributes of
        // the child elements, but they are listed here too.
        attribsNotSetDynamically.add("software");
        attribsNotSetDynamically.add("storage-allocation-pool-name");
        attribsNotSetDynamically.add("storage-subsystem-name");
        setDataDynamically(multiPathSetting, attribsNotSetDynamically, xmlData);
    }

    
    private void updateStoragePoolTemplate(StorageMultipathSettings multiPathSetting
            , Element storagePoolTemplateInfoXml) throws SQLException, DcmAccessException {
        
        // Chooses between four cases from two facts: whether the row already references a pool
        // template, and whether the XML carries one. The cases are: nothing to do, create, detach
        // and delete, or rename in place.
        Integer storagePoolTemplate_Id = multiPathSetting.getPoolTemplateId();
        
        // if provided template not exist, and new xml also don't have template
        if (storagePoolTemplate_Id == null && storagePoolTemplateInfoXml == null) {
            return;
        }
        
        // provided template not exist, but new xml has template
        if (storagePoolTemplate_Id == null && storagePoolTemplateInfoXml != null) {
            storagePoolTemplate_Id = importStoragePoolTemplate(storagePoolTemplateInfoXml);
            // Only the in-memory row is changed here. The new id reaches the database when
            // updateElement writes the row.
            multiPathSetting.setPoolTemplateId(storagePoolTemplate_Id);
            return;
        }
        
        // provided template exist, but new xml don't have template
        if (storagePoolTemplate_Id != null && storagePoolTemplateInfoXml == null) {
            // Clearing the id on the object also keeps it null in the final update done by
            // updateElement.
            multiPathSetting.setPoolTemplateId(null);
            // make update that template will be null and after this remove a template
            daos.getStorageMultipathSettingsDAO().update(conn, multiPathSetting);
            deleteStoragePoolTemplate(storagePoolTemplate_Id);
            return;
        }
        
        // if provided template exist, and new xml also have template
        if (storagePoolTemplate_Id != null && storagePoolTemplateInfoXml != null) {
            updateStoragePoolTemplate(storagePoolTemplate_Id, storagePoolTemplateInfoXml);
        }
    }

    
    /**
     * Renames an existing pool template. Both its name and its pool name take the
     * storage-allocation-pool-name attribute. The id comes from the multipath row, so a missing
     * template row raises ObjectNotFoundException instead of being recreated.
     */
    private void updateStoragePoolTemplate(Integer template_id, Element storagePoolTemplateInfoXml) 
            throws SQLException, DcmAccessException {
        String name = storagePoolTemplateInfoXml.getAttributeValue("storage-allocation-pool-name");
        
        StoragePoolTemplate poolTemplate = daos.getStoragePoolTemplateDAO().findByPrimaryKey(conn, template_id);        
        if (poolTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM289EdcmStoragePoolTemplate_NotFound, Integer.toString(template_id.intValue()));                
        }
        poolTemplate.setName(name);
        poolTemplate.setPoolName(name);
        
        daos.getStoragePoolTemplateDAO().update(conn, poolTemplate);
    }
    
    
    private void updateStorageSubsystemTemplate(StorageMultipathSettings multiPathSetting
            , Element storageSubsystemTemplateInfoXml) throws SQLException, DcmAccessException {
        
        // Same four-way decision as for the pool template, applied to the subsystem template id
        // and the storage-subsystem-info child.
        Integer storageSubsystemTemplate_id = multiPathSetting.getSubsystemTemplateId();
        
        // if provided template not exist, and new xml also don't have template
        if (storageSubsystemTemplate_id == null && storageSubsystemTemplateInfoXml == null) {
            return;
        }
        
        // provided template not exist, but new xml has template
        if (storageSubsystemTemplate_id == null && storageSubsystemTemplateInfoXml != null) {
            storageSubsystemTemplate_id = importStorageSubsystemTemplate(storageSubsystemTemplateInfoXml);
            multiPathSetting.setSubsystemTemplateId(storageSubsystemTemplate_id);
            return;
        }
        
        // provided template exist, but new xml don't have template
        if (storageSubsystemTemplate_id != null && storageSubsystemTemplateInfoXml == null) {
            multiPathSetting.setSubsystemTemplateId(null);
            // make update that template will be null and after this remove a template
            daos.getStorageMultipathSettingsDAO().update(conn, multiPathSetting);
            deleteStorageSubsystemTemplate(storageSubsystemTemplate_id);
            return;
        }
        
        // if provided template exist, and new xml also have template
        if (storageSubsystemTemplate_id != null && storageSubsystemTemplateInfoXml != null) {
            updateStorageSubsystemTemplate(storageSubsystemTemplate_id, storageSubsystemTemplateInfoXml);
        }
        
    }

    
    /**
     * Renames an existing subsystem template, with both name fields set from
     * storage-subsystem-name. Throws ObjectNotFoundException if the referenced row is missing.
     */
    private void updateStorageSubsystemTemplate(Integer template_id, Element storageSubsystemTemplateInfoXml) 
            throws SQLException, DcmAccessException {
        String name = storageSubsystemTemplateInfoXml.getAttributeValue("storage-subsystem-name");
        
        StorageSubsystemTemplate subsystemTemplate = daos.getStorageSubsystemTemplateDAO().findByPrimaryKey(conn, template_id);        
        if (subsystemTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM290EdcmStorageSubsystemTemplate_NotFound, Integer.toString(template_id.intValue()));                
        }
        subsystemTemplate.setName(name);
        subsystemTemplate.setSubsystemName(name);
        
        daos.getStorageSubsystemTemplateDAO().update(conn, subsystemTemplate);
    }    
    
    
    
    // update data path settings
    public void updateDataPathSetting(int objectId, Element xmlData) 
            throws SQLException, DcmAccessException {
        // Loads the data path row, applies the XML, and writes the row back. A missing row throws
        // ObjectNotFoundException with the id before anything changes.
        DataPathSettings dataPathSetting = 
            daos.getDataPathSettingsDAO().findByPrimaryKey(conn, objectId); 
        
        if (dataPathSetting == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM176EEdcmDataPathSettings_NotFound, Integer.toString(objectId));		
        }
                
        updateDataPathSettingData(dataPathSetting, xmlData);
        daos.getDataPathSettingsDAO().update(conn, dataPathSetting);        
    }

    
    private void updateDataPathSettingData(DataPathSettings dataPathSetting, Element xmlData) 
            throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {
        // The HBA and FA templates referenced by the row are renamed before the row itself. The
        // LUN values are replaced only when their attributes are present, so an update that omits
        // a LUN keeps the stored number.
        String hostlunstr = xmlData.getAttributeValue("host-lun");
        String falunstr = xmlData.getAttributeValue("fa-lun");
        String hbaname = xmlData.getAttributeValue("hba-port-name");
        String faname = xmlData.getAttributeValue("fa-port-name");
        
        // update template Hba data
        updateHbaTemplate(dataPathSetting.getHbaTemplateId(), hbaname);
        // update template Fa data
        updateFaTemplate(dataPathSetting.getFaTemplateId(), faname);
        
        
        // Check for database specific attributes.
        if (falunstr != null) {
            dataPathSetting.setFaLun(StringOperations.toIntegerDecimal(falunstr));  
        }
        
        if (hostlunstr != null) {
            dataPathSetting.setHostLunNumber(StringOperations.toIntegerDecimal(hostlunstr));
        }

        dataPathSetting.setHbaName(hbaname);
        dataPathSetting.setFaName(faname);
        
        // Check for dynamic attributes. 
        // these attributes do NOT need explicit processing code...
        ArrayList attribsNotSetDynamically = new ArrayList();
        // The four names read explicitly above are passed to setDataDynamically together with the
        // element.
        attribsNotSetDynamically.add("host-lun");
        attribsNotSetDynamically.add("fa-lun");
        attribsNotSetDynamically.add("hba-port-name");
        attribsNotSetDynamically.add("fa-port-name");
        setDataDynamically(dataPathSetting, attribsNotSetDynamically, xmlData);        
    }

    
    /**
     * A null id means the data path has no HBA template, so there is nothing to rename. Otherwise
     * the template is loaded, must exist, and gets the port name as both its name and its HBA
     * name.
     */
    private void updateHbaTemplate(Integer hba_id, String hbaname) throws SQLException, DcmAccessException {
        if (hba_id == null) {
            return;
        }
        
        StorageHostBusAdaptorTemplate hbaTemplate = daos.getStorageHbaTemplateDAO().findByPrimaryKey(conn, hba_id);
        if (hbaTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM292EdcmStorageHBATemplate_NotFound, Integer.toString(hba_id.intValue()));
        }
        hbaTemplate.setName(hbaname);
        hbaTemplate.setHbaName(hbaname);
        daos.getStorageHbaTemplateDAO().update(conn, hbaTemplate);
    }
    
    
    /**
     * Works like updateHbaTemplate, for the FA template and the fa-port-name value.
     */
    private void updateFaTemplate(Integer fa_id, String faname) throws SQLException, DcmAccessException {
        if (fa_id == null) {
            return;
        }
        
        StorageFibreAdaptorTemplate faTemplate = daos.getStorageFaTemplateDAO().findByPrimaryKey(conn, fa_id);
        if (faTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM291EdcmStorageFATemplate_NotFound, Integer.toString(fa_id.intValue()));
        }
        faTemplate.setName(faname);
        faTemplate.setFaName(faname);
        daos.getStorageFaTemplateDAO().update(conn, faTemplate);        
    }
    

    // delete multipath setting
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
        // The setting is loaded before it is deleted, so its pool and subsystem template ids are
        // still available for the template deletes that follow.
        StorageMultipathSettings multiPathSetting = daos.getStorageMultipathSettingsDAO().findByPrimaryKey(conn, objectId); 

        if (multiPathSetting == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM175EEdcmStorageMultipathSettings_NotFound, Integer.toString(objectId));		
        }
     
        daos.getStorageMultipathSettingsDAO().delete(conn, objectId);
        
        // remove templates only after removing the object
        deleteStoragePoolTemplate(multiPathSetting.getPoolTemplateId());
        deleteStorageSubsystemTemplate(multiPathSetting.getSubsystemTemplateId());
    }

    
    // delete pool template
    private void deleteStoragePoolTemplate(Integer template_id) throws SQLException, DcmAccessException {
        // A null id means no template is referenced, so nothing is deleted. A non-null id whose
        // row is missing throws ObjectNotFoundException instead of succeeding silently.
        if (template_id == null) {
            return;
        }
        
        StoragePoolTemplate poolTemplate = daos.getStoragePoolTemplateDAO().findByPrimaryKey(conn, template_id);        
        if (poolTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM289EdcmStoragePoolTemplate_NotFound, Integer.toString(template_id.intValue()));                
        }
        daos.getStoragePoolTemplateDAO().delete(conn, template_id);
    }
    
    // delete subsystem template
    private void deleteStorageSubsystemTemplate(Integer template_id) throws SQLException, DcmAccessException {
        // Same rule as deleteStoragePoolTemplate, applied to subsystem templates.
        if (template_id == null) {
            return;
        }
        
        StorageSubsystemTemplate subsystemTemplate = daos.getStorageSubsystemTemplateDAO().findByPrimaryKey(conn, template_id);        
        if (subsystemTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM290EdcmStorageSubsystemTemplate_NotFound, Integer.toString(template_id.intValue()));                
        }
        daos.getStorageSubsystemTemplateDAO().delete(conn, template_id);
    }
    
    
    
    // delete data path setting
    public void deleteDataPathSetting(int objectId) throws SQLException, DcmAccessException {
        // The row is loaded first, so its HBA and FA template ids survive its deletion and can be
        // used to remove both templates afterwards.
        DataPathSettings dataPathSetting = 
            daos.getDataPathSettingsDAO().findByPrimaryKey(conn, objectId); 
        
        if (dataPathSetting == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM176EEdcmDataPathSettings_NotFound, Integer.toString(objectId));		
        }
     
        daos.getDataPathSettingsDAO().delete(conn, objectId);
        
        
        // remove templates after remove an object data path
        deleteHbaTemplate(dataPathSetting.getHbaTemplateId());
        deleteFaTemplate(dataPathSetting.getFaTemplateId());
    }
    
    private void deleteHbaTemplate(Integer hbaTemplate_id) throws SQLException, DcmAccessException {
        // A null id skips the delete, and a missing template row throws ObjectNotFoundException.
        if (hbaTemplate_id == null) {
            return;
        }
        
        StorageHostBusAdaptorTemplate hbaTemplate = daos.getStorageHbaTemplateDAO().findByPrimaryKey(conn, hbaTemplate_id);
        if (hbaTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM292EdcmStorageHBATemplate_NotFound, Integer.toString(hbaTemplate_id.intValue()));
        }
                
        daos.getStorageHbaTemplateDAO().delete(conn, hbaTemplate_id);
    }
        
    
    private void deleteFaTemplate(Integer faTemplate_id) throws SQLException, DcmAccessException {
        // Same rule as deleteHbaTemplate, applied to the FA template.
        if (faTemplate_id == null) {
            return;
        }
        
        StorageFibreAdaptorTemplate faTemplate = daos.getStorageFaTemplateDAO().findByPrimaryKey(conn, faTemplate_id);
        if (faTemplate == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM291EdcmStorageFATemplate_NotFound, Integer.toString(faTemplate_id.intValue()));
        }
        
        daos.getStorageFaTemplateDAO().delete(conn, faTemplate_id);
    }
    
    
    // common method for find and check software product id 
    private Integer findSoftwareProductId(String softwareproduct_name) throws SQLException, DcmAccessException {
        // A null name returns a null id without any lookup. An unknown name throws
        // ObjectNotFoundException carrying the name. Otherwise the product's id is returned boxed,
        // ready for the nullable setter.
        if (softwareproduct_name == null) {
            return null;
        }
        
        SoftwareProduct sproduct = daos.getSoftwareProductDao().findByName(conn, softwareproduct_name);
        if (sproduct == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM088EdcmSoftwareProduct_NotFound, softwareproduct_name);
        }
        return sproduct.getIntegerId();
    }
}
